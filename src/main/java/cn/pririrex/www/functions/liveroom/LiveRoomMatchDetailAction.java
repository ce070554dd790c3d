package cn.pririrex.www.functions.liveroom;

import rx.functions.Action1;

/**
 * Rx Action1 that forwards each emitted value, with its activity, to LiveRoomActivity.onMatchDetail.
 */
final class LiveRoomMatchDetailAction implements Action1 {
    private final LiveRoomActivity activity;

    private LiveRoomMatchDetailAction(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override public void call(Object detail) {
        LiveRoomActivity.onMatchDetail(activity, detail);
    }

    public static Action1 of(LiveRoomActivity activity) {
        return new LiveRoomMatchDetailAction(activity);
    }
}
