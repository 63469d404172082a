/*
 * Shows a paged list of followed users, fans or friends, chosen by the contact_type argument, for
 * the user given by user_code. onCreateView binds the views, registers on EventBus and builds a
 * UserListPresenter. Its user list backs a FocusFansFriendsAdapter, and the presenter reports back
 * through showList, showEmpty or showNetworkError. Pull-to-refresh and load-more call
 * loadFirstPage and loadNextPage. Follow events of type 280 or 281 reload the first page for the
 * follow and friend lists.
 */
package britenex.sleep.chat.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import britenex.sleep.R;
import britenex.sleep.activity.OtherUserCenterActivity;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.chat.adapter.FocusFansFriendsAdapter;
import britenex.sleep.chat.interf.IUserListV;
import britenex.sleep.chat.presenter.UserListPresenter;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.Fans;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.RecyclerViewManage;
import britenex.sleep.view.EmptyTipView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 关注、粉丝、好友列表
 */

public class FollowFansFriendFragment extends BaseFragment implements IUserListV ,SuperRecyclerView.LoadingListener{

    FocusFansFriendsAdapter adapter ;
    @Bind(R.id.recycle_view) SuperRecyclerView mRecyclerView;
    @Bind(R.id.empty_layout) EmptyTipView mEmptyLayout;
 private int contactType = 0; //整形 列表类型 0、关注列表、1、粉丝列表，2、好友列表
 private String userCode;
    private int page = 0;

    private UserListPresenter presenter;
    /**
     * Arguments go in a Bundle so they survive fragment recreation; onCreateView reads them back
     * with defaults 0 and "".
     */
    public static FollowFansFriendFragment newInstance(int type, String userCode) {
        FollowFansFriendFragment fragment = new FollowFansFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_code", userCode);
        bundle.putInt("contact_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView =  View.inflate(getActivity(), R.layout.chat_user_list_layout,null);
        ButterKnife.bind(this,mView);
        // Registration is undone in onDestroyView; the two must stay paired, since EventBus throws
        // if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        RecyclerViewManage manage = new RecyclerViewManage(getContext());
        contactType = getArguments().getInt("contact_type" ,0);
        userCode = getArguments().getString("user_code" ,"");

        // The presenter must exist first because the adapter is built over the list it returns,
        // which is the list later pages are loaded into.
        presenter = new UserListPresenter(getContext() , this , contactType ,userCode );
        adapter = new FocusFansFriendsAdapter(getContext(),presenter.getUserList(), contactType , userCode);

        manage.setupLoadMoreOnly(mRecyclerView,adapter,RecyclerViewManage.createLinearLayoutManager());
        mRecyclerView.setLoadingListener(this);
        // The first load starts only after the adapter and loading listener are set, so its
        // callback has a list to redraw.
        presenter.loadFirstPage();

        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                // Items are Fans, so the cast holds; the clicked user's code is passed as
                // user_code to their profile screen.
                Fans fans = (Fans) obj;
                startActivity(new Intent(getContext(), OtherUserCenterActivity.class).putExtra("user_code", fans.getCode()));

            }
        });

        return mView;
    }

    /**
     * With no thread mode given, this runs on the posting thread; the adapter posts 280 from
     * onPostExecute, so that reload starts on the main thread.
     */
    @Subscribe
    public void onEventMainThread(EventBusMessage msg) {
        try {
            switch (msg.getType()) {
                //关注推送
                case 280:
                    // Fan lists (type 1) ignore this event and keep their current page.
                    if(contactType == 0 || contactType == 2){
                        if(presenter != null){
                            presenter.loadFirstPage();
                        }
                    }
                    break;
                // Handled the same way as 280; the content code is read but the whole first page
                // is reloaded.
                case 281:
                    String code = msg.getContent();
                    if(contactType == 0 || contactType == 2){
                        if(presenter != null){
                            presenter.loadFirstPage();
                        }
                    }
                    break;

            }
        }
        catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    public void showList(boolean hasMore) {
        try {
            // Callbacks can arrive after unbind has set the views to null, so they are dropped
            // then.
            if (mRecyclerView == null) {
                return;
            }

            adapter.notifyDataSetChanged();
            mRecyclerView.completeRefresh();
            mRecyclerView.completeLoadMore();
            mRecyclerView.setNoMore(hasMore);
            mEmptyLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }

    }

    @Override
    public void showNetworkError() {
        try {
            if (mRecyclerView == null) {
                return;
            }
            mRecyclerView.completeRefresh();
            mRecyclerView.completeLoadMore();
            adapter.notifyDataSetChanged();
            mEmptyLayout.showBadNetwork();
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    public void showEmpty() {
        try {
            if (mRecyclerView == null) {
                return;
            }
            mRecyclerView.completeRefresh();
            mRecyclerView.completeLoadMore();
            adapter.notifyDataSetChanged();
            mEmptyLayout.showEmpty();
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }


    @Override
    public void onPause(){
        super.onPause();

    }

    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

        // Cancels any pending task with interruption and clears the reference so it is not held
        // past the view.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }



    private AsyncTask<String, Void, Boolean> task;



    @Override
    public void onRefresh() {
        if(presenter != null){
            presenter.loadFirstPage();
        }
    }

    @Override
    public void onLoadMore() {
        if(presenter != null){
            presenter.loadNextPage();
        }
    }
}
