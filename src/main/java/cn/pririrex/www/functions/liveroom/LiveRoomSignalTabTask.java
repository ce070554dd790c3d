/*
 * Wraps a signal-tab update as a Runnable, so it can be posted and run later. The activity and tab
 * info are captured at creation, and the same objects are passed to updateSignalTab when run
 * executes.
 */
package cn.pririrex.www.functions.liveroom;

import cn.pririrex.www.entities.SignalTabInfo;

final class LiveRoomSignalTabTask implements Runnable {
  private final LiveRoomActivity activity;
  private final SignalTabInfo signalTabInfo;

  private LiveRoomSignalTabTask(LiveRoomActivity activity, SignalTabInfo signalTabInfo) {
    this.activity = activity;
    this.signalTabInfo = signalTabInfo;
  }

  public static Runnable create(LiveRoomActivity activity, SignalTabInfo signalTabInfo) {
    return new LiveRoomSignalTabTask(activity, signalTabInfo);
  }

  @Override
  public void run() {
    activity.updateSignalTab(signalTabInfo);
  }
}
