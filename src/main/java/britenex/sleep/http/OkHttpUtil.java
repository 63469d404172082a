/*
 * Keeps one lazily built OkHttpClient whose cookies persist in SharedPreferences through
 * PersistentCookieJar. When the API base URL starts with https, an interceptor rewrites each
 * request's host to AppStr.appHostKey before it is sent.
 */
package britenex.sleep.http;

import android.content.Context;

import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {
    private OkHttpUtil() {
    }

    private static OkHttpClient client;

    public static OkHttpClient getClient(final Context context) {
        // A new interceptor is created on every call, but only the one made during the call that
        // builds the client is attached to it.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                //动态替换请求的主机头部
                HttpUrl baseURL = original.url().newBuilder().host(AppStr.appHostKey).build();
                Request request = original.newBuilder().url(baseURL).build().newBuilder().build();
                return chain.proceed(request);
            }
        };


        // Double-checked locking: the outer test skips the lock once the client exists, and the
        // inner test stops a thread that waited on the lock from building a second client. The
        // context matters only on that first build.
        if (client == null) {
            synchronized (OkHttpUtil.class) {
                // The cookie jar is created each time the lock is entered, even when another
                // thread has already built the client, in which case the new jar is dropped.
                PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(),
                        new SharedPrefsCookiePersistor(context));

                if (client == null) {
                    if (ServerUrl.apiBaseUrl.startsWith("https")) {
                        client = new OkHttpClient()
                                .newBuilder()
                                .cookieJar(cookieJar)
                                .addInterceptor(interceptor)
                                .build();
                    } else {
                        client = new OkHttpClient()
                                .newBuilder()
                                .cookieJar(cookieJar)
                                .build();
                    }
                }
            }
        }
        return client;
    }

}
