/*
 * Shows a horizontal ViewPager2 of guide pages with a circle indicator and closes when the adapter
 * reports through its callback. onCreate sets the layout and binds the views, then setupPager
 * attaches the adapter, the indicator and a page callback that hides the indicator on the last
 * page; onDestroy unregisters that callback.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import britenex.sleep.R;
import britenex.sleep.activity.adapter.GuideAdapter;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.utils.Common;

import me.relex.circleindicator.CircleIndicator3;

/**
 * 引导页
 */
public final class GuideActivity extends BaseActivity {
    private ViewPager2 viewPager;
    private CircleIndicator3 indicator;
    GuideAdapter adapter;

    private void setupPager() {
        // The adapter's listener ignores the position it receives and finishes the activity.
        adapter = new GuideAdapter(this,position -> finish());
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        indicator.setViewPager(viewPager);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void bindViews(){
        viewPager = findViewById(R.id.vp_guide_page);
        indicator = findViewById(R.id.guide_indicator);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        Common.setupActivity(this);
        Common.setStatusBarMode(this,true);
        //初始化View
        bindViews();
        setupPager();
    }

    /**
     * Initialized at construction, so it already exists when setupPager registers it during
     * onCreate.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback(){
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // hide the indicator on the last page
            if (viewPager.getCurrentItem()==adapter.getItemCount()-1){
                indicator.setVisibility(View.INVISIBLE);
            }else {
                indicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in setupPager so the pager no longer holds it.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }
}
