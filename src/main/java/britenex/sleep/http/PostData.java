/*
 * Signs request parameters: sign serializes the list to JSON with Gson, with HTML escaping off so
 * characters such as < and = are hashed literally, appends App.SIGN_KEY and returns the uppercase
 * MD5 hex. addSignParams then looks up a response signature stored under that signature, first in
 * a static in-memory cache and then in preferences, and inserts both at the front of the list.
 */
package britenex.sleep.http;

import britenex.sleep.MainApplication;
import britenex.sleep.appCenter.UtilsMd5;
import britenex.sleep.common.PreferencesUtil;
import britenex.sleep.config.App;
import britenex.sleep.entity.AppCall;

import com.google.gson.GsonBuilder;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;

/**
 * 提交的参数
 */
public class PostData {

    /**
     * 响应签名缓存
     */
    private static Hashtable<String, AppCall> responseCache = new Hashtable<>();
    /**
     * 参数集合验证参数
     *
     * @param param
     *            list参数集合
     * @return 大写的MD5签名
     */
    public static String sign(List<Object> param) {

        String signStr = new GsonBuilder().disableHtmlEscaping().create().toJson(param);
        return UtilsMd5.encodeByMD5(signStr
                + App.SIGN_KEY).toUpperCase();
    }
    /**
     * 添加参数签名
     *
     * @param params
     *            list参数集合数
     * @throws JSONException
     *             异常
     */
    private static void addSignParams(final List<Object> params)
            throws JSONException {
        // Computed before anything is inserted, so the signature covers only the caller's original
        // parameters.
        final String sign = sign(params);
        String tempResponSign = "";
        // Hashtable locks each call on its own; locking the map makes containsKey and get one
        // step.
        synchronized (responseCache) {
            if (responseCache.containsKey(sign)) {
                AppCall call = responseCache.get(sign);
                if (call != null) {
                    tempResponSign = call.ResponseSign;
                }
            }

        }
        // Empty here means either no cache entry or a cached call with an empty ResponseSign; both
        // cases fall back to preferences keyed by the signature.
        if ("".equals(tempResponSign)) {
            tempResponSign = PreferencesUtil.getString(
                    MainApplication.getInstance().getApplicationContext(),
                    sign);
        }

        // Both inserts go to index 0, so the caller's list becomes [sign, responseSign, original
        // params...].
        params.add(0, tempResponSign);
        params.add(0, sign);

    }
}
