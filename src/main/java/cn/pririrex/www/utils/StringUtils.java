package cn.pririrex.www.utils;

import java.text.DecimalFormat;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Two decimals at most, trailing zeros dropped: 12.5 gives "12.5", 12.0 gives "12".
     */
    public static String formatNumber(float number) {
        return new DecimalFormat("0.##").format(number);
    }

    /**
     * Whether a display time such as "刚刚", "5分钟前" or "3小时前" is relative, which the server
     * sends only for times within the last day; absolute dates are not recent.
     */
    public static boolean isRecentTime(String time) {
        return isNotEmpty(time) && (time.contains("刚刚") || time.endsWith("前"));
    }
}
