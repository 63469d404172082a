package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.DeviceConfigInternal;

/**
 * Stand-in for Umeng share API (com.umeng.socialize.UMShareAPI): no share SDK opens another app,
 * so there are no activity results to hand on.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfigInternal.context = context.getApplicationContext();
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
