package britenex.sleep.common;

import android.content.Context;

import britenex.sleep.config.ServerUrl;
import britenex.sleep.http.OkHttpUtilsNoVerify;

import com.tencent.smtt.sdk.CookieManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * Headers for WebView.loadUrl carrying the session cookie.
     */
    public static Map<String, String> getHeadersWithCookie(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", getCookieText(context, false));
        return headers;
    }

    /**
     * Hands the session cookies to the WebView's cookie store for url.
     */
    public static void syncCookie(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookie : getCookieText(context, false).split("; ")) {
            if (!cookie.isEmpty()) {
                cookieManager.setCookie(url, cookie);
            }
        }
        cookieManager.flush();
    }

    /**
     * Drops the WebView's cookies.
     */
    public static void clearCookie(Context context) {
        CookieManager.getInstance().removeAllCookie();
    }
}
