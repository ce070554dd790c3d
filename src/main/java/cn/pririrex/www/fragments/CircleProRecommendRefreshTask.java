package cn.pririrex.www.fragments;

/**
 * Holds the adapter rather than a fragment. Each run calls the adapter's refresh directly.
 */
final class CircleProRecommendRefreshTask implements Runnable {
  private final CircleProRecommendRecyclerViewAdapter adapter;

  private CircleProRecommendRefreshTask(CircleProRecommendRecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    adapter.refresh();
  }

  public static Runnable create(CircleProRecommendRecyclerViewAdapter adapter) {
    return new CircleProRecommendRefreshTask(adapter);
  }
}
