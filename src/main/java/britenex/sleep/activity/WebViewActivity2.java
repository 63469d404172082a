/*
 * Hosts a Tencent X5 WebView that shows an H5 page whose URL and title come from the launching
 * intent, and lays an error panel over it for logged-out, load, network and server failures.
 * onCreate calls initWindow, then initViews, which reads the extras and wires the buttons. It then
 * calls initWebView, which applies the settings, registers the "Android" JavaScript bridge and
 * issues the first load, and finally setWebClients. The field errorStyle is state shared by
 * several paths: showErrorView sets it, onProgressChanged reads it to decide whether to hide the
 * panel at 100%, and the refresh and back buttons reset it to -1. onResume reloads the URL on each
 * resume unless the global AppStr flags say to finish or to skip one reload.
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
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.common.LoginUtils_2;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.html.Android2Js;
import britenex.sleep.utils.Common;
import britenex.sleep.wxapi.WXEntryActivity;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

/**
 * Nearly all state lives in fields that are read by lifecycle callbacks, WebView callbacks and the
 * JS bridge alike, so url and loginMode must be set by initViews before any of those run.
 */
public class WebViewActivity2 extends BaseActivity {
    TextView titleName, refreshText, loadText;
    LinearLayout backLayout, backLayout2, appTitleLayout;
    WebView webView;
    ImageView errorImage, titleBack;
    private String title, url;
    /**
     * When loginMode is 0 the page may load without a logged-in user; any other value requires
     * UserInfo.isLogin(). The -1 default survives only if getIntent() returned null, because
     * otherwise initViews overwrites it with the extra's default of 0.
     */
    private int extraState = 0, extraMode, loginMode = -1, pauseState = 0;
    ConstraintLayout errorLayout, refreshLayout;
    TextView shareView;
    protected static String TAG = "WebViewActivity2";
    /**
     * These are final ints with constant initializers, so they count as compile-time constants;
     * that is what lets showErrorView use them as switch case labels.
     */
    final int styleUnlogin = 0;
    final int styleLoadError = 1;
    final int styleNetError = 2;
    final int styleServerError = 3;
    /**
     * An errorStyle of -1 means no error style is recorded.
     */
    int errorStyle = -1, goBackFlag = 0;


    /**
     * 显示webView的标题，并返回上一页
     */
    private void goBackAndShowTitle() {
        // Makes the title bar visible again, since initViews hides it for the diary video URL.
        appTitleLayout.setVisibility(View.VISIBLE);
        webView.goBack();
        goBackFlag = 0;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        try {
            // When offline, the WebView is hidden here, but the settings below are still applied
            // so that a later refresh or resume can load into a configured view.
            if (Common.isNetworkAvailable(this)) {
                Log.d(TAG, "");
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
                showErrorView(styleNetError);
            }
            WebSettings mWebSettings = webView.getSettings();
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 设置支持JavaScript
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setDomStorageEnabled(true);
            // 8 * 1024 * 1024 = 8,388,608 bytes.
            mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);//缓存最多8M
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            mWebSettings.setAppCachePath(appCachePath);
            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setAppCacheEnabled(true);
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
            // The mixed-content mode is set only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //与H5交互，如登录状态错误等
            webView.addJavascriptInterface(new Android2Js(this, (method, data) -> {
                Log.d("Android2Js", "method:" + method + "data:" + 2);
                // Codes handled are 1 (status bar mode, where data 1 passes true and anything else
                // false), 2 (login rejected: report, auto-login, reload), 3 (open SmartAlarm), 4
                // (close), 8 (network error panel) and 12 (open the course list). Any other code
                // is ignored.
                switch (method) {
                    case 1: {
                        if (data == 1) {
                            setStatusBarMode(this, true);
                        } else {
                            setStatusBarMode(this, false);
                        }
                        break;
                    }
                    case 2: {
                        if (AppStr.statisticsEnabled) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("url", url);
                            // The "state" entry is added only when the app still believes the user
                            // is logged in, which separates expired cookies from never having
                            // logged in.
                            if (UserInfo.isLogin()) {
                                map.put("state", "cookie失效");
                            }
                            map.put("method", "H5页面" + method);
                            MobclickAgent.onEvent(this, "loginError", map);
                        }

                        Log.d("auto_login", "method:" + method + "data:" + 2);
                        // autoLogin reports back through the callback. On success the error panel
                        // is hidden and the activity's url is loaded again with freshly built
                        // cookie headers; the trailing 3 is passed through as is.
                        LoginUtils_2.instance.autoLogin(getApplicationContext(), result -> {
                            errorLayout.setVisibility(View.GONE);
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                        }, 3);
                        break;
                    }
                    case 3: {
                        startActivity(new Intent(getApplicationContext(), SmartAlarm.class));
                        break;
                    }
                    case 4: {
                        finish();
                        break;
                    }
                    case 8: {//显示网络异常界面
                        showErrorView(styleNetError);
                        break;
                    }
                    case 12: {
                        Intent intent = new Intent(this, CheckMoreAudioShowActivity.class);
                        intent.putExtra(AppStr.titleNameKey, getResources().getString(R.string.fast_asleep_course));
                        intent.putExtra(AppStr.EXTRA_INDEX, 0);
                        startActivity(intent);
                        if (AppStr.statisticsEnabled) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("step", "1查看更多");
                            map.put("audio_type", "" + getResources().getString(R.string.fast_asleep_course));
                            MobclickAgent.onEvent(this, "moreCourseShow", map);
                        }
                        break;
                    }
                }
            }, error -> MobclickAgent.onEvent(this, "h5_title_error: " + error)), "Android");

            // Either check is enough to count as online. An online user who is logged out is shown
            // the login panel instead of the page unless loginMode is 0.
            if (Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected()) {//如果有网络
                if (!UserInfo.isLogin() && loginMode != 0) {
                    showErrorView(styleUnlogin);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                }
            } else {
                showErrorView(styleNetError);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setWebClients() {
        // During fullscreen video the WebView is taken out of its parent and the custom view is
        // put in the same child slot; onHideCustomView reverses the swap using the saved index, so
        // the layout order is kept.
        webView.setWebChromeClient(new WebChromeClient() {
            private View customView;
            private int webViewIndex;

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // A hide that arrives without a shown custom view does nothing.
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    if (parent != null) {
                        parent.removeView(customView);
                        parent.addView(webView, webViewIndex);
                    }
                    customView = null;
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int load) {
                // At 100% the panel is hidden unless a load or server error is recorded. Those two
                // handlers load about:blank, and that blank page finishing would otherwise clear
                // the panel they just showed. Network and logged-out panels, for example
                // errorStyle 2, are hidden by any page finishing.
                if (load == 100) {
                    if (errorStyle != styleLoadError && errorStyle != styleServerError) {
                        Log.d(TAG, "空白页面 异常页面隐藏 107 errorStyle:" + errorStyle);
                        errorLayout.setVisibility(View.GONE);
                    }

                }
                super.onProgressChanged(webView, load);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one custom view is allowed at a time; a second request is refused at once
                // through its callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                ViewGroup parent = (ViewGroup) webView.getParent();
                webViewIndex = parent.indexOfChild(webView);
                parent.removeView(webView);
                view.setBackgroundColor(getResources().getColor(R.color.main_background_color));
                // The video view takes the WebView's index and layout params, so it fills exactly
                // the space the page occupied.
                parent.addView(view, webViewIndex, webView.getLayoutParams());
                customView = view;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The network error panel appears only when both connectivity checks report
                // offline after a page finishes.
                if (!MainApplication.isNetworkConnected() && !Common.isNetworkAvailable(getApplicationContext())) {
                    showErrorView(styleNetError);
                }

            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or scripts are ignored; only the main
                // document triggers the panel.
                if (!request.isForMainFrame()) {
                    return;
                }
                // For error code -1 or that exact description the page and panel are left
                // untouched and only a log line is written. Any other main-frame error blanks the
                // page and shows the load-error panel.
                if (error.getErrorCode() == -1 || error.getDescription().equals("net::net::<unknown>")) {
                    Log.d(TAG, "" + error.getDescription() + error.getErrorCode() + "空白页");
                } else {
                    webView.loadUrl("about:blank");
                    Log.d(TAG, "204" + error.getDescription() + error.getErrorCode() + "空白页");
                    showErrorView(styleLoadError);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                int statusCode = errorResponse.getStatusCode();

                // The range is 400 to 600 inclusive. Only a response for exactly the activity's
                // url counts, so a 404 on an image returns early, and that early return also skips
                // the super call. A 500 on the page itself blanks it and shows the server-error
                // panel.
                if (statusCode >= 400 && statusCode <= 600) {
                    if (!request.getUrl().toString().equals(url)) {
                        return;
                    }
                    webView.loadUrl("about:blank");
                    Log.d(TAG, "218" + "statusCode:" + statusCode + "空白页");
                    showErrorView(styleServerError);
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handle,
                                           SslError sslError) {
                super.onReceivedSslError(view, handle, sslError);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This local url shadows the field url inside this method.
                String url = request.getUrl().toString();
                Log.d("net", url);
                // CookieUtils.syncCookie runs for every request whose URL contains the app's site
                // prefix, before the request goes on.
                if (url.contains("https://www.sleep-app.example/")) {
                    CookieUtils.syncCookie(WebViewActivity2.this, url);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d("webView", "169" + " url:" + url);
                // The checks use contains and are tested in this order, so the first match wins.
                // Returning true stops the WebView from loading the link itself; links that match
                // nothing go to the default handling.
                if (url.contains("https://www.sleep-app.example/sleep/ssmian/diary_video")) {
                    Log.d("diary_video", "隐藏头");
                    Intent intent = new Intent(WebViewActivity2.this, VideoPlayerActivity3.class);
                    // The native player always gets this fixed media address, whatever the clicked
                    // URL was.
                    intent.putExtra(AppStr.pathKey, "https://img2.media-host.example/sleep_ssmain/audio/diary_video.mp4");
                    startActivity(intent);
                    return true;
                } else if (url.contains("https://www.sleep-app.example/sleep/ssmian/exam_evaluation?type_id")
                        || url.contains("https://www.sleep-app.example/sleep/ssmian/history_report?type_id")
                        || url.contains("https://www.sleep-app.example/sleep/ssmian/set_diary")
                        || url.contains("https://www.sleep-app.example/sleep/ssmian/sleep_diary")) {
                    Intent intent = new Intent(WebViewActivity2.this, H5NoTitleHtml.class);
                    intent.putExtra(AppStr.pathKey, url);
                    startActivity(intent);
                    return true;
                } else if (url.contains("https://www.sleep-app.example/sleep/info/")) {
                    Uri uri = Uri.parse(url);
                    // getQueryParameter returns the decoded "title" value, or null when the link
                    // has no such parameter, and that result becomes the next screen's title.
                    String name = uri.getQueryParameter("title");
                    Intent intent = new Intent(WebViewActivity2.this, SecondWebViewActivity.class);
                    intent.putExtra(AppStr.pathKey, url);
                    intent.putExtra(AppStr.titleNameKey, name);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

    }

    /**
     * Must run before initWebView, because it fills url and loginMode, which the first load
     * depends on.
     */
    private void initViews() {
        backLayout = findViewById(R.id.back_layout);
        backLayout2 = findViewById(R.id.back_layout2);
        titleName = findViewById(R.id.title_name);
        webView = findViewById(R.id.web_about);
        refreshText = findViewById(R.id.refresh_text);
        loadText = findViewById(R.id.load_text);
        errorImage = findViewById(R.id.error_image);
        errorLayout = findViewById(R.id.error_layout);
        appTitleLayout = findViewById(R.id.app_title_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        shareView = findViewById(R.id.share);
        titleBack = findViewById(R.id.title_back);
        titleBack.setBackgroundResource(R.mipmap.back_white);
        // Keeps the title bar drawn above the WebView in the shared layout.
        appTitleLayout.bringToFront();
        backLayout.setOnClickListener(v -> {
            finish();
            errorStyle = -1;
            // Setting this global flag makes the next onResume that sees it clear it and skip its
            // reload.
            AppStr.loadingFlag = true;
        });

        backLayout2.setOnClickListener(v -> {
            finish();
        });

        // Online and logged in: clear the error and reload. Online but logged out: open
        // WXEntryActivity to log in, regardless of loginMode. Offline: show the network panel.
        refreshLayout.setOnClickListener((view) -> {
            if (Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected()) {
                if (UserInfo.isLogin()) {
                    errorStyle = -1;
                    errorLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    Log.d(TAG, "464" + " loadUrl:" + url);
                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                } else {
                    Log.d("login", "去登陆");
                    Intent intent = new Intent(this, WXEntryActivity.class);
                    startActivity(intent);
                }
            } else {
                Log.d(TAG, "网络异常");
                showErrorView(styleNetError);
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(AppStr.titleNameKey);
            url = intent.getStringExtra(AppStr.pathKey);
            extraMode = intent.getIntExtra(AppStr.EXTRA_MODE, 0);
            // Without the extra this defaults to 0, so pages load without login unless the caller
            // asks otherwise.
            loginMode = intent.getIntExtra(AppStr.EXTRA_LOGIN_MODE, 0);
            titleName.setText(title);
            // For the diary video file the main title bar is swapped for the second back button,
            // and the window setup is applied again.
            if (url != null && url.contains("https://img2.media-host.example/sleep_ssmain/audio/diary_video.mp4")) {
                appTitleLayout.setVisibility(View.GONE);
                backLayout2.setVisibility(View.VISIBLE);
                initWindow();
            }
        }
    }

    /**
     * 退出全屏，显示状态栏
     */
    private void clearFullscreenFlags() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // ANDing with the complement clears only the fullscreen bit and leaves every other window
        // flag as it is.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);//常为1024
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    /**
     * Records the style in errorStyle and raises the panel above the WebView. Each known style
     * sets the message, button label and image. A style matching no case still shows the panel,
     * with whatever content it had before.
     */
    private void showErrorView(int style) {
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.bringToFront();
        errorStyle = style;

        switch (style) {
            case styleUnlogin: {
                // Only the server-error branch makes loadText INVISIBLE, so the other branches
                // restore it when switching away from that style.
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                Log.d("ai", "" + getResources().getString(R.string.unLogin));
                break;
            }
            case styleLoadError: {
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                Log.d("ai", "" + getResources().getString(R.string.load_error));
                break;
            }
            case styleNetError: {
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                Log.d("ai", "" + getResources().getString(R.string.net_error_1));
                break;
            }
            case styleServerError: {
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                Log.d("ai", "" + getResources().getDrawable(R.mipmap.server_error_image));
                break;
            }
        }
    }

    /**
     * Passes the three options below to the X5 core as one Bundle through invokeMiscMethod under
     * the key "setVideoParams".
     */
    protected void configureVideoPlayer() {
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);//false表示X5全屏
        data.putBoolean("supportLiteWnd", true);//true：开启小窗
        data.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放
        webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Umeng share SDK so that share and login flows
        // started from this screen can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_webview2);
        // This order matters: initViews reads the intent before initWebView issues the first load,
        // and the web clients are attached only after that first loadUrl call.
        initWindow();
        setStatusBarMode(this, false);
        initViews();
        initWebView();
        setWebClients();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The WebView's child views are removed before it is destroyed, and the field is
            // nulled; any exception here is logged rather than thrown.
            if (webView != null) {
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline is checked first, then the login requirement, and only then the reload logic.
        // Because onResume also runs after onCreate, a first start issues a second load of url
        // unless loadingFlag was set.
        if (!Common.isNetworkAvailable(getApplicationContext()) && !MainApplication.isNetworkConnected()) {
            showErrorView(styleNetError);
        } else if (!UserInfo.isLogin() && loginMode != 0) {
            showErrorView(styleUnlogin);
        } else {
            // Reached when only Common reports a connection. The panel is shown, but the reload
            // below can still run and hide it again at 100% progress.
            if (!MainApplication.isNetworkConnected()) {
                showErrorView(styleNetError);
            }
            // pendingFlag closes this screen on return; loadingFlag is consumed and skips exactly
            // one reload; otherwise a non-empty url is loaded again with cookie headers.
            if (AppStr.pendingFlag) {
                finish();
                AppStr.pendingFlag = false;
            } else if (AppStr.loadingFlag) {
                AppStr.loadingFlag = false;
            } else if (!TextUtils.isEmpty(url)) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                Log.d(TAG, "548" + " loadUrl:" + url);
            }
        }
    }
}
