/*
 * Serves a list of fragments to a ViewPager by index, with page titles that can be added
 * afterwards. The fragment list is kept by reference, so the page count follows it. A position
 * that has no title falls back to the base class's title.
 */
package britenex.sleep.fragment.home.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private List<String> titles=new ArrayList<>();

    public FragmentViewPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments) {
        super(supportFragmentManager);
        this.fragments=fragments;
        fragmentManager=supportFragmentManager;
    }

    public void addTitles(List<String> titles){
        // Appends after any earlier titles, so calling these methods in order builds the
        // position-to-title mapping.
        this.titles.addAll(titles);
    }
    public void addTitle(String title){
        this.titles.add(title);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by position; with two titles, positions 0 and 1 get them and position
        // 2 falls back.
        if(titles!=null&&titles.size()>position) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
