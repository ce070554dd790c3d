/* Stand-in for the GeTui push SDK (plain: no push server behind it): the push connection service, which does nothing here. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
