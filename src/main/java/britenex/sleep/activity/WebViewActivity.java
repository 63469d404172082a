/*
 * Shows a web page whose address and title arrive in the launching Intent, inside a WebView that
 * sends cookie headers and exposes a JavaScript bridge named "Android". onCreate runs initViews
 * (views and Intent extras), then initWebView (settings, bridge, first load), then
 * setWebViewListeners (page callbacks). The fields url, loadMode, errorStyle and backState are
 * shared across these steps and the lifecycle callbacks. When the device is offline, no user is
 * logged in, or the page fails, the WebView is replaced by an error panel built in showErrorView.
 * Some server paths are opened in other activities instead.
 */
package britenex.sleep.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.base.BaseLoadingActivity;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.common.LoginUtils_2;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.html.Android2Js;
import britenex.sleep.utils.Common;

import com.example.common.LogUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class WebViewActivity extends BaseLoadingActivity {
    protected static String logTag = "WebViewActivity";
    LinearLayout backLayout, contentLayout, titleLayout;
    TextView shareView, refreshText, loadText;
    WebView webView;
    ViewGroup errorLayout;
    ConstraintLayout refreshLayout;
    ImageView errorImage, titleBack;
    private String title, url;
    /**
     * loadMode stays -1 until initViews reads it from the Intent with a default of 0. A value of 0
     * lets the page load even when no user is logged in; initWebView and onResume both check it.
     */
    private int urlType, loadMode = -1;

    /**
     * These four constants are the argument values for showErrorView; only stateLoadError and
     * stateServerError are also stored in errorStyle.
     */
    final int stateUnLogin = 0;
    final int stateLoadError = 1;
    final int stateNetError = 2;
    final int stateServerError = 3;
    /**
     * errorStyle records the last main-page load or server failure, with -1 meaning none. It stops
     * onProgressChanged from hiding the error panel when the about:blank replacement finishes
     * loading. The refresh button and the final back press reset it.
     */
    int errorStyle = -1;
    /**
     * Only the value 1 makes back presses and the title-bar back button go through
     * backToPreviousPage; that method resets it to 0.
     */
    int backState = 0;

    /**
     * Shows the title bar again, moves the WebView back one history entry and clears backState.
     */
    private void backToPreviousPage() {
        titleLayout.setVisibility(View.VISIBLE);
        webView.goBack();
        backState = 0;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        try {
            // Without a network the WebView is hidden and the offline panel is shown, but settings
            // and the bridge are still set up below so a later reload can work.
            if (Common.isNetworkAvailable((Context) this)) {
                Log.d(logTag, "");
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
                showErrorView(stateNetError);
            }
            WebSettings webSettings = webView.getSettings();
            // LOAD_NO_CACHE makes each load fetch from the network, so a reload after an error or
            // a re-login never shows stale content.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheMaxSize(8 * 1024 * 1024);  // 设置缓冲大小为8M
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            webSettings.setAppCachePath(appCachePath);
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setDatabaseEnabled(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setAllowFileAccessFromFileURLs(false);  // 禁止Webview中通过file域加载的javascript读取其他的本地文件
            webSettings.setAllowUniversalAccessFromFileURLs(false);  // 禁止Webview中通过file域加载的javascript访问其他来源,包括http、https的数据
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            // setMixedContentMode only exists from API 21; compatibility mode lets an https page
            // load some http content.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // 处理H5页面通过"Android"接口发来的调用
            webView.addJavascriptInterface(new Android2Js(this, (method, data) -> {
                // Code 1 sets the status bar mode (true only when data is 1). Code 2 re-logs in
                // and reloads. Code 3 opens SmartAlarm, code 4 closes this screen, code 8 shows
                // the offline panel, and any other code is ignored.
                switch (method) {
                    case 1:
                        if (data == 1) {
                            Common.setStatusBarMode(this, true);
                        } else {
                            Common.setStatusBarMode(this, false);
                        }
                        break;
                    case 2:
                        // cookie失效时自动登录后重新加载
                        HashMap<String, String> map_ = new HashMap<>();
                        // The report carries the page url and, when a user is still logged in, a
                        // note that the cookie expired. After autoLogin succeeds, the error panel
                        // is hidden and the same url is loaded again with freshly built cookie
                        // headers.
                        map_.put("url", url);
                        boolean loginState = UserProfileHelper.isLoggedIn();
                        if (loginState) {
                            map_.put("state", "cookie失效");
                        }
                        map_.put("method", "H5页面" + method);
                        new UMengEventBuilder().setEventId("Error").addData("StackTrace", LogUtils.getStackTrace()).addAllData(map_).report();
                        Log.d("auto_login", "method:" + method + "data:2");
                        LoginUtils_2.instance.autoLogin(getApplicationContext(), account -> {
                            errorLayout.setVisibility(View.GONE);
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                        }, 3);
                        break;
                    case 3:
                        startActivity(new Intent(getApplicationContext(), SmartAlarm.class));
                        break;
                    case 4:
                        finish();
                        break;
                    case 8:
                        showErrorView(stateNetError);
                        break;
                    default:
                        break;
                }

            },
                    errorMessage -> {
                        new UMengEventBuilder().setEventId("Error").
                                addData("StackTrace", LogUtils.getStackTrace()).
                                addData("h5_title_error", "Error:" + errorMessage)
                                .report();
                    }), "Android");
            // Either check reporting a connection counts as online.
            if ((Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected())) {
                boolean loginState = UserProfileHelper.isLoggedIn();
                // Without a login, and with loadMode not 0, nothing is loaded and the
                // not-logged-in panel is shown; its button leads to LoginActivity.
                if (loginState || loadMode == 0) {
                    webView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                } else {
                    showErrorView(stateUnLogin);
                }
            } else {
                showErrorView(stateNetError);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void setWebViewListeners() {

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                HashMap<String, String> map_ = new HashMap<>();
                map_.put("loginState", "" + UserProfileHelper.isLoggedIn());
                map_.put("page", "WebViewActivity");
                map_.put("url", url);
                map_.put("onConsoleMessage", consoleMessage.sourceId());
                new UMengEventBuilder().setEventId("Error").addData("StackTrace", LogUtils.getStackTrace()).addAllData(map_).report();
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% the panel is hidden unless a load or server error is recorded. For
                // example, after onReceivedHttpError sets errorStyle to 3 and loads about:blank,
                // that blank page reaching 100% leaves the server-error panel showing.
                if (newProgress == 100) {
                    // 网页加载完成
                    if (errorStyle != stateLoadError && errorStyle != stateServerError) {
                        //空白页面
                        Log.d(logTag, "空白页面 异常页面隐藏 107" + " errorStyle:" + errorStyle);
                        errorLayout.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String failUrl) {
                super.onPageFinished(view, failUrl);
                hideLoading();
                if (!MainApplication.isNetworkConnected() && !Common.isNetworkAvailable(getApplicationContext())) {
                    showErrorView(stateNetError);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload's request and error objects are only examined on API 23 and above;
                // on older devices nothing is done beyond the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only main-frame failures replace the page, and errors with code -1 or that
                    // exact description are skipped; failures of sub-resources are only logged.
                    // Loading about:blank keeps the WebView's built-in error page from showing
                    // under the panel.
                    if (request.isForMainFrame() && error.getErrorCode() != -1 && !error.getDescription().equals("net::net::<unknown>")) {
                        webView.loadUrl("about:blank"); // 避免出现默认的错误界面
                        Log.d(logTag, "204" + error.getDescription() + error.getErrorCode() + "空白页");
                        errorStyle = stateLoadError;
                        showErrorView(stateLoadError);
                    } else {
                        Log.d(logTag, "" + error.getDescription() + error.getErrorCode() + "空白页");
                    }
                }
            }


            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

                final int statusCode = errorResponse.getStatusCode();
                // Status codes 400 to 600 inclusive count as server errors, but only when the
                // failing request is exactly the activity's url. For example, a 404 for an image
                // returns early, while a 500 for the page itself blanks the view and shows the
                // server-error panel. The early return also skips the super call.
                if (statusCode >= 400 && statusCode <= 600) {
                    String errorUrl = request.getUrl().toString();
                    if (!errorUrl.equals(url)) {
                        return;
                    }
                    webView.loadUrl("about:blank"); // 避免出现默认的错误界面
                    Log.d(logTag, "218" + "statusCode:" + statusCode + "空白页");
                    errorStyle = stateServerError;
                    showErrorView(stateServerError);
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This runs for every resource request, off the main thread. Cookies are synced
                // for any URL containing the base server address before the request goes out, and
                // returning super's result lets the WebView load the request normally.
                String urlPa = request.getUrl().toString();
                if (urlPa.contains(ServerUrl.getBaseUrl())) {
                    CookieUtils.syncCookie(WebViewActivity.this, urlPa);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Four fixed paths open H5NoTitleHtmlReform, and any path under sleep/info/ opens
                // SecondWebViewActivity with the title taken from the "title" query parameter
                // (null if absent). Returning true keeps this WebView on its current page. The
                // parameter url hides the field of the same name here.
                if (url.contains(ServerUrl.getBaseUrl() + "sleep/ssmian/exam_evaluation?type_id") ||
                        url.contains(ServerUrl.getBaseUrl() + "sleep/ssmian/history_report?type_id")
                        || url.contains(ServerUrl.getBaseUrl() + "sleep/ssmian/set_diary") ||
                        url.contains(ServerUrl.getBaseUrl() + "sleep/ssmian/sleep_diary")
                ) {
                    Intent intent = new Intent(WebViewActivity.this, H5NoTitleHtmlReform.class);
                    intent.putExtra(AppStr.pathKey, url);
                    startActivity(intent);
                } else if (url.contains(ServerUrl.getBaseUrl() + "sleep/info/")) {
                    Uri uri = Uri.parse(url);
                    String title = uri.getQueryParameter("title");
                    Intent intent = new Intent(WebViewActivity.this, SecondWebViewActivity.class);
                    intent.putExtra(AppStr.pathKey, url);
                    intent.putExtra(AppStr.titleNameKey, title);
                    startActivity(intent);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

        });
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout2);
        webView = (WebView) findViewById(R.id.web_about);
        refreshText = (TextView) findViewById(R.id.refresh_text);
        loadText = (TextView) findViewById(R.id.load_text);
        errorImage = (ImageView) findViewById(R.id.error_image);
        contentLayout = (LinearLayout) findViewById(R.id.linearLayout);
        errorLayout = findViewById(R.id.error_layout);
        titleLayout = (LinearLayout) findViewById(R.id.app_title_layout);
        refreshLayout = (ConstraintLayout) findViewById(R.id.refresh_layout);
        shareView = (TextView) findViewById(R.id.share);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setBackgroundResource(R.mipmap.back_white);
        // Keeps the title bar drawn above the WebView, which shares its layout.
        titleLayout.bringToFront();
        // The click does nothing unless backState is 1 and the WebView has history to go back to.
        backLayout.setOnClickListener(view -> {
            if (backState == 1) {
                if (webView.canGoBack()) {
                    Log.d("diary_video", "显示头");
                    backToPreviousPage();
                }
            }

        });
        // The retry button reloads only when online and logged in; unlike the first load, it
        // ignores loadMode. Without a login it opens LoginActivity, and offline it shows the
        // offline panel again.
        refreshLayout.setOnClickListener(view -> {
                    if ((Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected())) {
                        if (UserProfileHelper.isLoggedIn()) {
                            errorStyle = -1;
                            errorLayout.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                        } else {
                            Log.d("login", "去登陆");
                            Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Log.d(logTag, "网络异常");
                        showErrorView(stateNetError);
                    }
                }
        );
        // The extras must be read before initWebView runs, because that method loads url. If no
        // path extra was sent, url stays null.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(AppStr.titleNameKey);
            url = intent.getStringExtra(AppStr.pathKey);
            urlType = intent.getIntExtra(AppStr.typeKey, 0);
            loadMode = intent.getIntExtra(AppStr.stateKey, 0);
            setTitleText(title);
            Log.d(logTag, "跳转地址:" + url);
        }
    }

    /**
     * The panel and content backgrounds follow the dark or light colour chosen by AppStr.enabled.
     * The server-error case hides loadText, while the other cases make it visible again if a
     * server error had hidden it. An unknown type shows the panel with whatever text and image it
     * last had.
     */
    private void showErrorView(int errorType) {
        errorLayout.setVisibility(View.VISIBLE);
        if (AppStr.enabled) {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        } else {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
        }
        switch (errorType) {
            case stateUnLogin:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                Log.d("ai", getResources().getString(R.string.unLogin) + "");
                break;
            case stateLoadError:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                Log.d("ai", getResources().getString(R.string.load_error) + "");
                break;
            case stateNetError:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                Log.d("ai", getResources().getString(R.string.net_error_1) + "");
                break;
            case stateServerError:
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                Log.d("ai", getResources().getDrawable(R.mipmap.server_error_image) + "");
                break;
            default:

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so share flows started from this screen receive
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back presses walk the WebView history first; the activity finishes only when there is no
        // page to return to.
        if (webView.canGoBack()) {
            if (backState == 1) {
                backToPreviousPage();
            } else {
                webView.goBack();
            }
        } else {
            Log.d("ai", "返回");
            finish();
            errorStyle = -1;
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initViews must run before
        // initWebView, which uses those views and url.
        setContentView(R.layout.activity_protocol_webview);
        Common.setupActivity(this);
        Common.setStatusBarMode(this, false);
        initViews();
        initWebView();
        setWebViewListeners();
    }

    @Override
    protected void onDestroy() {
        // Errors thrown while destroying the WebView are logged rather than propagated.
        super.onDestroy();
        try {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        } catch (Exception exception) {
            Log.d(logTag, exception.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first display this branch can issue a
        // load in addition to the one in initWebView.
        if (!(Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected())) {
            showErrorView(stateNetError);
        } else if (UserProfileHelper.isLoggedIn() || loadMode == 0) {

            // If only Common reported a connection, the offline panel is shown here, but the
            // checks below still run and may reload the page.
            if (!MainApplication.isNetworkConnected()) {
                showErrorView(stateNetError);
            }
            // pendingFlag closes this screen and is cleared, and loadingFlag skips exactly one
            // reload and is cleared. Otherwise a non-empty url is reloaded so the page reflects
            // any login made on another screen.
            if (AppStr.pendingFlag) {
                finish();
                AppStr.pendingFlag = false;
            } else if (AppStr.loadingFlag) {
                AppStr.loadingFlag = false;
            } else if (!TextUtils.isEmpty(url)) {
                webView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
            }
        } else {
            showErrorView(stateUnLogin);
        }

    }

}
