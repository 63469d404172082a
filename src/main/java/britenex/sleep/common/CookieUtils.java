package britenex.sleep.common;

import android.content.Context;

import britenex.sleep.config.ServerUrl;
import britenex.sleep.http.OkHttpUtilsNoVerify;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie 文本：取自网络请求共用的 cookie jar（服务器登录后下发的会话 cookie）
 */
public class CookieUtils {

    public static String getCookie(Context context) {
        return getCookieText(context, true);
    }

    /**
     * "name=value; name2=value2" for the API address (forApi) or the H5 pages' address; "" when
     * there is none.
     */
    public static String getCookieText(Context context, boolean forApi) {
        HttpUrl url = HttpUrl.parse(forApi ? ServerUrl.apiBaseUrl : ServerUrl.getBaseUrl());
        List<Cookie> cookies = OkHttpUtilsNoVerify.getClient(context).cookieJar().loadForRequest(url);
        StringBuilder text = new StringBuilder();
        for (Cookie cookie : cookies) {
            if (text.length() > 0) {
                text.append("; ");
            }
            text.append(cookie.name()).append('=').append(cookie.value());
        }
        return text.toString();
    }
}
