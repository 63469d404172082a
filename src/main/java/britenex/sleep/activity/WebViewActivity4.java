/*
 * Shows one web page inside an X5 WebView, with a video player above it, and swaps in an error
 * panel when the page can't load. onCreate runs initViews first, because setupWebView reads the
 * url, loginMode and videoTitle extras that initViews stores. setupWebView then loads the page
 * with cookie headers only when a network check passes and the user is logged in or loginMode is
 * 0; otherwise it shows the not-logged-in or network-error panel. The page script reaches the
 * activity through an "Android" bridge, and the WebViewClient sends some addresses to other
 * activities. The clients record load and server failures in errorStyle, which decides whether the
 * panel stays up when progress reaches 100, and onResume reloads the page on each return unless
 * flags in AppStr say otherwise.
 */
package britenex.sleep.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.audio.demo.MyJzvdStd;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.common.LoginUtils_2;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.html.Android2Js;
import britenex.sleep.utils.Common;
import britenex.sleep.wxapi.WXEntryActivity;

import cn.jzvd.Jzvd;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class WebViewActivity4 extends BaseActivity {
    TextView titleName;
    WebView webView;
    LinearLayout backLayout;
    private String url; //跳转地址
    private int sourceType;//来源保留
    protected static String TAG = "WebViewActivity2";
    ConstraintLayout refreshLayout;
    ConstraintLayout errorLayout;
    TextView refreshText;
    TextView loadText;
    private String title;
    /**
     * Starts at -1, but initViews overwrites it with the LOGIN_MODE extra, which defaults to 0
     * when absent. A value of 0 lets the page load without a login, in both setupWebView and
     * onResume.
     */
    private int loginMode = -1;

    ImageView errorImage;
    TextView shareText;
    MyJzvdStd videoPlayer;
    /**
     * Comes from the VIDEO extra and is passed as the first argument of videoPlayer.setUp, with a
     * fixed second argument.
     */
    private String videoTitle;

    /**
     * 错误页面状态 未登录0 加载异常1 网络异常2 服务器异常3
     */
    final int normalStyle = 0;
    final int loadErrorStyle = 1;
    final int netErrorStyle = 2;
    final int serverErrorStyle = 3;
    /**
     * Only -1, 1 and 3 are ever stored here. The WebViewClient sets 1 or 3 when a main page fails;
     * the back and refresh buttons reset it to -1. The codes above are also the cases of the
     * switch in showErrorView.
     */
    int errorStyle = -1;//页面加载异常状态


    /**
     * Does the same goBack as onBackPressed's other branch, but also resets backAction to 0, so
     * the value-1 route is taken once.
     */
    private void navigateBack() {
        webView.goBack();
        backAction = 0;
    }

    /**
     * Read only in onBackPressed: when it is 1, the back press goes through navigateBack; any
     * other value calls goBack directly.
     */
    private int backAction = 0;

    /**
     * 页面配置初始化
     * 页面地址配置
     * webView配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Any exception here is only printed, and the remaining steps are skipped. A failure
        // before addJavascriptInterface therefore leaves the page without the bridge and unloaded.
        try {
            //判断网络状态
            boolean netState = Common.isNetworkAvailable(this);
            // This first network check only sets the WebView's visibility; the check further down
            // decides whether the page is actually loaded.
            if (netState) {
                Log.d(TAG, "");
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
                showErrorView(netErrorStyle);
            }
            //配置参数
            //设置 缓存模式
            WebSettings settings = webView.getSettings();
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setJavaScriptEnabled(true);    //开启 JavaScript 支持
            // 开启 DOM storage API 功能
            settings.setDomStorageEnabled(true);
            // 8 * 1024 * 1024 = 8,388,608 bytes, or 8 MiB, for the application cache stored in the
            // app's cache directory.
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
            settings.setAppCachePath(appCachePath); // 设置缓存路径
            settings.setAllowFileAccess(true); //设置可以访问文件
            settings.setAppCacheEnabled(true); // 开启 Application Caches 功能
            settings.setDatabaseEnabled(true); // 开启 database storage API 功能
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);  //优先加载网页
            // 启用或禁用WebView访问文件数据
            settings.setAllowFileAccessFromFileURLs(false);
            // 启动或禁用 webview 从一个文件URL访问其他源URL的内容
            settings.setAllowUniversalAccessFromFileURLs(false);
            //设置媒体播放需要用户手势，默认需要，此处始终设置为false，允许自动播放
            settings.setMediaPlaybackRequiresUserGesture(false);
            //http与https互相访问页面数据
            if (Build.VERSION.SDK_INT >= 21) {
                // Mixed http/https content is allowed in compatibility mode on API 21 and up. The
                // constant comes from the platform android.webkit class, not from the X5 settings
                // class.
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //注册供 H5 调用的 JS 接口
            webView.addJavascriptInterface(new Android2Js(this, (type, value) -> {
                // Type 1 sets the status bar mode (value 1 gives true, any other value false).
                // Type 2 logs in again and reloads. Type 3 opens SmartAlarm, type 4 closes this
                // screen, and type 8 shows the network-error panel. Any other type is ignored.
                switch (type) {
                    case 1:
                        if (value == 1) {
                            setStatusBarMode(this, true);
                        } else {
                            setStatusBarMode(this, false);
                        }
                        break;
                    case 2:
                        // Reported only when AppStr.reportLoginError is on. "state" is added only
                        // if UserInfo.isLogin() is still true, and "method" becomes "H5页面2"
                        // because type is 2 in this branch.
                        if(AppStr.reportLoginError){
                            HashMap map = new HashMap();
                            map.put("url", url);
                            if(UserInfo.isLogin()){
                                map.put("state", "cookie失效");
                            }
                            map.put("method", "H5页面"+type);
                            MobclickAgent.onEvent(WebViewActivity4.this, "loginError", map);
                        }
                        Log.d("auto_login", "method:" + type + "data:2");
                        // When autoLogin calls back, the error panel is hidden and the same url is
                        // loaded again with fresh cookie headers. Other errorStyle values are left
                        // as they are.
                        LoginUtils_2.instance.autoLogin(getApplicationContext(), result -> {
                            //重新加载网络页面
                            errorLayout.setVisibility(View.GONE);
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                        }, 3);
                        break;
                    case 3:
                        Intent alarmIntent = new Intent(getApplicationContext(), SmartAlarm.class);
                        startActivity(alarmIntent);
                        break;
                    case 4:
                        finish();
                        break;
                    case 8:
                        showErrorView(netErrorStyle);
                        break;
                }

            }, message -> MobclickAgent.onEvent(this, "h5_title_error: " + message)), "Android");
            // Either the platform check or the application's own flag counts as online. If the
            // user is not logged in and loginMode isn't 0, the style-0 panel asks the user to log
            // in.
            if ((Common.isNetworkAvailable(this.getApplicationContext()) || MainApplication.isNetworkConnected())) {//网络状态正常
                //网络正常登陆为空 去登录
                //网络正常登录不为空 去请求网络
                if (UserInfo.isLogin() || loginMode == 0) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                    // The video is set up and started only on this path, so it starts once,
                    // together with the first page load.
                    videoPlayer.setUp(videoTitle, "CBTI介绍");
                    videoPlayer.startVideo();
                } else {
                    showErrorView(normalStyle);
                }
            } else {
                showErrorView(netErrorStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * webView 的回调
     * 加载url 处理逻辑
     * 加载状态监听
     */
    private void setWebListeners() {
        //设置setWebChromeClient对象
        webView.setWebChromeClient(new WebChromeClient() {

            // These four fields save where the WebView sat, so onHideCustomView can put it back at
            // the same index in the same parent.
            private View customView;
            private ViewGroup customParent;
            private int webIndex;
            private IX5WebChromeClient.CustomViewCallback customCallback;

            @Override
            public void onHideCustomView() {
                // Does nothing unless a full-screen view is showing. The callback is told once and
                // then cleared, so a second hide won't call it again.
                if (customView != null) {
                    customParent.removeView(customView);
                    customParent.addView(webView, webIndex);
                    customView = null;
                    if (customCallback != null) {
                        customCallback.onCustomViewHidden();
                        customCallback = null;
                    }
                }
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100% the panel is hidden unless a load error (1) or server error (3) was
                // recorded. For example, the network panel from showErrorView(2) doesn't set
                // errorStyle, so it is hidden when a page finishes loading.
                if (i == 100) {
                    //加载错误或服务器错误时不隐藏异常页面
                    if (errorStyle != loadErrorStyle && errorStyle != serverErrorStyle) {
                        Log.d(TAG, "空白页面 异常页面隐藏 107 errorStyle:" + errorStyle);
                        errorLayout.setVisibility(View.GONE);
                    }

                }

                super.onProgressChanged(webView, i);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // 从父布局中移除 webView
                customParent = (ViewGroup) webView.getParent();
                // The index is saved before the WebView is removed, so the full-screen view takes
                // its exact slot and fills the parent.
                webIndex = customParent.indexOfChild(webView);
                ((ViewGroup) webView.getParent()).removeView(webView);
                customView = view;
                customCallback = customViewCallback;
                customParent.addView(view, webIndex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                super.onShowCustomView(view, customViewCallback);
            }
        });
        //设置 WebViewClient 对象
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {

                super.onPageFinished(webView, s);
                // When both network checks fail after a page finishes, the network-error panel
                // (style 2) is shown. When online, nothing happens.
                if (MainApplication.isNetworkConnected() || Common.isNetworkAvailable(getApplicationContext())) {
                } else {
                    showErrorView(2);
                }
            }


            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //错误码 -1 或未知错误描述时只记录日志，不显示异常页面
                if (error.getErrorCode() == -1 || error.getDescription().equals("net::net::<unknown>")) {
                    Log.d(TAG, "" + error.getDescription() + error.getErrorCode() + "空白页");
                } else if (request.isForMainFrame()) {
                    webView.loadUrl("about:blank");
                    Log.d(TAG, "204" + error.getDescription() + error.getErrorCode() + "空白页");
                    errorStyle = loadErrorStyle;
                    showErrorView(loadErrorStyle);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                int statusCode = errorResponse.getStatusCode();
                // Codes from 400 to 600 inclusive count as failures. The request must equal the
                // start url string exactly, so errors on images, scripts or other pages return
                // early without showing a panel.
                if (statusCode >= 400 && statusCode <= 600) {
                    boolean b = (request.getUrl().toString().equals(url));
                    if (!b) {
                        return;
                    }
                    // The activity's field is named explicitly because the parameter called
                    // webView shadows it inside this method.
                    WebViewActivity4.this.webView.loadUrl("about:blank");
                    Log.d(TAG, "218statusCode:" + statusCode + "空白页");
                    errorStyle = serverErrorStyle;
                    showErrorView(serverErrorStyle);
                }
                super.onReceivedHttpError(webView, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Diary-video addresses open a fixed clip in the library's player when it is
                // available, and return true so the WebView doesn't navigate. If the player can't
                // be used, the address matches none of the later checks and the WebView loads it
                // itself.
                Log.d("webView", "169 url:" + s);
                if (s.contains("https://www.sleep-app.example/sleep/ssmian/diary_video")) {
                    Log.d("diary_video", "隐藏头");
                    if (TbsVideo.canUseTbsPlayer(WebViewActivity4.this)) {
                        Log.d("diary_video", "隐藏头true");
                        TbsVideo.openVideo(WebViewActivity4.this, "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4");
                        return true;
                    }
                }

                // These four page addresses open H5NoTitleHtml with the full URL under pathKey.
                // Returning true stops this WebView from loading them.
                if (s.contains("https://www.sleep-app.example/sleep/ssmian/exam_evaluation?type_id") || s.contains("https://www.sleep-app.example/sleep/ssmian/history_report?type_id")|| s.contains("https://www.sleep-app.example/sleep/ssmian/set_diary") || s.contains("https://www.sleep-app.example/sleep/ssmian/sleep_diary")) {
                    Intent noTitleWebIntent = new Intent(WebViewActivity4.this, H5NoTitleHtml.class);
                    noTitleWebIntent.putExtra(AppStr.pathKey, s);
                    startActivity(noTitleWebIntent);
                    return true;
                } else {
                    // For info pages, the "title" query parameter becomes the next screen's title;
                    // for example, ...info/a?title=Tips gives "Tips". Without that parameter, the
                    // title extra is null.
                    if(s.contains("https://www.sleep-app.example/sleep/info/")){
                        Uri uri = Uri.parse(s);
                        String name = uri.getQueryParameter("title");
                        Intent intent = new Intent(WebViewActivity4.this, SecondWebViewActivity.class);
                        intent.putExtra(AppStr.pathKey, s);
                        intent.putExtra(AppStr.TITLE, name);
                        startActivity(intent);
                        return true;
                        } else {
                            return super.shouldOverrideUrlLoading(webView, s);
                        }

                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                String urlStr = webResourceRequest.getUrl().toString();
                Log.d("net", urlStr);
                // Every request is logged, but cookies are synced only for URLs containing the
                // site prefix. The unbraced if covers only the syncCookie line, and the super call
                // always runs, so loading itself isn't changed.
                if(urlStr.contains("https://www.sleep-app.example/"))
                CookieUtils.syncCookie(WebViewActivity4.this, urlStr);
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews looks up its views, and initViews must run
        // before setupWebView, which uses url and the views.
        setContentView(R.layout.activity_protocol_webview3);
        initWindow();
        Log.d("WebViewActivity3", "WebViewActivity3显示");
        setStatusBarMode(this, false);
        initViews();
        setupWebView();
        setWebListeners();
    }

    /**
     * 初始化控件 添加监听
     */
    private void initViews() {
        backLayout = findViewById(R.id.back_layout);
        titleName = findViewById(R.id.title_name);
        webView = findViewById(R.id.web_about);
        refreshText = findViewById(R.id.refresh_text);
        loadText = findViewById(R.id.load_text);
        errorImage = findViewById(R.id.error_image);
        errorLayout = findViewById(R.id.error_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        shareText = findViewById(R.id.share);
        videoPlayer = findViewById(R.id.video_player);
        // Besides closing, the back button clears errorStyle and sets AppStr.needRefresh, so the
        // calling page can decide to refresh.
        backLayout.setOnClickListener(view -> {
            finish();
            errorStyle = -1;
            AppStr.needRefresh = true; //提示其父类页面去判断是否在登陆之前 去刷新
        });
        // The refresh button checks only login, not loginMode. Online and logged in, it clears
        // errorStyle so the panel can hide at 100% and reloads the page; online without a login,
        // it opens WXEntryActivity to log in; offline, it shows the network panel.
        refreshLayout.setOnClickListener(view -> {
            if (Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected()) {
                if (UserInfo.isLogin()) {
                    errorStyle = -1; //清空异常状态 让页面判断
                    errorLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                } else {
                    Log.d("login", "去登陆");
                    Intent loginIntent = new Intent(this, WXEntryActivity.class);
                    startActivity(loginIntent);
                }
            } else {
                Log.d(TAG, "网络异常");
                showErrorView(2);
            }
        });
        Intent urlIntent = getIntent();
        if (urlIntent != null) {
            title = urlIntent.getStringExtra(AppStr.TITLE);
            url = urlIntent.getStringExtra(AppStr.pathKey);
            sourceType = urlIntent.getIntExtra(AppStr.SOURCE_TYPE, 0);
            // A missing LOGIN_MODE extra gives 0, the mode that loads without a login; sourceType
            // likewise defaults to 0.
            loginMode = urlIntent.getIntExtra(AppStr.LOGIN_MODE, 0);
            videoTitle = urlIntent.getStringExtra(AppStr.VIDEO);
            titleName.setText(title);
            Log.d(TAG, "跳转地址:" + url);
        }
    }

    private void clearFullScreenFlags() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // FLAG_FULLSCREEN is masked out of the current attributes, the attributes are written
        // back, and then FLAG_LAYOUT_NO_LIMITS is cleared as well.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Set to -1 in onPause.
     */
    private int pauseState = 0;
    /**
     * @param style 0未登录 1加载错误 2网络错误 3服务器异常
     */

    private void showErrorView(int style) {
        // The panel becomes visible for every style, even an unknown code, which leaves the texts
        // and image as they were before.
        errorLayout.setVisibility(View.VISIBLE);
        switch (style) {
            case normalStyle:
                // The server style hides loadText, so the other styles make it visible again
                // before setting their own text.
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                Log.d("ai",getResources().getString(R.string.unLogin)+"");
                break;
            case loadErrorStyle:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                Log.d("ai",getResources().getString(R.string.load_error)+"");
                break;
            case netErrorStyle:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                Log.d("ai",getResources().getString(R.string.net_error_1)+"");
                break;
            case serverErrorStyle:
                // INVISIBLE hides the message text but keeps its space in the layout. Only the
                // image and the refresh label change here.
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                Log.d("ai",getResources().getDrawable(R.mipmap.server_error_image)+"");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, and on every return to this screen, loading the page again each
        // time the checks pass.
        if ((Common.isNetworkAvailable(this.getApplicationContext()) || MainApplication.isNetworkConnected())) {
            //网络正常登录不为空 去请求网络
            if (UserInfo.isLogin() || loginMode == 0) {
                // If the platform check passed but the application flag says offline, the network
                // panel is shown, but the reload below still goes ahead.
                if (!MainApplication.isNetworkConnected()) {
                    showErrorView(2);
                }
                // pendingFlag closes the screen on resume and is cleared. loadingFlag skips
                // exactly one reload and is cleared. An empty url never reloads.
                if (AppStr.pendingFlag) {
                    finish();
                    AppStr.pendingFlag = false;
                } else {
                    if(AppStr.loadingFlag){
                        AppStr.loadingFlag = false;
                    }else{
                        if (!TextUtils.isEmpty(url)) {
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                        }
                    }
                }
            } else {
                showErrorView(normalStyle);
            }
        } else {
            showErrorView(netErrorStyle);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the share SDK, so share or login flows started from
        // here can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends options through the X5 extension: no standard full screen, small-window mode on, and
     * default screen mode 1.
     */
    protected void configureVideoParams() {
        Bundle data = new Bundle();
        //播放时是否支持全屏
        data.putBoolean("standardFullScreen", false);
        //开启小窗口模式
        data.putBoolean("supportLiteWnd", true);
        //默认视频屏幕模式
        data.putInt("DefaultVideoScreen", 1);
        webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
    }

    @Override
    public void onBackPressed() {
        // The video player handles the back press first; when it returns true, for example when
        // leaving full screen, nothing else happens.
        if (Jzvd.backPress()) {
            return;
        }
        // Goes back in the page history while there is any; only when the history is empty does
        // the screen close, clear errorStyle and set needRefresh.
        if (webView.canGoBack()) {
            if (backAction == 1) {
                navigateBack();
            } else {
                webView.goBack();
            }
        } else {
            Log.d("ai", "返回");
            finish();
            errorStyle = -1;
            AppStr.needRefresh = true;
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The WebView is cleared of child views, destroyed and set to null, so later calls can
        // test for null. Any exception is only logged.
        try {
            if (null != webView) {
                webView.reload();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseState = -1;
        // All players are released when the screen is paused. Since startVideo is called only
        // during setup, the video doesn't restart on resume.
        Jzvd.releaseAllVideos();
    }

}
