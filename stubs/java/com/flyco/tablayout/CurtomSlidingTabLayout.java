// Stand-in for the in-house FlycoTabLayout fork's CurtomSlidingTabLayout: tabs built from MyCustomTabEntity
// (title plus the entity's icon when isShowIcon). A tap only reports to the listener, which decides
// whether the pager moves (a locked tab asks for login instead).
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.MyCustomTabEntity;

import java.util.ArrayList;

public class CurtomSlidingTabLayout extends SlidingTabLayout {

    public CurtomSlidingTabLayout(Context context) {
        super(context);
    }

    public CurtomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp, ArrayList<MyCustomTabEntity> tabEntities) {
        bindPager(vp);
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            MyCustomTabEntity entity = tabEntities.get(i);
            TextView tab = newTabView(entity.getTabTitle());
            if (entity.isShowIcon()) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, entity.getTabIcon(), 0);
            }
            addTab(i, tab);
        }
        updateTabSelection(vp.getCurrentItem());
    }

    @Override
    protected void onTabClick(int position) {
        if (listener == null) {
            return;
        }
        if (currentTab != position) {
            listener.onTabSelect(position);
        } else {
            listener.onTabReselect(position);
        }
    }
}
