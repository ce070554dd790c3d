package cn.pririrex.www.functions.liveroom;

import cn.pririrex.www.entities.SignalTitleInfo;

import java.util.List;

import rx.functions.Action1;

/**
 * Casts each emitted item to SignalTitleInfo and passes it, with the captured list, to
 * addSignalTitle.
 */
final class BetListAction implements Action1 {
  private final List list;

  private BetListAction(List list) {
    this.list = list;
  }

  public static Action1 create(List list) {
    return new BetListAction(list);
  }

  @Override
  public void call(Object o) {
    LiveRoomActivity$13.addSignalTitle(list, (SignalTitleInfo) o);
  }
}
