/*
 * Turns each push payload into a notification. The payload bytes are decoded as UTF-8 and parsed
 * from JSON into a PushMessageInfo, and a NewMessageModel is posted on the default EventBus. A
 * notification is then shown whose tap broadcasts the parsed message to NotificationClickReceiver
 * under MainActivity.PUSH_MESSAGE_KEY. The hashed message id is both the notification id and the
 * PendingIntent request code, so each message gets its own notification and its own extras.
 */
package cn.pririrex.www.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.pririrex.www.entities.PushMessageInfo;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.model.NewMessageModel;
import cn.pririrex.www.receiver.NotificationClickReceiver;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import de.greenrobot.event.EventBus;

import java.nio.charset.StandardCharsets;

/**
 * Receives the push messages (a PushMessageInfo as JSON payload): tells the app a message came and shows a
 * notification whose click hands the message to NotificationClickReceiver.
 */
public class GeTuiIntentService extends GTIntentService {
    private static final String CHANNEL = "push";

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        PushMessageInfo message = new Gson().fromJson(new String(msg.getPayload(), StandardCharsets.UTF_8), PushMessageInfo.class);
        EventBus.getDefault().post(new NewMessageModel());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 on, a notification needs a channel. Creating a channel whose id already
            // exists leaves the user's settings for it as they are, so this can run on every
            // message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Different message ids usually hash differently, so a new message adds a notification
        // instead of replacing the last one; two ids with equal hashes would share one.
        int id = msg.getMessageId().hashCode();
        Intent click = new Intent(context, NotificationClickReceiver.class).putExtra(MainActivity.PUSH_MESSAGE_KEY, message);
        // FLAG_UPDATE_CURRENT writes this message's extras into a pending intent that already
        // exists for the same request code. FLAG_IMMUTABLE keeps whoever fires it from changing
        // the intent.
        PendingIntent pending = PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.icon_place_holder)
                .setContentTitle(context.getString(R.string.newAppName)).setContentText("您有一条新消息")
                .setAutoCancel(true).setContentIntent(pending).build());
    }
}
