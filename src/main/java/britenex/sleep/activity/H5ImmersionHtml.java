/*
 * Shows a full-screen web page whose address comes from the launching Intent's extras, and swaps
 * it for an error panel when the network, the page load or the main document's HTTP status fails.
 * Pages call back through a JavaScript bridge registered as "Android". Its numeric method codes
 * change the status bar, report errors, close the activity, show the network error, or post a
 * message to MainHandler that toggles the share panel. errorCode is state shared across the class:
 * showErrorView records it, and onPageFinished, the refresh button and onResume check it for 404
 * or 429 before reloading. onCreate must look up every view before initWebView runs, because the
 * web callbacks and the first network check touch errorLayout and the other views.
 */
package britenex.sleep.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.base.BaseLoadingActivity;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.common.MPermissionUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.common.initCache;
import britenex.sleep.config.AppStr;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.html.Android2Js;
import britenex.sleep.interf.ServerErrorShow;
import britenex.sleep.interf.onNetWorkListener;
import britenex.sleep.utils.Common;

import com.example.common.LogUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class H5ImmersionHtml extends BaseLoadingActivity implements ServerErrorShow {
    TextView refreshText;
    TextView loadText;
    ImageView closeButton;
    ImageView shareInviteButton;
    private boolean enabled = true;
    ImageView errorImage;
    ConstraintLayout shareMiddle;
    ConstraintLayout refreshLayout;
    ViewGroup errorLayout;

    /**
     * These codes go to showErrorView, which also takes raw HTTP statuses (404, 429, and other
     * 400–600 values). STATE_SERVER has no case of its own there, so it falls to the default
     * branch.
     */
    final int STATE_NONE = 0;
    final int STATE_LOAD_ERROR = 1;
    final int STATE_NET = 2;
    final int STATE_SERVER = 3;
    private String text="";
    ProgressBar progressBar;
    WebView webView;
    RelativeLayout webContainerLayout;
    /**
     * Created while the activity is built on the main thread, so the no-argument Handler
     * constructor binds it to that thread's looper; case 9 of the bridge posts through it so the
     * share panel changes on that looper.
     */
    MainHandler mainHandler = new MainHandler(this);
    FrameLayout progressOverflow;
    int progressState = -1;
    /**
     * Starts at -1, meaning no error panel shown yet; showErrorView stores either a STATE_ code or
     * a raw HTTP status here, and the values 404 and 429 block reloading from the refresh button
     * and from onResume.
     */
    int errorCode = -1;
    /**
     * Zero means no "try again later" toast has been shown yet; otherwise it holds the time of the
     * last one and spaces later toasts at least 2000 ms apart.
     */
    long lastToastTime = 0;
    protected static String TAG8 = "H5ImmersionHtml";

    private String title = "";
    /**
     * Read from the Intent extra AppStr.pathKey; onReceivedHttpError compares request URLs against
     * it to tell the main document from its subresources.
     */
    private String url = "";
    private String loginState = "0";
    /**
     * When true, a long press skips the storage permission request and returns false at once.
     */
    private boolean longClickDisabled = false;
    /**
     * 0 after creation, -1 after onPause, 1 after onResume reloads; onResume reloads only when it
     * finds -1, so the first onResume after onCreate does not load the page a second time.
     */
    private int resumeState = 0;
    private String sourceName = "";

    /**
     * If the Intent has no extras, returns before any setting, client or load is applied, leaving
     * the web view blank.
     */
    private void initWebView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        url = bundle.getString(AppStr.pathKey);

        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        WebSettings settings = webView.getSettings();
        // Each load goes to the network rather than the HTTP cache, and with
        // setAppCacheEnabled(false) below, pages are not served from a local cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);              //设置WebView是否支持javascript运行
        settings.setDomStorageEnabled(true);  // 开启 DOM storage API 功能
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);

        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        //渲染优先级 高
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // File URLs may not read other files or cross-origin content, even though
        // setAllowFileAccess(true) lets the view open file URLs.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The mixed-content constant exists from API 21, so older devices keep the default mode.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Bridge codes: 1 sets the status bar mode (data 1 passes true), 2 reports a page error, 4
        // closes the activity, 8 shows the network error, 9 toggles the share panel. Any other
        // code is ignored.
        webView.addJavascriptInterface(new Android2Js(this, (method, data) -> {
            switch (method) {
                case 1:
                    Common.setStatusBarMode(this, data == 1);
                    break;
                case 2:
                    reportPageError(2);
                    break;
                case 4:
                    Log.d(TAG8,"H5调用原生method: " + method + "data: " + data);
                    // data 0 also raises AppStr.pendingFlag before closing; any other value only
                    // closes.
                    if(data==0){
                        AppStr.pendingFlag = true;
                        finish();
                    }else{
                        finish();
                    }

                    break;
                case 8:
                    Log.d("net","8");
                    showErrorView(STATE_NET);
                    break;
                case 9:
                    // 0 不展示分享  1 展示分享
                    Message message = new Message();
                    message.what = 9;
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt(AppStr.stateKey, data);
                    message.setData(bundle2);
                    mainHandler.sendMessage(message);
                    break;
            }
        }, stackTrace -> {
            Map<String, String> map = new HashMap<>();
            map.put("type", "沉浸");
            map.put("data", stackTrace);
            new UMengEventBuilder()
                    .setEventId("Error")
                    .addData("StackTrace", LogUtils.getStackTrace())
                    .addAllData(map)
                    .report();
        }), "Android");
        String userAgent = settings.getUserAgentString();
        // Appends ";sleep/" and the app version code to the default user agent; with version code
        // 120 the string ends in ";sleep/120", which lets pages detect the app.
        settings.setUserAgentString(userAgent + ";sleep/" + MainApplication.versionCode);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Map<String, String> map = new HashMap<>();
                map.put("loginState", "" + UserProfileHelper.isLoggedIn());
                map.put("page", "Error:H5ImmersionHtml");
                map.put("onConsoleMessage", consoleMessage.sourceId());
                map.put("url", url);
                new UMengEventBuilder()
                        .setEventId("Error")
                        .addData("StackTrace", LogUtils.getStackTrace())
                        .addAllData(map)
                        .report();
                LogUtils.error("onConsoleMessage", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only logs, and only when loading reaches 100 for a logged-out user while
                // progressState is still -1.
                if(newProgress==100){
                    if(!UserProfileHelper.isLoggedIn()){
                        if(progressState==-1){
                            Log.d(TAG8,"273+ 主色");
                        }
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                uploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);

            }



            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadCallbackArray = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), REQUEST_FILE_CHOOSER);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 返回false不拦截任何Url
             * 返回true拦截所有Url 不会执行去加载url
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug(TAG8, "" + url);

                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
                if (errorCode == 429 || errorCode == 404 || "about:blank".equals(url)) {
                } else {
                    errorLayout.setVisibility(View.GONE);
                    LogUtils.debug(TAG8, "errorStyle: " + errorCode);
                    // The condition reduces to Common.isNetworkAvailable returning false, because
                    // once the first operand is true the second clause's repeat of the same check
                    // is true too.
                    if (!Common.isNetworkAvailable(getApplicationContext()) && (!MainApplication.isNetworkConnected() || !Common.isNetworkAvailable(getApplicationContext()))) {

                        webContainerLayout.setVisibility(View.GONE);
                        showErrorView(STATE_NET);
                    }
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                showLoading();
            }

            /**
             * 在文本资源、图片资源、数据等加载出现异常时进行提示
             */
            @Override
            public void onReceivedError(final WebView view, final int errorCode, String
                    description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl("about:blank");
                webContainerLayout.setVisibility(View.GONE);
                showErrorView(STATE_LOAD_ERROR);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Only statuses 400–600 for the main document, whose URL equals url, switch to the
                // error view. Failed subresources are only logged.
                if (statusCode >= 400 && statusCode <= 600) {
                    Log.d(TAG8, "403 " + "onReceivedHttpError statusCode：" + statusCode + url + "请求" + request.getUrl().toString());
                    if (request.getUrl().toString().equals(url)) {
                        view.loadUrl("about:blank");
                        // For 404 and 429 the refresh button then only shows a toast; for other
                        // statuses such as 500 the default branch is used and refresh still
                        // reloads.
                        showErrorView(statusCode);
                    } else {
                        return;
                    }
                } else {
                    Log.d(TAG8, "412 " + "onReceivedHttpError statusCode：" + statusCode + url + "请求" + request.getUrl().toString());
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                request.getUrl().toString();
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                handler.cancel();

            }
        });

        // Downloads are not handled in the web view; each download URL is passed to an external
        // app through openInBrowser.
        webView.setDownloadListener((downloadUrl, userAgentString, contentDisposition, mimeType, contentLength) ->
                openInBrowser(downloadUrl));
        // Same offline test as in onPageFinished; when offline the page is not loaded here, and a
        // later refresh or onResume performs the first load.
        if(!Common.isNetworkAvailable(getApplicationContext()) &&
                (!MainApplication.isNetworkConnected() || !Common.isNetworkAvailable(this))){
            showErrorView(STATE_NET);
        }else{
            errorLayout.setVisibility(View.GONE);
            // Loads with the cookie headers from CookieUtils, so the page receives the app's
            // session.
            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
            Log.d(TAG8, "419 loadUrl:" + url);
        }
        // Asks for storage write permission and, once it is granted, reads the hit-test result
        // type; returns false in every case so the web view's own long-press handling still runs.
        webView.setOnLongClickListener(v -> {
            if (longClickDisabled)
                return false;
            MPermissionUtils.requestPermissions3(this, 1,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onDenied() {
                            MPermissionUtils.showPermissionDeniedDialog(H5ImmersionHtml.this);
                        }
                        @Override
                        public void onGranted() {
                            try {
                                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                                int type = hitTestResult.getType();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            return false;
        });
    }

    /**
     * Opens the URI with ACTION_VIEW and the BROWSABLE category, so an app that can open web links
     * handles it.
     */
    private void openInBrowser(String downloadUrl) {
        Intent defaultBrowser = new Intent(Intent.ACTION_VIEW);
        defaultBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(downloadUrl);
        defaultBrowser.setData(content_url);
        startActivity(defaultBrowser);
    }

    /**
     * 1 shows the panel; any other value makes it INVISIBLE, so it keeps its layout space, while
     * the close button uses GONE.
     */
    private void setShareVisible(int sa) {
        if (sa == 1) {
            shareMiddle.setVisibility(View.VISIBLE);
            Log.d(TAG8, "展示分享");
        } else {
            shareMiddle.setVisibility(View.INVISIBLE);
            Log.d(TAG8, "");
            Log.d(TAG8, "不展示分享");
        }
    }

    /**
     * Reports an "Error" event; the method field joins a fixed prefix with the code, so code 2
     * gives "H5NoTitleHtml2", and "state" is added only for a logged-in user.
     */
    private void reportPageError(int errorCode) {
        Map<String, String> map = new HashMap<>();
        map.put("module", getResources().getString(R.string.h5_Immersion_title));
        if(UserProfileHelper.isLoggedIn())
        {
            map.put("state", "cookie失效");
        }
        map.put("method", "H5NoTitleHtml" + errorCode);
        new UMengEventBuilder()
                .setEventId("Error")
                .addData("StackTrace", LogUtils.getStackTrace())
                .addAllData(map)
                .report();
    }

    /**
     * Shows the error panel with a dark or light background depending on AppStr.enabled, records
     * the code, then sets its text and image. It does not hide webContainerLayout; some callers do
     * that themselves.
     */
    private void showErrorView(int errorStyle) { //要在主线程中运行
        errorLayout.setVisibility(View.VISIBLE);
        if(AppStr.enabled){
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        }else{
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
        }

        this.errorCode = errorStyle;
        switch (errorStyle) {
            // Code 0 shows the not-logged-in text and image and relabels the refresh control with
            // the login text.
            case 0://未登录
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                Log.d("ai", "" + getResources().getString(R.string.unLogin));
                break;
            case STATE_LOAD_ERROR://加载错误
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                Log.d("ai", "" + getResources().getString(R.string.load_error));
                break;
            case STATE_NET://网络错误
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                Log.d("ai", "" + getResources().getString(R.string.net_error_1));
                break;
            case 429:
            case 404://服务错误
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.no_response));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                break;
            // Any code without a case, such as STATE_SERVER or an HTTP 500, hides loadText and
            // shows the server error image.
            default:
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                Log.d("ai", "" + getResources().getDrawable(R.mipmap.server_error_image));
                break;
        }
    }

    /**
     * Result code for both chooser paths; onActivityResult matches on it before answering a stored
     * callback.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;
    /**
     * Kept without type arguments; it receives a single Uri, or null, from onActivityResult.
     */
    private ValueCallback uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (uploadCallback != null || uploadCallbackArray != null) {
                if (uploadCallbackArray != null) {
                    handleChooserResult(requestCode, resultCode, intent);
                } else {
                    uploadCallback.onReceiveValue(intent != null && resultCode == RESULT_OK ? intent.getData() : null);
                    uploadCallback = null;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_no_title2);
        Common.setupActivity(this);
        Common.setStatusBarMode(this, true);
        shareMiddle = this.findViewById(R.id.share_middle);
        progressOverflow = findViewById(R.id.progressOverFlow);
        webContainerLayout = findViewById(R.id.web_view_container_layout);
        closeButton = findViewById(R.id.close);
        shareInviteButton = findViewById(R.id.share_invite);
        errorLayout = findViewById(R.id.error_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        errorImage = findViewById(R.id.error_image);
        loadText = findViewById(R.id.load_text);
        refreshText = findViewById(R.id.refresh_text);
        webView=findViewById(R.id.h5_webView);
        shareInviteButton.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), InviteFriendTestActivity.class);
            startActivity(intent);
        });

        // Hides the share panel with GONE, freeing its space; a later bridge code 9 can show it
        // again.
        closeButton.setOnClickListener(v -> {
            shareMiddle.setVisibility(View.GONE);
        });

        // After a 404 or 429 a tap only shows a toast, at most once per 2000 ms: a first tap at
        // time t shows it, a tap at t+1500 is only logged, and a tap at t+2500 shows it and moves
        // the stored time.
        refreshLayout.setOnClickListener(v -> {
            LogUtils.debug(TAG8, "164-点击：" + errorCode);
            if (errorCode == 429 || errorCode == 404) {
                long newTime = System.currentTimeMillis();
                if (lastToastTime == 0) {
                    lastToastTime = newTime;
                    Toast.makeText(this,
                            getResources().getString(R.string.error_try_again_wait), Toast.LENGTH_SHORT).show();
                } else if (lastToastTime > 0 && (System.currentTimeMillis() - lastToastTime) > 2000) {
                    //更新时间
                    lastToastTime = newTime;
                    Toast.makeText(this,
                            getResources().getString(R.string.error_try_again_wait), Toast.LENGTH_SHORT).show();
                } else {
                    LogUtils.debug(TAG8, "153-不弹出：" + getResources().getString(R.string.error_try_again_wait));
                }
                return;
            }

            // The condition reduces to Common.isNetworkAvailable being true, since the right-hand
            // clause needs that same check to be true as well.
            if (Common.isNetworkAvailable(getApplicationContext()) || (MainApplication.isNetworkConnected() && Common.isNetworkAvailable(this))) {
                if (UserProfileHelper.isLoggedIn()) {
                    // The page is reloaded only when this query's listener reports connected;
                    // otherwise the network error stays shown. Logged-out users go to
                    // LoginActivity instead.
                    initCache.instance.queryMeditationAudio(this, (onNetWorkListener) connected -> {
                        if (connected) {
                            errorLayout.setVisibility(View.GONE);
                            webContainerLayout.setVisibility(View.VISIBLE);
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                        } else {
                            showErrorView(STATE_NET);
                        }
                    });
                } else {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                }
            } else {
                showErrorView(STATE_NET);
            }
        });
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the web view is destroyed when the activity ends.
        webView.destroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the activity at once instead of stepping back through the page's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the activity was paused, so the next onResume reloads the page.
        resumeState = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (errorCode == 429 || errorCode == 404) {
        } else {
            if (resumeState != -1) {
                return;
            }
            if (webView == null) {
                return;
            }

            if (!TextUtils.isEmpty(url)) {
                // Unlike the refresh button, either check alone counts as online here.
                if (Common.isNetworkAvailable(this) || MainApplication.isNetworkConnected()) {
                    initCache.instance.queryMeditationAudio(this, (onNetWorkListener) connected -> {
                        if (connected) {
                            errorLayout.setVisibility(View.GONE);
                            webContainerLayout.setVisibility(View.VISIBLE);
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                        } else {
                            showErrorView(STATE_NET);
                        }
                    });
                } else {
                    showErrorView(STATE_NET);
                }
                Log.d(TAG8, "670 loadUrl:" + url);
            } else {
                // With no stored url, the current page is reloaded as it is.
                webView.reload();//调用刷新
            }
            resumeState = 1;
        }
    }

    @TargetApi(21)//5.0的回调
    private void handleChooserResult(int requestCode, int resultCode, Intent i) {
        if (requestCode != REQUEST_FILE_CHOOSER || uploadCallbackArray == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK && i != null) {
            String dataString = i.getDataString();
            ClipData clipData = i.getClipData();
            // Several picked items arrive in ClipData; three items with no data string give an
            // array of three Uris.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int j=0; j<clipData.getItemCount(); j++) {
                    ClipData.Item item = clipData.getItemAt(j);
                    results[j] = item.getUri();
                }
            }
            // A non-null data string replaces any ClipData array, so a result that carries both
            // gives one Uri.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        uploadCallbackArray.onReceiveValue(results);
        uploadCallbackArray = null;
    }

    /**
     * Writes the bitmap as a quality-80 JPEG named by the current milliseconds in the external
     * storage root, adds it to MediaStore, looks up the stored file's path and broadcasts a media
     * scan for it; a null bitmap returns at once.
     */
    private void saveBitmapToGallery(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String fileName = System.currentTimeMillis() + "";
        File file = new File(Environment.getExternalStorageDirectory(), fileName + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            String fileUri = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            File insertFile = new File(getFilePathFromUri(Uri.parse(fileUri), this));
            scanMediaFile(insertFile, this);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri, so the media scanner indexes the file.
     */
    private static void scanMediaFile(File photo, Context context) {
        Intent mediaScanIntent = new Intent();
        mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Reads the DATA column of the first row for the Uri; returns an empty string if the query
     * gives no cursor or any step throws.
     */
    private static String getFilePathFromUri(Uri uri, Context context) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String str = cursor.getString(column_index);
                cursor.close();
                return str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity alive.
     */
    static class MainHandler extends Handler {
        WeakReference<H5ImmersionHtml> activityRef;

        public MainHandler(H5ImmersionHtml activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            H5ImmersionHtml activity = activityRef.get();
            // what 9 passes the stored share state to setShareVisible, with 0 as the default when
            // the key is absent; 0 and other values do nothing.
            switch (msg.what) {
                case 0:
                    break;
                case 9:
                    int state = msg.getData().getInt(AppStr.stateKey, 0);
                    activity.setShareVisible(state);
                    break;
            }
        }
    }
}
