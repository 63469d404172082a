/*
 * Fetches the app's version record over GraphQL as soon as the object is constructed. It picks the
 * "dev" or "stable" channel from MainApplication.debugMode and sends Query.queryAppVersion through
 * GqlQueryAsy. It reads data.query_app_version from the reply, and only when its error field is
 * empty does it map result to SystemCheckVersion and pass it to the listener with code 0.
 * Otherwise nothing is reported.
 */
package britenex.sleep.async;

import android.content.Context;
import android.text.TextUtils;

import britenex.sleep.MainApplication;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.SystemCheckVersion;
import britenex.sleep.http.Query;
import britenex.sleep.interf.OnGetDataRefreshListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CheckVersionAsy {
    OnGetDataRefreshListener listener;
    public int status;
    public Context context;

    public CheckVersionAsy(Context context, OnGetDataRefreshListener listener) {
        this.listener = listener;
        this.context = context;
        // The request starts here, so the listener may fire at any point after construction, on
        // the main thread as delivered by GqlQueryAsy.
        requestVersion();
    }

    private void requestVersion() {
        String channel = MainApplication.debugMode ? "dev" : "stable";
        new GqlQueryAsy(context, Query.queryAppVersion(channel), (String str) -> {
            try {
                // A missing level makes getJSONObject return null and the next call throw, and so
                // does unparsable text such as the empty string GqlQueryAsy sends on failure; the
                // catch below swallows both, so the listener is not called.
                JSONObject obj = JSON.parseObject(str).getJSONObject(AppStr.dataField).getJSONObject("query_app_version");
                String error = obj.getString("error");
                JSON result = obj.getJSONObject("result");
                if (TextUtils.isEmpty(error)) {
                    SystemCheckVersion version = JSON.parseObject(result.toString(), SystemCheckVersion.class);
                    listener.onDataRefresh(version, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
