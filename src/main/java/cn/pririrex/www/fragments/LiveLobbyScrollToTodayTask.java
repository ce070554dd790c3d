/*
 * Runnable that pairs a child tab fragment with a tab adapter. Each time it runs, it passes that
 * same adapter to the fragment's scrollToToday, so the scroll waits until the runnable is
 * executed.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;

final class LiveLobbyScrollToTodayTask implements Runnable {
  private final LiveLobbyChildTabFragment fragment;

  private final LiveLobbyTabAdapter adapter;

  private LiveLobbyScrollToTodayTask(LiveLobbyChildTabFragment fragment,
      LiveLobbyTabAdapter adapter) {
    this.fragment = fragment;
    this.adapter = adapter;
  }

  @Override
  public void run() {
    fragment.scrollToToday(adapter);
  }

  public static Runnable create(LiveLobbyChildTabFragment fragment, LiveLobbyTabAdapter adapter) {
    return new LiveLobbyScrollToTodayTask(fragment, adapter);
  }
}
