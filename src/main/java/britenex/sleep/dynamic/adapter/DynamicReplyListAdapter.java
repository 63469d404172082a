/*
 * Lists the replies under one dynamic comment in a RecyclerView. While collapsed, at most the
 * first two replies are shown, and the second row carries an expand prompt showing totalCount.
 * Tapping that prompt notifies the listener, switches the shared expanded flag and rebinds
 * everything, so the full list appears. Each reply is one styled line with clickable user names
 * that open OtherUserCenterActivity, or prompt login when signed out. Tapping a logged-in user's
 * own reply opens a copy/delete popup that forwards to the listener; any other tap goes straight
 * to listener.onItemClick.
 */
package britenex.sleep.dynamic.adapter;

import com.example.common.utils.ScreenUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.OtherUserCenterActivity;
import britenex.sleep.dynamic.widget.TextCopyPopWindow;
import britenex.sleep.entity.DynamicReplyItemModel;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.FaceConversionUtil;
import britenex.sleep.utils.Utils;
import britenex.sleep.view.ThemeClickableSpan;

import java.util.ArrayList;
import java.util.List;

public class DynamicReplyListAdapter extends RecyclerView.Adapter{

	private List<DynamicReplyItemModel> replies = new ArrayList<>();

	/**
	 * Supplied by the caller and used only for the expand prompt, so it may differ from the size
	 * of the list held here.
	 */
	private int totalCount = 0;

	/**
	 * Shared by getItemCount and every bound row; it changes only from false to true, inside the
	 * expand click handler.
	 */
	boolean expanded = false;

	public DynamicReplyListAdapter(Context context, List<DynamicReplyItemModel> replies,int totalCount,boolean expanded) {
		this.replies = replies;
		this.context = context;
		this.totalCount = totalCount;
		this.expanded = expanded;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_reply_layout, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		((ViewHolder) holder).setData(position);

	}

	Context context;

	@Override
	public int getItemCount() {
		// A null list counts as 0. Collapsed, the count is capped at 2; for 5 replies that gives 2
		// collapsed and 5 expanded.
		int count = 0;
		if (expanded){
			if (replies!=null){
				count = replies.size();
			}
		}else{
			if (replies!=null){
				if (replies.size() > 2){
					count = 2;
				}else if (replies.size() >=0){
					count = replies.size();
				}
			}
		}
		return count;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		TextView expandText, contentText;

		LinearLayout expandLayout, footerLayout;

		public ViewHolder(View itemView) {
			super(itemView);

			expandText = (TextView) itemView.findViewById(R.id.textview_expand);
			contentText = (TextView) itemView.findViewById(R.id.textview_content);
			expandLayout = (LinearLayout) itemView.findViewById(R.id.layout_expand);
			footerLayout = (LinearLayout) itemView.findViewById(R.id.layout_footer);


		}

		@SuppressLint("StringFormatInvalid")
		public void setData(final int position) {


			// Reads the list by adapter position, which stays in range because getItemCount never
			// exceeds the list size.
			final DynamicReplyItemModel model = replies.get(position);

			// The expand row belongs only to the second item, and shows only while collapsed with
			// totalCount above 2. With 2 loaded replies and totalCount 7, row 1 shows the prompt
			// filled with 7.
			if (position == 1) {

				if (totalCount > 2 && !expanded) {
					expandLayout.setVisibility(View.VISIBLE);
					expandText.setText(String.format(context.getString(R.string.dynamic_reply_expand), totalCount));
				}else{
					expandLayout.setVisibility(View.GONE);
				}
			}else{
				expandLayout.setVisibility(View.GONE);
			}

			// The author-name span and the reply-target span differ only in which user code and
			// name they pass on. Both require login and otherwise show a toast and open
			// LoginActivity.
			ThemeClickableSpan nameClickSpan = new ThemeClickableSpan(ContextCompat.getColor(context, R.color.dynamic_name_color), new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					UserInfo myInfo = MainApplication.userInfo ;
					if (UserInfo.isLogin()) {
						context.startActivity(new Intent(context,OtherUserCenterActivity.class)
								.putExtra("user_code",model.getUserCode())
								.putExtra("user_name",model.getUserName()));
					}else{
						Toast.makeText(context, context.getString(R.string.dynamic_need_login), Toast.LENGTH_SHORT).show();
						ActivityUtil.startActivity(context, LoginActivity.class);
					}
				}
			});

			ThemeClickableSpan replyNameClickSpan = new ThemeClickableSpan(ContextCompat.getColor(context, R.color.dynamic_name_color), new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					UserInfo myInfo = MainApplication.userInfo ;
					if (UserInfo.isLogin()) {
						context.startActivity(new Intent(context,OtherUserCenterActivity.class)
								.putExtra("user_code",model.getToUserCode())
								.putExtra("user_name",model.getToUserName()));
					}else{
						Toast.makeText(context, context.getString(R.string.dynamic_need_login), Toast.LENGTH_SHORT).show();
						ActivityUtil.startActivity(context, LoginActivity.class);
					}
				}
			});

			SpannableString spanContent = null;
			// When there is a reply target, the text is built as "author, reply word, target:
			// content". The first span covers the author name and the second covers "target: ".
			// For author "Ann" and target "Bob", the first span is 0–3 and the second covers the
			// five characters of "Bob: " right after mReply.
			if (!TextUtils.isEmpty(model.getToUserName())) {
				String mReply = Utils.getNonEmptyString(model.getUserName()) + " " + context.getString(R.string.dynamic_reply_to) + " ";
				String mWhosReply = Utils.getNonEmptyString(model.getToUserName()) + ": ";
				spanContent = new SpannableString(mReply + mWhosReply + Utils.getNonEmptyString(model.getContents()));
				spanContent.setSpan(nameClickSpan, 0, Utils.getNonEmptyString(model.getUserName()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				spanContent.setSpan(replyNameClickSpan, mReply.length(), mReply.length() + mWhosReply.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				FaceConversionUtil.getInstance().addFaces(context, spanContent);
			} else {
				String mName = model.getUserName() + ": ";
				spanContent = new SpannableString(Utils.getNonEmptyString(mName + model.getContents()));
				spanContent.setSpan(nameClickSpan, 0, mName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				FaceConversionUtil.getInstance().addFaces(context, spanContent);
			}
			contentText.setText(spanContent);
			// Without LinkMovementMethod the ClickableSpans on the names would not receive taps.
			contentText.setMovementMethod(LinkMovementMethod.getInstance());

			contentText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				//判断是否是自己的评论
				boolean isOwnComment = MainApplication.userInfo.getCode().equals(model.getUserCode());
				if (UserInfo.isLogin() && isOwnComment){
					try {
						final View view = v ;
						// The row is highlighted while the popup is open; the dismiss listener
						// below resets it to transparent.
						v.setBackgroundResource(R.drawable.copy_background_resource_reply);
						int width = v.getWidth()*3;
						TextCopyPopWindow  copyPopWindow = new TextCopyPopWindow(context);
						// Places the popup a third of the view's width in from its left edge, and
						// raised by the view's height plus 40dp so it sits above the tapped text.
						copyPopWindow.showAsDropDown(v, v.getWidth() / 3, -v.getHeight()-ScreenUtils.dp2px(context,40f));
						copyPopWindow.setTextPopClickListener(new TextCopyPopWindow.TextPoPClickLisenter() {
							@Override
							public void onDeleteClick() {
								if (listener != null){
									// The position passed on is the one captured at bind time.
									listener.onItemDelete(position);
								}
							}

							@Override
							public void onItemClick() {
								if (listener != null){
									listener.onItemClick(position);
								}
							}
						});
						copyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
							}
						});
						// Returning here keeps the own-reply path from also firing onItemClick
						// below.
						return;
					}catch (Exception e){
						// Any failure while building the popup is reported and the tap is dropped,
						// not treated as a plain click.
						ExCatch.reportException(e);
						return;
					}
				}
				if (listener != null){
					listener.onItemClick(position);
				}
				}
			});

			expandText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null){
						listener.onReplyClick();
					}

					// Setting the flag and then calling notifyDataSetChanged makes getItemCount
					// return the full size, and makes row 1 rebind with its expand prompt hidden.
					expanded = true;
					notifyDataSetChanged();

				}
			});

		}

	}

	/**
	 * Optional; every callback site checks for null, so taps still work as display-only without a
	 * listener.
	 */
	MyItemClickListener listener;

	public void setListener(MyItemClickListener listener){

		this.listener = listener;

	}

	public interface MyItemClickListener{
		void onItemClick(int position);
		void onItemDelete(int pos);
		void onReplyClick();
	}

}
