/*
 * Runnable that asks the stored fragment to refresh each time it runs. It always passes null as
 * the argument, never a value of its own.
 */
package cn.pririrex.www.fragments;

final class CircleLotteryPlanRefreshTask implements Runnable {
  private final CircleSheetPlanFragment fragment;

  private CircleLotteryPlanRefreshTask(CircleSheetPlanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.refresh(null);
  }

  public static Runnable create(CircleSheetPlanFragment fragment) {
    return new CircleLotteryPlanRefreshTask(fragment);
  }
}
