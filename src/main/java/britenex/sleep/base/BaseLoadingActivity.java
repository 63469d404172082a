/*
 * Activity base that shows or hides a full-page loading layer and its animation, looking up both
 * views again on every call.
 */
package britenex.sleep.base;

import android.view.View;

import britenex.sleep.R;

import com.example.common.view.loading.AVLoadingIndicatorView;

public class BaseLoadingActivity  extends BaseActivity{

    /**
     * 加载布局
     */
    protected View loadingPageLayout;

    /**
     * 加载动画
     */
    private AVLoadingIndicatorView loadingIndicator;

    /**
     * Looked up on every call, so it works whenever the layout is set. If loading_page_layout is
     * absent, both show and hide do nothing.
     */
    private void initLoadingViews(){
        loadingPageLayout=findViewById(R.id.loading_page_layout);
        if(loadingPageLayout!=null) {
            loadingIndicator= loadingPageLayout.findViewById(R.id.loading_anim);
        }
    }

    /**
     * 关闭loading界面
     */
    protected void  hideLoading(){
       initLoadingViews();
       if(loadingPageLayout!=null) {
           loadingPageLayout.setVisibility(View.GONE);
           // The animation is hidden together with the layer, so nothing keeps animating behind a
           // hidden page.
           loadingIndicator.hide();
       }
    }

    /**
     * 打开loading界面
     */
    protected void showLoading(){
        initLoadingViews();
        if(loadingPageLayout!=null) {
            loadingPageLayout.setVisibility(View.VISIBLE);
            loadingIndicator.show();
        }
    }
}
