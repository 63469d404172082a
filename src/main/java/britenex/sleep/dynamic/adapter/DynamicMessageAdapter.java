/*
 * Binds each DynamicMessageListModel into one item_dynamic_message_layout row. The mode fixed at
 * construction picks the upper section. Mode 1 shows the comment text and, when present, the
 * quoted parent comment. Modes 2 and 3 show an icon-and-label row instead. Every mode then shows
 * the related dynamic's text, author name and avatar, plus an unread marker. Taps open
 * DynamicDetailActivity with a Bundle that always carries dynamic_id, and for comment targets also
 * the comment and reply ids. Tapping the quoted author's name opens UserDynamicActivity.
 */
package britenex.sleep.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import britenex.sleep.R;
import britenex.sleep.dynamic.DynamicDetailActivity;
import britenex.sleep.dynamic.activity.UserDynamicActivity;
import britenex.sleep.entity.DynamicMessageListModel;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.FaceConversionUtil;
import britenex.sleep.utils.GlideRoundTransform;
import britenex.sleep.utils.RelativeDateFormat;
import britenex.sleep.utils.Utils;
import britenex.sleep.view.ThemeClickableSpan;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicMessageAdapter extends SuperBaseAdapter {

	/**
	 * Replaced by the constructor's list, which is also passed to SuperBaseAdapter, so both work
	 * on the same list object.
	 */
	private  List<DynamicMessageListModel> messages = new ArrayList<>();

	//消息模式（1：评论我的，2：赞了我的，3：艾特我的）
	private  int mode = 3;

	Context context;

	/**
	 * The mode is read on every bind, so it stays fixed for the adapter's lifetime; the default of
	 * 3 never survives construction.
	 */
	public DynamicMessageAdapter(Context context,List<DynamicMessageListModel> messages,int mode) {
		super(context,messages);
		this.messages = messages;
		this.context = context;
		this.mode = mode;
	}

	@Override
	protected int getItemViewLayoutId(int position, Object item) {
		return R.layout.item_dynamic_message_layout;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, Object o, int position) {

		// Items are cast without a check, so the list passed in must hold only
		// DynamicMessageListModel entries.
		final DynamicMessageListModel model = (DynamicMessageListModel)o;

		//用户头像
		if("".equals(model.getFaceImageCode()) || model.getFaceImageCode()==null){
			// An empty or null avatar code falls back to the bundled placeholder drawable; both
			// paths apply the same rounded transform with radius 5.
			ImageLoadingManage.loadTransformedResource(context, R.drawable.ranking_list_pic,
					(ImageView) baseViewHolder.getView(R.id.item_photo),new GlideRoundTransform(context, 5));
		}else {
			ImageLoadingManage.loadUrlImageWithTransform(context, model.getFaceImageCode(),
					(ImageView) baseViewHolder.getView(R.id.item_photo),new GlideRoundTransform(context, 5));
		}

		//用户名字
		baseViewHolder.setText(R.id.item_name,Utils.getNonEmptyString(model.getName()));


		//创建时间
		if (model.getCreateTime() != null) {
			// With a null create time the time view is cleared for this item.
			baseViewHolder.setText(R.id.item_time,RelativeDateFormat.formatRelativeTime(context, model.getCreateTime()));
		} else {
			baseViewHolder.setText(R.id.item_time,"");
		}

		// Every branch sets layout_comment_style visibility explicitly so a row bound for one mode
		// does not keep another item's state.
		if (mode == 1){    //展示评论列表
			//布局内容展示
			baseViewHolder.setVisible(R.id.text_content,true);
			//回复的什么类型：动态or评论
			String mFeedType;
			// A reply to the dynamic itself is recognised by parent id 0 together with empty
			// parent contents; anything else counts as a reply to a comment.
			if (model.getParentCommentId() == 0 && TextUtils.isEmpty(model.getParentCommentContents())){
				mFeedType  = context.getString(R.string.dynamic_message_comment_dynamic);
			}else {
				mFeedType  = context.getString(R.string.dynamic_message_reply_comment);
			}

			SpannableString spanMessageContent;
			spanMessageContent = new SpannableString(Utils.getNonEmptyString(model.getContents()));
			// Emoji codes in the text are swapped for face images inside the span before it is
			// handed to the view.
			FaceConversionUtil.getInstance().addFaces(context, spanMessageContent);
			baseViewHolder.setText(R.id.text_content,spanMessageContent);

			// The quoted parent block appears only when both the parent text and the parent author
			// name are non-empty; otherwise it is hidden.
			if (!TextUtils.isEmpty(model.getParentCommentContents()) && !TextUtils.isEmpty(model.getParentCommentUserName())){

				baseViewHolder.setVisible(R.id.original_content,true);
				ThemeClickableSpan nameClickSpan = new ThemeClickableSpan(ContextCompat.getColor(context, R.color.dynamic_name_color), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						context.
								startActivity(new Intent(context,UserDynamicActivity.class)
										.putExtra("user_code",model.getParentCommentUserCode())
										.putExtra("user_name",model.getParentCommentUserName()));
					}
				});

				// The clickable span covers only the "name: " prefix, so offsets come from this
				// string's length; for a name "Ann" the prefix "Ann: " gives a span over 0–5.
				String mOriginalName = model.getParentCommentUserName()+": ";
				SpannableString spanOriginalComment;
				spanOriginalComment = new SpannableString(Utils.getNonEmptyString(mOriginalName + model.getParentCommentContents()));
				// Faces are added after the name span is set, on the same SpannableString.
				spanOriginalComment.setSpan(nameClickSpan, 0, mOriginalName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				FaceConversionUtil.getInstance().addFaces(context, spanOriginalComment);
				baseViewHolder.setText(R.id.original_content,spanOriginalComment);

			}else {
				baseViewHolder.setVisible(R.id.original_content,false);
			}

			// Both the reply text and the quoted parent open the same detail screen with identical
			// Bundle contents.
			baseViewHolder.getView(R.id.text_content).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Bundle bundle = new Bundle();
					bundle.putInt("dynamic_id", model.getDynamicId());

					//判断是动态Or评论or回复
					int  mParentId= model.getParentCommentId();
					// A parent id of 0 or less marks this message as a top-level comment, so its
					// own id becomes the comment id. Otherwise the parent is the comment and this
					// message is the reply; for example, parent 42 and id 57 give comment id 42
					// and reply id 57.
					if (mParentId <= 0) {//此时为评论
						bundle.putInt("dynamic_detail_comment_id", model.getId());
					} else {//此时为回复
						bundle.putInt("dynamic_detail_comment_id", mParentId);
						bundle.putInt("dynamic_detail_reply_id",model.getId());
					}

					ActivityUtil.startActivity(context, DynamicDetailActivity.class, bundle);

				}
			});

			baseViewHolder.getView(R.id.original_content).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Bundle bundle = new Bundle();
					bundle.putInt("dynamic_id", model.getDynamicId());

					//判断是动态Or评论or回复
					int  mParentId= model.getParentCommentId();
					if (mParentId <= 0) {//此时为评论
						bundle.putInt("dynamic_detail_comment_id", model.getId());
					} else {//此时为回复
						bundle.putInt("dynamic_detail_comment_id", mParentId);
						bundle.putInt("dynamic_detail_reply_id",model.getId());
					}

					ActivityUtil.startActivity(context, DynamicDetailActivity.class, bundle);

				}
			});
			baseViewHolder.setVisible(R.id.layout_comment_style,false);

		}else if(mode == 2 || mode ==3){ //点赞或艾特
			// Modes 2 and 3 hide both comment text views, so only the icon-and-label row and the
			// dynamic block are visible.
			baseViewHolder.setVisible(R.id.layout_comment_style,true);
			//判断类型: 2：点赞 ， 3：艾特
			String mContent ="";
			baseViewHolder.setVisible(R.id. text_content,false);
			baseViewHolder.setVisible(R.id. original_content,false);

			if (mode == 2){
				String mKind = context.getString(R.string.dynamic_message_prefer);
				// The label checks typeId 100 for a dynamic, and any other value gets the comment
				// label.
				if (model.getTypeId() == 100){ //动态
					mKind +=  context.getString( R.string.dynamic);
				}else {  //评论
					mKind += context.getString(R.string.comment);
				}
				mContent = mKind;
				baseViewHolder.setImageResource(R.id.image_like_or_not,R.drawable.dynamic_zan);
				baseViewHolder.setText(R.id.text_like_content,mContent);

				baseViewHolder.getView(R.id.layout_comment_style).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click checks typeId 200 instead. Only that value adds comment and
						// reply ids; every other typeId, including ones labelled as comments
						// above, opens the dynamic alone.
						if (model.getTypeId() == 200) {
							Bundle bundle = new Bundle();
							bundle.putInt("dynamic_id", model.getDynamicId());

							//判断是动态Or评论or回复
							int  mParentId= model.getParentCommentId();
							if (mParentId <= 0) {//此时为评论
								bundle.putInt("dynamic_detail_comment_id", model.getId());
							} else {//此时为回复
								bundle.putInt("dynamic_detail_comment_id", mParentId);
								bundle.putInt("dynamic_detail_reply_id",model.getId());
							}

							ActivityUtil.startActivity(context, DynamicDetailActivity.class, bundle);
						}else{             //只跳至动态详情
							Bundle bundle = new Bundle();
							bundle.putInt("dynamic_id", model.getDynamicId());

							ActivityUtil.startActivity(context, DynamicDetailActivity.class, bundle);
						}
					}
				});
			}else{  //艾特
				// Mode 3 always opens the dynamic alone, whatever the typeId.
				baseViewHolder.setImageResource(R.id.image_like_or_not,R.drawable.dynamic_at_me);
				baseViewHolder.setText(R.id.text_like_content, context.getString(R.string.dynamic_message_reffer_me));
				baseViewHolder.getView(R.id.layout_comment_style).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Bundle bundle = new Bundle();
						bundle.putInt("dynamic_id", model.getDynamicId());

						ActivityUtil.startActivity(context, DynamicDetailActivity.class, bundle);

					}
				});
			}

		}else{
			// A mode outside 1–3 hides only the icon row and leaves the visibility of text_content
			// and original_content as it was.
			baseViewHolder.setVisible(R.id.layout_comment_style,false);
		}

		//动态内容
		SpannableString spanString;
		spanString = new SpannableString(Utils.getNonEmptyString(model.getDynamicContents()));
		FaceConversionUtil.getInstance().addFaces(context, spanString);
		baseViewHolder.setText(R.id.item_dynamic_text,spanString);

		//动态发布者姓名
		baseViewHolder.setText(R.id.item_dynamic_username,Utils.getNonEmptyString(model.getDynamicUserName()));

		//动态图片  连接 或者 语音 这里没有
		model.getTypeId();
		// The picture text view is always cleared, whatever the item's type.
		baseViewHolder.setText(R.id.item_dynamic_pic,"");

		//动态用户头像
		if( "".equals(model.getDynamicUserFaceImageCode())
				||   model.getDynamicUserFaceImageCode() == null ){
			// Same placeholder rule as the sender avatar, applied to the dynamic author's avatar.
			ImageLoadingManage.loadTransformedResource(context, R.drawable.ranking_list_pic,
					(ImageView) baseViewHolder.getView(R.id.item_dynamic_pic_sculpture),new GlideRoundTransform(context, 5));
		}else{
			ImageLoadingManage.loadUrlImageWithTransform(context, model.getDynamicUserFaceImageCode(),
					(ImageView) baseViewHolder.getView(R.id.item_dynamic_pic_sculpture),new GlideRoundTransform(context, 5));
		}

		//跳转至用户动态
		baseViewHolder.getView(R.id.item_dynamic_pic_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//动态内容点击 跳至动态详情

				Bundle bundle = new Bundle();
				// The dynamic preview block passes only the dynamic id, so the detail screen opens
				// without focusing any comment.
				bundle.putInt( "dynamic_id",model.getDynamicId());

				//进入动态详情页面
				ActivityUtil.startActivity(context, DynamicDetailActivity.class, bundle);
			}
		});

		//未读的消息为 0
		if (model.getIsRead() == 0){
			// An isRead of exactly 0 shows the unread marker; any other value hides it.
			baseViewHolder.setVisible(R.id.image_message_is_read,true);
		}else{
			baseViewHolder.setVisible(R.id.image_message_is_read,false);
		}

	}

}
