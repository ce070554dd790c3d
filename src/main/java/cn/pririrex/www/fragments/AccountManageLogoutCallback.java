/*
 * Rx action holding only the fragment. Each value passed to call goes straight to the fragment's
 * logout, with no check or conversion here.
 */
package cn.pririrex.www.fragments;

import rx.functions.Action1;

final class AccountManageLogoutCallback implements Action1 {
  private final AccountManageFragment fragment;

  private AccountManageLogoutCallback(AccountManageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object object) {
    fragment.logout(object);
  }

  public static Action1 create(AccountManageFragment fragment) {
    return new AccountManageLogoutCallback(fragment);
  }
}
