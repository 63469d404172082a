/*
 * Assigns UserDynamicActivity's view fields from its layout and sends title clicks to its
 * onViewClicked. bind must run before the activity touches those fields, and unbind nulls them
 * again. findRequiredView and castView throw an exception naming the field in the quoted
 * description when an id is missing or its view has another type. A layout change therefore shows
 * up at bind time rather than as a later null.
 */
package britenex.sleep.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import britenex.sleep.R;
import britenex.sleep.view.EmptyTipView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Binds the views of UserDynamicActivity and routes its title clicks to onViewClicked.
 */
public class UserDynamicActivity$$ViewBinder<T extends UserDynamicActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titleImg1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_img_1, "field 'titleImg1'"), R.id.title_img_1, "field 'titleImg1'");
        target.titleImg2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_img_2, "field 'titleImg2'"), R.id.title_img_2, "field 'titleImg2'");
        target.titleText1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text_1, "field 'titleText1'"), R.id.title_text_1, "field 'titleText1'");
        target.titleBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
        target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.mEmptyTipView = (EmptyTipView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tip_view, "field 'mEmptyTipView'"), R.id.empty_tip_view, "field 'mEmptyTipView'");
        target.mRecycleview = (SuperRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleview'"), R.id.recycleview, "field 'mRecycleview'");
        // One debounced listener serves the back button, titleImg2 and titleName, so onViewClicked
        // must tell them apart by the clicked view's id; titleImg1, titleText1 and the list get no
        // click handling.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        ((View) finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'")).setOnClickListener(click);
        ((View) finder.findRequiredView(source, R.id.title_img_2, "method 'onViewClicked'")).setOnClickListener(click);
        ((View) finder.findRequiredView(source, R.id.title_name, "method 'onViewClicked'")).setOnClickListener(click);
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.titleImg1 = null;
        target.titleImg2 = null;
        target.titleText1 = null;
        target.titleBack = null;
        target.titleName = null;
        target.mEmptyTipView = null;
        target.mRecycleview = null;
    }
}
