/*
 * Connects ResetNickNameActivity's view fields to the layout and releases them again. bind looks
 * up each required view by id in source through the Finder, casts it to the field's type and
 * stores it on the target. The back button and the title_text1 view also get one click listener
 * each, and both listeners forward to onViewClicked. unbind clears the same seven fields, so the
 * fields can be read only between bind and unbind.
 */
package britenex.sleep.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ResetNickNameActivity$$ViewBinder<T extends ResetNickNameActivity> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        target.editUserName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_user_name, "field 'editUserName'"), R.id.edit_user_name, "field 'editUserName'");
        // The view is kept in a local so that one lookup serves both the field and the click
        // listener; the description names both uses so that the error for a missing view says what
        // needed it.
        View view = (View) finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
        view.setOnClickListener(new ResetNickNameActivity$$ViewBinder$1(this, target));
        target.mTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'"), R.id.title_name, "field 'mTitleName'");
        target.mTitleImg1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_img1, "field 'mTitleImg1'"), R.id.title_img1, "field 'mTitleImg1'");
        target.mTitleImg2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_img2, "field 'mTitleImg2'"), R.id.title_img2, "field 'mTitleImg2'");
        view = (View) finder.findRequiredView(source, R.id.title_text1, "field 'mTitleText1' and method 'onViewClicked'");
        target.mTitleText1 = (TextView) finder.castView(view, R.id.title_text1, "field 'mTitleText1'");
        view.setOnClickListener(new ResetNickNameActivity$$ViewBinder$2(this, target));
        // Already typed as View, so this field needs no castView step.
        target.mTitleView = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views and still
        // hold the target.
        target.editUserName = null;
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mTitleImg1 = null;
        target.mTitleImg2 = null;
        target.mTitleText1 = null;
        target.mTitleView = null;
    }
}
