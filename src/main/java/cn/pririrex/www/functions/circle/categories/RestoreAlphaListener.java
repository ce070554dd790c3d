/*
 * Dismiss listener that passes the popup's close to CircleTypesActivity.restoreWindowAlpha,
 * undoing the window dim set in showSortPopup; it holds that activity as long as the popup keeps
 * it.
 */
package cn.pririrex.www.functions.circle.categories;

import android.widget.PopupWindow;

final class RestoreAlphaListener implements PopupWindow.OnDismissListener {
  private final CircleTypesActivity activity;

  private RestoreAlphaListener(final CircleTypesActivity activity) {
    this.activity = activity;
  }

  public static PopupWindow.OnDismissListener create(final CircleTypesActivity circleTypesActivity) {
    return new RestoreAlphaListener(circleTypesActivity);
  }

  @Override
  public void onDismiss() {
    activity.restoreWindowAlpha();
  }
}
