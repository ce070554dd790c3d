/*
 * Account-form helpers; most of them forward to AppUtils, so both give the same sizes, clicks and
 * phone-number checks.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import rx.functions.Action1;

/**
 * The account forms' helpers.
 */
public class ToolUtil {

    public static int dpToPx(Context context, double dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static void setClickListener(View view, Action1<Object> action) {
        AppUtils.setClickListener(view, action);
    }

    public static boolean isMobileNO(String s) {
        return AppUtils.isPhoneNumber(s);
    }

    public static void setEditable(boolean editable, EditText editText) {
        // Focusable, focusable-in-touch-mode and enabled are set together, so turning editing back
        // on restores all three.
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setEnabled(editable);
    }
}
