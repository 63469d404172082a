package britenex.sleep.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import okhttp3.OkHttpClient;

/**
 * Lazily created shared client with a persistent cookie jar. Https.postEncrypted gets its client
 * here.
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
                    SharedPrefsCookiePersistor persistor = new SharedPrefsCookiePersistor(context);
                    PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), persistor);
                    if (client == null) {
                        client = new OkHttpClient()
                                .newBuilder()
                                .cookieJar(cookieJar)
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
            PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                    new SharedPrefsCookiePersistor(context));
            client = new OkHttpClient()
                    .newBuilder()
                    .cookieJar(cookieJar)
                    .build();
        }
    }
}
