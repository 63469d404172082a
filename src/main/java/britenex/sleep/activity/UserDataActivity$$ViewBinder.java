/*
 * Connects each widget field of UserDataActivity to its view in the inflated layout and sends taps
 * on thirteen of those views to the activity's single onClick method. bind runs once, after the
 * content view exists. For each field it looks up the view by numeric id in the source, casts it
 * to the field's declared type and stores it on the target. Where the description also names
 * method 'onClick', it attaches a debounced click listener. unbind only reverses the field
 * assignments, setting all twenty-eight fields back to null so the activity stops holding the
 * views.
 */
package britenex.sleep.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Fields are written directly on the target, so every bound field in UserDataActivity must stay
 * non-private and visible from this package.
 */
public class UserDataActivity$$ViewBinder<T extends UserDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be attached before the
    // next findRequiredView call replaces the reference.
    View view;
    // findRequiredView throws if the id is absent from the source and puts the quoted description
    // in the message. A layout without one of these ids therefore stops bind at that step and
    // leaves every later field null.
    view = finder.findRequiredView(source, 2131296613, "field 'imgUserPhoto'");
    // castView throws with the same description when the found view is not an instance of the
    // field's declared type, for example if an ImageView field were matched to a TextView.
    target.imgUserPhoto = finder.castView(view, 2131296613, "field 'imgUserPhoto'");
    view = finder.findRequiredView(source, 2131297181, "field 'textUserName'");
    target.textUserName = finder.castView(view, 2131297181, "field 'textUserName'");
    view = finder.findRequiredView(source, 2131297178, "field 'textUserAge'");
    target.textUserAge = finder.castView(view, 2131297178, "field 'textUserAge'");
    view = finder.findRequiredView(source, 2131297182, "field 'textUserSex'");
    target.textUserSex = finder.castView(view, 2131297182, "field 'textUserSex'");
    view = finder.findRequiredView(source, 2131297179, "field 'textUserBirthday'");
    target.textUserBirthday = finder.castView(view, 2131297179, "field 'textUserBirthday'");
    view = finder.findRequiredView(source, 2131297180, "field 'textUserCity'");
    target.textUserCity = finder.castView(view, 2131297180, "field 'textUserCity'");
    view = finder.findRequiredView(source, 2131297239, "field 'userMerit'");
    target.userMerit = finder.castView(view, 2131297239, "field 'userMerit'");
    view = finder.findRequiredView(source, 2131297194, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = finder.castView(view, 2131297194, "field 'mTitleBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on back does not run finish twice. doClick hands the view on
    // to onClick, which tells the sources apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297201, "field 'mTitleName' and method 'onClick'");
    target.mTitleName = finder.castView(view, 2131297201, "field 'mTitleName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297197, "field 'mTitleImg1' and method 'onClick'");
    target.mTitleImg1 = finder.castView(view, 2131297197, "field 'mTitleImg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297198, "field 'mTitleImg2'");
    target.mTitleImg2 = finder.castView(view, 2131297198, "field 'mTitleImg2'");
    view = finder.findRequiredView(source, 2131297204, "field 'mTitleText1'");
    target.mTitleText1 = finder.castView(view, 2131297204, "field 'mTitleText1'");
    view = finder.findRequiredView(source, 2131297205, "field 'mTitleView'");
    // mTitleView is declared as a plain View, so the found view is stored without going through
    // castView.
    target.mTitleView = view;
    // The row containers, not the text views inside them, get the listeners, so a tap anywhere on
    // a row reaches onClick.
    view = finder.findRequiredView(source, 2131296744, "field 'mLlUserImg' and method 'onClick'");
    target.mLlUserImg = finder.castView(view, 2131296744, "field 'mLlUserImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296746, "field 'mLlUserName' and method 'onClick'");
    target.mLlUserName = finder.castView(view, 2131296746, "field 'mLlUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297155, "field 'mTextView5'");
    target.mTextView5 = finder.castView(view, 2131297155, "field 'mTextView5'");
    view = finder.findRequiredView(source, 2131296739, "field 'mLlUserAge' and method 'onClick'");
    target.mLlUserAge = finder.castView(view, 2131296739, "field 'mLlUserAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296740, "field 'mLlUserBirthday' and method 'onClick'");
    target.mLlUserBirthday = finder.castView(view, 2131296740, "field 'mLlUserBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296748, "field 'mLlUserSex' and method 'onClick'");
    target.mLlUserSex = finder.castView(view, 2131296748, "field 'mLlUserSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296743, "field 'mLlUserCity' and method 'onClick'");
    target.mLlUserCity = finder.castView(view, 2131296743, "field 'mLlUserCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mTextSign and mImgEditSign get no listener of their own; of this group, only mRlEditSign
    // below forwards taps to onClick.
    view = finder.findRequiredView(source, 2131297170, "field 'mTextSign'");
    target.mTextSign = finder.castView(view, 2131297170, "field 'mTextSign'");
    view = finder.findRequiredView(source, 2131296610, "field 'mImgEditSign'");
    target.mImgEditSign = finder.castView(view, 2131296610, "field 'mImgEditSign'");
    view = finder.findRequiredView(source, 2131297028, "field 'mRlEditSign' and method 'onClick'");
    target.mRlEditSign = finder.castView(view, 2131297028, "field 'mRlEditSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296747, "field 'mUserDataLayout' and method 'onClick'");
    target.mUserDataLayout = finder.castView(view, 2131296747, "field 'mUserDataLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296745, "field 'mUserMobileLayout' and method 'onClick'");
    target.mUserMobileLayout = finder.castView(view, 2131296745, "field 'mUserMobileLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297241, "field 'mStatusMobileTv'");
    target.mStatusMobileTv = finder.castView(view, 2131297241, "field 'mStatusMobileTv'");
    // The mobile and celebrity rows are bound and given listeners here even though onCreate hides
    // both of them.
    view = finder.findRequiredView(source, 2131296741, "field 'mUserCelebrityLayout' and method 'onClick'");
    target.mUserCelebrityLayout = finder.castView(view, 2131296741, "field 'mUserCelebrityLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296742, "field 'mStatusCelebrityTv'");
    target.mStatusCelebrityTv = finder.castView(view, 2131296742, "field 'mStatusCelebrityTv'");
  }

  /**
   * Only the fields are cleared. The listeners attached in bind stay on the views and still
   * capture the target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.imgUserPhoto = null;
    target.textUserName = null;
    target.textUserAge = null;
    target.textUserSex = null;
    target.textUserBirthday = null;
    target.textUserCity = null;
    target.userMerit = null;
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleImg1 = null;
    target.mTitleImg2 = null;
    target.mTitleText1 = null;
    target.mTitleView = null;
    target.mLlUserImg = null;
    target.mLlUserName = null;
    target.mTextView5 = null;
    target.mLlUserAge = null;
    target.mLlUserSex = null;
    target.mLlUserBirthday = null;
    target.mLlUserCity = null;
    target.mTextSign = null;
    target.mImgEditSign = null;
    target.mRlEditSign = null;
    target.mUserDataLayout = null;
    target.mUserMobileLayout = null;
    target.mStatusMobileTv = null;
    target.mUserCelebrityLayout = null;
    target.mStatusCelebrityTv = null;
  }
}
