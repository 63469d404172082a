/*
 * Connects the screen's views to the fields of a DynamicPulishActivity and sends their clicks to
 * its onClick. bind looks up each view by resource id in source through the Finder, casts it to
 * the field's declared type and stores it on the target. For the eleven clickable views it also
 * installs a debouncing listener that forwards to target.onClick. unbind nulls every field that
 * bind set, so it is only meaningful after bind has run on the same target.
 */
package britenex.sleep.dynamic.activity;

import android.view.View;

import britenex.sleep.R;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder serve DynamicPulishActivity or any subclass of it. The binder
 * holds no state of its own, so the same instance can bind any number of targets.
 */
public class DynamicPulishActivity$$ViewBinder<T extends DynamicPulishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, which is the activity itself when
   * ButterKnife.bind(this) is called. findRequiredView fails if an id is missing from the inflated
   * layout, so every id used here must exist in that layout. The description strings only name the
   * field, and the method where there is one, in that failure.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each clickable view, so the same object receives both the field
    // assignment and the listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    // The anonymous listener captures the final target, so each clickable view holds a reference
    // to the activity for as long as the listener stays set. The debouncing base class forwards a
    // click to doClick only when no other click on a debounced view is already being handled,
    // which keeps a rapid double tap on publish from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName' and method 'onClick'");
    target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_img1, "field 'mTitleImg1' and method 'onClick'");
    target.mTitleImg1 = finder.castView(view, R.id.title_img1, "field 'mTitleImg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_img2, "field 'mTitleImg2' and method 'onClick'");
    target.mTitleImg2 = finder.castView(view, R.id.title_img2, "field 'mTitleImg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text1, "field 'mTitleText1' and method 'onClick'");
    target.mTitleText1 = finder.castView(view, R.id.title_text1, "field 'mTitleText1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text box is bound for clicks as well as being a field, so a tap inside it also reaches
    // onClick, where it goes to the face layout.
    view = finder.findRequiredView(source, R.id.write_content, "field 'mWriteContent' and method 'onClick'");
    target.mWriteContent = finder.castView(view, R.id.write_content, "field 'mWriteContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are looked up and cast in a single expression, because no
    // listener has to be attached afterwards.
    target.mWriteNinelayout = finder.castView(finder.findRequiredView(source, R.id.write_ninelayout, "field 'mWriteNinelayout'"), R.id.write_ninelayout, "field 'mWriteNinelayout'");
    target.mWritePlace = finder.castView(finder.findRequiredView(source, R.id.write_place, "field 'mWritePlace'"), R.id.write_place, "field 'mWritePlace'");
    view = finder.findRequiredView(source, R.id.place_layout, "field 'mPlaceLayout' and method 'onClick'");
    target.mPlaceLayout = finder.castView(view, R.id.place_layout, "field 'mPlaceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The face layout is bound as a field only; the activity later hands it the text box.
    target.mFaceLayout = finder.castView(finder.findRequiredView(source, R.id.face_layout, "field 'mFaceLayout'"), R.id.face_layout, "field 'mFaceLayout'");
    view = finder.findRequiredView(source, R.id.camera_btn, "field 'mCameraBtn' and method 'onClick'");
    target.mCameraBtn = finder.castView(view, R.id.camera_btn, "field 'mCameraBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.theme_btn, "field 'mThemeBtn' and method 'onClick'");
    target.mThemeBtn = finder.castView(view, R.id.theme_btn, "field 'mThemeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share mark image has no listener of its own; clicks go to the surrounding share layout
    // bound just below, and the activity swaps this image.
    target.mShareCicle = finder.castView(finder.findRequiredView(source, R.id.share_cicle, "field 'mShareCicle'"), R.id.share_cicle, "field 'mShareCicle'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'onClick'");
    target.mShareLayout = finder.castView(view, R.id.share_layout, "field 'mShareLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTotalNumbersTv = finder.castView(finder.findRequiredView(source, R.id.total_numbers_tv, "field 'mTotalNumbersTv'"), R.id.total_numbers_tv, "field 'mTotalNumbersTv'");
    target.mShareTypeImage = finder.castView(finder.findRequiredView(source, R.id.share_type_image, "field 'mShareTypeImage'"), R.id.share_type_image, "field 'mShareTypeImage'");
    target.mShareItemName = finder.castView(finder.findRequiredView(source, R.id.share_item_name, "field 'mShareItemName'"), R.id.share_item_name, "field 'mShareItemName'");
    target.mShareItemAuther = finder.castView(finder.findRequiredView(source, R.id.share_item_auther, "field 'mShareItemAuther'"), R.id.share_item_auther, "field 'mShareItemAuther'");
    target.mShareContentLayout = finder.castView(finder.findRequiredView(source, R.id.share_content_layout, "field 'mShareContentLayout'"), R.id.share_content_layout, "field 'mShareContentLayout'");
    target.mShareTypeName = finder.castView(finder.findRequiredView(source, R.id.share_type_name, "field 'mShareTypeName'"), R.id.share_type_name, "field 'mShareTypeName'");
    target.publishEmojiImage = finder.castView(finder.findRequiredView(source, R.id.publish_emoji_image, "field 'publishEmojiImage'"), R.id.publish_emoji_image, "field 'publishEmojiImage'");
    target.btnEmoji = finder.castView(finder.findRequiredView(source, R.id.btn_emoji, "field 'btnEmoji'"), R.id.btn_emoji, "field 'btnEmoji'");
    target.dynamicPublishAt = finder.castView(finder.findRequiredView(source, R.id.dynamic_publish_at, "field 'dynamicPublishAt'"), R.id.dynamic_publish_at, "field 'dynamicPublishAt'");
    // The reply edit box, expression icon, reply text, input row, pager, image row and face
    // chooser are all bound as fields only, with no click listener.
    target.shuoshuodetailReplyEdit = finder.castView(finder.findRequiredView(source, R.id.shuoshuodetail_reply_edit, "field 'shuoshuodetailReplyEdit'"), R.id.shuoshuodetail_reply_edit, "field 'shuoshuodetailReplyEdit'");
    target.shuoshuodetailExpression = finder.castView(finder.findRequiredView(source, R.id.shuoshuodetail_expression, "field 'shuoshuodetailExpression'"), R.id.shuoshuodetail_expression, "field 'shuoshuodetailExpression'");
    target.shuoshuodetailReplyTxt = finder.castView(finder.findRequiredView(source, R.id.shuoshuodetail_reply_txt, "field 'shuoshuodetailReplyTxt'"), R.id.shuoshuodetail_reply_txt, "field 'shuoshuodetailReplyTxt'");
    target.rlInput = finder.castView(finder.findRequiredView(source, R.id.rl_input, "field 'rlInput'"), R.id.rl_input, "field 'rlInput'");
    target.vpContains = finder.castView(finder.findRequiredView(source, R.id.vp_contains, "field 'vpContains'"), R.id.vp_contains, "field 'vpContains'");
    target.ivImage = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'");
    target.llFacechoose = finder.castView(finder.findRequiredView(source, R.id.ll_facechoose, "field 'llFacechoose'"), R.id.ll_facechoose, "field 'llFacechoose'");
    // The close layout is the last clickable view; its click toggles the activity's publish flag
    // and the image bound on the next line.
    view = finder.findRequiredView(source, R.id.publish_close_layout, "field 'mPublishCloseLayout' and method 'onClick'");
    target.mPublishCloseLayout = finder.castView(view, R.id.publish_close_layout, "field 'mPublishCloseLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPublishCloseTag = finder.castView(finder.findRequiredView(source, R.id.publish_close_tag, "field 'mPublishCloseTag'"), R.id.publish_close_tag, "field 'mPublishCloseTag'");
  }

  /**
   * Clears the field references but leaves on the views the click listeners that bind installed.
   * The activity's tasks test mWriteContent for null to detect that this has run.
   */
  @Override public void unbind(T target) {
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleImg1 = null;
    target.mTitleImg2 = null;
    target.mTitleText1 = null;
    target.mWriteContent = null;
    target.mWriteNinelayout = null;
    target.mWritePlace = null;
    target.mPlaceLayout = null;
    target.mFaceLayout = null;
    target.mCameraBtn = null;
    target.mThemeBtn = null;
    target.mShareCicle = null;
    target.mShareLayout = null;
    target.mTotalNumbersTv = null;
    target.mShareTypeImage = null;
    target.mShareItemName = null;
    target.mShareItemAuther = null;
    target.mShareContentLayout = null;
    target.mShareTypeName = null;
    target.publishEmojiImage = null;
    target.btnEmoji = null;
    target.dynamicPublishAt = null;
    target.shuoshuodetailReplyEdit = null;
    target.shuoshuodetailExpression = null;
    target.shuoshuodetailReplyTxt = null;
    target.rlInput = null;
    target.vpContains = null;
    target.ivImage = null;
    target.llFacechoose = null;
    target.mPublishCloseLayout = null;
    target.mPublishCloseTag = null;
  }
}
