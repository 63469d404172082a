/*
 * Pages a ViewPager through a caller-supplied list of fragments, keeping that same list rather
 * than a copy, so the page count follows the list's size. getItemPosition reports every page as
 * changed on each notifyDataSetChanged. destroyItem is empty, so pages that scroll out of range
 * stay attached to the fragment manager. detachFragments removes the fragments manually by the
 * tags the base class gives them.
 */
package britenex.sleep.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SoundFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    public SoundFragmentAdapter(@NonNull FragmentManager fm,  List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }
    /**
     * Reproduces FragmentPagerAdapter's fragment naming; container id 5 and item id 0 give
     * "android:switcher:5:0".
     */
    private static String buildTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
    /**
     * The container must be the same pager this adapter was attached to, or its id will not match
     * the tags. A new transaction is created for each call and released once committed.
     */
    public void detachFragments(ViewGroup container) {
        // getItemId is not overridden here, so each id is the position, and the loop checks the
        // tags for positions 0 to size−1.
        int len = fragments.size();
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        for (int i = 0; i < len; i++) {
            long id = getItemId(i);
            String tag = buildTag(container.getId(), id);
            final Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                // 把fragment从manager中移除
                Log.d("myViewPager","移除"+id);
                transaction.remove(fragment);
            }
        }
        // commitNow applies the removals synchronously, so the fragments are gone before this
        // method returns.
        transaction.commitNow();
        transaction = null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Left empty so fragments stay attached when their page leaves the offscreen range.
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
