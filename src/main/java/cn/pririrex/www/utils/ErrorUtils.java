/*
 * Prints the stack trace, then shows the failure as a toast through ActivityUtils.showError.
 */
package cn.pririrex.www.utils;

public class ErrorUtils {

    public static void handleError(Throwable e) {
        e.printStackTrace();
        ActivityUtils.showError(e);
    }
}
