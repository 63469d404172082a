/*
 * Binds CelebrityActivity's view fields and click handlers to the inflated layout for ButterKnife.
 * bind looks up each id in source through the Finder, casts the view to the field's declared type
 * and stores it on the target. Where the activity handles clicks, it also attaches a debouncing
 * listener. unbind later clears the same eighteen fields. bind must run after the layout is set,
 * because every lookup is a required one, and unbind undoes only the field assignments.
 */
package britenex.sleep.login;

import android.view.View;

import britenex.sleep.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so the same binder serves CelebrityActivity and any subclass. It writes the
 * activity's package-private fields directly, which works because it sits in the same package.
 */
public class CelebrityActivity$$ViewBinder<T extends CelebrityActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is absent from
   * source, so a layout missing one of these ids stops binding at that view instead of leaving a
   * null field. The single view variable is reused, so each listener attaches to the view found
   * just before it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    // The debouncing listener collapses repeated clicks that arrive in quick succession into one
    // call. It forwards the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName' and method 'onViewClicked'");
    target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_img1, "field 'mTitleImg1'");
    target.mTitleImg1 = finder.castView(view, R.id.title_img1, "field 'mTitleImg1'");
    view = finder.findRequiredView(source, R.id.title_img2, "field 'mTitleImg2'");
    target.mTitleImg2 = finder.castView(view, R.id.title_img2, "field 'mTitleImg2'");
    view = finder.findRequiredView(source, R.id.title_text1, "field 'mTitleText1'");
    target.mTitleText1 = finder.castView(view, R.id.title_text1, "field 'mTitleText1'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    // Fields declared as plain View need no castView, so the found view is stored as it is.
    target.mTitleView = view;
    view = finder.findRequiredView(source, R.id.Register_logo, "field 'mRegisterLogo'");
    target.mRegisterLogo = finder.castView(view, R.id.Register_logo, "field 'mRegisterLogo'");
    view = finder.findRequiredView(source, R.id.celebrity_phone, "field 'mCelebrityPhone'");
    target.mCelebrityPhone = finder.castView(view, R.id.celebrity_phone, "field 'mCelebrityPhone'");
    // The clear icon both fills a field and routes clicks to onViewClicked, which empties the
    // phone text.
    view = finder.findRequiredView(source, R.id.celebrity_clear, "field 'mCelebrityClear' and method 'onViewClicked'");
    target.mCelebrityClear = finder.castView(view, R.id.celebrity_clear, "field 'mCelebrityClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.celebrity_view1, "field 'mCelebrityView1'");
    target.mCelebrityView1 = view;
    view = finder.findRequiredView(source, R.id.celebrity_code, "field 'mCelebrityCode'");
    target.mCelebrityCode = finder.castView(view, R.id.celebrity_code, "field 'mCelebrityCode'");
    view = finder.findRequiredView(source, R.id.celebrity_sendmsg, "field 'mCelebritySendmsg' and method 'onViewClicked'");
    target.mCelebritySendmsg = finder.castView(view, R.id.celebrity_sendmsg, "field 'mCelebritySendmsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.celebrity_view2, "field 'mCelebrityView2'");
    target.mCelebrityView2 = view;
    view = finder.findRequiredView(source, R.id.celebrity_view3, "field 'mCelebrityView3'");
    target.mCelebrityView3 = view;
    view = finder.findRequiredView(source, R.id.celebrity_protocol, "field 'mCelebrityProtocol' and method 'onViewClicked'");
    target.mCelebrityProtocol = finder.castView(view, R.id.celebrity_protocol, "field 'mCelebrityProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.celebrity_commit, "field 'mCelebrityCommit' and method 'onViewClicked'");
    target.mCelebrityCommit = finder.castView(view, R.id.celebrity_commit, "field 'mCelebrityCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.celebrity_phone_layout, "field 'mCelebrityPhoneLayout'");
    target.mCelebrityPhoneLayout = finder.castView(view, R.id.celebrity_phone_layout, "field 'mCelebrityPhoneLayout'");
    view = finder.findRequiredView(source, R.id.celebrity_name, "field 'mCelebrityName' and method 'onViewClicked'");
    target.mCelebrityName = finder.castView(view, R.id.celebrity_name, "field 'mCelebrityName'");
    // celebrity_name is routed to the no-argument onViewClicked overload rather than the id
    // switch, so taps on the name field reach only that overload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Sets every bound field back to null so the activity holds no view references after unbinding;
   * the listeners installed by bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleImg1 = null;
    target.mTitleImg2 = null;
    target.mTitleText1 = null;
    target.mTitleView = null;
    target.mRegisterLogo = null;
    target.mCelebrityPhone = null;
    target.mCelebrityClear = null;
    target.mCelebrityView1 = null;
    target.mCelebrityCode = null;
    target.mCelebritySendmsg = null;
    target.mCelebrityView2 = null;
    target.mCelebrityView3 = null;
    target.mCelebrityProtocol = null;
    target.mCelebrityCommit = null;
    target.mCelebrityPhoneLayout = null;
    target.mCelebrityName = null;
  }
}
