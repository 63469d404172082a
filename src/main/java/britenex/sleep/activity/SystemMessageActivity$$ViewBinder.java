/*
 * Binds views for a SystemMessageActivity. bind looks up each required view by id, casts it and
 * stores it in the target's fields. It then wires one shared debounced click listener to the back
 * button and the first title text, and both forward to onViewClicked. unbind clears each field
 * that bind set, so the activity no longer holds those views.
 */
package britenex.sleep.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import britenex.sleep.R;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Binds the views of SystemMessageActivity and routes its title clicks to onViewClicked.
 */
public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description names the field in the error raised when the view is missing or
        // has the wrong type.
        target.mTitleBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack'"), R.id.title_back, "field 'mTitleBack'");
        target.mTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'"), R.id.title_name, "field 'mTitleName'");
        target.mTitleImg1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_img1, "field 'mTitleImg1'"), R.id.title_img1, "field 'mTitleImg1'");
        target.mTitleImg2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_img2, "field 'mTitleImg2'"), R.id.title_img2, "field 'mTitleImg2'");
        target.mTitleText1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text1, "field 'mTitleText1'"), R.id.title_text1, "field 'mTitleText1'");
        target.mTitleView = (View) finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
        target.mRecycleview = (SuperRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleview'"), R.id.recycleview, "field 'mRecycleview'");
        // One listener serves both views, so the debounce spans them: a second tap on either
        // within the debounce window is dropped.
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
        // Only the fields are cleared; the click listeners stay on the views.
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mTitleImg1 = null;
        target.mTitleImg2 = null;
        target.mTitleText1 = null;
        target.mTitleView = null;
        target.mRecycleview = null;
    }
}
