package britenex.sleep.http;

import android.content.Context;

import com.example.common.networking.RestClient;

import okhttp3.OkHttpClient;

/**
 * Lazily created shared client with RestClient's cookie jar, so the API's session cookie reaches
 * the GraphQL calls and the WebViews (CookieUtils). Https.postEncrypted gets its client here.
 */
public class OkHttpUtilsNoVerify {
    private OkHttpUtilsNoVerify() {
    }

    private static OkHttpClient client;

    public static OkHttpClient getClient(Context context) {
        if (client == null) {
            // Locks on OkHttpUtil.class, the same monitor OkHttpUtil uses, so client creation in
            // both classes is serialised.
            synchronized (OkHttpUtil.class) {
                try {
                    if (client == null) {
                        client = new OkHttpClient()
                                .newBuilder()
                                .cookieJar(RestClient.getCookieJar())
                                .build();
                    }
                } catch (Exception e) {
                    // If building fails, client stays null, the call returns null, and the next
                    // call tries again.
                    e.printStackTrace();
                }
            }
        }
        return client;
    }

    /**
     * Replaces the client unconditionally. Callers that already hold the old instance keep using
     * it.
     */
    public static void resetClient(Context context) {
        synchronized (OkHttpUtil.class) {
            client = new OkHttpClient()
                    .newBuilder()
                    .cookieJar(RestClient.getCookieJar())
                    .build();
        }
    }
}
