// Stand-in for the WeChat OpenSDK's WXAPIFactory. There is no WeChat app on this host: the stand-in
// answers a sign-in request itself, as WeChat would, by starting the app's <package>.wxapi.WXEntryActivity
// with a fresh authorisation code and the request's state; handleIntent turns that into a SendAuth.Resp.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.concurrent.atomic.AtomicInteger;

public class WXAPIFactory {
    private static final String TAG = "WXAPIFactory";
    static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    private static final AtomicInteger codes = new AtomicInteger();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true here, where the OpenSDK checks whether WeChat is installed.
                return true;
            }

            @Override
            public boolean openWXApp() {
                Log.d(TAG, "openWXApp");
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    // Other requests, such as launching a mini program, are only logged and
                    // reported as sent; nothing opens.
                    Log.d(TAG, "sendReq type " + req.getType());
                    return true;
                }
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.putExtra(EXTRA_CODE, "wx-" + codes.incrementAndGet());
                intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                // Every answer here reports success; the cancel and denied codes WeChat can send
                // never occur.
                resp.errCode = 0;
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
