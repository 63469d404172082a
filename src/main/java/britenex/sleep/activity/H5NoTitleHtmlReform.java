/*
 * Shows a full-screen web page from the URL in the launching intent inside an X5 WebView. The page
 * is loaded with cookie headers only after a login check and a network check pass; otherwise an
 * error overlay covers it, and the overlay's look depends on a numeric error style. The page
 * drives the activity through a JavaScript object named Android, whose integer method codes switch
 * the status bar mode, start an automatic re-login and reload, close the screen, show the network
 * error or toggle a share panel through a Handler. The style chosen by showErrorView is kept in
 * errorStyle and read by the page-finished callback, the refresh button and onResume, so a 404 or
 * 429 on the main page stops reloads from those three paths. A long press on an image asks for
 * storage permission, then downloads the image on an I/O thread and saves it into the device
 * gallery.
 */
package britenex.sleep.activity;

import android.Manifest;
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
import android.widget.ImageView;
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

public class H5NoTitleHtmlReform extends BaseLoadingActivity implements ServerErrorShow {
    protected static String TAG10 = "H5NoTitleHtml2";//用于标示Log
    WebView webView;
    ConstraintLayout shareMiddle;
    ConstraintLayout webContainer;
    ConstraintLayout closeLayout;
    ImageView shareInvite;
    ViewGroup errorLayout;
    ConstraintLayout refreshLayout;
    ImageView errorImage;
    TextView loadText, refreshText;
    ConstraintLayout titleLayout;
    TextView titleName;
    ImageView backImage;
    View divider;
    private String title;//接收外部Title
    /**
     * Only the value 0 lets the back key walk the WebView history in onKeyUp; any other value
     * makes back close the activity at once.
     */
    private int pageMode;//接收是否拦截返回事件0不拦截，1拦截
    final int stateLoad = 1;
    final int stateError = 2;
    final int stateTimeout = 3;
    private String tempString = "";
    /**
     * Created during field initialisation, so it posts to the thread that builds the activity. The
     * bridge sends method 9 through it instead of touching the share panel directly.
     */
    MainHandler handler = new MainHandler(this);
    /**
     * Holds the last data value passed to showErrorView and starts at -1. switchView(1) does not
     * reset it, so after a 404 or 429 the value stays until another error style replaces it.
     */
    int errorStyle = -1;
    /**
     * A value of 0 means the wait toast has never been shown. Otherwise it is the time of the last
     * toast, used to limit the toast to one per 2000 ms.
     */
    long lastToastTime = 0;
    private String extraText = "";
    private String url = "";
    private boolean autoLoad = true;
    private String lastCode = "0";
    /**
     * When true, the long-press listener returns false at once, without asking for storage
     * permission.
     */
    private boolean longClickDisabled = false;

    /**
     * Must run after onCreate has looked up every view, because it writes titleName and configures
     * webView. With no intent extras it returns before any setup, so the WebView stays
     * unconfigured and nothing is loaded.
     */
    private void initWebView() {
        if (getIntent().getExtras() == null) {
            return;
        }
        url = getIntent().getExtras().getString(AppStr.pathKey);
        pageMode = getIntent().getExtras().getInt(AppStr.stateKey,0);
        title = getIntent().getStringExtra(AppStr.titleNameKey);
        Log.d(TAG10, "220:" + url + "-----" + title);
        // Only a non-empty title is set here. switchView(0) later writes title into the bar even
        // when it is null or empty.
        if(!TextUtils.isEmpty(title)){
            titleName.setText(title);
        }
        webView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        webView.setVerticalScrollbarOverlay(false);
        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE makes each load go to the network instead of reusing cached responses. The
        // app cache gets a size and a path, but setAppCacheEnabled(false) below turns it off.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);//开启本地DOM存储
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages opened from file URLs may not read other files or other origins by script, even
        // though setAllowFileAccess(true) still lets the WebView open file URLs.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // In compatibility mode a secure page may still load some insecure subresources,
            // following the WebView's own policy for which kinds are allowed.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Exposed to page script as window.Android. The first callback receives an integer method
        // code and an integer data value; codes other than 1, 2, 4, 8 and 9 are ignored. The
        // second callback receives an error detail string from the page.
        webView.addJavascriptInterface(new Android2Js(this, (method, data) -> {
            switch (method) {
                case 1:
                    if (data == 1) {
                        Common.setStatusBarMode(this,true);
                    }else {
                        Common.setStatusBarMode(this,false);
                    }
                    break;
                //H5调用原生功能
                case 2:
                    // The code passed here is always 2, so the analytics report names the method
                    // "H5NoTitleHtml2".
                    reloginAndReload(method);
                    Log.d("ai", "H5调用原生method: " + method + "data: " + data);
                    break;
                //H5调用原生功能
                case 4:
                    Log.d("ai", "H5调用原生method: " + method + "data: " + data);
                    if(data==0){
                        // The pending flag is set before finishing only when data is 0, so code
                        // that reads it after this screen closes can tell the two exits apart. Any
                        // other value simply finishes.
                        AppStr.pendingFlag = true;
                        finish();
                    }else {
                        finish();
                    }
                    break;
                //H5调用原生功能
                case 8:
                    LogUtils.debug(TAG10,"263 网络异常");
                    // Style 2 selects the network-error layout. The second argument, like every
                    // second argument to showErrorView, only appears in the log line.
                    showErrorView(2, 270);
                    break;
                case 9:
                    // The data travels in the bundle under stateKey. MainHandler reads it back
                    // with a default of 0, so data 1 shows the share panel and any other value
                    // hides it.
                    Message msg = new Message();
                    msg.what = 9;
                    Bundle bundle = new Bundle();
                    bundle.putInt(AppStr.stateKey,data);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        }, detail -> {
            HashMap data = new HashMap<String, String>();
            data.put("type", "非沉浸");
            data.put("data", detail);
            new UMengEventBuilder()
                    .setEventId("Error")
                    .addData("StackTrace", LogUtils.getStackTrace())
                    .addAllData(data)
                    .report();
        }), "Android");
        // Every request from this WebView carries ";sleep/" plus the app version code after the
        // default user agent, so the server and page script can see both.
        settings.setUserAgentString(settings.getUserAgentString() + ";sleep/" + MainApplication.versionCode);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                HashMap data = new HashMap<>();
                data.put("loginState", String.valueOf(UserProfileHelper.isLoggedIn()));
                data.put("page", "Error:H5NoTitleHtmlReform");
                //H5异常
                data.put("onConsoleMessage", consoleMessage.sourceId());
                data.put("url", url);
                new UMengEventBuilder()
                        .setEventId("Error")
                        .addData("StackTrace", LogUtils.getStackTrace())
                        .addAllData(data)
                        .report();
                LogUtils.error(TAG10, "348 onConsoleMessage: " + consoleMessage.message()
                        + " -- From line " + consoleMessage.messageLevel());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                LogUtils.debug(TAG10, i + "");
                super.onProgressChanged(webView, i);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept until onActivityResult answers it. Returning true tells the
                // WebView the activity will deliver a result. choosingFile makes onPause skip
                // marking the page for a reload, and the chooser accepts any file type under
                // request code 1.
                filePathCallbacks = filePathCallback;
                choosingFile = true;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), 1);

                return true;
            }

            @Override
            public void openFileChooser(ValueCallback filePathCallback, String acceptType, String capture) {
                // Path for older WebViews that expect a single Uri rather than an array; this
                // chooser offers images only. It shares request code 1, and onActivityResult tells
                // the two apart by which callback field is set.
                H5NoTitleHtmlReform.this.filePathCallback = filePathCallback;
                choosingFile = true;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                H5NoTitleHtmlReform.this.startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        1);
            }

        });

        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public void onPageFinished(WebView webView, String s) {
                                         super.onPageFinished(webView, s);
                                         hideLoading();
                                         if (errorStyle == 429 || errorStyle == 404 || errorLayout.getVisibility() == View.VISIBLE) {

                                         } else {
                                             LogUtils.debug(TAG10, "errorStyle: " + errorStyle);
                                             switchView(1);
                                             // Traced with no network: isNetworkAvailable returns
                                             // false, so the first operand is true and the
                                             // repeated check inside the parentheses is true too.
                                             // The error is then shown whatever isNetworkConnected
                                             // returns.
                                             if (!Common.isNetworkAvailable(getApplicationContext()) &&
                                                     (!MainApplication.isNetworkConnected() || !Common.isNetworkAvailable(getApplicationContext()))) {
                                                 webContainer.setVisibility(View.GONE);
                                                 LogUtils.debug(TAG10, "407 网络异常");
                                                 showErrorView(2, 430);
                                             } else {
                                                 initCache.instance.queryMeditationAudio(H5NoTitleHtmlReform.this, connected -> {
                                                     if (connected) {
                                                     } else {
                                                         webContainer.setVisibility(View.GONE);
                                                         showErrorView(2, 424);
                                                     }
                                                 });
                                             }
                                         }
                                     }

                                     @Override
                                     public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                                         super.onPageStarted(webView, s, bitmap);
                                         // showLoading here is paired with hideLoading in
                                         // onPageFinished, so the loading indicator lasts from
                                         // page start to page finish.
                                         showLoading();
                                     }

                                     @Override
                                     public void onReceivedError(WebView webView, int i, String s, String s1) {
                                         super.onReceivedError(webView, i, s, s1);
                                         // Swapping in about:blank removes the WebView's own error
                                         // page. The overlay is made visible right after, before
                                         // about:blank finishes loading, so onPageFinished then
                                         // leaves the overlay in place.
                                         webView.loadUrl("about:blank");

                                         webContainer.setVisibility(View.GONE);
                                         LogUtils.debug(TAG10, "420-超时异常");
                                         showErrorView(1, 441);
                                     }

                                     @Override
                                     public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                                         super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                                         int statusCode = webResourceResponse.getStatusCode();
                                         Log.d(TAG10, "onReceivedHttpError statusCode：" + statusCode + url + "请求" + webResourceRequest.getUrl().toString());
                                         // Only a failure of the main document, whose URL equals
                                         // url exactly, shows an error; failing subresources are
                                         // ignored. The status code becomes the error style. For
                                         // example, 404 shows the no-response layout and makes
                                         // refresh only toast, while 500 falls to the default
                                         // server-error layout with its text hidden.
                                         if (statusCode >= 400 && statusCode <= 600 && webResourceRequest.getUrl().toString().equals(url)) {
                                             webView.loadUrl("about:blank");
                                             showErrorView(statusCode, 453);
                                         }
                                     }

                                     @Override
                                     public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                                         super.onReceivedSslError(webView, sslErrorHandler, sslError);
                                         // Cancelling makes the WebView abandon any resource whose
                                         // certificate fails, instead of continuing the load.
                                         sslErrorHandler.cancel();
                                     }

                                     @Override
                                     public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                                         webResourceRequest.getUrl().toString();
                                         return super.shouldInterceptRequest(webView, webResourceRequest);
                                     }

                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                                         // These two native URLs close the screen instead of
                                         // loading. The examination URL must match exactly, while
                                         // the diary check uses contains, so a diary URL with a
                                         // query string also matches. Returning true stops the
                                         // WebView from loading them; all other URLs get the
                                         // default handling.
                                         if (s.equals(ServerUrl.getNativeApiHost() + "sleep/ssmian/examination")
                                                 ||
                                                 (s.contains(ServerUrl.getNativeApiHost() + "sleep/ssmian/diary"))) {
                                             finish();
                                             return true;
                                         }
                                         return super.shouldOverrideUrlLoading(H5NoTitleHtmlReform.this.webView, s);
                                     }
                                 }
        );
        // Downloads are not handled in the WebView; the download URL is handed to an external app
        // through openBrowser.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            openBrowser(url);
        });

        //先判断网络状态在加载
        if (!Common.isNetworkAvailable(getApplicationContext()) &&
                (!MainApplication.isNetworkConnected() || !Common.isNetworkAvailable(this))) {
            // Offline at start: the network error is shown and nothing is loaded. The refresh
            // button, onResume and the reload paths can load the page later.
            showErrorView(2, 484);
        } else {
            //未登录不加载
            if (UserProfileHelper.isLoggedIn()) {
                // The queryMeditationAudio callback decides whether the load goes ahead. On
                // success the overlay is hidden before loadUrl, so the page draws into a visible
                // container.
                initCache.instance.queryMeditationAudio(this, connected -> {
                    if (connected) {
                        switchView(1);
                        LogUtils.debug(TAG10, "458 加载");
                        webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                    } else {
                        showErrorView(2, 477);
                    }
                });
            } else {
                // Style 0 shows the not-logged-in layout, whose refresh button opens LoginActivity
                // instead of reloading.
                showErrorView(0, 489);
            }
        }
        //长按保存图片
        webView.setOnLongClickListener(v -> {
            if (longClickDisabled){
                return false;
            }
            // Storage permission is requested on every long press, under request code 1. The image
            // is saved only when the hit test reports an image; links and text do nothing.
            // Returning false leaves the WebView's own long-press handling in effect.
            MPermissionUtils.requestPermissions3(this, 1,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onDenied() {
                            MPermissionUtils.showPermissionDeniedDialog(H5NoTitleHtmlReform.this);
                        }

                        @Override
                        public void onGranted() {
                            try {
                                // The hit test describes the element under the last touch, and for
                                // an image its extra is the image URL.
                                WebView.HitTestResult result = webView.getHitTestResult();
                                // 如果是图片类型
                                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                                    // 获取图片的路径
                                    String saveImgUrl = result.getExtra();
                                    saveImageInBackground(saveImgUrl);
                                }
                            } catch (Exception e) {
                                LogUtils.debug(TAG10, "512--" + e.getMessage());
                            }
                        }
                    });
            return false;
        });
    }

    /**
     * startActivity throws if no installed app can view the URL.
     */
    private void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * downloadBitmap runs on the I/O scheduler and does the saving itself, including the gallery
     * insert. The single emission only marks that the work ran, and the observer ignores every
     * event.
     */
    private void saveImageInBackground(String url) {
        Observable.create((ObservableOnSubscribe<Object>) observableEmitter -> {
            downloadBitmap(url);
            observableEmitter.onNext("");
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Type 1 shows the share panel. Any other value makes it INVISIBLE, keeping its space in the
     * layout, while the close button uses GONE.
     */
    private void toggleShareVisibility(int type) {
        if (type == 1) {
            shareMiddle.setVisibility(View.VISIBLE);
            Log.d(TAG10, "展示分享");
        } else {
            shareMiddle.setVisibility(View.INVISIBLE);
            Log.d(TAG10, "");
            Log.d(TAG10, "不展示分享");
        }
    }

    /**
     * Reached when the page calls method 2. It first reports an "Error" event, adding the
     * cookie-expiry state only when the user is logged in. With no stored token it opens
     * LoginActivity. Otherwise it runs autoLogin with mode 2: "success" reloads url with fresh
     * cookie headers, "error" shows the not-logged-in layout, and any other result changes nothing
     * on screen.
     */
    private void reloginAndReload(int data) {
        HashMap data2 = new HashMap<String, String>();
        data2.put("module", getResources().getString(R.string.h5_no_title));
        if (UserProfileHelper.isLoggedIn()) {
            data2.put("state", "cookie失效");
        }

        data2.put("method", "H5NoTitleHtml" + data);
        //未登录就不用cookie失效了哟
        new UMengEventBuilder()
                .setEventId("Error")
                .addData("StackTrace", LogUtils.getStackTrace())
                .addAllData(data2)
                .report();
        String token = UserProfileHelper.getInstance().getToken2();
        Log.d(TAG10, "token empty: " + TextUtils.isEmpty(token));
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            LoginUtils_2.instance.autoLogin(getApplicationContext(), object -> {
                if (object.toString().equals("success")) {
                    Log.d(TAG10, "再次加载");
                    switchView(1);
                    LogUtils.debug(TAG10, "869 隐藏缺省页");
                    LogUtils.debug(TAG10, "875 加载");
                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(this));
                } else if (object.toString().equals("error")) {
                    showErrorView(0, 984);
                }
            }, 2);
        }
    }


    //data=0显示标题栏和错误页
    //其他值隐藏标题栏和错误页，显示内容
    public void switchView(int data) {
        // switchView(0) also rewrites the title text each time. Neither branch touches errorStyle.
        if (data == 0) {
            titleLayout.setVisibility(View.VISIBLE);
            // The title bar is raised after showErrorView has raised the error overlay, so the bar
            // and its back button stay on top of the overlay.
            titleLayout.bringToFront();
            titleName.setText(title);
            LogUtils.debug(TAG10, "隐藏1002");
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            webContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Exactly one of these two callback fields is expected to be pending after a chooser opens:
     * filePathCallback for the single-Uri chooser and filePathCallbacks for the array chooser.
     */
    private ValueCallback filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;
    private final static int requestCode = 1;

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1 is handled, and with neither callback set the result is dropped.
        if (requestCode == H5NoTitleHtmlReform.requestCode) {
            if (null == filePathCallback && null == filePathCallbacks) {
                return;
            } else {
                if (filePathCallbacks != null) {
                    handleFileChooserResult(requestCode, resultCode, intent);
                } else {
                    // A cancelled pick or a missing intent yields null, which tells the page that
                    // no file was chosen.
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    filePathCallback.onReceiveValue(result);
                    // Cleared so the same callback is never answered twice and a later chooser
                    // starts fresh.
                    filePathCallback = null;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_no_title3);
        Common.setupActivity(this);
        Common.setStatusBarMode(this, false);
        webView = (WebView) findViewById(R.id.h5_webView);
        shareMiddle = (ConstraintLayout) findViewById(R.id.share_middle);
        webContainer = (ConstraintLayout) findViewById(R.id.web_view_container_layout);
        closeLayout = (ConstraintLayout) findViewById(R.id.close_layout);
        shareInvite = (ImageView) findViewById(R.id.share_invite);
        errorLayout = (ViewGroup) findViewById(R.id.error_layout);
        refreshLayout = (ConstraintLayout) findViewById(R.id.refresh_layout);
        errorImage = (ImageView) findViewById(R.id.error_image);
        loadText = (TextView) findViewById(R.id.load_text);
        refreshText = (TextView) findViewById(R.id.refresh_text);
        titleLayout = (ConstraintLayout) findViewById(R.id.title_layout);
        titleName = (TextView) findViewById(R.id.title_name);
        backImage = (ImageView) findViewById(R.id.back_image);
        divider = findViewById(R.id.view1);

        backImage.setOnClickListener(view -> {
            finish();
        });
        shareInvite.setOnClickListener(v -> {
            startActivity(new Intent(this.getApplicationContext(), InviteFriendTestActivity.class));
        });
        closeLayout.setOnClickListener(v -> {
            shareMiddle.setVisibility(View.GONE);
        });
        // With style 404 or 429 a tap only shows a wait toast, at most once per 2000 ms. For
        // example: a tap at t=0 shows it because lastToastTime is 0, a tap at t=1500 only logs,
        // and a tap at t=2100 shows it again. Other styles recheck network and login before
        // loading, and a user who is not logged in is sent to LoginActivity.
        refreshLayout.setOnClickListener(v -> {
            //防止请求过快超过频率
            if (errorStyle == 429 || errorStyle == 404) {
                if (lastToastTime == 0) {
                    lastToastTime = System.currentTimeMillis();
                    Toast.makeText(this, getResources().getString(R.string.error_try_again_wait), Toast.LENGTH_SHORT).show();
                } else if (lastToastTime > 0 && System.currentTimeMillis() - lastToastTime > 2000) {
                    lastToastTime = System.currentTimeMillis();
                    Toast.makeText(this, getResources().getString(R.string.error_try_again_wait), Toast.LENGTH_SHORT).show();
                } else {
                    LogUtils.debug(TAG10, "153-不弹出：" + getResources().getString(R.string.error_try_again_wait));
                }
            } else {
                if (!Common.isNetworkAvailable(getApplicationContext()) &&
                        (!MainApplication.isNetworkConnected() || !Common.isNetworkAvailable(this))) {
                    showErrorView(2, 182);
                    LogUtils.debug(TAG10, "180 网络异常");
                } else {
                    if (UserProfileHelper.isLoggedIn()) {
                        initCache.instance.queryMeditationAudio(this, connected -> {
                            if (connected) {
                                //成功加载才隐藏提示，否则进行其他提示
                                switchView(1);
                                LogUtils.debug(TAG10, "176 隐藏缺省页 隐藏标题下一段");
                                LogUtils.debug(TAG10, "177 加载");
                                webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                            } else {
                                LogUtils.debug(TAG10, "187 网络异常");
                                showErrorView(2, 176);
                            }
                        });
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
            }


        });

        //启动方法
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its native resources, so nothing may call webView after
        // this.
        webView.destroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //只判断返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With pageMode 0 and history present, back goes to the previous page; otherwise it
            // finishes. Either way returning true consumes the back key.
            if (webView.canGoBack() && pageMode == 0) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    //-1是暂停，1是刷新重新加载
    private int pauseState = 0 ;
    // True while the page's file chooser is open, so returning from it keeps the page.
    private boolean choosingFile = false;
    @Override
    protected void onPause() {
        super.onPause();
        // Marks the page for a reload on return unless the file chooser is open. For example,
        // opening the chooser sets choosingFile, so pauseState keeps its 0 or 1 and onResume does
        // not reload the page the result is meant for.
        pauseState = choosingFile ? pauseState : -1 ;
        choosingFile = false;
    }


    /**
     * The first onResume after onCreate finds pauseState 0, so it does not repeat the load started
     * by initWebView. Only a pause that set -1 triggers a reload, and after a 404 or 429 no reload
     * happens here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (errorStyle == 429 || errorStyle == 404) {

        } else {
            //在重新刷新的时候再检测网络
            if (pauseState == -1 && (webView != null || UserProfileHelper.isLoggedIn())) {
                // Here the error needs both network checks to fail, unlike the other load paths,
                // which show it when isNetworkAvailable alone fails.
                if (!Common.isNetworkAvailable(getApplicationContext())
                        && !MainApplication.isNetworkConnected()) {
                    showErrorView(2, 737);
                } else {
                    initCache.instance.queryMeditationAudio(this, result -> {
                        if (result) {
                            if (!TextUtils.isEmpty(url)) {
                                if (!UserProfileHelper.isLoggedIn()) {
                                    showErrorView(0, 725);
                                } else {
                                    LogUtils.debug(TAG10, "717 加载");
                                    switchView(1);
                                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(getBaseContext()));
                                }
                            } else {
                                // With an empty url the WebView reloads whatever it last showed
                                // instead of loading by URL.
                                webView.reload();
                            }
                            // pauseState becomes 1 only after a successful check. If the check
                            // fails it stays -1, so the next resume tries again.
                            pauseState = 1 ;

                        } else {
                            showErrorView(2, 738);
                        }
                    });
                }
            }

        }
    }

    /**
     * data picks the layout and is kept as errorStyle; method is only a number in the log. The
     * overlay is raised and tinted for the dark or light theme before switchView(0) raises the
     * title bar above it.
     */
    private void showErrorView(int data, int method) {
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.bringToFront();
        if(AppStr.enabled){
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        }else {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
        }
        errorStyle = data;
        switchView(0);
        switch (data) {
            case 0:
                //未登录显示这段代码
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                //未登录
                LogUtils.debug(TAG10, method + getResources().getString(R.string.unLogin));
                break;
            case 1:
                //加载异常
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                LogUtils.debug(TAG10, method + getResources().getString(R.string.load_error));
                break;

            case 2:
                //网络异常
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                LogUtils.debug(TAG10, method + getResources().getString(R.string.net_error_1));
                break;
            case 404:
            case 429:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.no_response));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                LogUtils.debug(TAG10, method + getResources().getString(R.string.no_response));
                break;
            default:
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                LogUtils.debug(TAG10, method + "error:StatCodee" + data);
                break;
        }

    }


    /**
     * Holds the activity through a weak reference, so a queued message does not keep a finished
     * activity in memory. Only what 9 has an effect.
     */
    static class MainHandler extends Handler {
        WeakReference<H5NoTitleHtmlReform> activityRef;

        public MainHandler(H5NoTitleHtmlReform mainActivity) {
            activityRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            H5NoTitleHtmlReform activity = activityRef.get();
            switch (msg.what) {
                case 0:

                    break;
                case 9:
                    activity.toggleShareVisibility(msg.getData().getInt(AppStr.stateKey,0));
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Runs on the I/O thread from saveImageInBackground. Only an HTTP 200 response is decoded; the
     * stream is closed and the connection dropped in the finally block before the image is saved.
     * Any other status disconnects and returns null. Every exception is printed and yields null,
     * and a body that fails to decode gives a null bitmap, which saveBitmapToGallery skips.
     */
    public Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            // 先将URL字符串转换为URL对象
            URL url = new URL(imageUrl);
            // 打开连接
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestMethod("GET");
            // 得到InputStream
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                // 解码为Bitmap
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                    urlConnection.disconnect();
                }
                saveBitmapToGallery(bitmap);
                return bitmap;
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != H5NoTitleHtmlReform.requestCode) return;
        if (null == filePathCallbacks) return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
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
        filePathCallbacks.onReceiveValue(results);
        // Cleared after answering so a later chooser gets a fresh callback and this one is never
        // called twice.
        filePathCallbacks = null;
    }

    /**
     * Writes the image as a JPEG at quality 80 to the external storage root, named by the current
     * time in milliseconds. insertImage then adds it to the media store as a new image entry and
     * returns its content URI, which is resolved back to a file path for a scan broadcast. The
     * JPEG at the storage root stays in place as well.
     */
    private void saveBitmapToGallery(Bitmap newBitmap) {
        if (newBitmap == null) {
            return;
        }
        String fileName = System.currentTimeMillis() + "";
        File file = new File(Environment.getExternalStorageDirectory(), fileName + ".jpg");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);

            fileOutputStream.flush();
        } catch (IOException e) {
            LogUtils.debug(TAG10, "676--" + e.getMessage());
        }
        try {
            //请求媒体库更新
            String insertImage = MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), fileName, null);
            File newFile = new File(getFilePathFromUri(Uri.parse(insertImage), this));
            scanMediaFile(newFile, this);
        } catch (FileNotFoundException e) {
            LogUtils.debug(TAG10, "687--" + e.getMessage());
        }
    }

    /**
     * 通知媒体库扫描文件
     */
    private static void scanMediaFile(File file, Context context) {

        // The scan broadcast asks the media scanner to index the file so gallery apps list it.
        Intent scanIntent = new Intent();
        scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }

    /**
     * 从相册得到的url转换为SD卡中图片路径
     */
    private static String getFilePathFromUri(Uri uri, Context context) {
        // Reads the DATA column of the first row for the URI. The result is an empty string when
        // the query returns no cursor or when any step throws.
        try {
            String path = "";
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
                cursor.close();
            }
            return path;
        } catch (Exception e) {
            LogUtils.debug(TAG10, "713--" + e.getMessage());
            return "";
        }
    }

}
