/*
 * Connects FocusFansNewActivity's view fields to views from its layout through ButterKnife's
 * Finder, and clears them again. bind looks up each required view by resource id, casts it to the
 * field's type and stores it on the target. The back button also gets a click listener that
 * forwards to target.onClick. unbind nulls the same eight fields so the activity no longer holds
 * them.
 */
package britenex.sleep.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.view.EmptyTipView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FocusFansNewActivity$$ViewBinder<T extends FocusFansNewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One lookup serves both the field and the click handler; the description string goes into
        // the error findRequiredView raises if the id is not in the layout.
        View view = (View)finder.findRequiredView(source, 2131297194, "field \'mTitleBack\' and method \'onClick\'");
        target.mTitleBack = (ImageView)finder.castView(view, 2131297194, "field \'mTitleBack\'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTitleName = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297201, "field \'mTitleName\'"), 2131297201, "field \'mTitleName\'");
        target.mTitleImg1 = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131297197, "field \'mTitleImg1\'"), 2131297197, "field \'mTitleImg1\'");
        target.mTitleImg2 = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131297198, "field \'mTitleImg2\'"), 2131297198, "field \'mTitleImg2\'");
        target.mTitleText1 = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297204, "field \'mTitleText1\'"), 2131297204, "field \'mTitleText1\'");
        // Stored as a plain View, so no castView step is needed.
        target.mTitleView = (View)finder.findRequiredView(source, 2131297205, "field \'mTitleView\'");
        target.mRecyclerView = (SuperRecyclerView)finder.castView((View)finder.findRequiredView(source, 2131296548, "field \'mRecyclerView\'"), 2131296548, "field \'mRecyclerView\'");
        target.mEmptyLayout = (EmptyTipView)finder.castView((View)finder.findRequiredView(source, 2131296511, "field \'mEmptyLayout\'"), 2131296511, "field \'mEmptyLayout\'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here; a field added to bind must also be nulled here.
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mTitleImg1 = null;
        target.mTitleImg2 = null;
        target.mTitleText1 = null;
        target.mTitleView = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;
    }
}
