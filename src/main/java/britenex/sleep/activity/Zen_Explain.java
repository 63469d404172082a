/*
 * Shows a web page in a WebView under a title bar, with the Url and Title extras of the starting
 * intent choosing the page and the heading. onCreate binds views with ButterKnife before any field
 * is used and hides the unused title items. initWebView then reads the extras and loads the page,
 * and only after that is the heading set. onDestroy tears down the WebView and unbinds the views.
 */
package britenex.sleep.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Set webview , view zen contentExplain
 */

public class Zen_Explain extends BaseActivity {

    @Bind(R.id.title_back)
    ImageView mTitleBack; //返回
    @Bind(R.id.title_name)
    TextView mTitleName; //标题
    @Bind(R.id.title_img1)
    ImageView mTitleImg1;
    @Bind(R.id.title_img2)
    ImageView mTitleImg2;
    @Bind(R.id.title_text1)
    TextView mTitleText1;
    @Bind(R.id.title_view)
    View mTitleView;
    String url; //链接
    String title; //标题
    @Bind(R.id.zen_explain_web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_explain);
        ButterKnife.bind(this);
        hideTitleViews();
        noop();

        initWebView();
        // Runs after initWebView because that method fills title; with no Title extra, the
        // concatenation shows the text null.
        mTitleName.setText(title + "");
    }


    //WebView 加载网络链接
    private void initWebView() {
            try {
                // Both values come from the intent extras; when there are none, url and title keep
                // their null defaults.
                if (this.getIntent().getExtras() != null) {
                    Bundle bundle = this.getIntent().getExtras();
                     url = bundle.getString("Url");
                    title = bundle.getString("Title");
                }

                // JavaScript and DOM storage are enabled so script-driven pages render; zoom and
                // overview mode let wide pages fit the screen.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setBlockNetworkImage(false);

                // android 5.0以上默认不支持Mixed Content，当https中它的页面有http可加载内容，图片也不显示。
                if (Build.VERSION.SDK_INT >= 21) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                webView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }


    }

    //控制顶部的显示和隐藏
    private void hideTitleViews() {
        mTitleText1.setVisibility(View.GONE);
        mTitleImg1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        // Only the back button is handled, and it closes the screen.
        switch (view.getId()) {

            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The null check and reset make a repeated call skip teardown; unbind then clears the
            // bound fields.
            if (webView != null) {
                webView.reload();
                webView.removeAllViews();
                webView.destroy();
                webView=null;
            }
            ButterKnife.unbind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void noop() {
    }
}
