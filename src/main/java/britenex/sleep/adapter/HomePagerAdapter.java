/*
 * Pages a fixed list of fragments with FragmentStatePagerAdapter, which saves a page's state and
 * destroys the page once it leaves the range the pager keeps. Returning POSITION_NONE makes
 * notifyDataSetChanged rebuild every page from getItem.
 */
package britenex.sleep.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept as given, and getCount and getItem read it directly.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Always recreate pages when the data set changes
        return POSITION_NONE;
    }


}
