/*
 * Shows a paged list of system notices and reacts to notice actions sent over EventBus. Three
 * presenters do the work and report back through the view interfaces this activity implements.
 * Pull-to-refresh and load-more go to the notice presenter, whose callbacks only end the list's
 * loading state. Event types 330 and 331 start a DeleteNoticeMessagePost that deletes a message on
 * the server; on success it removes one entry from the presenter's notice list and posts event
 * 332. onDestroy detaches and nulls the presenters, so later callbacks check them for null.
 */
package britenex.sleep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.chat.interf.IInvitedAddV;
import britenex.sleep.chat.interf.ISystemNoticeV;
import britenex.sleep.chat.interf.ISystemOperateV;
import britenex.sleep.chat.presenter.InvitedAddPresenter;
import britenex.sleep.chat.presenter.SystemNoticePresenter;
import britenex.sleep.chat.presenter.SystemOperatePresenter;
import britenex.sleep.db.DtoSysMessageDao;
import britenex.sleep.entity.DtoSysMessage;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.RecyclerViewManage;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SystemMessageActivity extends BaseActivity
		implements IInvitedAddV, ISystemNoticeV, ISystemOperateV, SuperRecyclerView.LoadingListener {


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
	View mTitleView;
	@Bind(R.id.recycleview)
	SuperRecyclerView mRecycleview;
	private DtoSysMessageDao dtoSysMessageDao;
	private RecyclerViewManage recyclerViewManage;
	SystemNoticePresenter noticePresenter;
	private SystemOperatePresenter operatePresenter;
	private InvitedAddPresenter invitedAddPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		ButterKnife.bind(this);
		// Registration is paired with the unregister in onDestroy, so events are not delivered to
		// a destroyed activity.
		// BaseActivity.onCreate has already registered this screen with EventBus.
		mTitleName.setText(getString(R.string.m_black));
		mTitleImg1.setVisibility(View.GONE);
		mTitleImg2.setVisibility(View.GONE);
		mTitleText1.setVisibility(View.GONE);
		dtoSysMessageDao=new DtoSysMessageDao(this);
		recyclerViewManage=new RecyclerViewManage(this);
		noticePresenter = new SystemNoticePresenter(this, this, 15);
		operatePresenter = new SystemOperatePresenter(this, this);
		invitedAddPresenter = new InvitedAddPresenter(this, this);
		// The listener is set before loading starts, so swipe and scroll gestures reach onRefresh
		// and onLoadMore.
		mRecycleview.setLoadingListener(this);
		// The screen opens on cached notices; the shown code fetches from the server only when
		// onRefresh or onLoadMore runs.
		noticePresenter.loadCachedNotices();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		// Nulling each presenter after detach lets late callbacks and a running delete task see
		// null and skip their work.
		if (noticePresenter!=null)
		{
			noticePresenter.detach();
			noticePresenter=null;
		}
		if (operatePresenter!=null)
		{
			operatePresenter.detach();
			operatePresenter=null;
		}
		if (invitedAddPresenter!=null)
		{
			invitedAddPresenter.detach();
			invitedAddPresenter=null;
		}
	}

	@Subscribe
	public void onEventMainThread(EventBusMessage event) {
		try {
			if (54 == event.getType()) {
				final int nType = (int) event.getContent();
			}
			// 删除系统消息
			else if (330 == event.getType()) {
				List messageZIdAndTypeId = (List) event.getContent();
				// For 330, index 2 is the message id and index 1 the list position. For example,
				// [x, 4, 17] deletes message 17 and, if that succeeds, removes the item at
				// position 4.
				if (messageZIdAndTypeId != null && messageZIdAndTypeId.size() == 3) {

					deleteTask = new DeleteNoticeMessagePost().executeOnExecutor(Executors.newCachedThreadPool(), (Integer) messageZIdAndTypeId.get(2), (Integer) messageZIdAndTypeId.get(1));
					// Marking the message read does not wait for the delete to finish.
					if (operatePresenter != null)
						operatePresenter.markNoticeRead((Integer) messageZIdAndTypeId.get(2));
				}

			}
			// 结交好友
			else if (331 == event.getType()) {

				List message = (List) event.getContent();

				// The size check guards the get calls below against an IndexOutOfBoundsException.
				if (invitedAddPresenter != null && message != null && message.size() == 3) {

					int msgId = 0;
					int opt = 0;
					int typeId = 0;

					msgId = (int) message.get(0);
					opt = (int) message.get(1);
					typeId = (int) message.get(2);

					invitedAddPresenter.dealInvited(msgId, opt);
					// Here typeId goes in as the message id and opt as the position. For example,
					// [12, 1, 40] handles invitation 12 with option 1, deletes message 40, and
					// removes position 1.
					deleteTask = new DeleteNoticeMessagePost().executeOnExecutor(Executors.newCachedThreadPool(), typeId, opt);
				}

			}
		} catch (Exception e) {
			// A bad cast from the event content lands here, is reported, and is swallowed.
			ExCatch.reportException(e);
		}
	}


	@OnClick({R.id.title_back, R.id.title_text1})
	public void onViewClicked(View view) {
		// A click on title_text1 matches no case and does nothing.
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}


	/**
	 * 加载系统通知列表
	 */
	@Override
	public void onRefresh() {
		if (noticePresenter != null) {
			noticePresenter.refresh(false);
		}
	}


	/**
	 * 加载更多系统通知
	 */
	@Override
	public void onLoadMore() {
		if (noticePresenter != null) {
			noticePresenter.loadMore();
		}
	}

	@Override
	public void onListLoaded(List<DtoSysMessage> list, boolean noMore) {
		try {
			mRecycleview.completeRefresh();
			mRecycleview.completeLoadMore();
			mRecycleview.setNoMore(noMore);
		} catch (Exception e) {
			ExCatch.reportException(e);
		}

	}

	@Override
	public void onRefreshFailed() {
		try {
			mRecycleview.completeRefresh();
			mRecycleview.completeLoadMore();
			// Resetting noMore to false after a failure lets the user try load-more again.
			mRecycleview.setNoMore(false);
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}

	@Override
	public void onLoadMoreFailed() {
		try {
			mRecycleview.completeRefresh();
			mRecycleview.completeLoadMore();
			mRecycleview.setNoMore(false);
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}

	@Override
	public void markMessageRead(boolean success, int messageId) {
		try {
			if (success) {
				for (int i = 0; i < noticePresenter.getNotices().size(); i++) {
					if (messageId == noticePresenter.getNotices().get(i).getId()) {
						noticePresenter.getNotices().get(i).setIsRead(1);
					}
				}
				EventBus.getDefault().post(new EventBusMessage(81));
			}
		} catch (Exception e) {
			ExCatch.reportException(e);

		}
	}

	@Override
	public void markAllRead(boolean success, String msg) {
		try {
			if (success) {
				for (int i = 0; i < noticePresenter.getNotices().size(); i++) {
					noticePresenter.getNotices().get(i).setIsRead(1);
				}
				EventBus.getDefault().post(new EventBusMessage(81));
			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}

	@Override
	public void onDealInvitedResult(boolean success, String result) {
		try {
			if (success) {
				if (mRecycleview == null || noticePresenter == null) {
					return;
				}
			} else {
				// On failure, a non-empty server message is shown to the user.
				if (!TextUtils.isEmpty(result))
					showMessage(result);
			}
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}

	/**
	 * Holds the most recently started delete; each new event replaces the reference.
	 */
	private AsyncTask<Integer, Void, Boolean> deleteTask;

	/**
	 * 参数依次为消息 id 和要从列表中移除的位置
	 */
	private class DeleteNoticeMessagePost extends AsyncTask<Integer, Void, Boolean> {
		/**
		 * Filled in from the task's parameters on the background thread. AsyncTask runs
		 * onPostExecute after doInBackground, so position is set by the time it is read.
		 */
		int position = 0;
		int messageId = 0;

		@Override
		protected Boolean doInBackground(Integer... params) {
			return deleteMessageOnServer(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// A null view means the activity was destroyed and its views unbound, so the list
				// is left alone.
				if (mRecycleview == null) {
					return;
				}
				if (result) {
					// The bounds check skips the removal when position is out of range. For
					// example, with 3 notices and position 5, nothing is removed, yet the DAO is
					// still refreshed and 332 posted.
					if (noticePresenter != null && noticePresenter.getNotices() != null && noticePresenter.getNotices().size() > position) {
						noticePresenter.getNotices().remove(position);
					}
					new DtoSysMessageDao(SystemMessageActivity.this).refresh();
					EventBus.getDefault().post(new EventBusMessage(332));
				}
			} catch (Exception e) {
				ExCatch.reportException(e);
			}
		}


		private Boolean deleteMessageOnServer(Integer... params) {
			try {
				messageId = params[0];
				position = params[1];
				// Posts the Del request for messageId and parses the reply as a Boolean.
				return new DataHandle<>(false).appCallPost(AppCallPost.Del(messageId), new TypeToken<Boolean>() {
				}.getType()).getResult();
			} catch (Exception e) {
				ExCatch.reportException(e);
			}
			// Any exception becomes false, so onPostExecute removes nothing and posts no event.
			return false;
		}

	}

}
