/*
 * Shows a web page inside the app with a title bar, a load progress bar and an offline
 * placeholder. start packs the title, page address, share address and flags into the Intent;
 * onCreate reads them back, fills the title bar, starts loading, and then sets up the WebView
 * settings and callbacks. The WebViewClient hands payment-app links to the system and shows the
 * close text once navigation leaves the first address. The DownloadListener records APK downloads
 * and may ask for install permission, and the WebChromeClient drives the progress bar.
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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 模块名称：公共网页的展示
 */
@SuppressLint("SetJavaScriptEnabled")
public class CommonWebActivity extends BaseActivity {

    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_img1)
    ImageView mTitleImg1;
    @Bind(R.id.title_img2)
    ImageView mTitleImg2;
    @Bind(R.id.title_view)
    View mTitleView;
    @Bind(R.id.web_error)
    ImageView mWebError;
    @Bind(R.id.titleClose)
    TextView mTitleClose;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.pb)
    ProgressBar mProgressBar;

    /**
     * Text for the title bar, read from the "web_title_name" extra.
     */
    public String title;
    /**
     * First address loaded; shouldOverrideUrlLoading compares each new URL with it to decide
     * whether the close text shows.
     */
    String loadUrl;

    /**
     * Falls back to loadUrl in onCreate when the extra is missing or zero-length.
     */
    private String shareUrl;

    private boolean needCollection;
    private boolean needShare;

    /**
     * Replaced in onCreate by the extra, which is null when the Intent does not carry it.
     */
    private String shareContents = "";

    /**
     * Last download address matching the APK test, recorded before any install-permission request.
     */
    String apkUrl = "";

    /**
     * Builds the Intent for this screen: webLoadUrl is the page to load and url the share address.
     * The collection flag is always false, the share type 0 and the share contents empty;
     * needShare decides whether the second title image shows.
     */
    public static void start(Context context, String webTitleName,
                             String webLoadUrl, String url, boolean needShare) {
        Bundle bundle = new Bundle();
        bundle.putString("web_title_name", webTitleName);
        bundle.putString("web_load_url", webLoadUrl);
        bundle.putString("web_share_url", url);
        bundle.putBoolean("web_need_conllection", false);
        bundle.putBoolean("web_need_share", needShare);
        bundle.putInt("web_share_type", 0);
        bundle.putString("web_share_contents", "");
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_common);
        ButterKnife.bind(this);
        // The first title image and the close text start hidden. The second image gets its
        // drawable but stays hidden until needShare turns it on below.
        mTitleImg1.setVisibility(View.GONE);
        mTitleClose.setVisibility(View.GONE);
        mTitleImg2.setImageResource(R.drawable.title_more);
        mTitleImg2.setVisibility(View.GONE);

        // The network is checked only once, here. When offline, the error image replaces the
        // WebView, but loadUrl still runs below.
        if (Common.isNetworkAvailable(CommonWebActivity.this)) {
            mWebError.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            mWebError.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        Intent intent=getIntent();
        if (intent!=null){
            title = intent.getStringExtra("web_title_name");
            loadUrl = intent.getStringExtra("web_load_url");
            // The defaults apply only when an extra is absent. Both flags default to true, so an
            // Intent not built by start shows the share image.
            needCollection = intent.getBooleanExtra("web_need_conllection", true);
            needShare = intent.getBooleanExtra("web_need_share", true);
            shareUrl = intent.getStringExtra("web_share_url");

            shareContents = intent.getStringExtra("web_share_contents");

            // A null or zero-length share address falls back to the address being loaded.
            if (TextUtils.isEmpty(shareUrl))
                shareUrl = loadUrl;
        }

        mTitleName.setText(title);
        webView.loadUrl(loadUrl);

        if (needShare)
            mTitleImg2.setVisibility(View.VISIBLE);

        // One try covers every setting and callback, so an exception at any step is reported
        // through ExCatch and skips all later steps.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            //开启 DOM storage API 功能
            webView.getSettings().setDomStorageEnabled(true);
            //support zoom
            webView.getSettings().setSupportZoom(true);

            webView.getSettings().setLoadWithOverviewMode(true);

            webView.getSettings().setBlockNetworkImage(false);

            webView.getSettings().setSupportMultipleWindows(false);

            // Mixed-content mode exists from API 21. Compatibility mode lets an HTTPS page load
            // some HTTP resources.
            if (Build.VERSION.SDK_INT >= 21){
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                    super.onPageStarted(arg0, arg1, arg2);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    //证书有误时不继续加载
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        // Clears image blocking again after each page finishes, matching the false
                        // set in onCreate.
                        view.getSettings().setBlockNetworkImage(false);
                    } catch (Exception e) {
                        ExCatch.reportException(e);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Payment links are opened by whichever app handles their scheme, and
                    // returning true stops the WebView from loading them itself.
                    try {
                        // Unlike the two branches below, a failed launch here reaches the outer
                        // catch. It is reported there and then falls through to the close-text
                        // logic and the default return.
                        if (url.startsWith("weixin://wap/pay?")) {// 假如说是微信支付的页面的话
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else if (url.startsWith("alipays://platformapi/startapp")) {//跳到alipay
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        } else if (url.startsWith("alipays://platformapi/startApp")) { //跳到alipay
                            String payurl = url.replace("startApp", "startapp");
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payurl));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        ExCatch.reportException(e);
                    }

                    // The close text shows for any navigation to an address other than loadUrl,
                    // such as following a link from the first page, and hides when navigation
                    // returns to loadUrl itself.
                    try {
                        if (!TextUtils.isEmpty(url) && !url.equals(loadUrl)) {
                            //显示关闭html
                            mTitleClose.setVisibility(View.VISIBLE);
                        } else {
                            //隐藏关闭html
                            mTitleClose.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        ExCatch.reportException(e);
                    }
                    // The default returns false, so the WebView loads the URL itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    try {
                        // Matches addresses ending in .apk or having a query after it, such as
                        // "app.apk?v=2". On Android 8.0 (API 26) and later, if this app may not
                        // yet install packages, the user is sent to this package's unknown-sources
                        // settings with request code 10000. The listener itself starts no
                        // download.
                        if (url.endsWith(".apk") || url.contains(".apk?")) {
                            apkUrl = url;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                                if (!installAllowed) {
                                    Uri packageUri = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                    startActivityForResult(intent, 10 * 1000);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    super.onProgressChanged(webView, progress);
                    try {
                        // Skips the update if the bar field has been cleared while the page is
                        // still reporting progress.
                        if (mProgressBar == null)
                            return;
                        // At 100 the bar hides, and any lower value shows it again, so a later
                        // navigation brings the bar back.
                        if (progress == 100) {
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            mProgressBar.setVisibility(View.VISIBLE);
                            mProgressBar.setProgress(progress);
                        }
                    } catch (Exception e) {
                        ExCatch.reportException(e);
                    }
                }
            });
        } catch (Exception e) {
            ExCatch.reportException(e);
        }

    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        // Only the back view is wired to this method, and clicking it finishes the activity.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
