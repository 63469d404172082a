/*
 * Bound service that owns the sound notification and lets AudioPlayerManage set its title through
 * MyBinder.
 */
package com.britenex.audio;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.example.common.LogUtils;

public class AudioService extends Service {
    public static final String TAG =  AudioService.class.getSimpleName();

    private AudioNotificationManager notificationManager;

    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public void onCreate() {
        super.onCreate();
        LogUtils.debug(TAG,"onCreate");
        notificationManager = new AudioNotificationManager(this);
    }

    /**
     * Hides the notification and unregisters its receiver when the service is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (notificationManager != null) {
            notificationManager.hideNotification();
            notificationManager = null;
        }
    }

    public class MyBinder extends Binder {
        /**
         * A null or empty title hides the notification; any other text rebuilds it with that
         * subtitle.
         */
        public void setNotificationTitle(String title) {
            LogUtils.debug(TAG,"title:"+title);
            if (TextUtils.isEmpty(title)) {
                notificationManager.hideNotification();
            } else {
                notificationManager.showNotification(title);
            }
        }

    }
}
