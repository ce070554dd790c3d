package cn.pririrex.www.functions.liveroom.chat;

/**
 * The chat of a number-lottery room: no teams, so no vote bar.
 */
public class ChatRoomLotteryFragment extends ChatRoomFragment {

    @Override
    protected boolean hasVoteBar() {
        return false;
    }
}
