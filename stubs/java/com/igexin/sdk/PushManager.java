/*
 * Stand-in for the GeTui push SDK (plain: no push server behind it). initialize gives this install a client id that
 * stays the same across starts; no message is ever delivered.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("clientid")) {
            prefs.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    /** The client id given by initialize, or null before it. */
    public String getClientid(Context context) {
        return prefs(context).getString("clientid", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("igexin_stand_in", Context.MODE_PRIVATE);
    }
}
