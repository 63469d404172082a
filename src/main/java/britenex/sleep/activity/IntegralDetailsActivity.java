/*
 * Builds a screen of three tabs, one for each title in tabTitles, each backed by an
 * IntegralDetailsFragment that gets its tab index as an argument; a ViewPager holds the fragments
 * and the sliding tab layout switches pages when a tab is tapped.
 */
package britenex.sleep.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.TabEntity;
import britenex.sleep.fragment.IntegralDetailsFragment;
import britenex.sleep.fragment.home.adapter.FragmentViewPagerAdapter;

import com.flyco.tablayout.CurtomSlidingTabLayout;
import com.flyco.tablayout.listener.MyCustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class IntegralDetailsActivity extends BaseActivity {
    CurtomSlidingTabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The number of titles sets how many fragments and tabs are built.
     */
    private String[] tabTitles = new String[]{"今日", "近3日", "近1周"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);
        setTitle("积分明细");
        tabLayout = findViewById(R.id.integral_details_tabLayout);
        viewPager = findViewById(R.id.integral_details_viewPager);

        List<Fragment> fragments = new ArrayList<>();
        //添加所有的Tab选项
        ArrayList<MyCustomTabEntity> msgTitles = new ArrayList<>();
        // Index i, from 0 to 2, is passed as "type_key" and matches the title at the same index.
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fg = new IntegralDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("type_key", i);
            fg.setArguments(bundle);
            fragments.add(fg);
            TabEntity tabEntity = new TabEntity(tabTitles[i],false,R.mipmap.ic_voice_lock_unselected);
            msgTitles.add(tabEntity);
        }
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 3 keeps every fragment attached while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // Pairs each title with the page at the same index.
        tabLayout.setViewPager(viewPager, msgTitles);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // A tap moves the pager to the chosen page; a tap on the current tab does nothing.
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }


}
