package cn.pririrex.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored login: the account key (a phone number, or the third-party name weixin, qq or weibo)
 * and its password or access token. Auto login and the login form read it back.
 */
public class AccountStore {
    private static final String FILE = "account";

    /**
     * Index 0 is the key and index 1 the token; either is null when none was saved.
     */
    public static String[] getAuthInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return new String[]{prefs.getString("key", null), prefs.getString("token", null)};
    }

    public static void save(Context context, String key, String token) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString("key", key).putString("token", token).apply();
    }
}
