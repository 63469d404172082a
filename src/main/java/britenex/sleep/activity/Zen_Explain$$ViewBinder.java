/*
 * Connects the views of a Zen_Explain layout to the activity's fields and routes the back button's
 * clicks to its onClick. ButterKnife.bind in Zen_Explain uses this binder, and unbind clears the
 * same fields when the activity is destroyed.
 */
package britenex.sleep.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Zen_Explain$$ViewBinder<T extends Zen_Explain> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, and
        // castView checks the view against the field's type.
        view = (View) finder.findRequiredView(source, R.id.zen_explain_web_view, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.zen_explain_web_view, "field 'webView'");
        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
        target.mTitleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
        // The debouncing listener drops clicks that arrive in quick succession and forwards each
        // accepted one to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
        target.mTitleName = (TextView) finder.castView(view, R.id.title_name, "field 'mTitleName'");
        view = (View) finder.findRequiredView(source, R.id.title_img1, "field 'mTitleImg1'");
        target.mTitleImg1 = (ImageView) finder.castView(view, R.id.title_img1, "field 'mTitleImg1'");
        view = (View) finder.findRequiredView(source, R.id.title_img2, "field 'mTitleImg2'");
        target.mTitleImg2 = (ImageView) finder.castView(view, R.id.title_img2, "field 'mTitleImg2'");
        view = (View) finder.findRequiredView(source, R.id.title_text1, "field 'mTitleText1'");
        target.mTitleText1 = (TextView) finder.castView(view, R.id.title_text1, "field 'mTitleText1'");
        view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        // The title view is held as a plain View, so no cast is needed.
        target.mTitleView = (View) view;

    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to its views after unbind.
        target.webView = null;
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mTitleImg1 = null;
        target.mTitleImg2 = null;
        target.mTitleText1 = null;
        target.mTitleView = null;
    }
}
