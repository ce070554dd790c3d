package cn.pririrex.www.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.pririrex.www.entities.PushMessageInfo;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.model.PushMessageHolder;

import de.greenrobot.event.EventBus;

/**
 * A push notification's click: the running MainActivity gets the message with the clicks not yet handed on (this
 * one); otherwise MainActivity starts with it.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    public static int clickCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        clickCount++;
        PushMessageInfo message = (PushMessageInfo) intent.getSerializableExtra(MainActivity.PUSH_MESSAGE_KEY);
        if (EventBus.getDefault().hasSubscriberForEvent(PushMessageHolder.class)) {
            EventBus.getDefault().post(new PushMessageHolder(message, clickCount));
        } else {
            context.startActivity(new Intent(context, MainActivity.class).putExtra(MainActivity.PUSH_MESSAGE_KEY, message)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        clickCount = 0;
    }
}
