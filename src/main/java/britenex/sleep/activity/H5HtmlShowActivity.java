/*
 * Hosts a web page inside an embedded WebView and swaps it for a native error panel when the
 * network, login, HTTP status or page load fails. onCreate reads the target url from the launching
 * Intent, configures and loads the WebView, then attaches the clients that show or hide loading,
 * route certain links to other activities and map failures onto showErrorPage. Page scripts reach
 * native code through the "Android" JavaScript bridge, whose numeric method codes drive status-bar
 * mode, auto-login, navigation and closing. errorState, pauseState and the shared AppStr flags
 * decide whether a refresh tap or a return to the screen reloads the url.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.base.BaseLoadingActivity;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.common.LoginUtils_2;
import britenex.sleep.common.initCache;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.html.Android2Js;
import britenex.sleep.interf.ServerErrorShow;
import britenex.sleep.utils.Common;

import com.example.common.LogUtils;
import com.example.common.global.AppGlobals;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class H5HtmlShowActivity extends BaseLoadingActivity implements ServerErrorShow {
    /**
     * Log tag used by every log call in this activity.
     */
    protected static String TAG7 = "H5HtmlShowActivity";
    WebView webView;
    LinearLayout backLayout;
    private String title;
    private String url;
    private int sourceType;
    ViewGroup errorLayout;
    ConstraintLayout refreshLayout;
    TextView refreshText;
    TextView loadText;
    ImageView errorImage;
    LinearLayout titleLayout;
    /**
     * Read from the Intent's type extra, which defaults to 0 when absent; 0 lets the page load
     * even when no user is logged in, so the -1 here only holds until initViews runs.
     */
    private int intentState = -1;
    /**
     * Becomes -1 in onPause and is not reset in this class, so onResume skips the reload on the
     * first resume after onCreate and reloads on every later resume.
     */
    private int pauseState = 0;

    //错误状态
    final int STATE_LOAD_ERROR = 1;
    final int STATE_NET_ERROR = 2;
    final int STATE_SERVER_ERROR = 3;
    /**
     * Holds the state last passed to showErrorPage: 0 login, 1 load, 2 network, or an HTTP status
     * such as 404 or 502; -1 means no error is shown. The refresh button and onResume read it to
     * refuse retries while it is 404 or 429.
     */
    int errorState = -1;

    int pageState = 0;
    int loadState = 0;
    /**
     * Time of the last "try again later" toast in milliseconds; 0 means none has been shown yet.
     */
    long lastToastTime = 0;

    /**
     * Makes the title bar visible again before stepping the WebView back one history entry.
     */
    private void goBackPage() {
        titleLayout.setVisibility(View.VISIBLE);
        webView.goBack();
        pageState = 0;
    }


    /**
     * Reads url and the views, so initViews must have run first. It shows the network error page
     * up front when offline, configures the WebView, registers the script bridge and then either
     * loads the url with cookie headers or shows the login or network error page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage() {
        try {
            // Offline at this point hides the WebView and shows the network error page; the
            // settings below are still applied.
            if (Common.isNetworkAvailable(this)) {
                webView.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.GONE);
                showErrorPage(2, 281);
            }

            WebSettings settings = webView.getSettings();
            // Every load goes to the network instead of the HTTP cache, so a reload always fetches
            // fresh content.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 设置 缓存模式
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Size and path are set for the application cache, but it is switched off a few lines
            // below, so only DOM storage and the database stay enabled.
            settings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
            settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(false);
            //设置H5的缓存打开，默认关闭
            settings.setDatabaseEnabled(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            // File access stays on for the page itself, but scripts from file URLs cannot read
            // other files or other origins.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);

            // Lets the page start audio or video without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
            // Mixed-content mode only exists from Android 5.0; compatibility mode lets an HTTPS
            // page load some HTTP resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //注意安卓5.0以上的权限
            }
            //注册供 H5 调用的 JS 接口
            webView.addJavascriptInterface(new Android2Js(this, (method, data) -> {
                Log.d("Android2Js", "method:" + method + "data:" + 2);
                // Dispatches on the method code the page sends through the bridge; codes with no
                // case here are ignored.
                switch (method) {
                    case 1:
                        // A data value of 1 passes true to setStatusBarMode, any other value
                        // passes false.
                        if (data == 1) {
                            Common.setStatusBarMode(H5HtmlShowActivity.this, true);
                        } else {
                            Common.setStatusBarMode(H5HtmlShowActivity.this, false);
                        }
                        break;
                    case 2:
                        // Code 2 reports an analytics error event with the url, adds a
                        // cookie-expired state when a user is still logged in, then runs
                        // auto-login and reloads the url with fresh cookie headers once the
                        // callback fires.
                        HashMap<String, String> map3 = new HashMap<>();
                        map3.put("url", url);
                        if (UserProfileHelper.isLoggedIn()) {
                            map3.put("state", "cookie失效");
                        }
                        map3.put("method", "H5页面" + method);
                        new UMengEventBuilder().setEventId("Error").addData("StackTrace", LogUtils.getStackTrace()).addAllData(map3).report();

                        Log.d("auto_login", "method:" + method + "data:" + 2);
                        LoginUtils_2.instance.autoLogin(getApplicationContext(), result -> {
                            errorLayout.setVisibility(View.GONE);
                            webView.loadUrl(url, CookieUtils.getHeadersWithCookie(AppGlobals.getApplication()));
                        }, 3);
                        break;
                    case 3:
                        startActivity(new Intent(getApplicationContext(), SmartAlarm.class));
                        break;
                    case 4:
                        // Code 4 closes this screen, returning to whatever activity launched it.
                        finish();
                        break;
                    case 8:
                        // Code 8 shows the network error panel.
                        showErrorPage(2, 368);
                        break;
                    case 12:
                        // Code 12 opens the course list on its first tab and records which entry
                        // point the user came from.
                        Intent intent = new Intent(H5HtmlShowActivity.this, CheckMoreAudioShowActivity.class);
                        intent.putExtra(AppStr.titleNameKey, getResources().getString(R.string.fast_asleep_course));
                        intent.putExtra(AppStr.tabIdKey, 0);
                        startActivity(intent);

                        //埋点->来自H5页面，点击查看更多睡眠课程
                        new UMengEventBuilder().setEventId("Meditation_Click").addData("entrance", "网页").addData("name", "查看更多睡眠课程").report();
                        break;
                    case 9:
                        Log.d(TAG7, "9");
                        break;
                }
            }, errorMessage -> new UMengEventBuilder().setEventId("Error").addData("StackTrace", LogUtils.getStackTrace()).addData("h5_title_error", "Error:" + errorMessage).report()), "Android");

            //初始切换页面

            if (Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected()) {
                // The url loads only with an active network and either a logged-in user or an
                // Intent type of 0; otherwise state 0 shows the login panel.
                if (UserProfileHelper.isLoggedIn() || intentState == 0) {
                    webView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(AppGlobals.getApplication()));
                } else {
                    showErrorPage(0, 404);
                }
            } else {
                showErrorPage(2, 407);
            }
        } catch (Exception e) {
            // Any exception while configuring or loading is printed and swallowed, leaving the
            // views as they were when it was thrown.
            e.printStackTrace();
        }
    }

    /**
     * Installs the chrome client that reports console messages and the view client that handles
     * loading, errors, cookie sync and link routing.
     */
    private void setWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                //重点在这里，就是捕获mine中的js日志：
                LogUtils.debug(TAG7, "125 onConsoleMessage" + message.message() + " -- From line " + message.lineNumber());
                // Each console message the page logs is sent as an analytics error event with
                // login state, url and script source.
                HashMap<String, String> map = new HashMap<>();
                map.put("loginState", UserProfileHelper.isLoggedIn() + "");
                map.put("page", "H5HtmlShowActivity");
                map.put("url", url);
                map.put("onConsoleMessage", message.sourceId());
                new UMengEventBuilder().setEventId("Error").addData("StackTrace", LogUtils.getStackTrace()).addAllData(map).report();
                return super.onConsoleMessage(message);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reaching the end of a load hides the loading overlay, then checks the network
                // again and queries meditation audio; a failed query or no network still replaces
                // the loaded page with the network error panel.
                super.onPageFinished(view, url);
                 /*
                    页面加载完成就隐藏loading状态
                 */
                hideLoading();
                //当前检测网络状态，如果网络状态正常
                if (MainApplication.isNetworkConnected() || Common.isNetworkAvailable(getApplicationContext())) {
                    initCache.instance.queryMeditationAudio(H5HtmlShowActivity.this, success -> {
                        if (!success) {
                            showErrorPage(2, 179);
                        }
                    });
                } else {
                    showErrorPage(2, 175);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Pairs with hideLoading in onPageFinished, so the overlay covers every
                // navigation, including reloads and about:blank.
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("page", "H5HtmlShowActivity");
                map3.put("url", url);
                map3.put("onReceivedError", "code:" + error.getErrorCode() + "desc:" + error.getDescription());
                LogUtils.error(TAG7, "code:" + error.getErrorCode() + "desc:" + error.getDescription());
                new UMengEventBuilder().setEventId("Error").addData("StackTrace", LogUtils.getStackTrace()).addAllData(map3).report();
                // Only main-frame failures replace the page; a sub-resource error, code -1 or the
                // unknown-description case is just logged, so one missing image never shows the
                // error panel.
                if (request.isForMainFrame() && (error.getErrorCode() != -1)
                        && !error.getDescription().equals("net::net::<unknown>")) {
                    // Blanking the WebView keeps the browser's own error page from showing behind
                    // the native panel.
                    webView.loadUrl("about:blank");
                    Log.d(TAG7, "240" + error.getDescription() + error.getErrorCode() + "空白页");
                    showErrorPage(1, 240);
                } else {
                    Log.d(TAG7, "" + error.getDescription() + error.getErrorCode() + "空白页");
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                int code = errorResponse.getStatusCode();
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("page", "H5HtmlShowActivity");
                map3.put("url", url);
                map3.put("onReceivedHttpError", "code:" + errorResponse.getStatusCode() + "ReasonPhrase:" + errorResponse.getReasonPhrase());
                LogUtils.error(TAG7, "243-StatusCode:" + errorResponse.getStatusCode() + "ReasonPhrase:" + errorResponse.getReasonPhrase());
                new UMengEventBuilder().setEventId("Error").addData("StackTrace", LogUtils.getStackTrace()).addAllData(map3).report();
                // Statuses 400 to 600 inclusive count as failures, but only for the request whose
                // url equals the field url; for example, a 502 on the main url blanks the page and
                // shows the load-error layout, while a 404 on a script just returns.
                if (code >= 400 && code <= 600) {
                    if (!request.getUrl().toString().equals(url)) {
                        return;
                    } else {
                        webView.loadUrl("about:blank");
                        showErrorPage(code, 252);
                    }
                }
                // Reached for statuses outside 400 to 600 and after the main-url error branch; the
                // sub-resource branch returns before this.
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                // This local url is the request address, not the field; requests to the native API
                // host get the app's cookies synced before the WebView sends them.
                String url = request.getUrl().toString();
                if (url.contains(ServerUrl.getNativeApiHost())) {
                    CookieUtils.syncCookie(H5HtmlShowActivity.this, url);
                }
                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("webView", "169 url:" + url);
                // Checks run in order and the first matching host-plus-path wins; returning true
                // stops the WebView from loading the link itself.
                if (url.contains(ServerUrl.getNativeApiHost() + "sleep/ssmian/diary_video")) {
                    Log.d("diary_video", "隐藏头");
                    // The diary video link plays a fixed video file in the native player instead
                    // of the link's own address.
                    Intent intent = new Intent(H5HtmlShowActivity.this, VideoPlayerShowActivity.class);
                    intent.putExtra(AppStr.pathKey, "https://img2.ydniu.com/sleep_ssmain/audio/diary_video.mp4");
                    startActivity(intent);
                    return true;
                } else if (url.contains(ServerUrl.getNativeApiHost() + "sleep/ssmian/exam_evaluation?type_id")
                        || url.contains(ServerUrl.getNativeApiHost() + "sleep/ssmian/history_report?type_id")
                        || url.contains(ServerUrl.getNativeApiHost() + "sleep/ssmian/set_diary")
                        || url.contains(ServerUrl.getNativeApiHost() + "sleep/ssmian/sleep_diary")) {
                    // Exam, history report and diary pages open in the title-less web activity
                    // with the full link as its path.
                    Intent intent = new Intent(H5HtmlShowActivity.this, H5NoTitleHtml.class);
                    intent.putExtra(AppStr.pathKey, url);
                    startActivity(intent);
                    return true;
                } else if (url.contains(ServerUrl.getNativeApiHost() + "sleep/info/")) {
                    // Info pages take their title from the link's title query parameter, which is
                    // null when the parameter is missing.
                    Uri uri = Uri.parse(url);
                    String title = uri.getQueryParameter("title");
                    Intent intent = new Intent(H5HtmlShowActivity.this, SecondWebViewActivity.class);
                    intent.putExtra(AppStr.pathKey, url);
                    intent.putExtra(AppStr.titleNameKey, title);
                    startActivity(intent);
                    return true;
                } else {
                    // Any other link is left to the default handling of the WebView client.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    /**
     * Binds the views, wires back and refresh, and reads title, url, source type and Intent type
     * from the launching Intent.
     */
    private void initViews() {
        backLayout = findViewById(R.id.back_layout2);
        webView = findViewById(R.id.web_about);
        refreshText = findViewById(R.id.refresh_text);
        loadText = findViewById(R.id.load_text);
        errorImage = findViewById(R.id.error_image);
        errorLayout = findViewById(R.id.error_layout);
        titleLayout = findViewById(R.id.app_title_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Raised above the WebView so the title bar stays visible over the page.
        titleLayout.bringToFront();
        backLayout.setOnClickListener(view -> finish());

        refreshLayout.setOnClickListener(v -> {
            // While errorState is 404 or 429 a tap only shows a throttled toast. Otherwise it
            // reloads when online and logged in or Intent type 0, opens the login screen when not
            // logged in, and shows the network panel when offline.
            if (errorState != 429 && errorState != 404) {
                if (Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected()) {
                    if (UserProfileHelper.isLoggedIn() || intentState == 0) {
                        // The reload waits for the meditation audio query; only its success clears
                        // errorState and reloads the url with cookie headers.
                        initCache.instance.queryMeditationAudio(H5HtmlShowActivity.this, success -> {
                            if (success) {
                                errorState = -1;
                                errorLayout.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                                Log.d(TAG7, "464 loadUrl:" + url);
                                webView.loadUrl(url, CookieUtils.getHeadersWithCookie(AppGlobals.getApplication()));
                            } else {
                                showErrorPage(2, 466);
                            }
                        });
                    } else {
                        Log.d("login", "去登陆");
                        startActivity(new Intent(H5HtmlShowActivity.this, LoginActivity.class));
                    }

                } else {
                    showErrorPage(2, 477);

                }
            } else {
                // 两次提示之间至少间隔 2 秒
                if (lastToastTime == 0) {
                    lastToastTime = System.currentTimeMillis();
                    Toast.makeText(H5HtmlShowActivity.this, getResources().getString(R.string.error_try_again_wait), Toast.LENGTH_SHORT).show();
                } else if (lastToastTime > 0 && (System.currentTimeMillis() - lastToastTime) > 2000) {
                    lastToastTime = System.currentTimeMillis();
                    Toast.makeText(H5HtmlShowActivity.this, getResources().getString(R.string.error_try_again_wait), Toast.LENGTH_SHORT).show();
                } else {
                    LogUtils.error(TAG7, "153-不弹出：" + getResources().getString(R.string.error_try_again_wait));
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(AppStr.titleNameKey);
            url = intent.getStringExtra(AppStr.pathKey);
            sourceType = intent.getIntExtra(AppStr.stepKey, 0);
            // A missing type extra gives 0, which in loadWebPage, the refresh handler and onResume
            // lets the page load without login.
            intentState = intent.getIntExtra(AppStr.typeKey, 0);
            setTitle(title);

            // When the url is the diary video address, the title bar is hidden and only the back
            // button remains.
            if (url.contains("https://img2.ydniu.com/sleep_ssmain/audio/diary_video.mp4")) {
                titleLayout.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);
                Common.setupActivity(this);
            }
        }
    }

    /**
     * Fills the error panel like showErrorPage but leaves the WebView visible and logs no
     * call-site code.
     */
    private void showErrorState(int state) {
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.bringToFront();
        //根据错误状态码显示不同的错误状态
        errorState = state;
        switch (state) {
            case 0://登陆错误
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                Log.d(TAG7, "" + getResources().getString(R.string.unLogin));
                break;
            case 1: //加载错误
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                Log.d(TAG7, "" + getResources().getString(R.string.load_error));
                break;
            case 2: //网络错误
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                Log.d(TAG7, "" + getResources().getString(R.string.net_error_1));
                break;
            // Java matches case labels regardless of their order, so 404 and 426 still reach their
            // own branch even though they follow default.
            default: //服务器错误
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                Log.d(TAG7, "" + getResources().getDrawable(R.mipmap.server_error_image));
                break;
            case 404:
            case 426:
                loadText.setVisibility(View.VISIBLE);
                loadText.setText(getResources().getString(R.string.no_response));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so share flows started from this screen
        // receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_webview2);
        Common.setupActivity(this);
        Common.setStatusBarMode(this, false);
        // initViews must come first because loadWebPage reads url and the views; the clients are
        // attached after the first load has been started.
        initViews();
        loadWebPage();
        setWebClients();
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView and drops the reference; any exception is logged by message only.
        super.onDestroy();
        try {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Log.d(TAG7, e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the screen was left, which enables the reload in the next onResume.
        pauseState = -1;
    }


    //页面重新可见
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a real pause and not while a 404 or 429 panel is shown, using the
        // same network and login rules as the refresh button.
        if ((errorState != 429 && errorState != 404) && pauseState == -1) {
            if (Common.isNetworkAvailable(getApplicationContext()) || MainApplication.isNetworkConnected()) {
                if (UserProfileHelper.isLoggedIn() || intentState == 0) {

                    initCache.instance.queryMeditationAudio(H5HtmlShowActivity.this, success -> {
                        if (success) {
                            // After a successful audio query, pendingFlag closes this screen and
                            // loadingFlag skips one reload; each flag is cleared once consumed.
                            if (AppStr.pendingFlag) {
                                finish();
                                AppStr.pendingFlag = false;
                            } else if (AppStr.loadingFlag) {
                                AppStr.loadingFlag = false;
                            } else {
                                // Only a non-empty url is reloaded; otherwise the current view
                                // stays.
                                if (!TextUtils.isEmpty(url)) {
                                    webView.setVisibility(View.VISIBLE);
                                    errorLayout.setVisibility(View.GONE);
                                    webView.loadUrl(url, CookieUtils.getHeadersWithCookie(AppGlobals.getApplication()));
                                    Log.d(TAG7, "548 loadUrl:" + url);
                                }
                            }
                        } else {
                            showErrorPage(2, 553);
                        }
                    });
                } else {
                    showErrorPage(0, 558);
                }
            } else {
                showErrorPage(2, 561);
            }
        }

    }

    /**
     * Shows the error panel over a hidden WebView and records the state in errorState; logCode is
     * prepended to the error log to show which caller raised it.
     */
    private void showErrorPage(int state, int logCode) {
        // Returns before any view work if errorLayout is still null.
        if (errorLayout == null) {
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        errorLayout.bringToFront();

        //根据错误状态码显示不同的错误状态
        errorState = state;
        // Branches that show loadText first make it visible again, because the default branch
        // hides it; HTTP statuses such as 404, 426 and 502 have their own layouts.
        switch (state) {
            case 0://登陆错误
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                LogUtils.error(TAG7, logCode + getResources().getString(R.string.unLogin));
                break;
            case 1: //加载错误
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                LogUtils.error(TAG7, logCode + getResources().getString(R.string.load_error));
                break;
            case 2: //网络错误
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                LogUtils.error(TAG7, logCode + getResources().getString(R.string.net_error_1));
                break;
            case 404://服务器错误
            case 426:
                loadText.setVisibility(View.VISIBLE);
                loadText.setText(getResources().getString(R.string.no_response));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                LogUtils.error(TAG7, logCode + getResources().getString(R.string.no_response));
                break;
            // A 502 uses the same image and text as a load error.
            case 502://服务器错误
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                LogUtils.error(TAG7, logCode + getResources().getString(R.string.load_error));
                break;
            // Every other state, including 3 and most HTTP statuses, shows the server image with
            // no message line.
            default:
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                LogUtils.error(TAG7, logCode + "默认展示");
                break;
        }
    }
}
