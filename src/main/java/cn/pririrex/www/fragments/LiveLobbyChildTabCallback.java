package cn.pririrex.www.fragments;

import rx.functions.Action1;

/**
 * Forwards each emitted value unchanged to the fragment's scrollToTop.
 */
final class LiveLobbyChildTabCallback implements Action1 {
  private final LiveLobbyChildTabFragment fragment;

  private LiveLobbyChildTabCallback(LiveLobbyChildTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object object) {
    fragment.scrollToTop(object);
  }

  public static Action1 create(LiveLobbyChildTabFragment fragment) {
    return new LiveLobbyChildTabCallback(fragment);
  }
}
