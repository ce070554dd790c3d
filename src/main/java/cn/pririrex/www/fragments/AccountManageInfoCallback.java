/*
 * Rx action that pairs a fixed account with the fragment's openRename. create captures the account
 * once, and every later call passes it and the received value, unchanged and unchecked, to that
 * method.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.UserAccount;

import rx.functions.Action1;

final class AccountManageInfoCallback implements Action1 {
  private final AccountManageFragment fragment;

  private final UserAccount accountInfo;

  private AccountManageInfoCallback(AccountManageFragment fragment, UserAccount accountInfo) {
    this.fragment = fragment;
    this.accountInfo = accountInfo;
  }

  @Override
  public void call(Object object) {
    fragment.openRename(accountInfo, object);
  }

  public static Action1 create(AccountManageFragment fragment, UserAccount accountInfo) {
    return new AccountManageInfoCallback(fragment, accountInfo);
  }
}
