/*
 * Supplies fixed fragments and tab titles to an IndicatorViewPager. The page count comes from
 * titles, so fragments needs at least as many entries. Each tab is a TextView from sub_tab_top
 * whose width is set from its measured text.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.graphics.Rect;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import britenex.sleep.R;

import com.shizhefei.view.indicator.IndicatorViewPager;

public class PagerFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] titles;
    private Context context;

    public PagerFragmentAdapter(FragmentManager fragmentManager, Context context, Fragment[] fragments,
                                String[] titles) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // Title count drives both tabs and pages; getFragmentForPage indexes fragments with the
        // same positions.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflates only when no view is recycled. The cast below requires the layout's root to
            // be a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        if (textView != null) {
            int textWidth = 0;
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            textView.getPaint().getTextBounds(text, 0, text.length(), bounds);
            // The right edge of the drawn text, measured from its bounds.
            textWidth = bounds.left + bounds.width();
            // Width is 1.3 times the text width plus 8dp. For example, text 100px wide at density
            // 2 gives 130 + 16 = 146px.
            textView.setWidth((int) (textWidth * 1.3f) + (int) TypedValue.applyDimension(TypedValue
                    .COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
        }
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
}
