/*
 * Alerts the user to incoming chat messages. notifyMessage posts a notification for the first
 * message of a batch when notices are not switched off and the app is in the background. It then
 * plays a sound and vibrates unless the batch belongs to the chat currently open. When the first
 * message has no sender name, GetChatUserCode fetches the sender's profile off the main thread and
 * posts the notification in onPostExecute. Both paths and cancelNotification share the static
 * manager and the last notification, and all use ID 111, so each new notification replaces the old
 * one.
 */
package britenex.sleep.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.User;
import britenex.sleep.chat.ChatP2PActivity;
import britenex.sleep.entity.ChatMessageBean;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Executors;

public class RingUtils {
    /**
     * Created lazily on the first notifyMessage call together with the "message" channel;
     * notification is set only after this, which cancelNotification relies on.
     */
    static NotificationManager notificationManager;
    static Notification notification;
    private static NotificationChannel channel;

    public static void notifyMessage(Context context, List<ChatMessageBean> list) {
        // This check gates only the notification; the sound and vibration below run regardless of
        // it.
        if (!SpUtil.getBoolean3("cancelNotice") && Utils.isAppInBackground(context)) {
            try {
                String channelName = context.getString(R.string.app_notification);
                if (list != null && list.size() > 0) {
                    PendingIntent pendingIntent = null;
                    Intent intent = new Intent(context, ChatP2PActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the first message is put into the intent and shown; the rest of the
                    // batch matters only for the chatting check below.
                    bundle.putSerializable("item", list.get(0));
                    intent.putExtra("item", bundle);

                    if (notificationManager == null) {
                        new NotificationCompat.Builder(context, "message");
                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            channel = new NotificationChannel("message", channelName, NotificationManager.IMPORTANCE_DEFAULT);
                            channel.setDescription("");//通道的描述
                            // Sound is cleared on the channel; Ring plays the audible feedback
                            // separately.
                            channel.setSound(null, null);
                            notificationManager.createNotificationChannel(channel);
                        }
                    }
                    // FLAG_UPDATE_CURRENT with the fixed request code 1 means the newest message's
                    // extras replace those of an earlier pending intent.
                    pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    if (TextUtils.isEmpty(list.get(0).getName())) {
                        // With no sender name yet, the lookup task posts the notification later; a
                        // new cached pool is created on each such call.
                        new GetChatUserCode().executeOnExecutor(Executors.newCachedThreadPool(), list.get(0), context);
                    } else {
                        String content = list.get(0).getContent();
                        // Attachments are shown by type: content containing ".amr" becomes the
                        // bracketed voice label, and content containing ".jpg" the image label;
                        // ".amr" is checked first.
                        if (content.contains(".amr")) {
                            content = "[" + context.getString(R.string.voice) + "]";
                        } else if (content.contains(".jpg")) {
                            content = "[" + context.getString(R.string.image) + "]";
                        }

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "message");
                        // Group messages (GroupId not 0) use the group name as title; one-to-one
                        // messages use the sender's name.
                        builder.setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentText(content).
                                setContentTitle(list.get(0).GroupId == 0 ? list.get(0).getName() : list.get(0).GroupName).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent);

                        notification = builder.build();
                        notificationManager.notify(111, notification);
                    }


                }

            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }
        // Skips sound and vibration when the open chat's code matches any message's sender code or
        // any message's group ID as text; e.g. chatUserCode "42" silences a batch holding GroupId
        // 42.
        if (MainApplication.isChatting && !TextUtils.isEmpty(MainApplication.chatUserCode) && list != null && list.size() > 0) {
            for (ChatMessageBean item : list) {
                if (MainApplication.chatUserCode.equals(item.getSendCode())) {
                    return;
                }
            }

            for (ChatMessageBean item : list) {
                if (MainApplication.chatUserCode.equals(item.GroupId + "")) {
                    return;
                }
            }

        }
        // Also reached for a null or empty list, so the alert still plays then.
        new Ring().executeOnExecutor(Executors.newCachedThreadPool(), context);

    }

    /**
     * Raw AsyncTask whose only parameter is the Context.
     */
    static class Ring extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            Context context = (Context) objects[0];
            // The sound setting counts as on when never stored, while vibration is read with
            // getBoolean3.
            if (SpUtil.getBooleanOrDefault("chat_setting_voice_switch", true)) {
                MediaPlayer myMediaPlayer = MediaPlayer.create(context, R.raw.sms_received1);//获取铃声
                // The player stops and releases itself when playback ends, so no reference to it
                // is kept.
                myMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        myMediaPlayer.stop();
                        myMediaPlayer.release();
                    }
                });

                myMediaPlayer.start();
                //播放这个音频
            }

            // Pattern: wait 100 ms and vibrate 400 ms, twice; repeat index -1 plays it once.
            if (SpUtil.getBoolean3("chat_setting_shock_switch")) {
                //获取震动器服务
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                //震动
                vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);
            }
            return null;
        }
    }

    /**
     * Cancels ID 111 only after some notification has been posted, which also means
     * notificationManager has been set.
     */
    public static void cancelNotification() {
        if (notification != null)
            notificationManager.cancel(111);
    }

    static class GetChatUserCode extends AsyncTask {
        ChatMessageBean message;
        Context context;

        @Override
        protected Object doInBackground(Object[] objects) {
            // Parameters arrive in order: the message, then the Context; both are kept in fields
            // for onPostExecute.
            message = (ChatMessageBean) objects[0];
            context = (Context) objects[1];
            // Blocking profile lookup. The message is updated only when Error is an empty string
            // and Result is present; otherwise the notification still goes out with the fields it
            // already had.
            AppCall appCall = User.getUserInfo(message.getSendCode());
            if (appCall != null) {
                if ("".equals(appCall.Error)) {
                    if (appCall.Result != null) {
                        Gson gson = new Gson();
                        // Result is untyped, so it is serialized back to JSON and parsed as
                        // UserInfo.
                        UserInfo userInfo = gson.fromJson(gson.toJson(appCall.Result), UserInfo.class);
                        message.setFaceImageCode(userInfo.getFaceImageCode());
                        message.setName(userInfo.getName());
                        message.setIsSex(userInfo.isSex());
                    }
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Object o) {
            // doInBackground returns null, so retCode is null here.
            Integer retCode = (Integer) o;
            try {
                super.onPostExecute(retCode);
                String content = message.getContent();
                if (content.contains(".amr")) {
                    content = "[" + context.getString(R.string.voice) + "]";
                } else if (content.contains(".jpg")) {
                    content = "[" + context.getString(R.string.image) + "]";
                }
                Intent intent = new Intent(context, ChatP2PActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", message);
                intent.putExtra("item", bundle);

                // Uses the same request code and flag as notifyMessage, so this pending intent
                // replaces that one's extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "message");

                builder.setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentText(content).
                        setContentTitle(message.GroupId == 0 ? message.getName() : message.GroupName).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent);

                notification = builder.build();
                // Uses the static manager that notifyMessage set before starting this task.
                notificationManager.notify(111, notification);
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }
    }
}
