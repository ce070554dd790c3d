package cn.pririrex.www.functions.liveroom.chat;

/**
 * The chat of a number-lottery room: no teams, so no vote bar.
 */
public class ChatRoomLotteryRoom extends ChatRoomFragment {

    @Override
    protected boolean hideNewMessageHint() {
        return false;
    }
}
