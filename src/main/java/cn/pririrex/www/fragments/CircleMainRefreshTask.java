package cn.pririrex.www.fragments;

/**
 * Runnable that calls the fragment's refresh each time it runs.
 */
final class CircleMainRefreshTask implements Runnable {
  private final CircleMainFragment fragment;

  private CircleMainRefreshTask(CircleMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.refresh();
  }

  public static Runnable create(CircleMainFragment fragment) {
    return new CircleMainRefreshTask(fragment);
  }
}
