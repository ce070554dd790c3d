/*
 * Click listener that closes over one popup window and, on each click, passes it and the clicked
 * view to the account fragment's static dismissPopup. It needs no fragment instance to do so.
 */
package cn.pririrex.www.fragments;

import android.view.View;
import android.widget.PopupWindow;

final class PopupCloseClickListener implements View.OnClickListener {
  private final PopupWindow popupWindow;

  private PopupCloseClickListener(PopupWindow popupWindow) {
    this.popupWindow = popupWindow;
  }

  @Override
  public void onClick(View view) {
    AccountManageFragment.dismissPopup(popupWindow, view);
  }

  public static View.OnClickListener create(PopupWindow popupWindow) {
    return new PopupCloseClickListener(popupWindow);
  }
}
