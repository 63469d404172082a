/*
 * Keeps process-wide settings in a lazily created singleton whose builder-style setters write into
 * one static map keyed by ConfigKeys. Setup chains setters and ends with configure(), which sets
 * CONFIG_READY to true. Until then getConfiguration refuses every read, and it also throws for a
 * key with no value. Interceptors and user agents build up in static collections stored by
 * reference under their keys, so later additions show through values already read.
 */
package com.example.common.global;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

public final class Configurator {
    private static final HashMap<Object, Object> configs = new HashMap<Object, Object>();
    /**
     * A no-arg Handler binds to the current thread's Looper, so this class must first be loaded on
     * a thread that has one, such as the main thread.
     */
    private static final Handler handler = new Handler();

    private static final ArrayList<Interceptor> interceptors = new ArrayList<>();

    private static final StringBuilder userAgents = new StringBuilder();

    static Configurator getInstance() {
        return Holder.instance;
    }

    /**
     * 配置初始化
     */
    public final void configure() {
        initialize();
        // Set only after initialize(), so reads succeed only once setup has finished.
        configs.put(ConfigKeys.CONFIG_READY, true);
    }

    final HashMap<Object, Object> getConfigs() {

        return configs;
    }


    public final Configurator setWeChatAppId(String appId) {
        configs.put(ConfigKeys.WE_CHAT_APP_ID, appId);
        return this;
    }

    public final Configurator setWeChatAppSecret(String appSecret) {
        configs.put(ConfigKeys.WE_CHAT_APP_SECRET, appSecret);
        return this;
    }

    /**
     * RestClient 的基础地址，以 '/' 结尾
     */
    public final Configurator setBaseUrl(String baseUrl) {
        configs.put(ConfigKeys.BASE_URL, baseUrl);
        return this;
    }

    /**
     * RestClient 的超时（秒），0 为不限
     */
    public final Configurator setTimeout(long timeout) {
        configs.put(ConfigKeys.TIMEOUT, timeout);
        return this;
    }

    /**
     * 设置 Web API 主机：去掉协议头和最后一个 '/' 之后的部分
     */
    public final Configurator setWebApiHost(String host)
    {
        String host2 = host.replace("http://","").replace("https://","");
        int slash = host2.lastIndexOf('/');
        String aHost = slash < 0 ? host2 : host2.substring(0,slash);
        configs.put(ConfigKeys.WEB_API_HOST, aHost);
        return this;
    }
    public Configurator setWebHost(String webHost) {
        configs.put(ConfigKeys.WEB_HOST,webHost);
        return this;
    }

    /**
     * Seeds CONFIG_READY with false, so the boolean cast in checkReady never meets null.
     */
    private Configurator() {
        configs.put(ConfigKeys.CONFIG_READY, false);
        configs.put(ConfigKeys.HANDLER, handler);
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call.
     */
    private static class Holder {
        private static final Configurator instance = new Configurator();
    }

    /**
     * 初始化
     */
    private void initialize() {
    }

    /**
     * 检查配置是否OK
     */
    private void checkReady() {
        boolean isReady = (boolean) configs.get(ConfigKeys.CONFIG_READY);
        if (!isReady) {
            throw new RuntimeException("Configuration is not ready,call configure");
        }
    }

    public Configurator setJavascriptInterface(@NonNull final String name)
    {
        configs.put(ConfigKeys.JAVASCRIPT_INTERFACE, name);
        return this;
    }


    public final Configurator setNativeApiHost(String nativeApiHost) {
        configs.put(ConfigKeys.NATIVE_API_HOST, nativeApiHost);
        return this;
    }

    public final Configurator setNativeApiHostFromResource(@StringRes int resId) {
        // AppGlobals must already hold the application when this is called.
        String apiHost = AppGlobals.getApplication().getString(resId);
        configs.put(ConfigKeys.NATIVE_API_HOST, apiHost);
        return this;
    }

    /**
     * 设置加载的延迟
     */
    public final Configurator setLoaderDelayed(long delayed) {
        configs.put(ConfigKeys.LOADER_DELAYED, delayed);
        return this;
    }

    public final Configurator addInterceptor(Interceptor interceptor)
    {
        interceptors.add(interceptor);
        // The same list object is re-put each time; it keeps growing across calls, and duplicates
        // are kept.
        configs.put(ConfigKeys.INTERCEPTOR, interceptors);
        return this;
    }
    public final Configurator addInterceptors(ArrayList<Interceptor> interceptor)
    {
        interceptors.addAll(interceptor);
        configs.put(ConfigKeys.INTERCEPTOR, interceptors);
        return this;
    }
    public final Configurator setActivity(Activity activity)
    {
        configs.put(ConfigKeys.ACTIVITY, activity);
        return this;
    }

   public Configurator addUserAgent(String agent)
   {
       // Each agent is followed by a space, so adding "A" then "B" gives "A B " with a trailing
       // space; the stored value is the StringBuilder itself, not a String.
       userAgents.append(agent);
       userAgents.append(" ");
       configs.put(ConfigKeys.USER_AGENTS,userAgents);
       return this;
   }

    /**
     * 获取配置
     */
    final <T> T getConfiguration(Object key) {
        checkReady();
        // A key that was never set, or set to null, throws here, so every key that gets read must
        // be set first.
        if (configs.get(key) == null) {
            throw new NullPointerException(key.toString() + " IS NULL");
        }
        // Unchecked cast: the caller's T decides the type, and a mismatch surfaces as a
        // ClassCastException at the caller's assignment.
        return (T) configs.get(key);
    }
}
