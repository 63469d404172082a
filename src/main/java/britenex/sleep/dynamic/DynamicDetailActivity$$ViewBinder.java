/*
 * Connects DynamicDetailActivity's annotated fields to the views of its layout and routes the
 * clicks of four of those views to its onViewClicked. bind looks up each id in the source through
 * the finder, casts the view to the field's type and stores it on the target. unbind clears every
 * one of those fields again. The activity calls bind right after setContentView and unbind in
 * onDestroy, and its late callbacks test the cleared fields to tell that the screen is gone.
 */
package britenex.sleep.dynamic;

import android.view.View;

import britenex.sleep.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DynamicDetailActivity$$ViewBinder<T extends DynamicDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout that lacks any of these ids makes bind throw; the
   * quoted text names the field, or the field and method, for that error message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    // The listener has to be attached before the next lookup, because the same local view is
    // reused for every id. DebouncingOnClickListener filters rapid repeated clicks and forwards
    // the rest to onViewClicked, which tells the four click sources apart only by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.title_img1, "field 'mTitleImg1'");
    target.mTitleImg1 = finder.castView(view, R.id.title_img1, "field 'mTitleImg1'");
    view = finder.findRequiredView(source, R.id.title_img2, "field 'mTitleImg2' and method 'onViewClicked'");
    target.mTitleImg2 = finder.castView(view, R.id.title_img2, "field 'mTitleImg2'");
    // The title menu icon shares the same handler as the back button, the like button and the send
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text1, "field 'mTitleText1'");
    target.mTitleText1 = finder.castView(view, R.id.title_text1, "field 'mTitleText1'");
    view = finder.findRequiredView(source, R.id.list_recycle_view, "field 'mListRecycleView'");
    target.mListRecycleView = finder.castView(view, R.id.list_recycle_view, "field 'mListRecycleView'");
    view = finder.findRequiredView(source, R.id.inputMethodLayout, "field 'inputMethodLayout'");
    target.inputMethodLayout = finder.castView(view, R.id.inputMethodLayout, "field 'inputMethodLayout'");
    view = finder.findRequiredView(source, R.id.dianZanBtn, "field 'mDianZanBtn' and method 'onViewClicked'");
    target.mDianZanBtn = finder.castView(view, R.id.dianZanBtn, "field 'mDianZanBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dianZanLayout, "field 'mDianZanLayout'");
    target.mDianZanLayout = finder.castView(view, R.id.dianZanLayout, "field 'mDianZanLayout'");
    view = finder.findRequiredView(source, R.id.loveAnimal, "field 'loveAnimal'");
    target.loveAnimal = finder.castView(view, R.id.loveAnimal, "field 'loveAnimal'");
    view = finder.findRequiredView(source, R.id.dianZanNum, "field 'mDianZanNum'");
    target.mDianZanNum = finder.castView(view, R.id.dianZanNum, "field 'mDianZanNum'");
    view = finder.findRequiredView(source, R.id.faceBt, "field 'mEmojiBt'");
    target.mEmojiBt = finder.castView(view, R.id.faceBt, "field 'mEmojiBt'");
    view = finder.findRequiredView(source, R.id.replyEdit, "field 'mReplyEdit'");
    target.mReplyEdit = finder.castView(view, R.id.replyEdit, "field 'mReplyEdit'");
    view = finder.findRequiredView(source, R.id.replySendBt, "field 'mSendBtn' and method 'onViewClicked'");
    target.mSendBtn = finder.castView(view, R.id.replySendBt, "field 'mSendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.faceRelativeLayout, "field 'mFaceRelativeLayout'");
    target.mFaceRelativeLayout = finder.castView(view, R.id.faceRelativeLayout, "field 'mFaceRelativeLayout'");
    view = finder.findRequiredView(source, R.id.replyGiftAnim, "field 'mGiftAnim'");
    target.mGiftAnim = finder.castView(view, R.id.replyGiftAnim, "field 'mGiftAnim'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottomLayout, "field 'mBottomLayout'");
    // This field is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.wirte_line_view, "field 'mWirteLineView'");
    target.mWirteLineView = view;
  }

  /**
   * Nulls every field that bind set, including the four clickable views, while the click listeners
   * stay on the views themselves. The activity's delayed runnables and presenter callbacks check
   * fields such as loveAnimal or mListRecycleView for null and return early once this has run.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleImg1 = null;
    target.mTitleImg2 = null;
    target.mTitleText1 = null;
    target.mListRecycleView = null;
    target.inputMethodLayout = null;
    target.mDianZanBtn = null;
    target.mDianZanLayout = null;
    target.loveAnimal = null;
    target.mDianZanNum = null;
    target.mEmojiBt = null;
    target.mReplyEdit = null;
    target.mSendBtn = null;
    target.mFaceRelativeLayout = null;
    target.mGiftAnim = null;
    target.mBottomLayout = null;
    target.mWirteLineView = null;
  }
}
