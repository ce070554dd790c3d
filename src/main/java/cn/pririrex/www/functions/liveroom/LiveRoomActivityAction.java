package cn.pririrex.www.functions.liveroom;

import rx.functions.Action1;

/**
 * Rx Action1 that forwards each emitted value, with its activity, to LiveRoomActivity.access$6500.
 */
final class LiveRoomActivityAction implements Action1 {
    private final LiveRoomActivity activity;

    private LiveRoomActivityAction(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override public void call(Object p1) {
        LiveRoomActivity.access$6500(activity, p1);
    }

    public static Action1 of(LiveRoomActivity activity) {
        return new LiveRoomActivityAction(activity);
    }
}
