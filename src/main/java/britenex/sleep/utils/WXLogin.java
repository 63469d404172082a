/*
 * Creates an IWXAPI with the app id and registers it. It also listens for the refresh broadcast to
 * register again, so register must run before the API object is used.
 */
package britenex.sleep.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLogin {
    private IWXAPI wxApi;
    private static final String appId="YOUR_WECHAT_APP_ID";
    public void register(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
        BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent){
                // Each refresh broadcast repeats registerApp with the same id.
                wxApi.registerApp(appId);
            }

        };
        context.registerReceiver(mBroadcastReceiver,new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
}
