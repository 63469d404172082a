/*
 * Feeds a fixed list of fragments to a ViewPager, taking the tab titles from a two-entry array
 * ('sleep courses' and 'relaxing music').
 */
package britenex.sleep.activity.adapter;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class audioFragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    Context context;
    /**
     * getPageTitle indexes this array directly, so titles exist only for positions 0 and 1.
     */
    private String[] pageTitles = new String[]{"舒眠课程","放松音乐"};

    public audioFragmentPageAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }


    /**
     * fragments is set only by the three-argument constructor.
     */
    public int getCount(){
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Log.d("PageTitle",position+"");
        return pageTitles[position];
    }

    public audioFragmentPageAdapter(Context context, @NonNull FragmentManager fm, List<Fragment> fragment){
        // With this behavior only the current page's fragment reaches the RESUMED state, and the
        // others stay at STARTED.
        this(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragment;
        this.context = context;

    }

}
