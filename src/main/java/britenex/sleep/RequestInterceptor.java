/*
 * Adds an app-version header, an octet-stream content type and cookie text from CookieUtils to
 * each request passing through the OkHttp chain. It logs the rebuilt request and the response, and
 * returns the response unchanged.
 */
package britenex.sleep;

import britenex.sleep.common.CookieUtils;
import britenex.sleep.entity.AppVersion;

import com.example.common.LogUtils;
import com.example.common.global.AppGlobals;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * OkHttp拦截器
 */
public class RequestInterceptor implements Interceptor {
    public static final String TAG = "RequestInterceptor";

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request()
                .newBuilder()
                .addHeader("AppVersion", AppVersion.getVersion())
                .addHeader("Content-Type", "application/octet-stream")
                .addHeader("Cookie", CookieUtils.getCookieText(AppGlobals.getApplication(),true))
                .build();

        LogUtils.d(RequestInterceptor.TAG,"request:"+request.toString());
        // Sends the rebuilt request rather than the original, so the added headers reach the
        // server. addHeader appends, so a header the request already carried is sent twice.
        Response response = chain.proceed(request);//获取服务器返回的response
        LogUtils.d(RequestInterceptor.TAG,"response: "+response);

        return response;
    }
}
