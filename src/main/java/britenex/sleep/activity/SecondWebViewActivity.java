/*
 * Hosts a Tencent X5 WebView that shows a URL and title passed in the starting intent. It exposes
 * a JavaScript bridge named "Android" so the page can switch dark mode, ask for login, open the
 * smart alarm screen or close this screen. onCreate reads the intent, then configureWebView
 * applies settings, adds the bridge and loads the page, then setupWebClients installs the clients.
 * Requests to the configured server's scheme and host get cookie headers and cookie syncing, while
 * other URLs load without them. Some server paths open new activities instead of loading here, and
 * onResume reloads the page whenever the user is logged in.
 */
package britenex.sleep.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.html.Android2Js;
import britenex.sleep.utils.Common;

import com.example.common.LogUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class SecondWebViewActivity extends BaseActivity {
    WebView webView;
    /**
     * Filled from the stepKey extra, which defaults to 0 when absent; -1 remains only if there is
     * no intent.
     */
    int type = -1;
    /**
     * The starting page URL: loadPage uses it, onResume reloads it, and onReceivedHttpError
     * compares failing requests against it.
     */
    private String url;
    private String title;

    ConstraintLayout loadingLayout;
    protected static String tag = "SecondWebViewActivity";

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        try {
            // Only hides the view when offline; the settings and load below still run.
            if (Common.isNetworkAvailable(this)) {
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
            }
            WebSettings settings = webView.getSettings();
            // Every load goes to the network: the no-cache mode is set and app cache is turned
            // off, although an 8 MB limit (8 × 1024 × 1024 = 8,388,608 bytes) and a cache path are
            // configured.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            settings.setAppCachePath(appCachePath);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(false);
            settings.setDatabaseEnabled(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // File access stays on, but scripts in file URLs cannot read other files or other
            // origins.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Mixed-content modes exist from API 21; compatibility mode lets HTTPS pages load some
            // HTTP content.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.addJavascriptInterface(new Android2Js(this, (functionType, value) -> {
                // functionType 1 sets dark mode from value (1 turns it on, anything else turns it
                // off) by changing both the status bar and the global flag RemindActivity reads; 3
                // opens the alarm screen; 4 closes this screen. Other types are ignored.
                switch (functionType) {
                    case 1:
                        if (value == 1) {
                            Common.setStatusBarMode(this, true);
                            if (!AppStr.enabled) AppStr.enabled = true;
                        } else {
                            Common.setStatusBarMode(this, false);
                            if (AppStr.enabled) AppStr.enabled = false;
                        }
                        break;
                    case 2://android登录
                        if (UserProfileHelper.isLoggedIn()) {
                            showShortToast("已登录");
                        } else {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        }
                        break;
                    case 3:
                        startActivity(new Intent(getApplicationContext(), SmartAlarm.class));
                        break;
                    case 4:
                        finish();
                        break;

                }
            }), "Android");
            loadPage(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The substring test is a quick filter. The scheme and host must then match, ignoring case, so
     * a URL that merely carries the base URL in its query string is rejected. Port and path are
     * not compared.
     */
    private boolean isServerUrl(String target) {
        String baseUrl = ServerUrl.getBaseUrl();
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(baseUrl) || !target.contains(baseUrl)) {
            return false;
        }
        Uri base = Uri.parse(baseUrl);
        Uri uri = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    private void loadPage(String target) {
        if (isServerUrl(target)) {
            // Cookie headers go only to the configured server, not to other hosts.
            webView.loadUrl(target, CookieUtils.getHeadersWithCookie(getBaseContext()));
        } else {
            webView.loadUrl(target);
        }
    }

    private void setupWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading overlay is visible from page start until page finish.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Only a failure of the main document blanks the page; errors on images or scripts
                // are left alone.
                if (request != null && request.isForMainFrame()) {
                    SecondWebViewActivity.this.webView.loadUrl("about:blank");
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                int code = errorResponse.getStatusCode();
                // Status codes 400–600 blank the page only when the failing request is exactly the
                // starting URL. Any other failing request returns early, before super is called.
                if (code >= 400 && code <= 600) {
                    Uri uri = request.getUrl();
                    String url = uri.toString();
                    if (!url.equals(SecondWebViewActivity.this.url)) {
                        return;
                    }
                    SecondWebViewActivity.this.webView.loadUrl("about:blank");
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // Runs for every resource request and copies cookies for server URLs before the
                // request continues. Returning super's response leaves loading to the engine.
                Uri uri = request.getUrl();
                String url = uri.toString();
                if (isServerUrl(url)) {
                    CookieUtils.syncCookie(SecondWebViewActivity.this, url);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Any URL containing "login" anywhere is stopped with a toast; returning true
                // means the WebView does not navigate.
                if (url.contains("login")) {

                    Toast.makeText(getApplicationContext(), "login", Toast.LENGTH_SHORT).show();

                    return true;
                } else if (url.contains(ServerUrl.getBaseUrl() + "sleep/ssmian/exam_evaluation?type_id") ||
                            url.contains(ServerUrl.getBaseUrl() + "sleep/ssmian/history_report?type_id") ||
                            url.contains(ServerUrl.getBaseUrl() + "sleep/ssmian/set_diary") || url.contains(ServerUrl.getBaseUrl() + "sleep/ssmian/sleep_diary")) {

                    LogUtils.debug(tag, "126SecondWebViewActivity--> H5NoTitleHtml2 ");
                    Intent intent2 = new Intent(SecondWebViewActivity.this, H5NoTitleHtmlReform.class);
                    intent2.putExtra(AppStr.pathKey, url);
                    startActivity(intent2);
                    return true;
                } else if(url.contains(ServerUrl.getBaseUrl()+"sleep/info/")){
                    // Info pages open a new instance of this activity, titled by the "title" query
                    // parameter, which is null when absent.
                    Uri uri = Uri.parse(url);
                    String mName = uri.getQueryParameter("title");
                    Intent intent = new Intent(getApplicationContext(),SecondWebViewActivity.class);
                    intent.putExtra(AppStr.pathKey,url);
                    intent.putExtra(AppStr.titleNameKey,mName);
                    startActivity(intent);
                    return true;
                }
                // All other URLs get the engine's default handling.
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
    }

    private void initViewsAndIntent() {
        webView = findViewById(R.id.web_about);
        loadingLayout = findViewById(R.id.loading_page_layout);
        Intent intent = getIntent();
        // A missing extra leaves title or url null; onResume then skips reloading because url is
        // empty.
        if (intent != null) {
            title = intent.getStringExtra(AppStr.titleNameKey);
            url = intent.getStringExtra(AppStr.pathKey);
            type = intent.getIntExtra(AppStr.stepKey, 0);
            setTitle(title);
        }
    }


    @Override
    public void onBackPressed() {
        // Back first walks the web history and only leaves the screen at its first page, setting
        // the global loadingFlag on the way out.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            AppStr.loadingFlag = true;
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_webview2);
        Common.setupActivity(this);
        Common.setStatusBarMode(this, false);
        initViewsAndIntent();
        configureWebView();
        setupWebClients();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown errors are swallowed so that closing the screen cannot crash; the field is
        // cleared so later code sees no view.
        try {
            if (webView != null) {
                webView.reload();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pendingFlag is set outside this class. Resetting it here means a later resume of this
        // class does not also close.
        if (AppStr.pendingFlag) {
            finish();
            AppStr.pendingFlag = false;
        } else if (!TextUtils.isEmpty(url)) {
            // Reloads with fresh cookies after the user returns, for example from LoginActivity; a
            // logged-out user keeps the current page.
            if (UserProfileHelper.isLoggedIn()) {
                loadPage(url);
            }

        }

    }
}
