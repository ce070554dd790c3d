/*
 * Rx action holding only the login fragment. Each value passed to call goes unchanged to its
 * openRegFragment, with no filtering here.
 */
package cn.pririrex.www.fragments;

import rx.functions.Action1;

final class LoginOpenRegCallback implements Action1 {
  private final LoginFragment fragment;

  private LoginOpenRegCallback(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object object) {
    fragment.openRegFragment(object);
  }

  public static Action1 create(LoginFragment fragment) {
    return new LoginOpenRegCallback(fragment);
  }
}
