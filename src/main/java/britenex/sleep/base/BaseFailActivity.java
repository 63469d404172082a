/*
 * Activity base that overlays an error panel on the page. showFail picks the image, message and
 * retry button for one of five states, and showSuccess hides the panel. The panel views are looked
 * up after each setContentView, after BaseActivity has set up the title bar. A tap on the retry
 * area checks the network: with no connection it shows the network error again, and otherwise it
 * calls the onRetry hook for subclasses.
 */
package britenex.sleep.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.utils.Common;
import britenex.sleep.view.OnMultiClickListener;

import com.example.common.LogUtils;

/**
 * 带有加载错误界面基类
 */
public class BaseFailActivity extends BaseActivity implements View.OnClickListener {

    //错误状态
    // 未登录+跳转登录
    public static final int UN_LOGIN = 1;
    // 加载错误+重新加载
    public static final int LOAD_ERROR = 2;
    // 网络错误+点击重新加载
    public static final int NET_ERROR = 3;
    // 服务异常+点击重新加载
    public static final int SERVER_ERROR = 4;
    // 暂无数据
    public static final int EMPTY = 5;

    /**
     * All five views are found by id in initViews. Pages without error_layout leave errorLayout
     * null, and showFail and showSuccess then do nothing.
     */
    private View errorLayout;
    private TextView loadText;
    private ImageView errorImage;
    private TextView refreshText;
    private View refreshLayout;

    private void initViews() {
        errorLayout = findViewById(R.id.error_layout);
        loadText = findViewById(R.id.load_text);
        errorImage = findViewById(R.id.error_image);
        refreshText = findViewById(R.id.refresh_text);
        refreshLayout = findViewById(R.id.refresh_layout);
        if(refreshLayout!=null) {
            // The retry area sends its taps to this activity's onClick through an
            // OnMultiClickListener.
            refreshLayout.setOnClickListener(new OnMultiClickListener(this::onClick));
        }
    }

    /**
     * 显示成功
     */
    protected void showSuccess(){
        // Hides only the error panel. The page content under it is never changed.
        LogUtils.debug(BaseActivity.TAG,this+" onSuccess");
        if(errorLayout!=null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示异常界面
     *
     * @param state 异常类型
     */
    protected void showFail(int state) {
        LogUtils.debug(BaseActivity.TAG,this+" onFail"+state);
        if(errorLayout==null){
            return;
        }
        // bringToFront raises the panel above its siblings, so it covers the content even if it
        // was declared earlier in the layout.
        errorLayout.setVisibility(View.VISIBLE);
        //将错误界面置前
        errorLayout.bringToFront();
        // A state outside 1–5 still shows the panel, but keeps whatever text and image it had
        // before.
        switch (state) {
            case UN_LOGIN:
                //未登录
                if (refreshLayout != null) refreshLayout.setVisibility(View.VISIBLE);
                // SERVER_ERROR leaves the message INVISIBLE, so the message is made visible again
                // before it is reused.
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                if (errorImage != null) {
                    errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                }
                LogUtils.debug(BaseActivity.TAG,getResources().getString(R.string.unLogin));
                break;
            case LOAD_ERROR:
                //加载出错
                if (refreshLayout != null) refreshLayout.setVisibility(View.VISIBLE);
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                if (errorImage != null) {
                    errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                }
                LogUtils.debug(BaseActivity.TAG,getResources().getString(R.string.load_error));
                break;
            case NET_ERROR:
                //网络异常
                if (refreshLayout != null) refreshLayout.setVisibility(View.VISIBLE);
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                if (errorImage != null) {
                    errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                }
                LogUtils.debug(BaseActivity.TAG,getResources().getString(R.string.net_error_1));
                break;
            case SERVER_ERROR:
                //服务错误
                if (refreshLayout != null) refreshLayout.setVisibility(View.VISIBLE);
                // This state shows only the image and the retry text, with no message line.
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                if (errorImage != null) {
                    errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                }
                break;
            case EMPTY:
                //无数据
                if (refreshLayout != null) refreshLayout.setVisibility(View.INVISIBLE);
                loadText.setVisibility(View.VISIBLE);
                loadText.setText(R.string.empty_error);
                if (errorImage != null) {
                    errorImage.setBackground(getResources().getDrawable(R.mipmap.empty_image));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Shows the network-error state only when both network checks report no connection. If
        // either reports one, onRetry runs.
        if(!Common.isNetworkAvailable(this) && !MainApplication.isNetworkConnected()){
            showFail(BaseFailActivity.NET_ERROR);
        }else{
            onRetry();
        }
    }

    /**
     * Does nothing by default. Subclasses override it to reload their data.
     */
    protected void onRetry(){

    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // super.setContentView runs BaseActivity's title setup, and initViews then finds the
        // error-panel views in the same layout.
        super.setContentView(view, params);
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
    }
}
