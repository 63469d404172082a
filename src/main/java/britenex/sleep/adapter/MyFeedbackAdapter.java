/*
 * Shows the user's suggestions, one adapter_my_feedback row each. Each row has the author name
 * coloured before the content, a nested vertical list of replies and an optional grid of attached
 * images. MyFeedChrildAdapter binds the replies of one suggestion, and the nested ViewHolder
 * caches each reply row's views. Both nested classes read the outer adapter's context for
 * inflation, strings and colours.
 */
package britenex.sleep.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.entity.Suggestion;
import britenex.sleep.entity.SuggestionReply;
import britenex.sleep.view.TextViewUtil;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的建议adapter
 */

public class MyFeedbackAdapter extends SuperBaseAdapter {
	/**
	 * Shared with the nested reply adapter, which reads it through its adapter field.
	 */
	Context context;

	public MyFeedbackAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
	}

	@Override
	protected final int getItemViewLayoutId(int position, Object item) {
		return R.layout.adapter_my_feedback;
	}

	@Override
	protected final void convert(BaseViewHolder baseViewHolder,
			Object item, int position) {
		// The list given to the constructor must hold Suggestion objects, or this cast fails.
		Suggestion suggestion = (Suggestion) item;
		String suggTitle = suggestion.getUserName() + ": ";
		// Colours the range 0 to suggTitle.length, the name plus ": ". For the name "abc",
		// characters 0 to 5 are coloured.
		Spannable title =
				TextViewUtil.getSpanableForColor(suggTitle + suggestion.getContents(), 0, suggTitle.length(),
						ContextCompat.getColor(context, R.color.title));
		baseViewHolder.setText(R.id.sugg_tv, title);
		//回复界面
		MyFeedChrildAdapter adapter = new MyFeedChrildAdapter(this, suggestion.getReplyList());
		RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_view);
		recyclerView.setAdapter(adapter);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(manager);
		adapter.notifyDataSetChanged();
		//图片列表
		RecyclerView imageListView = baseViewHolder.getView(R.id.image_list);
		// Requires a non-null picture list. An empty list hides the grid.
		if (suggestion.getPicUrlList().size() > 0) {
			imageListView.setVisibility(View.VISIBLE);
			// Span count equals the image count, so all images fit in one row: 3 images give 3
			// columns.
			imageListView.setLayoutManager(new GridLayoutManager(context, suggestion.getPicUrlList().size()));
			ArrayList<String> imgUrlList = new ArrayList<>();
			imgUrlList.addAll(suggestion.getPicUrlList());
			TalkDetailImages detailImages = new TalkDetailImages(context, imgUrlList);
			imageListView.setAdapter(detailImages);
			detailImages.notifyDataSetChanged();
		} else {
			imageListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the replies of one suggestion; replyList must be non-null for getItemCount.
	 */
	static class MyFeedChrildAdapter extends RecyclerView.Adapter {
		final MyFeedbackAdapter adapter;

		public MyFeedChrildAdapter(MyFeedbackAdapter adapter, List replyList) {
			this.adapter = adapter;
			this.replyList = replyList;
		}

		public List<SuggestionReply> replyList;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(adapter.context).inflate(R.layout.adapter_my_feedback_chrid
					, viewGroup, false);
			ViewHolder holder = new ViewHolder(adapter, view);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			ViewHolder holder = (ViewHolder) viewHolder;
			// Falls back to a fixed string resource when the reply has no user name.
			String name = adapter.context.getString(R.string.title_officialSetup);
			if (!TextUtils.isEmpty(replyList.get(i).getUserName())) {
				name = replyList.get(i).getUserName();
			}
			// getIsReply of 0 shows the mark; any other value hides it.
			if (replyList.get(i).getIsReply() == 0) {
				holder.replyMarkView.setVisibility(View.VISIBLE);
			} else {
				holder.replyMarkView.setVisibility(View.GONE);
			}
			// Only the name is coloured. No separator is added between name and content.
			Spannable title =
					TextViewUtil.getSpanableForColor(name + replyList.get(i).getContents(), 0,
							name.length(), ContextCompat.getColor(adapter.context, R.color.title));
			holder.contentView.setText(title);
		}

		@Override
		public int getItemCount() {
			return replyList.size();
		}
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final MyFeedbackAdapter adapter;

		public ViewHolder(MyFeedbackAdapter adapter, View itemView) {
			super(itemView);
			this.adapter = adapter;
			contentView = itemView.findViewById(R.id.feedback_reply_content_tv);
			replyMarkView = itemView.findViewById(R.id.reply_mark_view);
		}

		TextView contentView;
		View replyMarkView;
	}

}
