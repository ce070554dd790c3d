/*
 * Runnable that holds one adapter and calls its notifyDataSetChanged on every run. The
 * notification happens on whatever thread, and at whatever time, the runnable is executed.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.CircleRecommendFocusAdapter;

final class CircleProRecommendRefreshTask implements Runnable {
  private final CircleRecommendFocusAdapter adapter;

  private CircleProRecommendRefreshTask(CircleRecommendFocusAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    adapter.notifyDataSetChanged();
  }

  public static Runnable create(CircleRecommendFocusAdapter adapter) {
    return new CircleProRecommendRefreshTask(adapter);
  }
}
