/*
 * Rx action that adapts the fragment's two-argument openBindPhone to the one-argument Action1
 * form. The account given to create stays fixed for the callback's life, and each value passed to
 * call is forwarded unchanged.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.UserAccount;

import rx.functions.Action1;

final class AccountManageBindCallback implements Action1 {
  private final AccountManageFragment fragment;

  private final UserAccount accountInfo;

  private AccountManageBindCallback(AccountManageFragment fragment, UserAccount accountInfo) {
    this.fragment = fragment;
    this.accountInfo = accountInfo;
  }

  @Override
  public void call(Object object) {
    fragment.openBindPhone(accountInfo, object);
  }

  public static Action1 create(AccountManageFragment fragment, UserAccount accountInfo) {
    return new AccountManageBindCallback(fragment, accountInfo);
  }
}
