/*
 * Feeds a ViewPager from a caller-supplied fragment list through the state-saving pager base
 * class, with the page count following that list's size. getItemPosition marks every page as
 * changed on notifyDataSetChanged. Because destroyItem is empty, the base class never removes a
 * fragment or saves its state when a page moves out of range.
 */
package britenex.sleep.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SoundFragmentAdapter2 extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    public SoundFragmentAdapter2(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    private static String buildTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Left empty, so the base class's removal and state saving never run for pages that leave the
     * offscreen range.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        return PagerAdapter.POSITION_NONE;
    }
}
