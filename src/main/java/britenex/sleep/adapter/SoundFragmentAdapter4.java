/*
 * Pages a fixed list of fragments in a ViewPager through FragmentPagerAdapter. getItemPosition
 * always returns POSITION_NONE, so each notifyDataSetChanged makes the pager ask for every page
 * again. destroyItem does nothing, which leaves page fragments in the manager when the pager drops
 * them. detachFragments removes them by rebuilding the tag the pager gives each page.
 */
package britenex.sleep.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SoundFragmentAdapter4 extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private FragmentTransaction transaction;

    public SoundFragmentAdapter4(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * Builds the tag FragmentPagerAdapter gives each page, e.g. container id 100 and item id 2
     * give "android:switcher:100:2".
     */
    private static String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    // Looks up every page fragment by the pager's tag and takes it out of the fragment manager
    public void detachFragments(ViewGroup container) {
        // A new transaction is created for each call and released once committed.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        for (int i = 0; i < fragments.size(); i++) {
            // The default getItemId is the position, so ids run 0 to size minus 1.
            long id = getItemId(i);
            String tag = makeFragmentTag(container.getId(), id);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                Log.d("myViewPager", "移除" + id);
                transaction.remove(fragment);
            }
        }
        // commitNow runs the removals before the method returns.
        transaction.commitNow();
        transaction = null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
