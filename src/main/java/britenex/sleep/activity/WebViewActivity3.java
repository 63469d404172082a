/*
 * Hosts one web page, given by URL in the launching intent, inside a Tencent X5 WebView next to a
 * video player, and covers the page with an error panel when the network, login, load or server
 * fails. onCreate fills the fields from the intent, configures the WebView and loads the page,
 * then attaches the clients that route links, sync cookies and report errors. The errorStyle field
 * is shared by those clients and showErrorView so that load and server errors stay visible after
 * the blank page finishes. The static AppStr flags link this screen to others: pendingFlag
 * finishes it on resume, and loadingFlag skips one reload on resume.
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

public class WebViewActivity3 extends BaseActivity {
    private String title;
    private String url;
    private String videoTitle;
    MyJzvdStd videoPlayer;
    /**
     * Tag for every log call in this class.
     */
    protected static String TAG = "WebViewActivity2";
    TextView titleName;
    WebView webView;
    LinearLayout backLayout;
    LinearLayout extraLayout;
    ConstraintLayout errorLayout;
    LinearLayout contentLayout;
    ConstraintLayout refreshLayout;
    TextView refreshText;
    TextView loadText;
    ImageView errorImage;
    ImageView placeholderImage;
    TextView shareText;
    /**
     * Read from the intent's type extra, defaulting to 0.
     */
    private int entryType;

    /**
     * Replaced in initViews by the intent's state extra, which defaults to 0; the page loads when
     * the user is logged in or this value is 0.
     */
    private int loginState = -1;
    private int pauseState = 0;
    /**
     * These are final ints set from constants, so they are compile-time constants and can serve as
     * case labels in showErrorView.
     */
    final int errorStyleUnLogin = 0;
    final int errorStyleLoad = 1;
    final int errorStyleNet = 2;
    final int errorStyleServer = 3;
    /**
     * Only load (1) and server (3) errors are stored here, and only by the WebViewClient; -1 means
     * none. Net and unlogin panels are not stored, so the progress callback hides them when any
     * page reaches 100%.
     */
    int errorStyle = -1;
    /**
     * Starts at 0 and is reset to 0 by goBackPage; onBackPressed picks goBackPage only when this
     * is 1.
     */
    int backNavigationMode = 0;

    /**
     * Steps the WebView back one history entry and puts backNavigationMode back to 0.
     */
    private void goBackPage() {
        webView.goBack();
        backNavigationMode = 0;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        try {
            // The first network check only sets the WebView's visibility; the check further down
            // decides whether to load.
            if (Common.isNetworkAvailable(this)) {
                Log.d(TAG, "");
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
                showErrorView(errorStyleNet);
            }

            WebSettings settings = webView.getSettings();
            settings.setCacheMode(-1);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // 安卓5.0以上允许混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setAllowFileAccess(true); // 设置允许访问文件数据
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，8M
            settings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());//设置缓存
            settings.setMediaPlaybackRequiresUserGesture(false);
            // Exposes Android2Js to page scripts under the name "Android". The first callback
            // receives a numeric command type and an int payload; the second receives a title
            // error string.
            webView.addJavascriptInterface(new Android2Js(this, (type, data) -> {
                switch (type) {
                    case 1:
                        // Type 1: setStatusBarMode gets true only when data is exactly 1; any
                        // other value gives false.
                        if (data == 1) {
                            setStatusBarMode(this, true);
                        } else {
                            setStatusBarMode(this, false);
                        }
                        break;
                    case 2://自动登录
                        // When reporting is on, an analytics "loginError" event records the URL,
                        // the method, and a cookie state if the user still appears logged in, then
                        // auto-login runs.
                        if (AppStr.reportLoginError) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("url", url);
                            if (UserInfo.isLogin()) {
                                map.put("state", "cookie失效");
                            }
                            map.put("method", "H5页面" + type);
                            MobclickAgent.onEvent(this, "loginError", map);
                        }
                        Log.d("auto_login", "method:" + type + "data:" + 2);
                        // After auto-login calls back, the error panel is hidden and the same URL
                        // is reloaded with the cookie headers, so the page retries with fresh
                        // credentials.
                        LoginUtils_2.instance.autoLogin(getApplicationContext(), result -> {
                            errorLayout.setVisibility(View.GONE);
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                        }, 3);
                        break;
                    case 3://修改闹钟
                        Intent intent2 = new Intent(getApplicationContext(), SmartAlarm.class);
                        startActivity(intent2);
                        break;
                    case 4://关闭页面
                        finish();
                        break;
                    case 8:
                        showErrorView(errorStyleNet);
                        break;
                    default:
                        break;
                }
            }, s -> {
                // Each title error from the page is logged to analytics as its own event name with
                // the error text appended.
                MobclickAgent.onEvent(this, "h5_title_error: " + s);
            }), "Android");

            // Loads only if either network check passes. Worked case: an intent with no state
            // extra sets loginState to 0, so the page and video start even when UserInfo reports
            // no login.
            if (Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected()) {
                if (UserInfo.isLogin() || loginState == 0) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                    // The intent's video extra is passed as the first setUp argument, followed by
                    // a fixed label, and playback starts at once.
                    videoPlayer.setUp(videoTitle, "CBTI介绍");
                    videoPlayer.startVideo();
                } else {
                    showErrorView(errorStyleUnLogin);
                }
            } else {
                showErrorView(errorStyleNet);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setWebListeners() {
        webView.setWebChromeClient(new WebChromeClient() {//辅助webViewClient，处理一些类似弹窗的操作
            // Holds the full-screen view from onShowCustomView until onHideCustomView runs; null
            // means none is shown.
            private View customView;
            // The WebView's position in its parent, saved so it can be put back at the same index.
            private int webViewIndex;

            @Override
            public void onHideCustomView() {
                if (customView != null) {
                    // Swaps the custom view out and the WebView back in at its saved index; if the
                    // custom view has no parent, only the reference is cleared.
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    if (parent != null) {
                        parent.removeView(customView);
                        parent.addView(webView, webViewIndex);
                    }
                    customView = null;
                }
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100% progress the error panel is hidden unless a load or server error is
                // recorded. Example: a 404 on the main URL sets errorStyle to 3 and loads
                // about:blank; when that blank page reaches 100, errorStyle is still 3, so the
                // panel stays until refresh resets it to -1.
                if (i == 100) {
                    if (errorStyle == errorStyleLoad || errorStyle == errorStyleServer) {

                    } else {
                        Log.d(TAG, "空白页面 异常页面隐藏 107 " + "errorStyle:" + errorStyle);
                        errorLayout.setVisibility(View.GONE);//隐藏异常页面
                    }
                }
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // The index must be read before the WebView is removed, because removal shifts the
                // remaining children.
                ViewGroup parent = (ViewGroup) webView.getParent();
                webViewIndex = parent.indexOfChild(webView);
                ((ViewGroup) webView.getParent()).removeView(webView);
                // The full-screen view takes the WebView's slot and layout params, so it fills the
                // same area.
                parent.addView(view, webViewIndex, webView.getLayoutParams());
                customView = view;
                super.onShowCustomView(view, customViewCallback);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(view, webResourceRequest, webResourceError);
                // Failures of sub-resources such as images or scripts are ignored; only a
                // main-frame failure can replace the page.
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }
                // Error code -1 or that exact description is only logged. Any other main-frame
                // error blanks the page and shows the load error panel.
                if (webResourceError.getErrorCode() == -1 || webResourceError.getDescription().equals("net::net::<unknown>")) {
                    Log.d(TAG, "" + webResourceError.getDescription() + webResourceError.getErrorCode() + "空白页");
                } else {
                    webView.loadUrl("about:blank");
                    Log.d(TAG, "204" + webResourceError.getDescription() + webResourceError.getErrorCode() + "空白页");
                    errorStyle = errorStyleLoad;
                    showErrorView(errorStyleLoad);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, final WebResourceResponse errorResponse) {
                final int statusCode = errorResponse.getStatusCode();
                // Only codes 400 through 600 inclusive count, and only for a request whose URL
                // equals the activity's URL exactly. Example: a 404 for an image on the page has a
                // different URL, so it returns without any change.
                if (statusCode >= 400 && statusCode <= 600) {
                    String url = webResourceRequest.getUrl().toString();
                    if (!url.equals(WebViewActivity3.this.url)) {
                        return;
                    }
                    WebViewActivity3.this.webView.loadUrl("about:blank");
                    Log.d(TAG, "218" + "statusCode:" + statusCode + "空白页");
                    errorStyle = errorStyleServer;
                    showErrorView(errorStyleServer);
                }
                super.onReceivedHttpError(webView, webResourceRequest, errorResponse);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The panel is shown only when both network checks fail, the reverse of the load
                // checks, which need just one of them to pass.
                if (!MainApplication.isNetworkConnected() && !Common.isNetworkAvailable(getApplicationContext())) {
                    showErrorView(errorStyleNet);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                Log.d("net", url);
                // Each request to the app's own host syncs cookies for that URL before the default
                // handling runs.
                if (url.contains("https://www.app-host.example/")) {
                    CookieUtils.syncCookie(WebViewActivity3.this, url);
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.d("webView", "169" + " url:" + s);
                // A diary video link opens the TBS video player when it is usable; otherwise the
                // link falls through to the checks below.
                if (s.contains("https://www.app-host.example/sleep/ssmian/diary_video")){
                    Log.d("diary_video", "隐藏头");
                    if (TbsVideo.canUseTbsPlayer(WebViewActivity3.this)) {
                        Log.d("diary_video", "隐藏头" + "true");
                        TbsVideo.openVideo(WebViewActivity3.this, "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4");
                        return true;
                    }
                }
                // Exam, report and diary links open in H5NoTitleHtml with the full URL, and this
                // WebView does not follow them.
                if (s.contains("https://www.app-host.example/sleep/ssmian/exam_evaluation?type_id")
                        || s.contains("https://www.app-host.example/sleep/ssmian/history_report?type_id")
                        || s.contains("https://www.app-host.example/sleep/ssmian/set_diary")
                        || s.contains("https://www.app-host.example/sleep/ssmian/sleep_diary")) {
                    Intent intent = new Intent(WebViewActivity3.this, H5NoTitleHtml.class);
                    intent.putExtra(AppStr.pathKey, s);
                    startActivity(intent);
                    return true;
                } else if (s.contains("https://www.app-host.example/sleep/info/")) {
                    // Info links open in SecondWebViewActivity, titled by the link's "title" query
                    // parameter, which is null when the link has none.
                    Uri uri = Uri.parse(s);
                    String title = uri.getQueryParameter("title");
                    Intent intent = new Intent(WebViewActivity3.this, SecondWebViewActivity.class);
                    intent.putExtra(AppStr.pathKey, s);
                    intent.putExtra(AppStr.titleNameKey, title);
                    startActivity(intent);
                    return true;
                } else
                    return super.shouldOverrideUrlLoading(webView, s);
            }
        });
    }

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

        // Back in the title bar finishes this screen and sets pendingFlag; onResume finishes any
        // instance of this activity that resumes while the flag is set.
        backLayout.setOnClickListener(v -> {
            finish();
            errorStyle = -1;
            AppStr.pendingFlag = true;
        });

        // Refresh retries only with network and a logged-in user. Without login it opens
        // WXEntryActivity instead; without network it shows the net error panel again.
        refreshLayout.setOnClickListener(v -> {
            // Resetting errorStyle to -1 lets the next page that reaches 100% hide the panel.
            if (Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected()) {
                if (UserInfo.isLogin()) {
                    errorStyle = -1;
                    errorLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                } else {
                    Log.d("login", "去登陆");
                    startActivity(new Intent(this, WXEntryActivity.class));
                }
            } else {
                Log.d(TAG, "网络异常");
                showErrorView(errorStyleNet);
            }
        });

        //获得传递过来的参数
        Intent intent = getIntent();
        // These fields must be set before initWebView runs, since it reads url, loginState and
        // videoTitle.
        if (intent != null) {
            title = intent.getStringExtra(AppStr.titleNameKey);
            url = intent.getStringExtra(AppStr.pathKey);
            entryType = intent.getIntExtra(AppStr.typeKey, 0);
            loginState = intent.getIntExtra(AppStr.stateKey, 0);
            videoTitle = intent.getStringExtra(AppStr.VIDEO);
            titleName.setText(title);
            Log.d(TAG, "跳转地址:" + url);
        }
    }

    /**
     * 取消全屏
     */
    private void clearWindowFlags() {
        // FLAG_FULLSCREEN is cleared through the window attributes, while FLAG_LAYOUT_NO_LIMITS is
        // cleared through clearFlags.
        WindowManager.LayoutParams back = this.getWindow().getAttributes();
        back.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setAttributes(back);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Shows the error panel first, then sets its message, button text and image for the style. An
     * unknown style leaves the panel visible with its previous contents.
     */
    private void showErrorView(int style) {
        errorLayout.setVisibility(View.VISIBLE);
        switch (style) {
            case errorStyleUnLogin:
                // Styles other than server restore the message line if a server error had made it
                // invisible.
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                Log.d("ai", "" + getResources().getString(R.string.unLogin));
                break;
            case errorStyleLoad:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                Log.d("ai", "" + getResources().getString(R.string.load_error));
                break;
            case errorStyleNet:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                Log.d("ai", "" + getResources().getString(R.string.net_error_1));
                break;
            case errorStyleServer:
                // Server errors hide the message line and show only the image and the refresh
                // button.
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                Log.d("ai", "" + getResources().getDrawable(R.mipmap.server_error_image));
                break;
            default:
                break;
        }
    }

    /**
     * 配置x5 视频播放控件
     */
    protected void configureVideoPlayer() {
        // The bundle is sent to the X5 extension's "setVideoParams" method to set how page videos
        // are shown.
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);
        data.putBoolean("supportLiteWnd", true);
        data.putInt("DefaultVideoScreen", 1);
        webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so it receives the outcome of share or login screens
        // started from here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A back press the video player handles, for example to leave full screen, ends here.
        // Otherwise back steps through web history, and the screen finishes only when there is no
        // history left.
        if (Jzvd.backPress()) {
            return;
        } else {
            if (webView.canGoBack()) {
                if (backNavigationMode == 1) {
                    goBackPage();
                } else {
                    webView.goBack();
                }
            } else {
                Log.d("ai", "返回");
                finish();
                // This mirrors the title-bar back button, including setting pendingFlag, before
                // the default back handling runs.
                errorStyle = -1;
                AppStr.pendingFlag = true;
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views are looked up. initViews runs before
        // initWebView, and listeners are attached only after initWebView has issued its first
        // load.
        setContentView(R.layout.activity_protocol_webview3);
        initWindow();
        Log.d("WebViewActivity3", "WebViewActivity3显示");
        setStatusBarMode(this, false);
        initViews();
        initWebView();
        setWebListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The WebView reference is cleared after destroy so later code can test it for null;
            // any exception here is only logged.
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
        // Pausing also releases every video player, so playback does not continue in the
        // background.
        pauseState = -1;
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so on first open the URL is loaded again here unless
        // loadingFlag was set.
        if (Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected()) {
            if (UserInfo.isLogin() || loginState == 0) {
                // Only MainApplication's check fails here, so the net panel is shown while loading
                // goes on below.
                if (!MainApplication.isNetworkConnected()) {
                    showErrorView(errorStyleNet);
                }

                // pendingFlag finishes this screen and is cleared, so only one resumed screen
                // reacts to it.
                if (AppStr.pendingFlag) {
                    this.finish();
                    AppStr.pendingFlag = false;
                } else {
                    // loadingFlag skips exactly one reload and is then cleared; later resumes
                    // reload the URL again.
                    if (AppStr.loadingFlag) {
                        AppStr.loadingFlag = false;
                    } else {
                        if (!TextUtils.isEmpty(url)) {
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                        }
                    }
                }
            } else {
                showErrorView(errorStyleUnLogin);
            }
        } else {
            showErrorView(errorStyleNet);
        }
    }
}
