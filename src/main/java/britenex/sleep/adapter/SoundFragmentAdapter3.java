/*
 * Serves a fixed list of fragments to a pager and takes each page's title from the tab title at
 * the same index. The two lists must line up, and the title list must be at least as long as the
 * fragment list, since getCount counts only the fragments.
 */
package britenex.sleep.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import britenex.sleep.entity.TabTitle;

/**
 * One sound page per tab, titled by the tab's sub name.
 */
public class SoundFragmentAdapter3 extends FragmentStatePagerAdapter {
    private final List<TabTitle> tabTitles;
    private final List<Fragment> fragments;

    public SoundFragmentAdapter3(FragmentManager fm, List<TabTitle> tabTitles, List<Fragment> fragments) {
        super(fm);
        this.tabTitles = tabTitles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position).getSub_name();
    }
}
