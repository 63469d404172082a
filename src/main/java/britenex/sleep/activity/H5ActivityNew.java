/*
 * Shows a web page in an embedded WebView, using the URL and optional title from the intent
 * extras. It turns on JavaScript and DOM storage, disables caching, blocks mixed content, exposes
 * a JavaScript bridge named "Android" and tags the user agent with the app version before loading
 * the URL. The WebView is destroyed when the activity ends.
 */
package britenex.sleep.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.base.BaseLoadingActivity;
import britenex.sleep.config.AppStr;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.html.Android2Js;

import com.example.common.LogUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class H5ActivityNew extends BaseLoadingActivity {
    WebView webView;
    String url;
    String title;

    private void setupWebView() {
        // Without extras nothing is configured or loaded, so the page stays blank.
        if(this.getIntent().getExtras()== null){
            return;
        }
        url = this.getIntent().getExtras().getString(AppStr.pathKey);
        title = getIntent().getStringExtra(AppStr.titleNameKey);
        // Falls back to a default title when none is passed.
        if (title == null) {
            title = "网页";
        }
        setTitleText(title);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 缓存最多可以有8M
        String appCachePath
                = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(true);
        webView
                .getSettings()
                .setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW); // 禁止加载混合内容
        }
        // The first bridge callback does nothing. The second packs the page's data with a type
        // label and the current stack trace into an "Error" analytics event.
        webView.addJavascriptInterface(new Android2Js(this, (type, status) -> {
        }, data -> {
            HashMap params = new HashMap<>();
            params.put("type", "非沉浸");
            params.put("data", data);
            new UMengEventBuilder()
                    .setEventId("Error")
                    .addData("StackTrace",LogUtils.getStackTrace())
                    .addAllData(params)
                    .report();
        }), "Android");
        String ua = webSettings.getUserAgentString();
        // Adds ";sleep/" and the app version name to the default user agent, so pages can detect
        // the app.
        webSettings.setUserAgentString(ua + ";sleep/" + MainApplication.versionName);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.loadUrl(url);
    }

    private void initViews(){
        webView = (WebView) findViewById(R.id.ahn_webview);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_new);
        initViews();
        setupWebView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
                // Destroying the WebView and dropping the reference frees its resources; any
                // exception during teardown is ignored.
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
        }
    }





}
