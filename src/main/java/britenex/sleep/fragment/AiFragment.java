/*
 * Shows a WebView page loaded from the native API host and switches between that page and an error
 * layout according to network, HTTP and login state. onCreateView calls bindViews and then
 * initWebView, which configures the WebView, registers the "Android" JavaScript bridge and starts
 * the first load once a connectivity probe succeeds. Failures from WebView callbacks, the bridge,
 * auto-login and the probes all go to showErrorView. That method records the style in errorCode,
 * and the error-layout tap handler, onPageFinished and onResume read errorCode to decide whether
 * to retry. Async callbacks check webView for null because onDestroyView destroys it and clears
 * the field.
 */
package britenex.sleep.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.sleep.base.BaseFragment;
import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.H5ImmersionHtml;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.RelaxTrainShowActivity;
import britenex.sleep.activity.SleepNotepad;
import britenex.sleep.async.interf.OnGetDataListener;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.common.LoginUtils_2;
import britenex.sleep.common.MPermissionUtils;
import britenex.sleep.common.initCache;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.helper.NightModeHelper;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.html.Android2Js;
import britenex.sleep.interf.ServerErrorShow;
import britenex.sleep.interf.onNetWorkListener;
import britenex.sleep.utils.Common;

import com.bumptech.glide.Glide;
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class AiFragment extends BaseFragment implements ServerErrorShow {
    private static final String TAG = "AiFragment";


    ProgressBar progressBar;
    FrameLayout progressOverflow;
    RelativeLayout webViewContainer;
    WebView webView;
    /**
     * While true, the long-press handler returns false at once and skips the permission request
     * and image save.
     */
    private boolean longClickDisabled = false;
    /**
     * Lifecycle marker: 0 before the first pause, -1 after onPause and 1 after onResume has
     * reloaded for a logged-in user. onResume reloads only when it sees -1.
     */
    private int loadState = 0;

    ViewGroup linearLayout, errorLayout;
    TextView loadText, refreshText;
    ImageView errorImage, loadingImage;
    /**
     * Stays false until the first load reaches 80% progress. No shown code sets it back, so the
     * loading overlay is handled only for the first load.
     */
    Boolean pageLoaded = false;
    /**
     * Style last passed to showErrorView, or -1 when none applies. Values 429, 404 and 502 block
     * retries and reloads, and 0 makes an error-layout tap open the login screen.
     */
    int errorCode = -1;
    //错误策略
    final int codeOne = 1;  //直接显示错误界面
    final int codeTwo = 2;  //显示网络错误界面
    final int codeThree = 3;  //显示服务器错误界面
    /**
     * Non-null only while the 2-second 429 window runs. Its onFinish resets errorCode to -1 and
     * clears this field.
     */
    CountDownTimer errorTimer;
    /**
     * Time of the last accepted tap on a 429, 404 or 502 error screen; 0 means no such tap has
     * happened yet.
     */
    long lastRetryTime = 0;
    ConstraintLayout refreshLayout;
    FrameLayout loadingPageLayout;

    /**
     * Every reload in this class loads this URL with cookie headers. initWebView sets it before
     * any load.
     */
    private String currentUrl = "";
    private String homeUrl = "";
    private boolean reloadRequested = false;

    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Pending callback from onShowFileChooser. It must get exactly one value, which
     * onActivityResult delivers before clearing the field.
     */
    private ValueCallback<Uri[]> fileChooserCallback;


    //初始化布局
    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.myProgressBar);
        progressOverflow = view.findViewById(R.id.progressOverFlow);
        webViewContainer = view.findViewById(R.id.web_view_container_layout);
        webView = view.findViewById(R.id.h5_webView);
        errorLayout = view.findViewById(R.id.error_layout);
        loadText = view.findViewById(R.id.load_text);
        errorImage = view.findViewById(R.id.error_image);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshText = view.findViewById(R.id.refresh_text);
        loadingPageLayout = view.findViewById(R.id.loading_page_layout);
        loadingImage = view.findViewById(R.id.loading_image);
        // Glide plays the loading_page drawable in the overlay that onProgressChanged hides once
        // progress reaches 80.
        Glide.with(this).load(R.drawable.loading_page).into(loadingImage);
        linearLayout = view.findViewById(R.id.linearLayout);
        webViewContainer.setVisibility(View.VISIBLE);
        //重新加载H5
        errorLayout.setOnClickListener(view1 -> {
            // Throttle for HTTP-status error screens, where a retry happens at most once per 2
            // seconds. For example, a tap at t=0 only shows the wait toast, a tap at t=1500 ms is
            // ignored, and a tap at t=2600 ms shows the toast again and goes on to retry.
            if (errorCode == 429 || errorCode == 404 || errorCode == 502) {
                if (lastRetryTime == 0) {
                    lastRetryTime = System.currentTimeMillis();
                    Toast.makeText(getContext(), getResources().getString(R.string.error_try_again_wait), Toast.LENGTH_SHORT).show();
                    return;
                } else if (lastRetryTime > 0 && System.currentTimeMillis() - lastRetryTime > 2000) {
                    lastRetryTime = System.currentTimeMillis();
                    Toast.makeText(getContext(), getResources().getString(R.string.error_try_again_wait), Toast.LENGTH_SHORT).show();
                } else {
                    LogUtils.d(TAG, "153-不弹出：" + getResources().getString(R.string.error_try_again_wait) + (System.currentTimeMillis() - lastRetryTime));
                    return;
                }
            }
            // The offline error appears only when both Common.isNetworkAvailable and
            // MainApplication.isNetworkConnected report no connection; if either one says
            // connected, the async probe decides.
            if (!Common.isNetworkAvailable(getContext()) && !MainApplication.isNetworkConnected()) {
                showErrorView(2, 191, "");
            } else {
                // The boolean passed to this listener is used as the connectivity result. False
                // shows the network error, and true retries or routes to login.
                initCache.instance.queryMeditationAudio(getContext(), (onNetWorkListener) isSuccess -> {
                    if (!isSuccess) {
                        showErrorView(2, 186, "");
                    } else {
                        // Style 0 is the not-logged-in screen, so a tap sends the user to
                        // LoginActivity with source 2 instead of reloading.
                        if (errorCode != 0) {
                            webViewContainer.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            LogUtils.d(TAG, "167-恢复网络,显示H5页面");
                            // 判断是否已登录
                            if (UserProfileHelper.isLoggedIn()) {
                                progressBar.setVisibility(View.VISIBLE);
                                LogUtils.d(TAG, "171-加载");
                                webView.loadUrl(currentUrl, CookieUtils.getHeadersWithCookie(getContext()));
                            } else {
                                // Cookies are cleared first when no user is logged in, so the
                                // reload carries no cookies from an earlier session.
                                CookieUtils.clearCookie(getContext());
                                LogUtils.d(TAG, "174-恢复网络,重新加载");
                                webView.loadUrl(currentUrl, CookieUtils.getHeadersWithCookie(getContext()));
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra(AppStr.EXTRA_LOGIN_SOURCE, 2);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

    }


    /**
     * Sends the URL to whatever activity handles a browsable VIEW intent. startActivity throws
     * ActivityNotFoundException when no such activity exists.
     */
    private void openInBrowser(final String url) {
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The download and gallery save run off the main thread, and only the success toast runs on
     * it. A null result from downloadBitmap becomes an IOException delivered to onError.
     */
    private void saveScreenshot(final String url) {

        // Because of subscribeOn(Schedulers.io()), this body and its network and file I/O run on
        // an I/O thread.
        Observable.create(e -> {
            if (downloadBitmap(url) == null) {
                e.onError(new IOException("image not saved"));
                return;
            }
            e.onNext("");
        }).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Observer<Object>() {
              @Override
              public void onSubscribe(@NonNull Disposable d) {

              }

              @Override
              public void onNext(@NonNull Object o) {
                  // Reached only when downloadBitmap returned a bitmap, which means
                  // saveBitmapToGallery has already written and registered the file.
                  Toast.makeText(getActivity(), "截屏成功，请在相册中查看！", Toast.LENGTH_SHORT).show();
              }

              @Override
              public void onError(@NonNull Throwable e) {

              }

              @Override
              public void onComplete() {

              }
          });

    }

    private void initWebView() {
        // Both the initial load and every retry use this URL, built from the native API host plus
        // a fixed path.
        currentUrl = ServerUrl.getNativeApiHost() + "sleep/ai/sleep_aicocah";
        homeUrl = currentUrl;
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The second setCacheMode call replaces the first, so the effective mode is LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持Javascript
        settings.setJavaScriptEnabled(true);
        // 支持使用localStorage
        settings.setDomStorageEnabled(true);

        //设置可以访问文件
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        // The app cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and stored under the app's
        // cache directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // File access is allowed, but file: URLs may not read other files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);


        // With ADJUST_PAN, the window pans to keep a focused input in the page visible above the
        // soft keyboard instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容只加载图片和音视频，不加载脚本
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 注册供JS调用的接口
        webView.addJavascriptInterface(new Android2Js(getActivity(), (method, data) -> {
              LogUtils.d(TAG, "method:" + method + " data:" + data);
              // Dispatches on the method number sent by the page. Codes not listed here, such as
              // 4, are ignored by the default branch.
              switch (method) {
                  // data 1 turns the global night-mode flag on and any other value turns it off.
                  // The flag later picks the error-screen background colour.
                  case 1://夜间模式
                      if (data == 1) {
                          if (!AppStr.isNightMode) {
                              AppStr.isNightMode = true;
                          }
                      } else {
                          if (AppStr.isNightMode) {
                              AppStr.isNightMode = false;
                          }
                      }
                      break;
                  case 2:   //刷新cookie
                      // The page reports expired cookies, so the fragment either opens login or
                      // tries a silent auto-login and reloads.
                      checkLoginAndReload(method);
                      break;
                  case 3:
                      onBridgeRefresh();
                      break;
                  case 5:
                      openRelaxTrain(data);
                      break;
                  case 6:
                      openNotepad(data);
                      break;
                  case 7:  //H5失败
                      // Style 1 has no case of its own in showErrorView, so it shows the generic
                      // load-error screen and reports the event.
                      showErrorView(1, 248, "");
                      break;
                  case 8:  //网络失败
                      LogUtils.d(TAG, "250 网络异常");
                      // Style 2 shows the network-error screen without reporting an event.
                      showErrorView(2, 260, "");
                      break;
                  case 9:
                      Common.openPatSleep(getContext());
                      break;
                  case 10:
                      //延迟后自动登录
                      webView.postDelayed(new Runnable() {
                          @Override
                          public void run() {
                              // Auto-login runs 200 ms later, posted on the WebView, with mode 1
                              // and a listener that ignores the result, so this path never reloads
                              // or shows an error itself.
                              LoginUtils_2.instance.autoLogin(
                                getContext(),
                                new OnGetDataListener() {
                                    @Override
                                    public void onData(Object result) {
                                    }
                                },
                                1);
                          }
                      }, 200);
                      break;
                  default:
                      break;
              }
          }, (errorName) -> {
              // Second bridge callback: reports the page-side error name with a stack trace, then
              // switches to the generic load-error screen.
              HashMap<String, Object> map = new HashMap<>();
              map.put("type", "aiError:" + errorCode + "loginState" + UserProfileHelper.isLoggedIn() + "codeRow:" + 265 + "ExtraInfo:" + errorName);
              new UMengEventBuilder()
                .setEventId("Error")
                .addData("StackTrace", LogUtils.getStackTrace())
                .addData("h5_title_error", "Error:" + errorName)
                .report();
              showErrorView(1, 266, "");
          }
        ), "Android");

        //获取 UserAgent
        String userAgent = settings.getUserAgentString();

        //为 UserAgent 添加新的内容
        userAgent += ";sleep/" + MainApplication.versionCode;
        //设置 UserAgent
        settings.setUserAgentString(userAgent);
        // A hardware layer renders the WebView on the GPU.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                //报错上传友盟
                HashMap<String, String> map = new HashMap<>();
                // Every console message, at any level, is reported under the "Error" event. The
                // text is cut to 255 characters, so a 300-character message is sent as its first
                // 255.
                String data = consoleMessage.message();
                if (data.length() > 255) {
                    data = data.substring(0, 255);
                }
                map.put("level", consoleMessage.messageLevel().name());
                map.put("type", data);
                new UMengEventBuilder()
                  .setEventId("Error")
                  .addAllData(map).report();
                LogUtils.e(TAG, " onConsoleMessage" + consoleMessage.message()
                  + " -- From line " + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 80% the loading overlay stays shown; at 80% or more it is hidden and
                // pageLoaded latches, so later progress changes leave the overlay alone. For
                // example, 40 keeps it visible and 85 hides it for good.
                if (!pageLoaded) {
                    if (newProgress >= 80) {
                        pageLoaded = true;
                        loadingPageLayout.setVisibility(View.GONE);
                    } else {
                        loadingPageLayout.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // An earlier request that never got an answer is resolved with null first, so the
                // page is not left waiting on two choosers.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                // The chooser accepts any MIME type. The pick comes back through onActivityResult
                // under FILE_CHOOSER_REQUEST_CODE.
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String filter) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // This older chooser entry point asks for images only and uses the same request
                // code.
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
            }
        });
        //设置webViewClient类
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // While a 429 or 404 screen is up, finished loads such as about:blank leave the
                // view as it is. Otherwise a connectivity check runs again and either shows the
                // page container or the network error.
                if (errorCode != 429 && errorCode != 404) {
                    LogUtils.d(TAG, "errorStyle: " + errorCode);
                    if (!Common.isNetworkAvailable(getContext()) && !MainApplication.isNetworkConnected()) {
                        showErrorView(2, 405, "");
                        LogUtils.d(TAG, "387网络异常");
                    } else {
                        initCache.instance
                          .queryMeditationAudio(getContext(), (onNetWorkListener) isSucess -> {
                              if (isSucess) {
                                  webViewContainer.setVisibility(View.VISIBLE);
                              } else {
                                  showErrorView(2, 398, "");
                              }
                          });
                        LogUtils.d(TAG, "368 隐藏缺省");
                    }
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Loading about:blank replaces the browser's own error page before the generic
                // error screen covers the container.
                view.loadUrl("about:blank");
                showErrorView(1, 478, "s:" + description + "s1:" + failingUrl);
                Log.d(TAG, "395-超时异常" + description);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                int statusCode = errorResponse.getStatusCode();
                Log.d(TAG, "onReceivedHttpError statusCode：" + statusCode + currentUrl + "请求" + request.getUrl().toString());
                // Covers 400 through 600 inclusive. A failing subresource, whose URL differs from
                // currentUrl, is only logged and keeps the page. Only a failure of the main
                // URL shows the error view and blanks the WebView.
                if (statusCode >= 400 && statusCode <= 600) {
                    if (!request.getUrl().toString().equals(currentUrl)) {
                        Log.d(TAG, "492 requestUrl:" + request.getUrl() + "priority:" + "low");
                        return;
                    }
                    // statusCode is passed as the error style. Only 429, 404 and 502 have their own
                    // branches, and others such as 500 use the default branch.
                    view.loadUrl("about:blank");
                    showErrorView(statusCode, 490, "requestUrl:" + request.getUrl() + "priority:" + "max");
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                LogUtils.d(TAG, sslError.getUrl() + "证书信息异常");
                // cancel() rejects the certificate, so a page with an SSL error never loads.
                sslErrorHandler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Cookies are synced only for requests to the native API host, before the request
                // continues. Returning super leaves the response to the WebView.
                if (url.contains(ServerUrl.getNativeApiHost())) {
                    CookieUtils.syncCookie(getActivity(), url);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, "shouldOverrideUrlLoading：" + url);
                // Every navigation the page starts opens in H5ImmersionHtml. Returning true keeps
                // this WebView on the current page.
                Intent intent = new Intent(getContext(), H5ImmersionHtml.class);
                intent.putExtra(AppStr.EXTRA_URL, url);
                startActivity(intent);
                return true;
            }

        });
        boolean bl = UserProfileHelper.isLoggedIn();

        // First load: offline shows the network screen, and otherwise the probe must succeed
        // before currentUrl is loaded.
        if (!Common.isNetworkAvailable(getContext()) && !MainApplication.isNetworkConnected()) {
            showErrorView(2, 488, "");
        } else {
            initCache.instance.queryMeditationAudio(
              getContext(), (onNetWorkListener) connect -> {
                  // The probe can answer after onDestroyView has destroyed the WebView and set
                  // webView to null; this check stops the callback from touching it.
                  if (webView == null) return;
                  if (connect) {
                      errorLayout.setVisibility(View.GONE);
                      LogUtils.d(TAG, "432 隐藏缺省");
                      // Both branches load the same URL, and the container is made visible first
                      // if it was hidden.
                      if (webViewContainer.getVisibility() == View.GONE) {
                          webViewContainer.setVisibility(View.VISIBLE);
                          Log.d(TAG, "452 加载");
                          webView.loadUrl(currentUrl, CookieUtils.getHeadersWithCookie(getContext()));
                      } else {
                          Log.d(TAG, "457 加载");
                          webView.loadUrl(currentUrl, CookieUtils.getHeadersWithCookie(getContext()));
                      }
                  } else {
                      showErrorView(2, 482, "");
                  }
              }
            );
        }

        // 实现长按图片保存功能
        webView.setOnLongClickListener(v -> {
            if (longClickDisabled) {
                return false;
            }
            // Image saving writes to external storage, so the write permission is requested first.
            // Refusal shows the permission-denied dialog.
            MPermissionUtils.requestPermissions3(getActivity(), 1,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onDenied() {
                            MPermissionUtils.showPermissionDeniedDialog(getActivity());
                        }

                        @Override
                        public void onGranted() {
                            try {
                                WebView.HitTestResult result = webView.getHitTestResult();
                                int type = result.getType();
                                // The hit test is read only after the permission is granted, and
                                // only an image hit triggers a save, using the image URL from
                                // getExtra().
                                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                                    saveScreenshot(result.getExtra());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Returning false leaves the long press unconsumed, so the WebView's default
            // long-press handling still runs.
            return false;
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the returned view is attached by the
        // fragment framework.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment_h5, null);
        // bindViews must run before initWebView, because initWebView and its callbacks use the
        // views it finds.
        bindViews(view);
        initWebView();
        // In night mode a full-size FrameLayout in the cover colour is added last to the page
        // container, so it draws above the WebView. It is neither focusable nor clickable, so
        // touches pass through to the page.
        if (NightModeHelper.isNightModeActive()) {
            ViewGroup webView = view.findViewById(R.id.web_view_container_layout);
            FrameLayout coverLayout = new FrameLayout(getContext());
            coverLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            coverLayout.setBackgroundResource(R.color.cover_color);
            coverLayout.setFocusableInTouchMode(false);
            coverLayout.setFocusable(false);
            webView.addView(coverLayout);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only chooser results that match a pending callback are handled here.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && fileChooserCallback != null) {
            // A cancel, a missing Intent or a null data URI all deliver null, which tells the page
            // that nothing was picked.
            Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
            fileChooserCallback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
            // Clearing the field ensures the callback is answered only once and lets the next
            // chooser start fresh.
            fileChooserCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling prevents onFinish from resetting errorCode after the fragment is gone.
        if (errorTimer != null) {
            errorTimer.cancel();
            errorTimer = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After destroy() the WebView can't be used again. Setting the field to null is what the
        // async null checks test for.
        webView.removeAllViews();
        webView.clearCache(true);
        webView.destroy();
        webView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so the next onResume knows to reload.
        loadState = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume  " + loadState + "  webState  " + (webView != null));
        // No reload happens while a 429 or 404 screen is up. With 502, or when no pause has
        // happened yet, nothing runs at all.
        if (errorCode != 429 && errorCode != 404) {
            if (loadState == -1 && errorCode != 502) {
                // Reached only after a pause. A live WebView reloads, and a destroyed one gets
                // only the connectivity checks in the else branch.
                if (loadState == -1 && webView != null) {
                    if (!TextUtils.isEmpty(currentUrl)) {
                        // For a logged-in user, the reload waits for both network checks and the
                        // probe, then sets loadState to 1.
                        if (UserProfileHelper.isLoggedIn()) {
                            if (!Common.isNetworkAvailable(getContext()) && !MainApplication.isNetworkConnected()) {
                                showErrorView(2, 739, "");
                            } else {
                                initCache.instance.queryMeditationAudio(
                                  getContext(), (onNetWorkListener) connect -> {
                                      if (webView == null) return;
                                      if (connect) {
                                          webViewContainer.setVisibility(View.VISIBLE);
                                          errorLayout.setVisibility(View.GONE);
                                          if (AppStr.isNightMode) {
                                              linearLayout.setBackgroundColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
                                          } else {
                                              linearLayout.setBackgroundColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
                                          }
                                          LogUtils.d(TAG, "730 加载");
                                          loadState = 1;
                                          webView.loadUrl(currentUrl, CookieUtils.getHeadersWithCookie(getContext()));
                                      } else {
                                          showErrorView(2, 755, "");
                                      }
                                  }
                                );
                            }
                        } else {
                            Log.d(TAG, "713加载小梦助手 banner");
                            // A logged-out user reloads straight away with cookies cleared and no
                            // connectivity check; loadState stays -1.
                            CookieUtils.clearCookie(getContext());
                            LogUtils.d(TAG, "714-加载");
                            webView.loadUrl(currentUrl, CookieUtils.getHeadersWithCookie(getContext()));
                        }
                    } else {
                        // An empty currentUrl falls back to reloading whatever the WebView
                        // currently shows.
                        webView.reload();
                    }
                } else {
                    // Without a WebView nothing can reload. A logged-in user can still see the
                    // network-error screen if the checks fail.
                    if (UserProfileHelper.isLoggedIn()) {
                        if (!Common.isNetworkAvailable(getContext()) && !MainApplication.isNetworkConnected()) {
                            showErrorView(2, 761, "");
                        } else {
                            initCache.instance.queryMeditationAudio(
                              getContext(), (onNetWorkListener) connect -> {
                                  if (!connect) {
                                      showErrorView(2, 755, "");
                                  }
                              }
                            );
                        }
                    }
                }

            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs whenever the fragment becomes visible on API 21 or later. isAdded guards the
        // getResources call, which needs an attached fragment.
        if (isVisibleToUser && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = getActivity();
            if (activity != null && isAdded()) {
                activity.getWindow().setNavigationBarColor(getResources()
                  .getColor(R.color.bg_color_navigation_bar));
                Common.setStatusBarMode(activity, true);
            }
        }
    }


    /**
     * 需要刷新cookie
     *
     * @param errorStyle H5调用的方法编号
     */
    private void checkLoginAndReload(int errorStyle) {
        HashMap<String, String> info = new HashMap<>();
        info.put("module", getResources().getString(R.string.ai));
        if (UserProfileHelper.isLoggedIn()) {
            info.put("state", "cookie失效");
        }

        info.put("method", "小梦助手" + errorStyle);
        // With no profile or no account stored, the user goes to the login screen (source 2).
        // Otherwise a silent auto-login is tried.
        if (!UserProfileHelper.isLoggedIn() || britenex.sleep.common.TextUtils.isEmpty(UserProfileHelper.getInstance().getUserProfile().getAccount())) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra(AppStr.EXTRA_LOGIN_SOURCE, 2);
            startActivity(intent);
        } else {
            LoginUtils_2.instance.autoLogin(
              getContext(),
              result -> {
                  // "success" with a live WebView hides the error layout and reloads with the new
                  // cookies, and "error" shows the style-0 screen. Any other result changes
                  // nothing.
                  if (result.toString().equals("success") && webView != null) {
                      Log.d(TAG, "再次加载 901");
                      errorLayout.setVisibility(View.GONE);
                      LogUtils.d(TAG, "899 隐藏缺省");
                      LogUtils.d(TAG, "942-加载");
                      webView.loadUrl(currentUrl, CookieUtils.getHeadersWithCookie(getContext()));
                  } else if (result.toString().equals("error")) {
                      Log.d(TAG, "966");
                      showErrorView(0, 1064, "");
                  }
              },
              2);
        }
    }

    /**
     * 打开睡眠记事本
     */
    private void openNotepad(int isUrgency) {
        // The integer from the page is passed through unchanged as EXTRA_TYPE.
        Intent intent = new Intent(getActivity(), SleepNotepad.class)
          .putExtra("title_name", getResources().getString(R.string.sleep_notepad))
          .putExtra(AppStr.EXTRA_TYPE, isUrgency);
        startActivity(intent);
    }


    /**
     * Runs on the I/O thread from saveScreenshot. It does a GET with a 5-second connect timeout
     * and decodes the body only on HTTP 200, saving the decoded bitmap to the gallery before
     * returning it. A non-200 reply, an exception or an undecodable body all make it return null,
     * and the connection is always disconnected in finally.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url)
              .openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");


            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // The bitmap is saved before it is returned, so a non-null return means a save was
                // attempted. saveBitmapToGallery itself ignores a null bitmap.
                saveBitmapToGallery(bitmap);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    private void saveBitmapToGallery(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // The file is named after the current time in milliseconds, so each save writes a new
        // <millis>.jpg in the external storage root.
        String photoName = System.currentTimeMillis() + "";
        File sdRoot = Environment.getExternalStorageDirectory();

        File file = new File(sdRoot, photoName + ".jpg");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Written as JPEG at quality 80. An IOException is only printed, and the MediaStore
            // step still runs afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // insertImage copies the file into MediaStore and returns a content URI string. That
            // URI is resolved to a file path, which the media scanner is asked to index.
            String url = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), photoName, null);
            File bmFile = new File(getPathFromUri(Uri.parse(url), getActivity()));
            scanMediaFile(bmFile, getActivity());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开放松训练界面
     */

    private void openRelaxTrain(final int step) {
        Observable.create(e -> {
            // The page's number packs two values: the last digit is the training type and the rest
            // is an index. For example, 23 gives type 3 and index 2, and 7 gives type 7 and index
            // 0.
            int s = step % 10;
            int index = step / 10;
            new UMengEventBuilder()
              .setEventId("RelaxTrain")
              .addData("data", step + "")
              .report();
            LogUtils.d("relax", "加载完毕...");
            // Index 0 is passed as it is, while any other index is reduced by one. So 17 and 7
            // both send index_key 0, and 23 sends 1.
            if (index == 0) {
                Log.d(TAG, "step: " + s + "index: " + index);
                Intent i = new Intent(getActivity(), RelaxTrainShowActivity.class);
                i.putExtra(AppStr.EXTRA_TYPE, s);
                i.putExtra("index_key", index);
                startActivity(i);
            } else {
                LogUtils.d(TAG, "step: " + s + "index: " + index);
                index -= 1;
                Intent i = new Intent(getActivity(), RelaxTrainShowActivity.class);
                try {
                    i.putExtra(AppStr.EXTRA_TYPE, s);
                    i.putExtra("index_key", index);
                    startActivity(i);
                } catch (Exception ee) {
                    Toast.makeText(getContext(), "H5调用放松训练" + ee.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            // onNext fires once the activity has been started; the observer ignores it.
            e.onNext("");
        }).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Observer<Object>() {
              @Override
              public void onSubscribe(@NonNull Disposable d) {

              }

              @Override
              public void onError(@NonNull Throwable e) {

              }

              @Override
              public void onComplete() {

              }

              @Override
              public void onNext(@NonNull Object o) {

              }

          });
    }


    /**
     * Reads the DATA column of the first row for the URI. A null cursor or any exception gives "",
     * and new File("") then has no real path.
     */
    private static String getPathFromUri(Uri uri, Context context) {
        try {
            String result;
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
                cursor.close();
            } else {
                result = "";
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    private static void scanMediaFile(File photo, Context context) {
        // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file's URI asks the media scanner
        // to index the file so gallery apps list it.
        Intent mediaScanIntent = new Intent();
        mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); //扫描文件
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * @param layoutHit 调用处的代码行号，用于日志
     */
    private void showErrorView(int errorStyle, int layoutHit, String apiPath) {
        // Returning early when the fragment is detached avoids getResources, which throws on a
        // detached fragment. Late async callbacks can arrive after detach.
        if(!isAdded()) return;
        // The page container is hidden and the error layout brought to front, with a background
        // chosen by the night-mode flag.
        webViewContainer.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.bringToFront();
        if (AppStr.isNightMode) {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            linearLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        } else {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
            linearLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
        }
        // errorCode is set before the switch, so every reported "type" string holds the new style,
        // not the previous one.
        errorCode = errorStyle;
        HashMap<String, String> map = new HashMap<>();
        // Known styles: 0 is not logged in, 2 is network, 3 is server without text, and 429, 404
        // and 502 are HTTP statuses. Anything else, including 1 and other HTTP codes, uses the
        // default branch.
        switch (errorStyle) {
            case 0:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                Log.d(TAG, layoutHit + getResources().getString(R.string.unLogin));
                break;
            case 429:
                map.put("type", "aiError:" + errorCode + "loginState" + UserProfileHelper.isLoggedIn() + "codeRow:" + layoutHit + "ExtraInfo:" + apiPath);
                new UMengEventBuilder()
                  .setEventId("Error")
                  .addData("StackTrace", LogUtils.getStackTrace())
                  .addAllData(map)
                  .report();
                loadText.setVisibility(View.VISIBLE);
                loadText.setText(getResources().getString(R.string.frequently_accessed));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                // While a 429 timer is running, a repeat 429 updates the text and returns without
                // starting a second timer, so the 2-second window is not extended.
                if (errorTimer != null) {
                    return;
                } else {
                    // A 2000 ms countdown ticking every 1000 ms. When it finishes, errorCode goes
                    // back to -1, which lifts the 429 guards in the tap handler, onPageFinished
                    // and onResume.
                    errorTimer = new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long l) {
                            LogUtils.d(TAG, l + "");
                        }

                        @Override
                        public void onFinish() {
                            errorCode = -1;
                            errorTimer = null;
                        }
                    };
                }
                errorTimer.start();
                Log.d(TAG, layoutHit + "AiFragment--812" + getResources().getString(R.string.server_error_1));
                break;
            case 502:
            case 404:
                map.put("type", "aiError:" + errorCode + "loginState" + UserProfileHelper.isLoggedIn() + "codeRow:" + layoutHit + "ExtraInfo:" + apiPath);
                new UMengEventBuilder()
                  .setEventId("Error")
                  .addData("StackTrace", LogUtils.getStackTrace())
                  .addAllData(map)
                  .report();
                loadText.setVisibility(View.VISIBLE);
                // 502 and 404 share this case, and errorCode tells them apart to pick the message.
                if (errorCode == 502) {
                    loadText.setText(getResources().getString(R.string.BadGetWay));
                } else {
                    loadText.setText(getResources().getString(R.string.no_response));
                }
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                break;
            case 2:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                Log.d(TAG, layoutHit + getResources().getString(R.string.net_error_1));
                break;
            case 3:
                // Style 3 hides the message text. Styles 0 and 2 and the default branch make it
                // visible again when they find it INVISIBLE, and 429, 404 and 502 set it visible
                // directly.
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                Log.d(TAG, layoutHit + "AiFragment:773" + getResources().getString(R.string.server_error_1));
                break;
            default:
                map.put("type", "aiError:" + errorCode + "loginState" + UserProfileHelper.isLoggedIn() + "codeRow:" + layoutHit + "ExtraInfo:" + apiPath);
                new UMengEventBuilder()
                  .setEventId("Error")
                  .addData("StackTrace", LogUtils.getStackTrace())
                  .addAllData(map)
                  .report();
                // The default branch handles style 1 and every HTTP status without its own case,
                // such as 500, showing the generic load-error image and text.
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                Log.d(TAG, layoutHit + getResources().getString(R.string.load_error));
                break;
        }
    }

    private void onBridgeRefresh() {
    }

}
