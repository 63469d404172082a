/*
 * Shows a paged list of messages of one type, chosen by the code that creates the fragment, and
 * fills it by background requests. Pull-to-refresh and load-more callbacks from the
 * SuperRecyclerView set the shared page counter and start a GetDynaMessagePost task. That task
 * snapshots the page on the main thread, sends one of three AppCallPost requests off it, and in
 * onPostExecute merges the results into the messages list that the adapter shows. onDestroyView
 * unbinds the views and cancels the latest task; a task that still finishes sees a null recycler
 * view and stops.
 */
package britenex.sleep.dynamic.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import britenex.sleep.R;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.dynamic.adapter.DynamicMessageAdapter;
import britenex.sleep.entity.DynamicMessageListModel;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.RecyclerViewManage;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.view.EmptyTipView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.common.utils.ToastyUtil;
import com.google.gson.reflect.TypeToken;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView.LoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicMessageFragment extends BaseFragment implements LoadingListener {

    @Bind(R.id.recyclerView)
    SuperRecyclerView mRecycleView;

    @Bind(R.id.frameLayout)
    EmptyTipView frameLayout;

    /**
     * The adapter shares this list instance; the task clears it on page 1, appends later pages and
     * then notifies the adapter.
     */
    List<DynamicMessageListModel> messages = new ArrayList<>();
    DynamicMessageAdapter adapter;
    /**
     * Picks the request: 1 asks for comments, 2 for likes, and any other value, including 0 when
     * no argument was stored, for shares.
     */
    int messageType;
    /**
     * A 1-based page number, reset to 1 by onRefresh and increased by onLoadMore; each task reads
     * it once in onPreExecute.
     */
    int page = 1;
    int pageSize = 15;

    /**
     * The argument becomes messageType, read back under the same key in onViewCreated.
     */
    public static DynamicMessageFragment newInstance(int arg) {
        DynamicMessageFragment fragment = new DynamicMessageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("", arg);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_dynamic_all_activity_dynamic_view, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);
        // Falls back to the current field value, which is 0 before assignment, so a missing
        // argument selects the share request.
        messageType = getArguments().getInt("", messageType);
        adapter = new DynamicMessageAdapter(getContext(), messages, messageType);
        RecyclerViewManage manage = new RecyclerViewManage(this.getContext());
        // The adapter must exist before this call, since it is attached to the recycler view here
        // together with a linear layout manager.
        manage.setupRefreshAndLoadMore(mRecycleView, adapter, RecyclerViewManage.createLinearLayoutManager());

        mRecycleView.setLoadingListener(this);
        adapter.notifyDataSetChanged();

        //想这样才可以 马上刷新
        mRecycleView.setRefreshing(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage message) {
        message.getType();
    }


    @Override
    public final void onRefresh() {
        // A cancelled AsyncTask skips onPostExecute, so an older refresh or load-more cannot clear
        // or append to the list after this refresh starts.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        page = 1;
        loadTask = new GetDynaMessagePost(this, (byte) 0);
        // Each run builds a new cached thread pool rather than sharing one executor.
        loadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public final void onLoadMore() {
        // For example, after a first page the counter goes from 1 to 2. The earlier task is not
        // cancelled here; only the loadTask reference moves to the new one.
        page++;
        loadTask = new GetDynaMessagePost(this, (byte) 0);
        loadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Holds only the most recently started task, which is the one that onRefresh and onDestroyView
     * cancel.
     */
    private AsyncTask<String, String, List<DynamicMessageListModel>> loadTask;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecycleView and frameLayout, which is what onPostExecute checks before
        // it touches any view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * A static nested task that reaches the fragment's fields through an explicit reference rather
     * than an outer instance.
     */
    static class GetDynaMessagePost extends AsyncTask<String, String, List<DynamicMessageListModel>> {
        private String errorMessage = "";
        private int requestPage;
        final DynamicMessageFragment fragment;

        private GetDynaMessagePost(DynamicMessageFragment fragment) {
            super();
            this.fragment = fragment;
        }

        GetDynaMessagePost(DynamicMessageFragment fragment, byte marker) {
            this(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the page is fixed
            // here. A refresh that resets fragment.page while this task is running cannot change
            // which page is requested or which branch onPostExecute takes.
            requestPage = fragment.page;
        }

        @Override
        protected List<DynamicMessageListModel> doInBackground(String... params) {
            return loadMessages();
        }

        private List<DynamicMessageListModel> loadMessages() {
            try {
                // Without a network the task returns null without setting errorMessage. On page 1
                // this still clears the list and shows the empty tip.
                boolean isCheckNetWork = Common.isNetworkAvailable(fragment.getContext());
                if (!isCheckNetWork) {
                    return null;
                }
                Object[] mAppCall;
                DataHandle appCallHandle = new DataHandle(new ArrayList());
                // The page captured when the task started and the fragment's pageSize are used, while
                // the switch picks the request by type.
                if (fragment.messageType == 1) {
                    // messageType 1 selects the comments request.
                    mAppCall = AppCallPost.GetMessageComments(requestPage, fragment.pageSize);
                    appCallHandle.appCallPost(mAppCall, new CommentMessageListType(this).getType());
                } else if (fragment.messageType == 2) {
                    // messageType 2 selects the likes request.
                    mAppCall = AppCallPost.GetMessageDZ(requestPage, fragment.pageSize);
                    appCallHandle.appCallPost(mAppCall, new LikeMessageListType(this).getType());
                } else {
                    // Every other messageType selects the shares request.
                    mAppCall = AppCallPost.GetMessageShare(requestPage, fragment.pageSize);
                    appCallHandle.appCallPost(mAppCall, new ShareMessageListType(this).getType());
                }
                // Read after the request; onPostExecute shows it only when no models came back.
                errorMessage = appCallHandle.getErrorToast();
                LogUtil.log();
                String s = DynamicMessageFragment.class.getSimpleName();
                appCallHandle.getAppcallJson();
                // The raw cast requires getResult to return an ArrayList or null; anything else
                // throws ClassCastException, which the catch reports and turns into a null result.
                return (ArrayList) appCallHandle.getResult();
            } catch (Exception e) {
                ExCatch.reportException(e);
                // The exception text becomes the toast message that onPostExecute shows.
                errorMessage = e.toString();
                return null;
            }
        }


        @Override
        protected void onPostExecute(List<DynamicMessageListModel> models) {
            super.onPostExecute(models);
            try {
                // The views were unbound in onDestroyView, so nothing is updated.
                if (fragment.mRecycleView == null) {
                    return;
                }
                // The page captured when the task started is used here. A later page is appended, and
                // an empty or failed later page sets the list to no more.
                if (requestPage != 1) {
                    fragment.mRecycleView.completeLoadMore();
                    if (models == null || models.size() == 0) {
                        fragment.mRecycleView.setNoMore(true);
                    }
                } else {
                    // Page 1 clears the list before the result is checked, so a failed refresh
                    // leaves it empty and shows the empty tip instead of stale rows.
                    fragment.messages.clear();
                    fragment.mRecycleView.completeRefresh();
                    fragment.mRecycleView.setNoMore(false);
                }
                if (models == null || models.size() <= 0) {
                    if (errorMessage.length() > 0) {
                        ToastyUtil.showShortToastOnMainThread(fragment.getContext(), errorMessage);
                    }
                } else {
                    fragment.messages.addAll(models);
                    fragment.adapter.notifyDataSetChanged();
                }
                // The recycler view and the empty tip are never shown together; the list size
                // alone decides which one is visible.
                if (fragment.messages.size() > 0) {
                    fragment.mRecycleView.setVisibility(View.VISIBLE);
                    fragment.frameLayout.setVisibility(View.GONE);
                } else {
                    fragment.mRecycleView.setVisibility(View.GONE);
                    fragment.frameLayout.setVisibility(View.VISIBLE);
                }
                // Posted after every load that reached this point, whether it succeeded, came back
                // empty or failed.
                EventBus.getDefault().post(new EventBusMessage(277));
            } catch (Exception e) {
                // Reports any failure while updating the views instead of letting it propagate.
                ExCatch.reportException(e);
            }
        }
    }

    /**
     * Gson's TypeToken reads the generic superclass, so getType returns
     * List<DynamicMessageListModel>. The comment, like and share token classes give the same type
     * and differ only in the request they are used with.
     */
    static class CommentMessageListType extends TypeToken<List<DynamicMessageListModel>> {

        final GetDynaMessagePost task;

        CommentMessageListType(GetDynaMessagePost task) {
            this.task = task;
            //评论
        }
    }

    static class LikeMessageListType extends TypeToken<List<DynamicMessageListModel>> {

        final GetDynaMessagePost task;

        LikeMessageListType(GetDynaMessagePost task) {
            this.task = task;
            //赞
        }
    }

    static class ShareMessageListType extends TypeToken<List<DynamicMessageListModel>> {

        final GetDynaMessagePost task;

        ShareMessageListType(GetDynaMessagePost task) {
            this.task = task;
            //分享
        }
    }
}
