/*
 * Wires a ScrollIndicatorView tab strip to a ViewPager through IndicatorViewPager, with a bottom
 * slider bar and title text that changes colour and size as pages scroll, then selects a start
 * page and sets how many neighbouring pages stay loaded.
 */
package britenex.sleep.manage;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.R;
import britenex.sleep.adapter.PagerFragmentAdapter;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 配置好的pageIndicator，不须自己每次都进行配置
 */
public class ViewPagerManage {
    //配置标题导航栏
    public static void setupIndicatorPager(Context context, ViewPager viewPager, ScrollIndicatorView indicatorView, PagerFragmentAdapter fragmentAdapter, int initIndex,int maxPreLoadPageNum){
        // Tab titles blend between these colours and sizes as the pager scrolls from one page to
        // the next.
        int normalColor = 0xaa000000;
        int selectedColor= 0xffccad52;
        float selectedSize= 17.6f;
        float normalSize= 16;

        indicatorView.setScrollBar(new LayoutBar(context, R.layout.layout_indicator_bar, ScrollBar.Gravity.BOTTOM_FLOAT));//设置底部滑动游标

        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, normalColor).setSize(selectedSize, normalSize));

        IndicatorViewPager indicatorViewPager =new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(fragmentAdapter);

        //设置当前页
        indicatorViewPager.setCurrentItem(initIndex, false);
        // Pages within this distance of the current one on each side are kept alive rather than
        // recreated.
        indicatorViewPager.setPageOffscreenLimit(maxPreLoadPageNum);
    }

}
