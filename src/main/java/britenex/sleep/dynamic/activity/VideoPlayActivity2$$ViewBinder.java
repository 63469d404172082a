/*
 * Assigns VideoPlayActivity2's view fields, including the JzvdStd player, from its layout, and
 * routes clicks on the back button and titleText1 to onViewClicked. A missing id or a view of
 * another type makes bind throw with the field's description; unbind clears the four fields but
 * leaves the listeners in place.
 */
package britenex.sleep.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import britenex.sleep.R;
import britenex.sleep.widget.StrokeTextView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import cn.jzvd.JzvdStd;

/**
 * Binds the views of VideoPlayActivity2 and routes its title clicks to onViewClicked.
 */
public class VideoPlayActivity2$$ViewBinder<T extends VideoPlayActivity2> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titleBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
        target.mTitleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'"), R.id.title_layout, "field 'mTitleLayout'");
        // This id is title_text1, unlike the title_text_1 bound for UserDynamicActivity, and the
        // view must be a StrokeTextView.
        target.titleText1 = (StrokeTextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text1, "field 'titleText1'"), R.id.title_text1, "field 'titleText1'");
        target.mVideoplayer = (JzvdStd) finder.castView((View) finder.findRequiredView(source, R.id.videoplayer, "field 'mVideoplayer'"), R.id.videoplayer, "field 'mVideoplayer'");
        // The single listener is shared, so onViewClicked has to switch on the clicked view's id;
        // the title layout and the player get no click handling.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        ((View) finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'")).setOnClickListener(click);
        ((View) finder.findRequiredView(source, R.id.title_text1, "method 'onViewClicked'")).setOnClickListener(click);
    }

    @Override
    public void unbind(T target) {
        target.titleBack = null;
        target.mTitleLayout = null;
        target.titleText1 = null;
        target.mVideoplayer = null;
    }
}
