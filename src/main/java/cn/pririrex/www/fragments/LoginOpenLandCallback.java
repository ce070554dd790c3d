/*
 * Rx action holding only the login fragment. Each value passed to call goes unchanged to its
 * openLandFragment, with no filtering here.
 */
package cn.pririrex.www.fragments;

import rx.functions.Action1;

final class LoginOpenLandCallback implements Action1 {
  private final LoginFragment fragment;

  private LoginOpenLandCallback(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object object) {
    fragment.openLandFragment(object);
  }

  public static Action1 create(LoginFragment fragment) {
    return new LoginOpenLandCallback(fragment);
  }
}
