/*
 * Supplies tab labels and page fragments to an indicator view pager, one page per title, with a
 * default list fragment for any page that has no fragment supplied.
 */
package britenex.sleep.dynamic.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.dynamic.fragment.DynamicListFragment;
import britenex.sleep.utils.Utils;

import com.shizhefei.view.indicator.IndicatorViewPager;

public class PagerFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private String[] titles;
    private Fragment[] fragments;
    public PagerFragmentAdapter(Context context, FragmentManager fragmentManager,String[] titles,Fragment[] fragments) {
        super(fragmentManager);
        this.context = context;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // Page count follows titles, so a non-null fragments array must be at least as long as
        // titles or getFragmentForPage fails with an index error.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the tab view when one is given. The tab layout's root must be a TextView for the
        // cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tab_of_user_hpmepage, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // Width is 1.3 times the measured text width plus 20dp. For example, a 100px label, with
        // 20dp converting to 40px, becomes 130 + 40 = 170px.
        textView.setWidth(((int) (1.3f * Utils.measureTextWidth(textView))) + Utils.dpToPx(context, 20));
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A null array or a null slot falls back to a new DynamicListFragment given position plus
        // one, so page 0 gets 1. Each such call makes a fresh instance.
        if(fragments != null && fragments[position] != null){
            return fragments[position];
        }
        return DynamicListFragment.newInstance(position + 1);
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
}
