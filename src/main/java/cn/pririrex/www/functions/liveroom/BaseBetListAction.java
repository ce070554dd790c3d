package cn.pririrex.www.functions.liveroom;

import cn.pririrex.www.entities.SignalInfo;

import java.util.List;

import rx.functions.Action1;

/**
 * Casts each emitted item to SignalInfo and adds its title to the captured list.
 */
final class BaseBetListAction implements Action1 {
  private final List list;

  private BaseBetListAction(List list) {
    this.list = list;
  }

  public static Action1 create(List list) {
    return new BaseBetListAction(list);
  }

  @Override
  public void call(Object o) {
    list.add(((SignalInfo) o).getTitle());
  }
}
