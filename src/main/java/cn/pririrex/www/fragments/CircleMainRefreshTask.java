/*
 * Runnable wrapping a hot-circle fragment that calls refreshData on it at every run. The same
 * instance can therefore trigger a refresh each time it is executed.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.functions.circle.hot.CircleHotFragment;

final class CircleMainRefreshTask implements Runnable {
  private final CircleHotFragment fragment;

  private CircleMainRefreshTask(CircleHotFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.refreshData();
  }

  public static Runnable create(CircleHotFragment fragment) {
    return new CircleMainRefreshTask(fragment);
  }
}
