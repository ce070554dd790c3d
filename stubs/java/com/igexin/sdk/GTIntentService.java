/*
 * Stand-in for the GeTui push SDK (plain: no push server behind it): the service whose callback receives
 * pass-through messages. Nothing calls it here.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }
}
