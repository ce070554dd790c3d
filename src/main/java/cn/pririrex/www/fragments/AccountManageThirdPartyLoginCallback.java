/*
 * Adapts one AccountManageFragment to the raw Action1 interface that subscriptions accept. The
 * fragment is fixed at creation, and the private constructor leaves create as the only way to
 * build one.
 */
package cn.pririrex.www.fragments;

import rx.functions.Action1;

/**
 * Forwards each emitted value unchanged to the fragment's third-party login opener.
 */
final class AccountManageThirdPartyLoginCallback implements Action1 {
  private final AccountManageFragment fragment;

  private AccountManageThirdPartyLoginCallback(AccountManageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object object) {
    fragment.openThirdPartyLogin(object);
  }

  public static Action1 create(AccountManageFragment fragment) {
    return new AccountManageThirdPartyLoginCallback(fragment);
  }
}
