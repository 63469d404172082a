/*
 * Sets up process-wide services at startup and holds app-wide state in public static fields that
 * other code reads and writes directly: the context, version data, RSA keys, login and profile
 * data, and the night-mode and chat flags. onCreate stores the context first, because
 * loadPackageInfo, initAudioDownload and isNetworkConnected read it. It then configures crash
 * handling, downloads, analytics, the HTTP layer with RequestInterceptor, image loading and keys,
 * and asks the server for the day/night flag. The media proxy cache is built on the first
 * getProxyCache call. Lifecycle callbacks registered last keep MyActivityManager's list matched to
 * the activities that are alive.
 */
package britenex.sleep;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.audio.manage.AudioDownLoadManage;
import britenex.sleep.common.ChannelUtils;
import britenex.sleep.common.FileUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.helper.NightModeHelper;
import britenex.sleep.http.Query;
import britenex.sleep.rsa.RsaKey;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;
import com.example.common.LogUtils;
import com.example.common.global.Latte;
import com.example.common.utils.PathUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

public class MainApplication extends MultiDexApplication {
    public static final String TAG= "MainApplication";
    /**
     * Assigned in onCreate, so it is null for any code that runs before the application is
     * created.
     */
    public static MainApplication instance;
    public static String buildVersion;
    public static String versionName;
    public static int versionCode;
    public static String displayVersion;
    public static String appName;
    /**
     * Read in onCreate through ChannelUtils, which is also given the default_channel resource
     * string.
     */
    private String channel;
    public static String packageName;

    /**
     * Both stay null until onCreate loads them from RsaKey.
     */
    public static PublicKey publicKey;
    public static PrivateKey privateKey;

    /**
     * Null until onCreate, which is why isNetworkConnected checks it first.
     */
    private static Context appContext;
    /**
     * Stays null until getProxyCache first asks for it.
     */
    private HttpProxyCacheServer proxyCacheServer;

    /**
     * Maps 19 channel names to the distinct ids 1 to 19; filled once in the static initializer
     * before any code can read it.
     */
    public static Map<String,Integer> channelIds;
    static {
        channelIds=new HashMap<>();

        channelIds.put("yyb",1);
        channelIds.put("xiaomi",2);
        channelIds.put("huawei",3);
        channelIds.put("baidu",4);
        channelIds.put("360",5);
        channelIds.put("oppo",6);
        channelIds.put("vivo",7);
        channelIds.put("meizu",8);
        channelIds.put("anzhi",9);
        channelIds.put("liangxiang",10);
        channelIds.put("sougou",11);
        channelIds.put("mumayi",12);
        channelIds.put("samsung",13);
        channelIds.put("ali",14);
        channelIds.put("beiyong1",15);
        channelIds.put("beiyong2",16);
        channelIds.put("beiyong3",17);
        channelIds.put("beiyong4",18);
        channelIds.put("xm20210831",19);
    }
    public static String channelName="";
    public static String token="";
    /**
     * 当前登录用户的资料
     */
    public static britenex.sleep.entity.UserInfo userInfo;
    /**
     * 旧版页面用：当前用户的个人资料、用户 id、禅修课程项 id、各音效的选中状态、旧接口的响应签名
     */
    public static britenex.sleep.entity.UserProfile userProfile;
    public static int userId;
    public static int meditationLessonId;
    public static Map<String,Integer> soundStates=new HashMap<>();
    public static String responseSign="";

    public static void setUserProfile(britenex.sleep.entity.UserProfile profile) {
        userProfile=profile;
    }
    public static int nightMode=0;
    public static boolean debugMode=false;

    public static JSONArray jsonCache=new JSONArray();

    /**
     * A LinkedHashMap, so iteration follows insertion order.
     */
    public static LinkedHashMap<String,Integer> paramCache=new LinkedHashMap<>();

    /**
     * Whether a chat screen is open, and with whom (its user code); new messages from that user
     * ring no bell.
     */
    public static boolean isChatting;
    public static String chatUserCode = "";
    private static britenex.sleep.entity.SystemSwitchSetBean systemSwitchSet;

    public static britenex.sleep.entity.SystemSwitchSetBean getSystemSwitchSet() {
        return systemSwitchSet;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Returns true only when an active network reports CONNECTED; it returns false before
     * onCreate, when there is no connectivity service, when there is no active network, and on any
     * exception.
     */
    public static boolean isNetworkConnected() {
        try {
            if (appContext == null) {
                return false;
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (null == connectivityManager) {
                    return false;
                }

                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Names each cached file with FileUtils.getFileName(url, true), so the same URL always maps to
     * the same cache file.
     */
    public class MyFileNameGenerator implements FileNameGenerator {
        @Override
        public String generate(String url) {
            String fileName = FileUtils.getFileName(url, true);
            Log.d("Player--", "" + fileName);
            return fileName;
        }
    }

    /**
     * Stores cached media under PathUtil's temp directory; 1024*1024*1024L is 1,073,741,824 bytes.
     */
    private HttpProxyCacheServer createProxyCacheServer() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024L)
                .maxCacheFilesCount(100)
                .cacheDirectory(new File(PathUtil.getTempDir()))
                .fileNameGenerator(new MyFileNameGenerator())
                .build();
    }

    /**
     * Only create and destroy are handled, which is enough to keep MyActivityManager's list
     * holding the activities created and not yet destroyed.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                MyActivityManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                MyActivityManager.getInstance().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes from secondary dex files can load before any startup
        // code uses them.
        MultiDex.install(this);
    }

    /**
     * Needs appContext to be set; if lookup fails, the trace is printed and the fields keep their
     * defaults (null and 0).
     */
    public void loadPackageInfo() {
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(),0);
            packageName = appContext.getPackageName();
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            // The app name comes from the app_short_name resource, not from the package data.
            appName = getString(R.string.app_short_name);
            displayVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAudioDownload() {
        AudioDownLoadManage.getInstance(appContext).initQueue();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, because the methods called below read appContext.
        appContext = getApplicationContext();

        LogUtils.d(TAG, "onCreate start");
        channel=ChannelUtils.getChannel(this, getResources().getString(R.string.default_channel));

        instance = this;

        // 设置深浅色模式
        NightModeHelper.applyNightMode(NightModeHelper.isNightModeActive());

        // Version fields are filled before the crash handler and the network setup that may use
        // them.
        loadPackageInfo();
        initAudioDownload();

        YdnCrashHandler handler=YdnCrashHandler.getInstance();
        handler.init(appContext);

        FileDownloader.setup(this);

        UMConfigure.setLogEnabled(BuildConfig.DEBUG); // 设置是否开启组件日志开关。
        UMConfigure.setProcessEvent(true);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Every request sent through this configurator passes through RequestInterceptor, which
        // adds the version, content-type and cookie headers, and then through the logging
        // interceptor.
        Latte
                .getConfigurator()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new HttpLoggingInterceptor())
                .setNativeApiHost(ServerUrl.getBaseUrl())
                .setLoaderDelayed(0L)
                .setBaseUrl(ServerUrl.host)
                .setTimeout(0L)
                .configure();

        // default_image is shown while an image loads and when it fails; images are kept in both
        // the memory and disk caches.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_image)
                .showImageOnFail(R.mipmap.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Three loader threads; 8*1024*1024 = 8,388,608 bytes of memory cache and 50*1024*1024 =
        // 52,428,800 bytes of disk. LIFO order loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(3)
                .memoryCacheExtraOptions(480, 800)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(8 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(50 * 1024 * 1024)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
        privateKey= RsaKey.getInstance().getPrivateKey();
        publicKey=RsaKey.getInstance().getPublicKey(1);

    // Runs asynchronously, so AppStr.enabled keeps its old value until the reply arrives. Example:
    // {"data":{"query_day_night_flag":{"error":"","result":{"night_mode":true}}}} sets it to true.
    // An empty reply is skipped, and a missing object throws and is caught, so in both cases the
    // flag is unchanged. A missing night_mode reads as false.
    new britenex.sleep.async.GqlQueryAsy(getApplicationContext(), Query.queryDayNightFlag(), response -> {
            try {
                if(!TextUtils.isEmpty(response)){
                    JSONObject json = JSON.parseObject(response).getJSONObject("data").getJSONObject("query_day_night_flag");
                    boolean isSuccess=TextUtils.isEmpty(json.getString("error"));
                    if (isSuccess) {
                        boolean result=json.getJSONObject("result").getBooleanValue("night_mode");

                        AppStr.enabled =result;
                        Log.d("mode","当前显示模式:"+ AppStr.enabled);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
    });
        LogUtils.d(TAG, "onCreate end");
        // Registered last, after all services are ready for the first activity.
        registerActivityCallbacks();
    }

    /**
     * Casts the application context to MainApplication, so it only works in this app's process. It
     * builds the server on the first call and returns that same instance afterwards.
     */
    public static HttpProxyCacheServer getProxyCache(Context context) {
        MainApplication application = (MainApplication) context.getApplicationContext();
        HttpProxyCacheServer proxy = application.proxyCacheServer;
        return proxy == null ? (application.proxyCacheServer = application.createProxyCacheServer()) : proxy;
    }

    /**
     * cmdline holds the process name followed by NUL bytes, and trim() drops NUL along with
     * whitespace, leaving the bare name. It returns null if reading fails, and the reader is
     * closed in every case.
     */
    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
