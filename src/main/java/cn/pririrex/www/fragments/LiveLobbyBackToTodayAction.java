/*
 * Wraps one LiveLobbyChildTabFragment as an Action1. Each emitted value, named view here, goes to
 * backToToday, and create is the only factory.
 */
package cn.pririrex.www.fragments;

import rx.functions.Action1;

/**
 * Forwards each emitted value unchanged to the fragment's backToToday.
 */
final class LiveLobbyBackToTodayAction implements Action1 {
  private final LiveLobbyChildTabFragment fragment;

  private LiveLobbyBackToTodayAction(LiveLobbyChildTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object view) {
    fragment.backToToday(view);
  }

  public static Action1 create(LiveLobbyChildTabFragment fragment) {
    return new LiveLobbyBackToTodayAction(fragment);
  }
}
