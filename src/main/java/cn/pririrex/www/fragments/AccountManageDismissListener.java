/*
 * Popup dismiss listener that holds only the fragment and calls its resetWindowAlpha each time the
 * popup closes. create returns it typed as the plain listener interface.
 */
package cn.pririrex.www.fragments;

import android.widget.PopupWindow;

final class AccountManageDismissListener implements PopupWindow.OnDismissListener {
  private final AccountManageFragment fragment;

  private AccountManageDismissListener(AccountManageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss() {
    fragment.resetWindowAlpha();
  }

  public static PopupWindow.OnDismissListener create(AccountManageFragment fragment) {
    return new AccountManageDismissListener(fragment);
  }
}
