/*
 * Connects AlbumChildActivity's three annotated fields to its layout. bind finds and casts the
 * back button, the title and the SuperRecyclerView by id, and attaches the back button's click
 * listener. unbind nulls the same fields.
 */
package britenex.sleep.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;

import butterknife.ButterKnife;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AlbumChildActivity$$ViewBinder<T extends AlbumChildActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One lookup serves both the field and the click hook. findRequiredView throws when the id
        // is absent, so activity_album_child must contain every id bound here.
        View view = (View) finder.findRequiredView(source, R.id.mTitleBack, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = (ImageView) finder.castView(view, R.id.mTitleBack, "field 'mTitleBack'");
        view.setOnClickListener(new AlbumChildActivity$$ViewBinder$1(this, target));
        target.mTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mTitleName, "field 'mTitleName'"), R.id.mTitleName, "field 'mTitleName'");
        target.mRecyclerview = (SuperRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerview, "field 'mRecyclerview'"), R.id.mRecyclerview, "field 'mRecyclerview'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mRecyclerview = null;
    }
}
