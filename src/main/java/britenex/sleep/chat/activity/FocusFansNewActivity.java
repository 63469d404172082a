/*
 * Shows a paged list of users tied to a user code, titled by a "user_type" intent extra, and opens
 * a user's profile when a row is tapped. onCreate reads the extras and falls back to the logged-in
 * user's own code when none is given. It then builds a UserListPresenter and an adapter fed with
 * the presenter's list. onRefresh and onLoadMore ask the presenter for the first or next page, and
 * results come back through showList, showNetworkError or showEmpty. EventBus messages of types
 * 280 and 281 mark a matching user as followed, and a background task requests follow and fan
 * totals for the same code.
 */
package britenex.sleep.chat.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.OtherUserCenterActivity;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.chat.adapter.FocusFansFriendsAdapter;
import britenex.sleep.chat.interf.IUserListV;
import britenex.sleep.chat.presenter.UserListPresenter;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.Fans;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.RecyclerViewManage;
import britenex.sleep.view.EmptyTipView;

import android.content.Intent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FocusFansNewActivity extends BaseActivity implements IUserListV, SuperRecyclerView.LoadingListener {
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
    @Bind(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @Bind(R.id.empty_layout)
    EmptyTipView mEmptyLayout;
    /**
     * Its data is presenter.getUserList(), so edits made through the presenter appear only after
     * notifyDataSetChanged.
     */
    FocusFansFriendsAdapter adapter;
    private RecyclerViewManage recyclerManage;
    /**
     * May become null if the "user_code" extra is absent, since getStringExtra then returns null;
     * onCreate replaces it with the own code only for a logged-in user.
     */
    String userCode = "";
    /**
     * 0 selects the huhuan title and any other value the concerns title; it is also passed to the
     * presenter and adapter.
     */
    private int userType = 0;
    private String title = "";
    private UserListPresenter presenter;
    /**
     * Kept so onDestroy can cancel the totals request.
     */
    private AsyncTask<Void, Void, Boolean> fetchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_fans_detail_main);
        ButterKnife.bind(this);
        // BaseActivity.onCreate has already registered this screen with EventBus.
        mTitleName.setText(getString(R.string.calls_number));
        mTitleImg1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);
        userCode = getIntent().getStringExtra("user_code");
        userType = getIntent().getIntExtra("user_type", 0);
        // No extra defaults to 0 and gives huhuan; a "user_type" of 1 gives concerns.
        if (userType == 0) {
            title = getString(R.string.huhuan);
        } else {
            title = getString(R.string.concerns);
        }
        mTitleName.setText(title);
        // Must run before the presenter and adapter are built, because both receive userCode as it
        // stands here.
        if (TextUtils.isEmpty(userCode) && UserInfo.isLogin()) {//没有userCode 自己登录时，userCode 默认自己
            userCode = MainApplication.userInfo.getCode();
        }
        recyclerManage = new RecyclerViewManage(this);
        presenter = new UserListPresenter(this, this, userType, userCode);
        adapter = new FocusFansFriendsAdapter(this, presenter.getUserList(), userType, userCode);
        adapter.enableFollowButton();// 开启关注按钮
        recyclerManage.setupLoadMoreOnly(mRecyclerView, adapter, RecyclerViewManage.createLinearLayoutManager());
        //下拉刷新加载更多
        mRecyclerView.setLoadingListener(this);
        // The first page and the totals task below are started independently; neither waits for
        // the other.
        presenter.loadFirstPage();
        // executeOnExecutor on a cached pool runs the task on its own thread rather than the
        // serial executor used by AsyncTask.execute.
        fetchTask = new FocusFansNewActivity.GetUserFollowFansTotal().executeOnExecutor(Executors.newCachedThreadPool());
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, final Object item, final int position) {
                // The tapped user's code is passed as "user_code", the same extra this activity
                // reads, so the profile screen opens for that user.
                Fans fans = (Fans) item;
                startActivity(new Intent(FocusFansNewActivity.this, OtherUserCenterActivity.class).putExtra("user_code", fans.getCode()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Pairs with the registration done in BaseActivity.onCreate.
        EventBus.getDefault().unregister(this);
        if (fetchTask != null) {
            // cancel(true) may interrupt the thread doing the network calls, and onPostExecute is
            // then not run.
            fetchTask.cancel(true);
            fetchTask = null;
        }
    }

    /**
     * Receives every posted EventBusMessage; only types 280 and 281 are acted on, with the content
     * taken as a String user code, and a cast failure is caught and reported below.
     */
    @Subscribe
    public void onEventMainThread(EventBusMessage eventBusMessage) {
        try {
            switch (eventBusMessage.getType()) {
                case 280:
                    if (presenter != null) {
                        String code = (String) eventBusMessage.getContent();
                        // Linear scan stops at the first matching code, so only one entry is
                        // updated even if the list holds duplicates.
                        for (int i = 0; i < presenter.getUserList().size(); i++) {
                            if (code.equals(presenter.getUserList().get(i).getCode())) {
                                presenter.getUserList().get(i).setFocous(true);//关注的用户状态设置为已关注
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    break;
                case 281:
                    if (presenter != null) {
                        String code = (String) eventBusMessage.getContent();
                        for (int i = 0; i < presenter.getUserList().size(); i++) {
                            if (code.equals(presenter.getUserList().get(i).getCode())) {
                                presenter.getUserList().get(i).setFocous(true);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {

            ExCatch.reportException(e);
        }
    }

    @OnClick({R.id.title_back})
    public void onClick(View view) {
        // Only the back button is bound to this handler.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void showList(final boolean hasMore) {
        try {
            // Presenter callbacks can arrive after unbind has nulled the views in onDestroy, so
            // the method returns early then.
            if (mRecyclerView == null) return;
            adapter.notifyDataSetChanged();
            // Both complete calls are made because the same callback ends either a refresh or a
            // load-more request.
            mRecyclerView.completeRefresh();
            mRecyclerView.completeLoadMore();
            mRecyclerView.setNoMore(hasMore);
            // Hides any empty or network tip left from an earlier result once data is shown.
            mEmptyLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    public void showNetworkError() {
        try {
            if (mRecyclerView == null) return;
            mRecyclerView.completeRefresh();
            mRecyclerView.completeLoadMore();
            adapter.notifyDataSetChanged();
            // The adapter is refreshed first so whatever items remain are redrawn beneath the
            // bad-network tip.
            mEmptyLayout.showBadNetwork();
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    public void showEmpty() {
        try {
            if (mRecyclerView == null) return;
            mRecyclerView.completeRefresh();
            mRecyclerView.completeLoadMore();
            adapter.notifyDataSetChanged();
            mEmptyLayout.showEmpty();
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    public void onRefresh() {
        // Reloading from the first page; the null guard covers a callback before onCreate has
        // built the presenter.
        if (presenter != null) presenter.loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Asks the presenter for the page after those already loaded.
        if (presenter != null) presenter.loadNextPage();
    }

    //获得用户关注 和 粉丝总数
    private class GetUserFollowFansTotal extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on the pool thread, so the two blocking requests stay off the main thread.
            return loadFollowFansTotal();
        }

        @Override
        protected void onPostExecute(Boolean value) {
            super.onPostExecute(value);
            try {
                value.booleanValue();
            } catch (Exception e) {

                ExCatch.reportException(e);
            }
        }

        private Boolean loadFollowFansTotal() {
            try {
                // Integer.MIN_VALUE is handed to DataHandle and compared against below as the
                // marker for no result.
                DataHandle<Integer> handleFollow = new DataHandle<Integer>(Integer.MIN_VALUE).appCallPost(AppCallPost.GetUserFollowTotal(userCode), new TypeToken<Integer>() {
                }.getType());
                int follow_total = handleFollow.getResult();//获得关注数量
                DataHandle<Integer> handleFans = new DataHandle<Integer>(Integer.MIN_VALUE).appCallPost(AppCallPost.GetUserFansTotal(userCode), new TypeToken<Integer>() {
                }.getType());
                int fans_total = handleFans.getResult();//获得粉丝数量
                // Example: follow 12 with fans 30 gives true; follow 12 with fans still
                // Integer.MIN_VALUE gives false.
                if (follow_total != Integer.MIN_VALUE && fans_total != Integer.MIN_VALUE) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {

                // An exception from either request is reported and the method falls through to
                // false.
                ExCatch.reportException(e);
            }
            return false;
        }
    }


}
