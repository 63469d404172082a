/*
 * Shows the user's own feedback entries in a paged list with pull-to-refresh and load-more, and
 * lets the user reply to one entry. onCreate binds the views, builds the adapter over the shared
 * suggestions list and starts GetMySuggest for page 1. onRefresh and onLoadMore restart that task
 * with the page counter, and its onPostExecute merges the loaded rows into suggestions on the UI
 * thread. Tapping an item records selectedSuggestion and opens the reply bar. The reply button
 * sends SuggestReply, which triggers a refresh when it succeeds, and onDestroy cancels both tasks.
 */
package britenex.sleep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.adapter.MyFeedbackAdapter;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.Question;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.Suggestion;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.RecyclerViewManage;
import britenex.sleep.utils.KeyBoardUtils;
import britenex.sleep.view.EmptyTipView;
import britenex.sleep.view.InputMethodLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 意见反馈
 */

public class MyFeedbackActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
	@Bind(R.id.title_back)
	ImageView mTitleBack;
	@Bind(R.id.title_name)
	TextView mTitleName;
	@Bind(R.id.title_img1)
	ImageView mTitleImg1;
	@Bind(R.id.title_img2)
	ImageView mTitleImg2;
	@Bind(R.id.title_text1)
	TextView mTitleText1;
	@Bind(R.id.title_view)
	View    mTitleView;
	@Bind(R.id.empty_layout)
	EmptyTipView mEmptyLayout;
	@Bind(R.id.my_feedback_repley)
	TextView mMyFeedbackRepley;
	@Bind(R.id.repley_layout)
	LinearLayout mRepleyLayout;
	@Bind(R.id.repley_edit)
	EditText mRepleyEdit;
	@Bind(R.id.repley_line)
	View    mRepleyLine;
	@Bind(R.id.recycler_view)
	SuperRecyclerView mRecyclerView;
	@Bind(R.id.input_method_layout)
	InputMethodLayout inputMethodLayout;
	MyFeedbackAdapter adapter;
	/**
	 * Counts from 1. Each GetMySuggest copies it when created, and a failed load for a page above
	 * 1 rolls it back by one.
	 */
	int page = 1;
	int pageSize = 15;
	/**
	 * The adapter holds this same list, so it is only changed in onPostExecute on the UI thread
	 * and notifyDataSetChanged follows each change.
	 */
	List<Suggestion> suggestions =  new ArrayList<>();
	AsyncTask suggestTask;
	private AsyncTask replyTask;
	/**
	 * Set by an item tap and read and cleared by the reply button.
	 */
	Suggestion selectedSuggestion  = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_feedback);
		ButterKnife.bind(this);
		// Setup failures are reported through ExCatch instead of crashing the screen.
		try {
			mTitleImg1.setVisibility(View.GONE);
			mTitleImg2.setVisibility(View.GONE);
			mTitleText1.setVisibility(View.GONE);
			mRepleyLayout.setVisibility(View.GONE);
			mTitleName.setText(getResources().getString(R.string.my_feedback_title));
			adapter =new MyFeedbackAdapter(this,suggestions);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			mRecyclerView.setLayoutManager(layoutManager);
			new RecyclerViewManage(this).setupRefreshAndLoadMore(mRecyclerView, adapter, RecyclerViewManage.createLinearLayoutManager());
			// Registers this activity as the loading listener, so the list's pull and scroll
			// gestures drive onRefresh and onLoadMore.
			mRecyclerView.setLoadingListener(this);


		} catch (Exception e) {
			ExCatch.reportException(e);
		}
		adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object item, final int position) {
				try {
					selectedSuggestion = (Suggestion) item;
					mRepleyEdit.requestFocus();
					mRepleyLayout.setVisibility(View.VISIBLE);
					KeyBoardUtils.openKeyboard(mRepleyEdit, MyFeedbackActivity.this);
					// A negative position skips the scroll. Otherwise, after 200 ms the list
					// scrolls to one past the tapped position.
					if (position >= 0) {
						mRecyclerView.postDelayed(new Runnable() {
							@Override
							public void run() {
								mRecyclerView.scrollToPosition(position+1);
							}
						},200);
					}
				} catch (Exception e) {
					ExCatch.reportException(e);
				}
			}
		});
		suggestTask =  new GetMySuggest(this).executeOnExecutor(Executors.newCachedThreadPool(),new Void[]{});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// cancel(true) interrupts the background work, and a cancelled AsyncTask skips
		// onPostExecute, so no callback touches the unbound views.
		if(suggestTask!=null){
			suggestTask.cancel(true);
			suggestTask = null;
		}
		if(replyTask!=null){
			replyTask.cancel(true);
			replyTask = null;
		}
	}

	@Override
	public void onRefresh() {
		// Cancels any load still running so its stale rows are not merged. The new task copies
		// page 1, so on success it replaces the list instead of appending to it.
		page = 1;
		if(suggestTask!=null){
			suggestTask.cancel(true);
		}
		suggestTask =  new GetMySuggest(this).executeOnExecutor(Executors.newCachedThreadPool(),new Void[]{});
	}

	@Override
	public void onLoadMore() {
		// While a load is still running, further load-more requests are dropped and the spinner is
		// stopped. For example, no page 3 request is made until page 2 has finished.
		if(suggestTask!=null && suggestTask.getStatus()!=AsyncTask.Status.FINISHED){
			mRecyclerView.completeLoadMore();
			return;
		}
		// The page is raised before the task is created so the task copies the new value.
		page++;
		suggestTask =  new GetMySuggest(this).executeOnExecutor(Executors.newCachedThreadPool(),new Void[]{});
	}

	@OnClick({R.id.title_back, R.id.my_feedback_repley})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.my_feedback_repley:	//回复
				// The text is trimmed, so a reply of only spaces counts as empty.
				String repley = mRepleyEdit.getText().toString().trim();
				if(!TextUtils.isEmpty(repley)){
					// The id is sent as a string and parsed back in sendReply. The input is
					// cleared at once, without waiting for the result.
					replyTask = new SuggestReply(this).execute(""+selectedSuggestion.getId(),repley);
					selectedSuggestion = null;
					mRepleyEdit.setText("");
					mRepleyLayout.setVisibility(View.GONE);
					KeyBoardUtils.closeKeyboard(mRepleyEdit,this);
				}else{
					showShortToast(getString(R.string.feedback_reply_empty));
				}
				break;
		}
	}

	//获取我的意见
	class GetMySuggest extends AsyncTask<Void, Void, Void> {
		private final MyFeedbackActivity activity;
		/**
		 * This copy keeps the response tied to the page it was requested for, even if
		 * activity.page changes meanwhile.
		 */
		private final int page;
		/**
		 * Stays null when the request or parsing fails, and onPostExecute reads null as failure.
		 */
		private List<Suggestion> rows;

		private GetMySuggest(MyFeedbackActivity activity) {
			this.activity = activity;
			this.page = activity.page;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			return loadSuggests();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// For example, if page 3 fails, activity.page goes back to 2 so the next load-more
				// asks for page 3 again. If page 1 fails, the old list is kept.
				if (rows != null) {
					if (page == 1) {
						activity.suggestions.clear();
					}
					activity.suggestions.addAll(rows);
				} else if (page > 1) {
					activity.page = page - 1;
				}
				activity.adapter.notifyDataSetChanged();
				if (activity.suggestions == null || activity.suggestions.size() <= 0) {
					activity.mEmptyLayout.showEmpty();
				}else{
					activity.mEmptyLayout.setVisibility(View.GONE);
				}
				activity.mRecyclerView.completeRefresh();
				activity.mRecyclerView.completeLoadMore();
				// Posts an event to the default EventBus after every load that reaches this point,
				// whether it succeeded or not.
				EventBus.getDefault().post(new EventBusMessage(260));
			} catch (Exception e) {
				ExCatch.reportException(e);
			}
		}

		private Void  loadSuggests() {
			try {
				AppCall appCall = Question.getMySuggest(page, activity.pageSize);
				// Success requires Error to be exactly the empty string, so a null Error is also
				// treated as failure.
				if(appCall==null || !"".equals(appCall.Error) || appCall.Result==null){
					return null;
				}

				Gson gson = new Gson();
				// Result is serialized back to JSON so its "Rows" array can be read and each
				// element turned into a Suggestion. A missing "Rows" throws, is reported, and
				// leaves rows null.
				String jsonString = gson.toJson(appCall.Result);
				JSONObject jsObj = new JSONObject(jsonString);
				JSONArray array =jsObj.getJSONArray("Rows");
				List<Suggestion> loaded = new ArrayList<>();
				for (int i=0;i < array.length();i++){
					Suggestion suggestion =gson.fromJson(array.get(i).toString(),Suggestion.class);
					loaded.add(suggestion);
				}
				rows = loaded;
			}  catch (Exception e) {
				ExCatch.reportException(e);
			}
			return null;
		}
	}

	//发送回复,如果条请求返回true 就再执行上个网求
	class SuggestReply extends AsyncTask<String,Void,Boolean>{
		private final MyFeedbackActivity activity;
		/**
		 * Set only when the server returns a non-empty Error.
		 */
		String errorMeasage;
		SuggestReply(MyFeedbackActivity activity){
			this.activity = activity;
		}
		@Override
		protected Boolean doInBackground(String... params) {
			return sendReply(params);
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			try {
				if(!TextUtils.isEmpty(errorMeasage)){
					Toast.makeText(activity,errorMeasage,Toast.LENGTH_SHORT).show();
				}
				// True only when Error was empty. The refresh then reloads page 1 so the new reply
				// shows.
				if(aBoolean){
					Toast.makeText(activity,activity.getString(R.string.feedback_reply_success),Toast.LENGTH_SHORT).show();
					activity.onRefresh();
				}
			} catch (Exception e) {
				ExCatch.reportException(e);
			}
		}

		private Boolean sendReply(String... param){
			try {
				// param[0] is the suggestion id and param[1] is the reply text. A bad id fails in
				// parseInt, is reported, and the method returns false.
				String reply = param[1];
				AppCall call =	Question.suggestReply(Integer.parseInt(param[0]),reply);
				if(call!=null && "".equals(call.Error)){
					return true;
				}else if(call!=null && !TextUtils.isEmpty(call.Error)){
					errorMeasage = call.Error;
				}
			} catch (Exception e) {
				ExCatch.reportException(e);
			}
			return false;
		}
	}
}
