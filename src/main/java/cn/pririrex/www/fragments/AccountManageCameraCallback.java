/*
 * Rx action that ties one popup window to the fragment's onCameraClick. Each value passed to call
 * reaches that method unchanged and unchecked, together with the same popup given to create.
 */
package cn.pririrex.www.fragments;

import android.widget.PopupWindow;

import rx.functions.Action1;

final class AccountManageCameraCallback implements Action1 {
  private final AccountManageFragment fragment;

  private final PopupWindow popupWindow;

  private AccountManageCameraCallback(AccountManageFragment fragment, PopupWindow popupWindow) {
    this.fragment = fragment;
    this.popupWindow = popupWindow;
  }

  @Override
  public void call(Object object) {
    fragment.onCameraClick(popupWindow, object);
  }

  public static Action1 create(AccountManageFragment fragment, PopupWindow popupWindow) {
    return new AccountManageCameraCallback(fragment, popupWindow);
  }
}
