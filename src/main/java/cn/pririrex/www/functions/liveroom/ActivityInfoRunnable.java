package cn.pririrex.www.functions.liveroom;

import cn.pririrex.www.entities.SignalTabInfo;

/**
 * Deferred call that hands the captured SignalTabInfo to the activity's updateSignalTab when it
 * runs.
 */
final class ActivityInfoRunnable implements Runnable {
  private final LiveRoomActivity activity;
  private final SignalTabInfo signalTabInfo;

  private ActivityInfoRunnable(LiveRoomActivity activity, SignalTabInfo signalTabInfo) {
    this.activity = activity;
    this.signalTabInfo = signalTabInfo;
  }

  public static Runnable create(LiveRoomActivity activity, SignalTabInfo signalTabInfo) {
    return new ActivityInfoRunnable(activity, signalTabInfo);
  }

  @Override
  public void run() {
    activity.updateSignalTab(signalTabInfo);
  }
}
