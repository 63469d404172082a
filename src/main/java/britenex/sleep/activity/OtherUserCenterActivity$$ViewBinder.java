/*
 * Binds OtherUserCenterActivity's view fields to views found through the ButterKnife Finder and
 * routes clicks on selected views to one handler. bind walks a fixed list of integer IDs. For each
 * it looks the view up on source and casts it to the target field's type. For the clickable ones
 * it attaches a DebouncingOnClickListener that calls target.onViewClicked with the clicked view.
 * unbind sets every field that bind assigned back to null, so it belongs after bind, and bind must
 * run only once the views it searches for exist.
 */
package britenex.sleep.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so the same binder serves OtherUserCenterActivity or a subclass of it; every
 * field and onViewClicked are reached directly from this class in the same package, so none of
 * them can be private.
 */
public class OtherUserCenterActivity$$ViewBinder<T extends OtherUserCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups top to bottom, and findRequiredView throws instead of returning null when an
   * ID is not found, so one missing view stops binding there and leaves every later field unset.
   * The description string passed with each lookup only feeds that exception's message; for
   * example, a missing 2131297194 reports field 'mTitleBack' and method 'onViewClicked'.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reused for every lookup; the listeners below use target and the v they are handed,
    // not this variable, so reassigning it later does not change which view a listener serves.
    View view;
    view = finder.findRequiredView(source, 2131297194, "field 'mTitleBack' and method 'onViewClicked'");
    // castView casts the found view to the declared type of mTitleBack and throws, naming the
    // field, if the view in the layout is of another class; the ID is passed again only for that
    // message.
    target.mTitleBack = finder.castView(view, 2131297194, "field 'mTitleBack'");
    // DebouncingOnClickListener drops a click that arrives after an earlier debounced click and
    // before the main thread runs the re-enable that click posted; that flag is shared by all such
    // listeners, so a fast double tap here or across two bound views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view hands itself to the same onViewClicked, so the activity must tell
        // the views apart from v alone.
        target.onViewClicked(v);
      }
    });
    // The title bar's name, two image views and text view are bound exactly like the back view:
    // each becomes a field and a click target with the same find, cast and listen sequence.
    view = finder.findRequiredView(source, 2131297201, "field 'mTitleName' and method 'onViewClicked'");
    target.mTitleName = finder.castView(view, 2131297201, "field 'mTitleName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297197, "field 'mTitleImg1' and method 'onViewClicked'");
    target.mTitleImg1 = finder.castView(view, 2131297197, "field 'mTitleImg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297198, "field 'mTitleImg2' and method 'onViewClicked'");
    target.mTitleImg2 = finder.castView(view, 2131297198, "field 'mTitleImg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297204, "field 'mTitleText1' and method 'onViewClicked'");
    target.mTitleText1 = finder.castView(view, 2131297204, "field 'mTitleText1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored without castView, so the field takes the found View as it is and no type check runs;
    // mOtherUserCenterSex, mBlessLineView and mGiftLineView are bound the same way.
    view = finder.findRequiredView(source, 2131297205, "field 'mTitleView'");
    target.mTitleView = view;
    // From here the profile views are bound as fields only, with no listener, until the first
    // clickable block container further down.
    view = finder.findRequiredView(source, 2131296914, "field 'mOtherScrollview'");
    target.mOtherScrollview = finder.castView(view, 2131296914, "field 'mOtherScrollview'");
    view = finder.findRequiredView(source, 2131296866, "field 'mAsterAuthentication'");
    target.mAsterAuthentication = finder.castView(view, 2131296866, "field 'mAsterAuthentication'");
    view = finder.findRequiredView(source, 2131296864, "field 'mOtherUserCenterPhoto'");
    target.mOtherUserCenterPhoto = finder.castView(view, 2131296864, "field 'mOtherUserCenterPhoto'");
    view = finder.findRequiredView(source, 2131296904, "field 'mOtherUserCenterName'");
    target.mOtherUserCenterName = finder.castView(view, 2131296904, "field 'mOtherUserCenterName'");
    view = finder.findRequiredView(source, 2131296915, "field 'mOtherUserCenterSex'");
    target.mOtherUserCenterSex = view;
    view = finder.findRequiredView(source, 2131296872, "field 'mOtherUserCenterCityIco'");
    target.mOtherUserCenterCityIco = finder.castView(view, 2131296872, "field 'mOtherUserCenterCityIco'");
    view = finder.findRequiredView(source, 2131296871, "field 'mOtherUserCenterCity'");
    target.mOtherUserCenterCity = finder.castView(view, 2131296871, "field 'mOtherUserCenterCity'");
    view = finder.findRequiredView(source, 2131296865, "field 'mOtherUserCenterAge'");
    target.mOtherUserCenterAge = finder.castView(view, 2131296865, "field 'mOtherUserCenterAge'");
    view = finder.findRequiredView(source, 2131296916, "field 'mOtherUserCenterSign'");
    target.mOtherUserCenterSign = finder.castView(view, 2131296916, "field 'mOtherUserCenterSign'");
    view = finder.findRequiredView(source, 2131296878, "field 'mOtherUserCenterFocusCount'");
    target.mOtherUserCenterFocusCount = finder.castView(view, 2131296878, "field 'mOtherUserCenterFocusCount'");
    view = finder.findRequiredView(source, 2131296875, "field 'mOtherUserCenterFansCount'");
    target.mOtherUserCenterFansCount = finder.castView(view, 2131296875, "field 'mOtherUserCenterFansCount'");
    view = finder.findRequiredView(source, 2131296873, "field 'mOtherDynamicCount'");
    target.mOtherDynamicCount = finder.castView(view, 2131296873, "field 'mOtherDynamicCount'");
    view = finder.findRequiredView(source, 2131297224, "field 'mUserMeritCountTv'");
    target.mUserMeritCountTv = finder.castView(view, 2131297224, "field 'mUserMeritCountTv'");
    view = finder.findRequiredView(source, 2131296888, "field 'mOtherUserCenterGongdeCount'");
    target.mOtherUserCenterGongdeCount = finder.castView(view, 2131296888, "field 'mOtherUserCenterGongdeCount'");
    view = finder.findRequiredView(source, 2131296868, "field 'mOtherUserCenterBless'");
    target.mOtherUserCenterBless = finder.castView(view, 2131296868, "field 'mOtherUserCenterBless'");
    // The Gximg and Gxtext views are looked up as alternating image and text pairs numbered 1 to
    // 4; only their container mOtherUserCenterGx, bound after all eight, gets a listener.
    view = finder.findRequiredView(source, 2131296891, "field 'mOtherUserCenterGximg1'");
    target.mOtherUserCenterGximg1 = finder.castView(view, 2131296891, "field 'mOtherUserCenterGximg1'");
    view = finder.findRequiredView(source, 2131296899, "field 'mOtherUserCenterGxtext1'");
    target.mOtherUserCenterGxtext1 = finder.castView(view, 2131296899, "field 'mOtherUserCenterGxtext1'");
    view = finder.findRequiredView(source, 2131296892, "field 'mOtherUserCenterGximg2'");
    target.mOtherUserCenterGximg2 = finder.castView(view, 2131296892, "field 'mOtherUserCenterGximg2'");
    view = finder.findRequiredView(source, 2131296900, "field 'mOtherUserCenterGxtext2'");
    target.mOtherUserCenterGxtext2 = finder.castView(view, 2131296900, "field 'mOtherUserCenterGxtext2'");
    view = finder.findRequiredView(source, 2131296893, "field 'mOtherUserCenterGximg3'");
    target.mOtherUserCenterGximg3 = finder.castView(view, 2131296893, "field 'mOtherUserCenterGximg3'");
    view = finder.findRequiredView(source, 2131296901, "field 'mOtherUserCenterGxtext3'");
    target.mOtherUserCenterGxtext3 = finder.castView(view, 2131296901, "field 'mOtherUserCenterGxtext3'");
    view = finder.findRequiredView(source, 2131296894, "field 'mOtherUserCenterGximg4'");
    target.mOtherUserCenterGximg4 = finder.castView(view, 2131296894, "field 'mOtherUserCenterGximg4'");
    view = finder.findRequiredView(source, 2131296902, "field 'mOtherUserCenterGxtext4'");
    target.mOtherUserCenterGxtext4 = finder.castView(view, 2131296902, "field 'mOtherUserCenterGxtext4'");
    // The Gx container's click goes to onViewClicked like every other listener here, so its
    // handling lives in the activity and not in this binder.
    view = finder.findRequiredView(source, 2131296890, "field 'mOtherUserCenterGx' and method 'onViewClicked'");
    target.mOtherUserCenterGx = finder.castView(view, 2131296890, "field 'mOtherUserCenterGx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Qz block repeats the Gx layout: four image and text pairs first, then the container
    // mOtherUserCenterQz, which alone gets a listener.
    view = finder.findRequiredView(source, 2131296906, "field 'mOtherUserCenterQzimg1'");
    target.mOtherUserCenterQzimg1 = finder.castView(view, 2131296906, "field 'mOtherUserCenterQzimg1'");
    view = finder.findRequiredView(source, 2131296910, "field 'mOtherUserCenterQztext1'");
    target.mOtherUserCenterQztext1 = finder.castView(view, 2131296910, "field 'mOtherUserCenterQztext1'");
    view = finder.findRequiredView(source, 2131296907, "field 'mOtherUserCenterQzimg2'");
    target.mOtherUserCenterQzimg2 = finder.castView(view, 2131296907, "field 'mOtherUserCenterQzimg2'");
    view = finder.findRequiredView(source, 2131296911, "field 'mOtherUserCenterQztext2'");
    target.mOtherUserCenterQztext2 = finder.castView(view, 2131296911, "field 'mOtherUserCenterQztext2'");
    view = finder.findRequiredView(source, 2131296908, "field 'mOtherUserCenterQzimg3'");
    target.mOtherUserCenterQzimg3 = finder.castView(view, 2131296908, "field 'mOtherUserCenterQzimg3'");
    view = finder.findRequiredView(source, 2131296912, "field 'mOtherUserCenterQztext3'");
    target.mOtherUserCenterQztext3 = finder.castView(view, 2131296912, "field 'mOtherUserCenterQztext3'");
    view = finder.findRequiredView(source, 2131296909, "field 'mOtherUserCenterQzimg4'");
    target.mOtherUserCenterQzimg4 = finder.castView(view, 2131296909, "field 'mOtherUserCenterQzimg4'");
    view = finder.findRequiredView(source, 2131296913, "field 'mOtherUserCenterQztext4'");
    target.mOtherUserCenterQztext4 = finder.castView(view, 2131296913, "field 'mOtherUserCenterQztext4'");
    view = finder.findRequiredView(source, 2131296905, "field 'mOtherUserCenterQz' and method 'onViewClicked'");
    target.mOtherUserCenterQz = finder.castView(view, 2131296905, "field 'mOtherUserCenterQz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Gk block has four text views and no image views, followed by its clickable container
    // mOtherUserCenterGk.
    view = finder.findRequiredView(source, 2131296884, "field 'mOtherUserCenterGktext1'");
    target.mOtherUserCenterGktext1 = finder.castView(view, 2131296884, "field 'mOtherUserCenterGktext1'");
    view = finder.findRequiredView(source, 2131296885, "field 'mOtherUserCenterGktext2'");
    target.mOtherUserCenterGktext2 = finder.castView(view, 2131296885, "field 'mOtherUserCenterGktext2'");
    view = finder.findRequiredView(source, 2131296886, "field 'mOtherUserCenterGktext3'");
    target.mOtherUserCenterGktext3 = finder.castView(view, 2131296886, "field 'mOtherUserCenterGktext3'");
    view = finder.findRequiredView(source, 2131296887, "field 'mOtherUserCenterGktext4'");
    target.mOtherUserCenterGktext4 = finder.castView(view, 2131296887, "field 'mOtherUserCenterGktext4'");
    view = finder.findRequiredView(source, 2131296883, "field 'mOtherUserCenterGk' and method 'onViewClicked'");
    target.mOtherUserCenterGk = finder.castView(view, 2131296883, "field 'mOtherUserCenterGk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Tz block binds one image view and four text views before mOtherUserCenterTz, the only
    // clickable view in it.
    view = finder.findRequiredView(source, 2131296918, "field 'mOtherUserCenterTzimg1'");
    target.mOtherUserCenterTzimg1 = finder.castView(view, 2131296918, "field 'mOtherUserCenterTzimg1'");
    view = finder.findRequiredView(source, 2131296919, "field 'mOtherUserCenterTztext1'");
    target.mOtherUserCenterTztext1 = finder.castView(view, 2131296919, "field 'mOtherUserCenterTztext1'");
    view = finder.findRequiredView(source, 2131296920, "field 'mOtherUserCenterTztext2'");
    target.mOtherUserCenterTztext2 = finder.castView(view, 2131296920, "field 'mOtherUserCenterTztext2'");
    view = finder.findRequiredView(source, 2131296921, "field 'mOtherUserCenterTztext3'");
    target.mOtherUserCenterTztext3 = finder.castView(view, 2131296921, "field 'mOtherUserCenterTztext3'");
    view = finder.findRequiredView(source, 2131296922, "field 'mOtherUserCenterTztext4'");
    target.mOtherUserCenterTztext4 = finder.castView(view, 2131296922, "field 'mOtherUserCenterTztext4'");
    view = finder.findRequiredView(source, 2131296917, "field 'mOtherUserCenterTz' and method 'onViewClicked'");
    target.mOtherUserCenterTz = finder.castView(view, 2131296917, "field 'mOtherUserCenterTz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mOtherUserCenterFocus is a click target, while mOtherUserCenterGift right after it is a
    // plain field; gift clicks are bound on mOtherUserCenterGiftLl instead.
    view = finder.findRequiredView(source, 2131296877, "field 'mOtherUserCenterFocus' and method 'onViewClicked'");
    target.mOtherUserCenterFocus = finder.castView(view, 2131296877, "field 'mOtherUserCenterFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131296880, "field 'mOtherUserCenterGift'");
    target.mOtherUserCenterGift = finder.castView(view, 2131296880, "field 'mOtherUserCenterGift'");
    // Gxno1 to Gxno4 are bound apart from the rest of the Gx block; their place in this list does
    // not matter, since every lookup stands on its own.
    view = finder.findRequiredView(source, 2131296895, "field 'mOtherUserCenterGxno1'");
    target.mOtherUserCenterGxno1 = finder.castView(view, 2131296895, "field 'mOtherUserCenterGxno1'");
    view = finder.findRequiredView(source, 2131296896, "field 'mOtherUserCenterGxno2'");
    target.mOtherUserCenterGxno2 = finder.castView(view, 2131296896, "field 'mOtherUserCenterGxno2'");
    view = finder.findRequiredView(source, 2131296897, "field 'mOtherUserCenterGxno3'");
    target.mOtherUserCenterGxno3 = finder.castView(view, 2131296897, "field 'mOtherUserCenterGxno3'");
    view = finder.findRequiredView(source, 2131296898, "field 'mOtherUserCenterGxno4'");
    target.mOtherUserCenterGxno4 = finder.castView(view, 2131296898, "field 'mOtherUserCenterGxno4'");
    // The focus, fans and dynamic rows get listeners on their row containers, while the count
    // views inside those rows were bound earlier without any.
    view = finder.findRequiredView(source, 2131296879, "field 'mOtherUserCenterFocusLl' and method 'onViewClicked'");
    target.mOtherUserCenterFocusLl = finder.castView(view, 2131296879, "field 'mOtherUserCenterFocusLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131296876, "field 'mOtherUserCenterFansLl' and method 'onViewClicked'");
    target.mOtherUserCenterFansLl = finder.castView(view, 2131296876, "field 'mOtherUserCenterFansLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131296874, "field 'mOtherUserDynamicL' and method 'onViewClicked'");
    target.mOtherUserDynamicL = finder.castView(view, 2131296874, "field 'mOtherUserDynamicL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mBotDynamicLayout is clickable; mBotDynamicRecyclerView and mBotDynamicEmpty below it are
    // fields only.
    view = finder.findRequiredView(source, 2131296354, "field 'mBotDynamicLayout' and method 'onViewClicked'");
    target.mBotDynamicLayout = finder.castView(view, 2131296354, "field 'mBotDynamicLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131296356, "field 'mBotDynamicRecyclerView'");
    // castView checks the recycler view found in the layout against the field's declared type, so
    // a layout that puts a different view class at 2131296356 fails here with the field name in
    // the message.
    target.mBotDynamicRecyclerView = finder.castView(view, 2131296356, "field 'mBotDynamicRecyclerView'");
    view = finder.findRequiredView(source, 2131296355, "field 'mBotDynamicEmpty'");
    target.mBotDynamicEmpty = finder.castView(view, 2131296355, "field 'mBotDynamicEmpty'");
    // The Gongde, bless and gift rows follow the same pattern: a clickable row container, with a
    // separate divider View kept as a field for the bless and gift rows.
    view = finder.findRequiredView(source, 2131296889, "field 'mOtherUserCenterGongdeLl' and method 'onViewClicked'");
    target.mOtherUserCenterGongdeLl = finder.castView(view, 2131296889, "field 'mOtherUserCenterGongdeLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131296870, "field 'mOtherUserCenterBlessLl' and method 'onViewClicked'");
    target.mOtherUserCenterBlessLl = finder.castView(view, 2131296870, "field 'mOtherUserCenterBlessLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131296869, "field 'mBlessLineView'");
    target.mBlessLineView = view;
    view = finder.findRequiredView(source, 2131296882, "field 'mOtherUserCenterGiftLl' and method 'onViewClicked'");
    target.mOtherUserCenterGiftLl = finder.castView(view, 2131296882, "field 'mOtherUserCenterGiftLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131296881, "field 'mGiftLineView'");
    target.mGiftLineView = view;
    // The header and mOtherUserCenterAuthentication1 are the last fields; neither gets a listener.
    view = finder.findRequiredView(source, 2131296903, "field 'mOtherUserCenterHeader'");
    target.mOtherUserCenterHeader = finder.castView(view, 2131296903, "field 'mOtherUserCenterHeader'");
    view = finder.findRequiredView(source, 2131296867, "field 'mOtherUserCenterAuthentication1'");
    target.mOtherUserCenterAuthentication1 = finder.castView(view, 2131296867, "field 'mOtherUserCenterAuthentication1'");
    // This view gets a click listener but no field, so the activity can reach it only through v in
    // onViewClicked, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131296846, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity no longer refers to
   * these views. It does not remove the click listeners set in bind, which stay on their views and
   * keep a reference to target.
   */
  @Override public void unbind(T target) {
    // Activity code that can run after unbind has to expect null in any of these fields instead of
    // a view.
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleImg1 = null;
    target.mTitleImg2 = null;
    target.mTitleText1 = null;
    target.mTitleView = null;
    target.mOtherScrollview = null;
    target.mAsterAuthentication = null;
    target.mOtherUserCenterPhoto = null;
    target.mOtherUserCenterName = null;
    target.mOtherUserCenterSex = null;
    target.mOtherUserCenterCityIco = null;
    target.mOtherUserCenterCity = null;
    target.mOtherUserCenterAge = null;
    target.mOtherUserCenterSign = null;
    target.mOtherUserCenterFocusCount = null;
    target.mOtherUserCenterFansCount = null;
    target.mOtherDynamicCount = null;
    target.mUserMeritCountTv = null;
    target.mOtherUserCenterGongdeCount = null;
    target.mOtherUserCenterBless = null;
    target.mOtherUserCenterGximg1 = null;
    target.mOtherUserCenterGxtext1 = null;
    target.mOtherUserCenterGximg2 = null;
    target.mOtherUserCenterGxtext2 = null;
    target.mOtherUserCenterGximg3 = null;
    target.mOtherUserCenterGxtext3 = null;
    target.mOtherUserCenterGximg4 = null;
    target.mOtherUserCenterGxtext4 = null;
    target.mOtherUserCenterGx = null;
    target.mOtherUserCenterQzimg1 = null;
    target.mOtherUserCenterQztext1 = null;
    target.mOtherUserCenterQzimg2 = null;
    target.mOtherUserCenterQztext2 = null;
    target.mOtherUserCenterQzimg3 = null;
    target.mOtherUserCenterQztext3 = null;
    target.mOtherUserCenterQzimg4 = null;
    target.mOtherUserCenterQztext4 = null;
    target.mOtherUserCenterQz = null;
    target.mOtherUserCenterGktext1 = null;
    target.mOtherUserCenterGktext2 = null;
    target.mOtherUserCenterGktext3 = null;
    target.mOtherUserCenterGktext4 = null;
    target.mOtherUserCenterGk = null;
    target.mOtherUserCenterTzimg1 = null;
    target.mOtherUserCenterTztext1 = null;
    target.mOtherUserCenterTztext2 = null;
    target.mOtherUserCenterTztext3 = null;
    target.mOtherUserCenterTztext4 = null;
    target.mOtherUserCenterTz = null;
    target.mOtherUserCenterFocus = null;
    target.mOtherUserCenterGift = null;
    target.mOtherUserCenterGxno1 = null;
    target.mOtherUserCenterGxno2 = null;
    target.mOtherUserCenterGxno3 = null;
    target.mOtherUserCenterGxno4 = null;
    target.mOtherUserCenterFocusLl = null;
    target.mOtherUserCenterFansLl = null;
    target.mOtherUserDynamicL = null;
    target.mBotDynamicLayout = null;
    target.mBotDynamicRecyclerView = null;
    target.mBotDynamicEmpty = null;
    target.mOtherUserCenterGongdeLl = null;
    target.mOtherUserCenterBlessLl = null;
    target.mBlessLineView = null;
    target.mOtherUserCenterGiftLl = null;
    target.mGiftLineView = null;
    target.mOtherUserCenterHeader = null;
    target.mOtherUserCenterAuthentication1 = null;
  }
}
