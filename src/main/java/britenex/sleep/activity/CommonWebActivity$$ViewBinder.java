/*
 * Connects the views of the web page screen to a CommonWebActivity and clears them again, in the
 * form ButterKnife expects of a ViewBinder. bind finds each required view in source by its numeric
 * resource id, casts it to the field's declared type and stores it on the target. Only the back
 * view also gets a click handler. unbind nulls the same nine fields, so a field added to or
 * removed from bind must change there too.
 */
package britenex.sleep.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class CommonWebActivity$$ViewBinder<T extends CommonWebActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297194, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = finder.castView(view, 2131297194, "field 'mTitleBack'");
    // The debouncing listener drops repeat clicks until the current one has been handled, so a
    // quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297201, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, 2131297201, "field 'mTitleName'");
    view = finder.findRequiredView(source, 2131297197, "field 'mTitleImg1'");
    target.mTitleImg1 = finder.castView(view, 2131297197, "field 'mTitleImg1'");
    view = finder.findRequiredView(source, 2131297198, "field 'mTitleImg2'");
    target.mTitleImg2 = finder.castView(view, 2131297198, "field 'mTitleImg2'");
    view = finder.findRequiredView(source, 2131297205, "field 'mTitleView'");
    // Assigned without castView because the field is declared as a plain View.
    target.mTitleView = view;
    view = finder.findRequiredView(source, 2131297262, "field 'mWebError'");
    target.mWebError = finder.castView(view, 2131297262, "field 'mWebError'");
    view = finder.findRequiredView(source, 2131297195, "field 'mTitleClose'");
    target.mTitleClose = finder.castView(view, 2131297195, "field 'mTitleClose'");
    view = finder.findRequiredView(source, 2131297261, "field 'webView'");
    target.webView = finder.castView(view, 2131297261, "field 'webView'");
    view = finder.findRequiredView(source, 2131296964, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131296964, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleImg1 = null;
    target.mTitleImg2 = null;
    target.mTitleView = null;
    target.mWebError = null;
    target.mTitleClose = null;
    target.webView = null;
    target.mProgressBar = null;
  }
}
