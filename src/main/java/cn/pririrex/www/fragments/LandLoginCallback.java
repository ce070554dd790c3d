/*
 * Wraps one LandFragment as an Action1 for a subscription. The private constructor leaves create
 * as the only factory, and the fragment never changes afterwards.
 */
package cn.pririrex.www.fragments;

import rx.functions.Action1;

/**
 * Forwards each emitted value unchanged to the fragment's doLogin.
 */
final class LandLoginCallback implements Action1 {
  private final LandFragment fragment;

  private LandLoginCallback(LandFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object object) {
    fragment.doLogin(object);
  }

  public static Action1 create(LandFragment fragment) {
    return new LandLoginCallback(fragment);
  }
}
