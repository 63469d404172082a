/*
 * Hosts a full-screen X5 WebView that loads the page URL passed in the launching intent, answers
 * JavaScript calls from that page with native actions, and covers the page with an error layout
 * when loading fails. onCreate binds the views and the refresh button, then calls initWebView,
 * which configures the WebView, installs the JS bridge and the chrome and page clients, and starts
 * the first load. A load happens only after the network check passes, the user is logged in and
 * queryMeditationAudio reports success. The field errorCode holds the last style shown by
 * showErrorView, and onPageFinished, onResume and the refresh button stop retrying while it is 404
 * or 429. Long-pressing an image downloads it on an IO thread once storage permission is granted,
 * then saves it and adds it to the media store.
 */
package britenex.sleep.activity;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import britenex.sleep.common.LoginUtils_2;
import britenex.sleep.common.MPermissionUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.common.initCache;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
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

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The view fields below are bound by findViewById in onCreate before initWebView runs, so every
 * method that touches them must run after onCreate.
 */
public class H5NoTitleHtml extends BaseLoadingActivity implements ServerErrorShow {
    WebView webView;
    ConstraintLayout shareMiddle;

    FrameLayout progressOverFlow;
    RelativeLayout webViewContainer;
    ConstraintLayout closeLayout;
    ImageView shareInvite;

    ViewGroup errorLayout;
    ConstraintLayout refreshLayout;
    ImageView errorImage;
    TextView loadText;
    TextView refreshText;
    ConstraintLayout titleLayout;
    ImageView backImage;
    TextView titleName;
    ProgressBar progressBar;
    private String titleText;
    private int openType;
    /**
     * Holds the single-URI callback from openFileChooser until onActivityResult answers it and
     * sets it back to null.
     */
    private ValueCallback uploadMessage;
    /**
     * Holds the multi-URI callback from onShowFileChooser; onActivityResult gives it priority over
     * uploadMessage, and handleFileChooserResult clears it after answering.
     */
    private ValueCallback<Uri[]> uploadMessageLollipop;
    /**
     * Shared by both file-chooser intents and the storage permission request on long press;
     * onActivityResult ignores any other request code.
     */
    private static final int FILE_CHOOSER_REQUEST = 1;
    protected static String TAG9 = H5NoTitleHtml.class.getSimpleName();


    /**
     * Style codes for showErrorView: 1 is a load failure, 2 is a network failure and 3 is unused
     * here; 0 is passed literally for not logged in, and raw HTTP statuses share the same
     * parameter.
     */
    final int loadErrorStyle = 1;
    final int netErrorStyle = 2;
    final int serverErrorStyle = 3;
    private String title = "";
    /**
     * Created as a field initializer on the main thread, so the handler runs on the main looper
     * and the share toggle requested by the JS bridge touches views from the UI thread.
     */
    MainHandler handler = new MainHandler(this);

    /**
     * Keeps the activity through a WeakReference so that a queued message does not keep a finished
     * activity in memory.
     */
    static class MainHandler extends Handler {
        WeakReference<H5NoTitleHtml> activityRef;

        public MainHandler(H5NoTitleHtml activity) {
            this.activityRef = new WeakReference<H5NoTitleHtml>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            final H5NoTitleHtml activity = activityRef.get();
            // what 0 is ignored; what 9 carries a share flag under AppStr.stateKey in its data
            // Bundle, and a missing flag defaults to 0, which hides the share panel.
            switch (msg.what) {
                case 0:
                    break;
                case 9:
                    int share = msg.getData().getInt(AppStr.stateKey, 0);
                    activity.setShareVisible(share);
                    break;

            }
        }
    }

    /**
     * -1 until an error view is first shown; showErrorView then stores its type here, so a value
     * of 404 or 429 blocks the onResume reload, the onPageFinished network check and refresh
     * retries.
     */
    int errorCode = -1;
    /**
     * Time of the last "try again later" toast, where 0 means none was shown yet; the refresh
     * handler shows another only after more than 2000 ms.
     */
    long lastToastTime = 0;
    private String pageUrl = "";

    /**
     * Filled from the AppStr.pathKey extra; every load uses it, and onReceivedHttpError compares
     * the failing request against it to tell the main page from subresources.
     */
    private String url = "";
    private boolean firstLoad = true;
    private String loadState = "0";
    /**
     * When true, a long press returns false at once and requests no permission.
     */
    private boolean longClickDisabled = false;

    /**
     * 设置WebView参数
     */
    private void initWebView() {
        // Without extras the method returns before the settings, clients, bridge or first load are
        // set up.
        if (getIntent().getExtras() == null) {
            return;
        }
        url = getIntent().getExtras().getString(AppStr.pathKey);
        if ((ServerUrl.getNativeApiHost() + "sleep/ssmian/set_diary").equals(url)) {
        }


        // 0 lets the back key walk the WebView history; any other value makes the back key close
        // the activity (see onKeyUp).
        openType = getIntent().getExtras().getInt(AppStr.stateKey, 0);

        // Shown only when non-empty; animateTitleBackground(0) writes it again each time the error
        // view appears.
        titleText = getIntent().getStringExtra(AppStr.titleNameKey);
        if (!TextUtils.isEmpty(titleText)) {
            titleName.setText(titleText);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);

        WebSettings settings = webView.getSettings();
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 1024*1024*8 = 8,388,608 bytes; app cache is switched off by setAppCacheEnabled(false) a
        // few lines below.
        settings.setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages loaded from file URLs may read neither other file URLs nor any other origin.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The constant comes from android.webkit and is passed to the X5 settings;
                // compatibility mode lets some HTTP subresources load inside HTTPS pages.
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page script reaches this object as the global Android; its calls arrive as (method,
        // data) integer pairs handled below, and script stack traces come in through the second
        // callback.
        webView.addJavascriptInterface(new Android2Js(H5NoTitleHtml.this, new Android2Js.JSCallback() {
            @Override
            public void onJsMessage(int method, int data) {
                // 1 sets the status bar mode, 2 handles an expired cookie, 4 closes the page, 8
                // shows the network error style and 9 toggles sharing; any other method value is
                // ignored.
                switch (method){
                    case 1:
                        // data 1 passes true to Common.setStatusBarMode; any other value passes
                        // false.
                        if (data == 1) {
                            Common.setStatusBarMode(H5NoTitleHtml.this, true);
                        } else {
                            Common.setStatusBarMode(H5NoTitleHtml.this, false);
                        }
                        break;
                    case 2:
                        handleCookieExpired(2);
                        Log.d("ai","H5调用原生method: "+method+"data: "+data);
                        break;
                    case 4:
                        Log.d("ai","H5调用原生method: "+method+"data: "+data);
                        // Both branches finish the activity; only data 0 sets AppStr.pendingFlag
                        // before doing so.
                        if(data==0){
                            AppStr.pendingFlag = true;
                            H5NoTitleHtml.this.finish();
                        }else {
                            H5NoTitleHtml.this.finish();
                        }
                        break;
                    case 8:
                        LogUtils.log(TAG9,"263 网络异常");
                        showErrorView(netErrorStyle,265);
                        break;
                    case 9:
                        //显示分享
                        Message message = new Message();
                        // Routed through the handler so that setShareVisible runs on the main
                        // looper; for example, data 1 shows shareMiddle and data 0 makes it
                        // invisible.
                        message.what = 9;
                        Bundle b9 = new Bundle();
                        b9.putInt(AppStr.stateKey, data);
                        message.setData(b9);
                        handler.sendMessage(message);
                        break;

                }
            }
        }, new Android2Js.StackTraceCallback() {
            @Override
            public void onStackTraceMessage(String errorMessage) {
                // Reported as an "Error" event with a fixed type tag, the script's message as
                // data, and the native stack trace.
                Map<String, String> jsonObject = new HashMap<>();
                jsonObject.put("type", "非沉浸");
                jsonObject.put("data", errorMessage);
                new UMengEventBuilder().setEventId("Error")
                        .addData("StackTrace", LogUtils.getStackTrace())
                        .addAllData(jsonObject)
                        .report();
            }
        }), "Android");

        // Appends ";sleep/" and MainApplication.versionCode to the default user agent, so the page
        // can detect that it runs inside this app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";sleep/" + MainApplication.versionCode);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Every console message, not only errors, is reported as an "Error" event with the
                // login state, the source id joined to the line number, and the page URL.
                Map<String, String> jsonObject = new HashMap<>();
                jsonObject.put("loginState", UserProfileHelper.isLoggedIn() + "");
                jsonObject.put("page", "Error:H5NoTitleHtml");
                jsonObject.put("onConsoleMessage", consoleMessage.sourceId() + consoleMessage.lineNumber());
                jsonObject.put("url", url);
                new UMengEventBuilder().setEventId("Error")
                        .addData("StackTrace", LogUtils.getStackTrace())
                        .addAllData(jsonObject)
                        .report();
                LogUtils.log(TAG9, "355 onConsoleMessage" + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + "");
                return super.onConsoleMessage(consoleMessage);
            }

            public void onProgressChanged(WebView view, int newProgress) {

                //进度条
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // Stores the callback and opens a chooser for any MIME type; returning true tells the
            // WebView the request is handled, and the answer comes later from
            // handleFileChooserResult.
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                uploadMessageLollipop = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_CHOOSER_REQUEST);
                return true;
            }

            // Single-URI variant, not marked @Override; it accepts images only and is answered
            // with uploadMessage in onActivityResult.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // Runs before the early return so that the loading indicator started in
                // onPageStarted is always hidden.
                hideLoading();
                // After a 404 or 429 the error layout stays up and the network check below is
                // skipped.
                if (errorCode == 429 || errorCode == 404) {
                    return;
                }
                LogUtils.log(TAG9, "errorStyle: "+errorCode);
                // Hides titleLayout and fades its background from button_bg_color to
                // main_color_00.
                animateTitleBackground(1);
                // Both operands require Common.isNetworkAvailable, so
                // MainApplication.isNetworkConnected alone does not pass this check.
                if (Common.isNetworkAvailable(getApplicationContext()) || (MainApplication.isNetworkConnected() && Common.isNetworkAvailable(getApplicationContext()))) {
                    initCache.instance.queryMeditationAudio(H5NoTitleHtml.this, new onNetWorkListener() {
                        @Override
                        public void onStates(boolean isOk) {
                            // A false result hides the page container and shows the network error
                            // style, even though the page itself loaded.
                            if (!isOk) {
                                webViewContainer.setVisibility(View.GONE);
                                showErrorView(netErrorStyle,419);
                            }
                        }
                    });
                } else {
                    webViewContainer.setVisibility(View.GONE);
                    LogUtils.log(TAG9,"407 网络异常");
                    showErrorView(netErrorStyle,425);
                }


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the failed document with about:blank before the error layout covers the
                // container.
                view.loadUrl("about:blank");
                webViewContainer.setVisibility(View.GONE);
                LogUtils.log(TAG9,"420-超时异常");
                showErrorView(loadErrorStyle,436);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Here url resolves to the activity's page URL field, because this callback has no
                // url parameter.
                Log.d(TAG9, "onReceivedHttpError statusCode：" + statusCode + url + "请求" + request.getUrl().toString());
                // Only statuses 400 to 600 for the page's own URL switch to an error view.
                // Subresource failures are only logged. The raw status becomes the error type, so
                // 404 and 429 get the no-response layout and any other code gets the server-error
                // layout. Codes from 400 up never collide with the small style codes 0, 1 and 2.
                if (statusCode >= 400 && statusCode <= 600) {
                    if (request.getUrl().toString().equals(H5NoTitleHtml.this.url)) {
                        view.loadUrl("about:blank");
                        showErrorView(statusCode,448);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The handler is cancelled for every SSL error type, so a page with an invalid
                // certificate never loads.
                super.onReceivedSslError(view, handler, error);
                //证书无效时中止连接
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();

                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The examination URL must match exactly, while the diary URL only needs to appear
                // inside the address, so a diary link with extra path or query also closes the
                // activity instead of navigating.
                if (url.equals(ServerUrl.getNativeApiHost() +"sleep/ssmian/examination") || url.contains(ServerUrl.getNativeApiHost() +"sleep/ssmian/diary")) {
                    H5NoTitleHtml.this.finish();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }

            }
        });
        // Every download the page starts is sent to an external browser through openInBrowser
        // rather than handled here.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            openInBrowser(url);
        });
        //H5页面设置
        if (Common.isNetworkAvailable(getApplicationContext()) || (MainApplication.isNetworkConnected() && Common.isNetworkAvailable(H5NoTitleHtml.this))) {
            if (UserProfileHelper.isLoggedIn()) {
                initCache.instance.queryMeditationAudio(H5NoTitleHtml.this, new onNetWorkListener() {
                    @Override
                    public void onStates(boolean isOk) {
                        if (isOk) {
                            errorLayout.setVisibility(View.GONE);
                            titleLayout.setVisibility(View.GONE);
                            LogUtils.log(TAG9, "454 隐藏缺省页 页面头部 下一段");
                            LogUtils.log(TAG9, "458 加载");
                            // Loads the page with the extra request headers built by
                            // CookieUtils.getHeadersWithCookie.
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));

                        } else {
                            showErrorView(netErrorStyle,477);
                        }
                    }
                });

            } else {
                // Style 0 shows the not-logged-in layout; because isLoggedIn is false, its refresh
                // button then starts LoginActivity.
                showErrorView(0,482);
            }
        } else {
            showErrorView(netErrorStyle,484);
        }
        // Each long press asks for write-storage permission; only after it is granted and the hit
        // target is an image does a download start, and the false return leaves default long-press
        // handling in place.
        webView.setOnLongClickListener(view -> {
            if (longClickDisabled) {
                return false;
            }
            MPermissionUtils.requestPermissions3(H5NoTitleHtml.this, FILE_CHOOSER_REQUEST, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onDenied() {
                    MPermissionUtils.showPermissionDeniedDialog(H5NoTitleHtml.this);
                }

                @Override
                public void onGranted() {
                    try {
                        // For IMAGE_TYPE, getExtra returns the image URL that is passed to the
                        // download.
                        WebView.HitTestResult result = webView.getHitTestResult();
                        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE){
                            downloadImageAsync(result.getExtra());
                        }
                    } catch (Exception e) {
                        // Any exception while reading the hit result is only logged, so the long
                        // press then does nothing.
                        LogUtils.log(TAG9, "508--" + e.getMessage());
                    }
                }
            });
            return false;
        });
    }


    /**
     * 用浏览器打开网址
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The BROWSABLE category limits the VIEW intent to activities that can open links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }


    private void downloadImageAsync(String url) {
        // subscribeOn moves the download and save to an IO thread; observeOn affects only the
        // observer callbacks, which all do nothing.
        Observable
                .create((ObservableOnSubscribe<Object>) emitter -> {
                    downloadBitmap(url);
                    emitter.onNext("");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {



                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void setShareVisible(int share) {
        // 1 makes the panel VISIBLE; any other value makes it INVISIBLE, which keeps its layout
        // space, whereas the close button sets it GONE.
        if (share == 1) {
            shareMiddle.setVisibility(View.VISIBLE);
            Log.d(TAG9, "展示分享");
        } else {
            shareMiddle.setVisibility(View.INVISIBLE);
            Log.d(TAG9, "");
            Log.d(TAG9, "不展示分享");
        }
    }

    /**
     * 处理cookie过期
     */
    private void handleCookieExpired(int type) {
        // Builds the event fields: the module name, "state" only when logged in, and a method tag
        // such as "H5NoTitleHtml2" for the bridge call with type 2.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("module", getResources().getString(R.string.h5_no_title));
        if (UserProfileHelper.isLoggedIn()) {
            stringStringMap.put("state", "cookie失效");
        }
        stringStringMap.put("method", "H5NoTitleHtml" + type);

        new UMengEventBuilder().setEventId("Error")
                .addData("StackTrace", LogUtils.getStackTrace())
                .addAllData(stringStringMap)
                .report();
        String token2 = UserProfileHelper.getInstance().getToken2();
        // With no token2 the user goes to LoginActivity; otherwise autoLogin runs, "success"
        // reloads url with new cookie headers, "error" shows style 0, and any other result does
        // nothing.
        if (TextUtils.isEmpty(token2)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            LoginUtils_2.instance.autoLogin(getApplicationContext(), result -> {
                if (result.toString().equals("success")) {
                    Log.d(TAG9, "再次加载");
                    errorLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                    LogUtils.log(TAG9, "869 隐藏缺省页");
                    LogUtils.log(TAG9, "875 加载");
                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(this));
                } else if (result.toString().equals("error")) {
                    showErrorView(0,969);
                }
            },2);
        }
    }

    //标题变化
    public void animateTitleBackground(int type) {

        ValueAnimator colorAnimatorOne;
        // Type 0, used when an error view appears, fades the background from main_color_00 to
        // button_bg_color and restores the title text; any other type hides titleLayout and fades
        // back the other way.
        if (type == 0) {
            colorAnimatorOne = ValueAnimator.ofObject(new ArgbEvaluator(),
                    getResources().getColor(R.color.main_color_00),
                    getResources().getColor(R.color.button_bg_color));
            titleName.setText(titleText);
        } else {
            titleLayout.setVisibility(View.GONE);
            colorAnimatorOne = ValueAnimator.ofObject(new ArgbEvaluator(),
                    getResources().getColor(R.color.button_bg_color),
                    getResources().getColor(R.color.main_color_00));
        }
        ValueAnimator finalColorAnimatorOne = colorAnimatorOne;
        // Each animation frame over 200 ms writes the interpolated ARGB colour to titleLayout's
        // background.
        colorAnimatorOne.addUpdateListener(animation -> {
            int anValue = (int) finalColorAnimatorOne.getAnimatedValue();
            titleLayout.setBackgroundColor(anValue);
        });
        colorAnimatorOne.setDuration(200);
        colorAnimatorOne.start();

    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only FILE_CHOOSER_REQUEST is handled; the multi-URI callback wins when it is set, and a
        // null intent or non-OK result answers the single-URI callback with null, which still
        // completes the pending request.
        if (requestCode == FILE_CHOOSER_REQUEST) {
            if (null == uploadMessage && null == uploadMessageLollipop) {
                return;
            }
            if (uploadMessageLollipop != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else {
                Uri res = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                uploadMessage.onReceiveValue(res);
                uploadMessage = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, and initWebView is called last because it
        // uses the bound views.
        setContentView(R.layout.activity_h5_no_title);

        Common.setupActivity(this);
        Common.setStatusBarMode(this, false);


        webView = findViewById(R.id.h5_webView);
        shareMiddle = findViewById(R.id.share_middle);
        progressOverFlow = findViewById(R.id.progressOverFlow);
        webViewContainer = findViewById(R.id.web_view_container_layout);
        closeLayout = findViewById(R.id.close_layout);
        shareInvite = findViewById(R.id.share_invite);
        errorLayout = findViewById(R.id.error_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        errorImage = findViewById(R.id.error_image);
        loadText = findViewById(R.id.load_text);
        refreshText = findViewById(R.id.refresh_text);
        titleLayout = findViewById(R.id.title_layout);
        titleName = findViewById(R.id.title_name);
        backImage = findViewById(R.id.back_image);
        progressBar = findViewById(R.id.myProgressBar);
        // The back image closes the activity at once and ignores WebView history, unlike the back
        // key.
        backImage.setOnClickListener(v -> H5NoTitleHtml.this.finish());

        shareInvite.setOnClickListener(v -> {
            Intent intentScan = new Intent(getApplicationContext(), InviteFriendTestActivity.class);
            startActivity(intentScan);
        });
        //关闭分享菜单
        closeLayout.setOnClickListener(view -> shareMiddle.setVisibility(View.GONE));
        //刷新 , 3种错误缺省页的显示,
        refreshLayout.setOnClickListener(view -> {
            // While a 404 or 429 is shown, refresh only toasts, at most once per 2000 ms: a tap at
            // 0 ms shows a toast, at 1500 ms only logs, and at 2600 ms shows a toast again.
            if (errorCode == 429 || errorCode == 404) {
                if (lastToastTime == 0) {
                    lastToastTime = System.currentTimeMillis();
                    Toast.makeText(H5NoTitleHtml.this, getResources().getString(R.string.error_try_again_wait), Toast.LENGTH_SHORT).show();
                } else if (lastToastTime> 0 && System.currentTimeMillis() - lastToastTime > 2000 ) {
                    lastToastTime = System.currentTimeMillis();
                    Toast.makeText(H5NoTitleHtml.this, getResources().getString(R.string.error_try_again_wait), Toast.LENGTH_SHORT).show();
                } else {
                    LogUtils.log(TAG9, "153-不弹出："+getResources().getString(R.string.error_try_again_wait));
                }
                return;
            }

            //重新加载网络
            if (Common.isNetworkAvailable(getApplicationContext()) || (MainApplication.isNetworkConnected() && Common.isNetworkAvailable(H5NoTitleHtml.this))) {
                //检测是否登录
                if (UserProfileHelper.isLoggedIn()){

                    initCache.instance.queryMeditationAudio(H5NoTitleHtml.this, new onNetWorkListener() {
                        @Override
                        public void onStates(boolean isOk) {
                            if (isOk) {
                                errorLayout.setVisibility(View.GONE);
                                titleLayout.setVisibility(View.GONE);
                                LogUtils.log(TAG9, "176 隐藏缺省页 隐藏标题下一段");
                                LogUtils.log(TAG9, "177 加载");
                                webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                            } else {
                                showErrorView(netErrorStyle,180);
                            }
                        }
                    });

                }else {
                    //重新登陆
                    startActivity(new Intent(this, LoginActivity.class));
                }

            } else {
                showErrorView(netErrorStyle,179);
                LogUtils.log(TAG9, "180 网络异常");
            }

        });
        //初始化数据
        initWebView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the base class has finished its own teardown.
        webView.destroy();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history, or with any nonzero openType, the activity closes; otherwise the
            // WebView goes back one page, and returning true consumes the key.
            if (!webView.canGoBack()||openType!=0) {
                finish();
            } else {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * 0 at start, -1 after onPause and 1 after a successful reload on resume; only -1 triggers a
     * reload, so the first onResume after onCreate does not load a second time.
     */
    int resumeState = 0;
    @Override
    protected void onPause() {
        super.onPause();
        resumeState = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (errorCode == 429 || errorCode == 404) {
            return;
        }
        // Every return from the background reloads the page once the probe succeeds, except while
        // a 404 or 429 is shown.
        if (resumeState == -1) {
            if (resumeState == -1) {
                //页面onResume重新加载
                if (webView != null) {
                    // This check is looser than elsewhere: the connected flag alone is enough,
                    // without a second Common.isNetworkAvailable.
                    if (Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected()) {
                        initCache.instance.queryMeditationAudio(H5NoTitleHtml.this, new onNetWorkListener() {
                            @Override
                            public void onStates(boolean isOk) {
                                if (isOk) {
                                    // A non-empty url is loaded again with fresh headers when
                                    // logged in, or shows style 0 when not; an empty url reloads
                                    // whatever the WebView holds.
                                    if (!TextUtils.isEmpty(url)) {
                                        if (!UserProfileHelper.isLoggedIn()) {
                                            showErrorView(0,725);
                                        }else {
                                            LogUtils.log(TAG9, "717 加载");
                                            errorLayout.setVisibility(View.GONE);
                                            titleLayout.setVisibility(View.GONE);
                                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                                        }
                                    } else {

                                        webView.reload();
                                    }
                                    // Set only on success, so a failed probe leaves -1 and the
                                    // next onResume tries again.
                                    resumeState = 1;

                                } else {
                                    showErrorView(netErrorStyle,738);
                                }
                            }
                        });
                    } else showErrorView(netErrorStyle,737);
                }
            }
        }
    }
    /**
     * 展示错误页
     */


    private void showErrorView(int type, int page) {
        // bringToFront raises the error layout above the WebView container within its parent; its
        // background follows the AppStr.enabled flag.
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.bringToFront();
        if (AppStr.enabled) {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        } else {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
        }
        // Stored before the switch so that the 404 or 429 lock takes effect even for an unknown
        // type.
        errorCode = type;
        animateTitleBackground(0);
        // 0, 1 and 2 choose the login, load and network layouts; 404 falls through to 429 for the
        // no-response layout; any other code, such as 500 or 403, takes the default server layout.
        switch (type) {
            case 0:
                // A previous default case may have left loadText invisible, so each named case
                // shows it again before setting its text.
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                LogUtils.log(TAG9, page + getResources().getString(R.string.unLogin));
                break;
            case 1:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                LogUtils.log(TAG9, page + getResources().getString(R.string.load_error));

                break;
            case 2:

                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                LogUtils.log(TAG9, page + getResources().getString(R.string.net_error_1));
                break;
            //404
            case 404:

            case 429:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.no_response));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                LogUtils.log(TAG9, page + getResources().getString(R.string.no_response));
                break;
            //其余HTTP错误码按服务器异常处理
            default:
                // Only the default case hides the message text; the image and the log line show
                // which status came in.
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                LogUtils.log(TAG9, page + "error:StatCodee" + type);
                break;
        }
    }


    /**
     * 下载图片
     *
     * @param url 网址
     * @return 位图
     */
    public Bitmap downloadBitmap(String url) {
        // Any exception, such as a malformed URL, a timeout or an I/O error, is printed and
        // returns null.
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            try {
                // Connect timeout is 5000 ms; no read timeout is set here.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // Only status 200 is decoded; any other status returns null without saving.
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    try {
                        //根据InputStream对象生成bitmap
                        Bitmap bitmap = BitmapFactory.decodeStream(is);

                        saveBitmap(bitmap);
                        return bitmap;
                    } finally {
                        // The stream is closed first, then the outer finally disconnects, on both
                        // success and exception paths.
                        is.close();
                    }
                } else {
                    return null;
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // When both ClipData and a data URI are present, the single data URI replaces the ClipData
        // list; cancellation or a missing intent answers with null.
        if (requestCode != FILE_CHOOSER_REQUEST || uploadMessageLollipop == null) {
            return;
        }
        String dataString = null;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};

                }


            }
        }
        uploadMessageLollipop.onReceiveValue(results);
        uploadMessageLollipop = null;
    }

    private void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The file is named after the current time in milliseconds with ".jpg" in the external
        // storage root and written as JPEG at quality 80.
        final String name = "" + System.currentTimeMillis();
        final File filename = new File(Environment.getExternalStorageDirectory(), name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filename);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            LogUtils.log(TAG9, "672--" + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        try {

            //把文件插入到系统图库
            String insertImage = MediaStore.Images.Media.insertImage(getContentResolver(),
                    filename.getAbsolutePath(), name, null);
            //通知图库更新
            scanMediaFile(new File(getPathFromUri(Uri.parse(insertImage),H5NoTitleHtml.this)), H5NoTitleHtml.this);
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException from insertImage is caught here; the written JPEG is kept
            // either way.
            LogUtils.log(TAG9, "683--" + e.getMessage());
        }

    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the media scanner indexes the
     * photo.
     */
    private static void scanMediaFile(File photo, Context c) {
        Intent mediaScanIntent = new Intent();
        mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        c.sendBroadcast(mediaScanIntent);
    }

    /**
     * Reads the DATA column from the first row of the query result; a null cursor or any exception
     * returns an empty string.
     */
    private static String getPathFromUri(Uri uri, Context context) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String result = cursor.getString(column_index);
                cursor.close();
                return result;
            }
        } catch (Exception e) {
            LogUtils.log(TAG9, "709--" + e.getMessage());
        }
        return "";
    }


}
