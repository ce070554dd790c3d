package cn.pririrex.www.fragments;

/**
 * Runnable that calls the fragment's refresh each time it runs. It holds no state besides the
 * fragment.
 */
final class CircleLotteryPlanRefreshTask implements Runnable {
  private final CircleLotteryPlanFragment fragment;

  private CircleLotteryPlanRefreshTask(CircleLotteryPlanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.refresh();
  }

  public static Runnable create(CircleLotteryPlanFragment fragment) {
    return new CircleLotteryPlanRefreshTask(fragment);
  }
}
