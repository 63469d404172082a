/*
 * Sends JSON POST requests and multipart file uploads through one shared OkHttpClient, then posts
 * every outcome to Latte's Handler before calling back. execute builds the address from
 * configuration and parses the reply with fastjson. upload sends the file under the form field
 * "file". A missing or unreadable reply goes to the failure callback; a reply entry goes to
 * success, the token processor or error according to its res_code. The client and the cookie jar
 * are each created lazily once and shared by all instances.
 */
package com.example.common.networking;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.common.global.AppGlobals;
import com.example.common.global.ConfigKeys;
import com.example.common.global.Latte;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.networking.processor.IErrorProcessor;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：POST 到 baseUrl + urlPrefix + apiName，回复为 {"data":{apiName:{"error","res_code","result"}}}。
 * 回调都在 Latte 的 Handler 所在线程（主线程）执行。
 */
public class RestClient {
    /**
     * Content type of each execute request; the raw text is sent unchanged as the body.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    /**
     * Built once by getClient, so later changes to the timeout or interceptor configuration do not
     * reach it.
     */
    private static OkHttpClient client;
    private static CookieJar cookieJar;

    /**
     * When set, this is the whole request address and skips the base URL, prefix and apiName;
     * upload reads only this.
     */
    private final String url;
    private final String urlPrefix;
    /**
     * Ends the request path and is also the key of this request's entry inside the reply's data
     * object.
     */
    private final String apiName;
    private final String raw;
    /**
     * Read only by upload.
     */
    private final File file;
    private final ISuccess success;
    private final IFailure failure;
    private final IError error;
    /**
     * Consulted before error for every res_code other than 1.
     */
    private final IErrorProcessor unTokenError;

    /**
     * Package-private, so instances come from RestClientBuilder.build.
     */
    RestClient(String url, String urlPrefix, String apiName, String raw, File file,
               ISuccess success, IFailure failure, IError error, IErrorProcessor unTokenError) {
        this.url = url;
        this.urlPrefix = urlPrefix;
        this.apiName = apiName;
        this.raw = raw;
        this.file = file;
        this.success = success;
        this.failure = failure;
        this.error = error;
        this.unTokenError = unTokenError;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    /**
     * 所有请求共用一个 OkHttpClient：Configurator 中的拦截器与超时，cookie 持久保存
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            // The timeout is read as seconds and applied alike to connect, read and write.
            long timeout = Latte.getConfiguration(ConfigKeys.TIMEOUT);
            ArrayList<Interceptor> interceptors = Latte.getConfiguration(ConfigKeys.INTERCEPTOR);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .cookieJar(getCookieJar());
            // Interceptors are added in the order the configured list holds them.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * 唯一的 cookie 存储：接口请求与 GraphQL、网页请求（OkHttpUtilsNoVerify）共用，
     * 任一登录的会话都带到网页
     */
    public static synchronized CookieJar getCookieJar() {
        if (cookieJar == null) {
            // Cookies are kept in the Application's SharedPreferences, so they survive a restart.
            cookieJar = new PersistentCookieJar(new SetCookieCache(),
                    new SharedPrefsCookiePersistor(AppGlobals.getApplication()));
        }
        return cookieJar;
    }

    /**
     * 发送接口请求，raw 为请求体
     */
    public final void execute() {
        String baseUrl = Latte.getConfiguration(ConfigKeys.BASE_URL);
        // Example: with url unset, base B, prefix P and apiName login, the address is B+P+login; a
        // null prefix adds nothing.
        String requestUrl = url != null ? url : baseUrl + (urlPrefix == null ? "" : urlPrefix) + apiName;
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(RequestBody.create(JSON_TYPE, raw))
                .build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(RestClient.this::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, so the main thread receives
                // only the finished string; isSuccessful means an HTTP status from 200 to 299.
                String body = response.body().string();
                post(() -> onReply(response.isSuccessful(), body));
            }
        });
    }

    /**
     * 以 multipart 上传 file 到 url，成功时回调收到整个回复
     */
    public final void upload() {
        // The file goes as generic binary, whatever its real type.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(RestClient.this::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status and text are taken before posting, so the lambda never touches the
                // response object.
                boolean ok = response.isSuccessful();
                String text = response.body().string();
                post(() -> {
                    if (ok) {
                        // An upload success receives the whole reply text, not a result field.
                        success.onSuccess(text);
                    } else {
                        RestClient.this.onFailure();
                    }
                });
            }
        });
    }

    private static void post(Runnable runnable) {
        Latte.getHandler().post(runnable);
    }

    private void onFailure() {
        // With no failure callback set, failures pass without any notice.
        if (failure != null) {
            failure.onFailure();
        }
    }

    /**
     * res_code 为 1 时把 result 交给 success；否则先问 unTokenError，再交给 error
     */
    private void onReply(boolean httpOk, String body) {
        // entry stays null on a non-2xx status, on text fastjson cannot parse, or when data or the
        // apiName key is missing; each of these counts as a failure, not an error.
        JSONObject entry = null;
        if (httpOk) {
            try {
                JSONObject data = JSON.parseObject(body).getJSONObject("data");
                entry = data == null ? null : data.getJSONObject(apiName);
            } catch (RuntimeException e) {
                entry = null;
            }
        }
        if (entry == null) {
            onFailure();
            return;
        }
        // getIntValue gives 0 when res_code is absent, so such an entry takes the token or error
        // path. Example: {"data":{"login":{"res_code":1,"result":{...}}}} with apiName login
        // passes result's JSON text to success.
        int code = entry.getIntValue("res_code");
        String message = entry.getString("error");
        if (code == 1) {
            if (success != null) {
                success.onSuccess(entry.getString("result"));
            }
        } else if (unTokenError != null && unTokenError.canHandle(code, message)) {
            unTokenError.handle(message);
        } else if (error != null) {
            error.onError(code, message);
        }
    }
}
