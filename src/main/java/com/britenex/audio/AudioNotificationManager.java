/*
 * Shows a media notification with custom play and pause buttons for the sounds run by
 * AudioPlayerManage, and handles taps on it. showNotification rebuilds the notification through
 * buildNotification, which fills both custom layouts via updateViews, and registers a receiver
 * when none is registered; hideNotification cancels the notification and unregisters that
 * receiver. Button and swipe broadcasts carry an instance id, and the receiver drops any whose id
 * differs from the one set by the latest build. The last subtitle is kept in a field so screen
 * changes and button taps can rebuild with the same text.
 */
package com.britenex.audio;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.common.LogUtils;
import com.example.common.utils.RomUtil;
import com.google.android.exoplayer2.util.Util;

import org.jetbrains.annotations.NotNull;

public class AudioNotificationManager {

    private static final String TAG = AudioNotificationManager.class.getSimpleName();

    public static final String ACTION_PLAY = "britenex.sleep.audio.manage.play";
    public static final String ACTION_PAUSE = "britenex.sleep.audio.manage.pause";
    public static final String ACTION_DISMISS = "britenex.sleep.audio.manage.dismiss";

    /**
     * Extra that tags each button or swipe broadcast with the instanceId of the build that created
     * it.
     */
    public static final String EXTRA_INSTANCE_ID = "AUDIO_INSTANCE_ID";

    private String channelId = "com.britenex.audio.media.NOW_PLAYING";
    private int notificationId = 45872;

    private Context context;
    private NotificationManagerCompat notificationManager;
    private NotificationBroadcastReceiver receiver;
    private IntentFilter intentFilter;
    /**
     * Shared by every instance of this class; each build takes the next value, so ids keep rising
     * and a broadcast from an earlier build no longer matches instanceId.
     */
    private static int instanceCounter = 0;
    private int instanceId;
    /**
     * Last text passed to showNotification; the receiver reuses it when it rebuilds the
     * notification.
     */
    private String subTitle;
    private NotificationCompat.Builder builder;

    public AudioNotificationManager(Context context) {
        this.context = context;
        notificationManager = NotificationManagerCompat.from(context);
        // From Android 8 a notification is only shown on a channel that exists.
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder(channelId,
                NotificationManagerCompat.IMPORTANCE_LOW).setName("正在播放").build());
    }

    /**
     * Registered while the notification is shown. Screen on and off broadcasts re-show it; play,
     * pause and dismiss drive the player and then rebuild or hide it.
     */
    private class NotificationBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.debug(TAG, "action:" + action);

            if(action.equals(Intent.ACTION_SCREEN_OFF) || action.equals(Intent.ACTION_SCREEN_ON)) {
                // Rebuilds 100 ms later on the main looper with the last subtitle; if that
                // subtitle is null or empty, the notification is hidden instead.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNotification(subTitle);
                    }
                }, 100);
            }else {
                // A broadcast without the extra falls back to the current id and is handled; one
                // from an older build, e.g. id 3 while instanceId is now 5, is ignored.
                int id = intent.getIntExtra(EXTRA_INSTANCE_ID, instanceId);
                if (id != instanceId) {
                    return;
                }

                if (ACTION_PLAY.equals(action)) {
                    AudioPlayerManage.getInstance(context).playAll();
                    // Rebuilding after the state change makes the visible play or pause icon match
                    // the new state.
                    showNotification(subTitle);
                } else if (ACTION_PAUSE.equals(action)) {
                    AudioPlayerManage.getInstance(context).pauseAll();
                    showNotification(subTitle);
                } else if (action.equals(ACTION_DISMISS)) {
                    // The delete intent sends this action when the user clears the notification.
                    hideNotification();
                }
            }
        }
    }

    @NotNull
    private RemoteViews createNormalViews() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        updateViews(views, false);
        return views;
    }

    @NotNull
    private RemoteViews createSmallViews() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_small_layout);
        updateViews(views, true);
        return views;
    }

    /**
     * The receiver is unregistered only if it is registered, then nulled so the next
     * showNotification registers a new one.
     */
    public void hideNotification() {
        LogUtils.debug(TAG,"hideNotification");

        if(notificationManager != null)
            notificationManager.cancel(notificationId);

        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
            LogUtils.debug(TAG,"unregisterReceiver");
        }
    }

    /**
     * A null or empty subtitle hides the notification and unregisters the receiver instead of
     * posting.
     */
    public void showNotification(String subTitle) {
        LogUtils.debug(TAG,"showNotification" +subTitle);
        this.subTitle = subTitle;
        // Reuses the same builder, but each call gets a new instance id, new views and new
        // intents.
        builder = buildNotification(builder);

        if (builder == null || TextUtils.isEmpty(this.subTitle)) {
            hideNotification();
            return;
        }

        if (receiver == null) {
            receiver = new NotificationBroadcastReceiver();
            LogUtils.debug(TAG,"registerReceiver");

            intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_PLAY);
            intentFilter.addAction(ACTION_PAUSE);
            intentFilter.addAction(ACTION_DISMISS);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);

            context.registerReceiver(receiver, intentFilter);
        }

        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }

    @Nullable
    protected NotificationCompat.Builder buildNotification(@Nullable NotificationCompat.Builder builder) {
        if (builder == null) {
            builder = new NotificationCompat.Builder(context, channelId);
        }
        instanceId = instanceCounter++;

        builder.setCustomBigContentView(createNormalViews());
        builder.setCustomContentView(createSmallViews());

        PendingIntent stopPendingIntent = createActionIntent(ACTION_DISMISS, context, instanceId);
        builder.setDeleteIntent(stopPendingIntent);

        boolean isPlayWhenReady = AudioPlayerManage.getInstance(context).isPlaying();
        // Marked ongoing only while sounds play; once they are paused, clearing it fires the
        // dismiss delete intent.
        builder.setOngoing(isPlayWhenReady)
                .setSmallIcon(R.mipmap.icon)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE);

        // On API 21 and above a chronometer counts from this build, so each rebuild restarts it
        // from zero.
        if (Util.SDK_INT >= 21) {
            builder.setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setUsesChronometer(true);
        } else {
            builder.setShowWhen(false)
                    .setUsesChronometer(false);
        }

        Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        builder.setLargeIcon(appIcon);

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        builder.setContentIntent(contentPendingIntent);

        return builder;
    }

    /**
     * The request code equals the instance id, so each build gets its own PendingIntent;
     * FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code and action.
     * setPackage limits the broadcast to this app.
     */
    private static PendingIntent createActionIntent(String action, Context context, int instanceId) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_INSTANCE_ID, instanceId);
        return PendingIntent.getBroadcast(context, instanceId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Fills one layout from the player state: the subtitle, play shown when paused and pause shown
     * when playing, next and previous hidden, and click intents tagged with the current
     * instanceId.
     */
    private void updateViews(RemoteViews views, boolean isSmallView) {
        Context context = this.context;
        boolean isPlaying = AudioPlayerManage.getInstance(context).isPlaying();

        views.setTextViewText(R.id.notification_music_sub_title_tv, subTitle);
        views.setViewVisibility(R.id.notification_play_iv, isPlaying ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.notification_pause_iv, isPlaying ? View.VISIBLE : View.GONE);

        views.setViewVisibility(R.id.notification_next_iv, View.GONE);
        views.setViewVisibility(R.id.notification_previous_iv, View.GONE);

        views.setOnClickPendingIntent(R.id.notification_play_iv, createActionIntent(ACTION_PLAY, context, instanceId));
        views.setOnClickPendingIntent(R.id.notification_pause_iv,  createActionIntent(ACTION_PAUSE, context, instanceId));

        // On the listed ROMs an image background for the small or big layout is used; elsewhere
        // the background color is set to 0, which is fully transparent.
        if (RomUtil.isMiui() || RomUtil.isEmui() || RomUtil.isOppo() || RomUtil.isVivo()) {
            if (isSmallView) {
                views.setInt(R.id.fl_window_layout, "setBackgroundResource", R.mipmap.notification_bg_small);
            } else {
                views.setInt(R.id.fl_window_layout, "setBackgroundResource", R.mipmap.notification_bg);
            }
        } else {
            views.setInt(R.id.fl_window_layout, "setBackgroundColor", 0);
        }
    }
}
