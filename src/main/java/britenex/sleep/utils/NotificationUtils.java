/*
 * Builds and posts one notification under a fixed ID, so each call replaces the previous one. Type
 * 1 picks the yoga strings and opens MainActivity; any other type uses the plain strings and opens
 * Meditation. On Android O and later the "notification" channel is created first, because the
 * builder posts to that channel.
 */
package britenex.sleep.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import britenex.sleep.MainActivity;
import britenex.sleep.R;
import britenex.sleep.activity.Meditation;

public class NotificationUtils {
    /**
     * builder, notificationManager and channel are reassigned on every call; only notificationId
     * stays fixed at 101.
     */
    NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    int notificationId = 101;
    private NotificationChannel channel;
    public final void showNotification(Context context, int type) {
         notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channel = new NotificationChannel("notification", "Notice", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("");//通道的描述
            notificationManager.createNotificationChannel(channel);
        }
        builder = new NotificationCompat.Builder(context, "notification");
        Intent intent = new Intent(context, type == 1?MainActivity.class:Meditation.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 0);
        // The chain receives the two string resources chosen by type, the pending intent, the
        // current time and the icon string, then three calls without arguments.
        builder.a(type ==1?context.getString(R.string.meditation_suspend_message_yoga):context.getString(R.string.meditation_suspend_message))
                .b(type ==1?context.getString(R.string.meditation_suspend_message_msg_yoga):context.getString(R.string.meditation_suspend_message_msg))
                .a(pendingIntent)
                .a(System.currentTimeMillis())
                .c(context.getString(R.string.suspend_message_icon_yoga))
                .c()
                .b()
                .a();

        // The result of e() is the Notification posted under ID 101.
        Notification notification = builder.e();
        notificationManager.notify(notificationId, notification);

    }
}
