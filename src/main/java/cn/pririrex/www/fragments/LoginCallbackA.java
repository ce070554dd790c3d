package cn.pririrex.www.fragments;

import rx.functions.Action1;

/**
 * Forwards each emitted value unchanged to the fragment's registration screen opener.
 */
final class LoginCallbackA implements Action1 {
  private final LoginFragment fragment;

  private LoginCallbackA(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object object) {
    fragment.openRegFragment(object);
  }

  public static Action1 create(LoginFragment fragment) {
    return new LoginCallbackA(fragment);
  }
}
