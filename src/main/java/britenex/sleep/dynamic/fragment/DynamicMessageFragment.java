package britenex.sleep.dynamic.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import britenex.sleep.R;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.dynamic.adapter.DynamicMessageAdapter;
import britenex.sleep.entity.DynamicMessageListModel;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.manage.RecyclerViewManage;
import britenex.sleep.view.EmptyTipView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView.LoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one page-based list of dynamic messages for the type given in the arguments. Page numbers
 * start at 1, and each request asks for pageSize items.
 */
public class DynamicMessageFragment extends BaseFragment implements LoadingListener {

    @Bind(R.id.recyclerView)
    SuperRecyclerView mRecycleView;

    @Bind(R.id.frameLayout)
    EmptyTipView frameLayout;

    List<DynamicMessageListModel> messages = new ArrayList<>();
    DynamicMessageAdapter adapter;
    int messageType;
    int page = 1;
    int pageSize = 15;

    /**
     * The int is stored under the same key that onViewCreated reads back into messageType.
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

        // This is paired with unregister in onDestroyView. EventBus throws if the same instance is
        // registered twice, so the two calls must stay matched.
        EventBus.getDefault().register(this);
        // With no argument, the fallback is the field's current value, 0 on a new instance. The
        // loader sends 0 to its last branch, the share request.
        messageType = getArguments().getInt("", messageType);
        adapter = new DynamicMessageAdapter(getContext(), messages, messageType);
        RecyclerViewManage manage = new RecyclerViewManage(this.getContext());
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


    /**
     * Starts over from page 1. The result handler clears the list only when page is 1.
     */
    @Override
    public final void onRefresh() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        page = 1;
        loadTask = new DynamicMessageFragment$GetDynaMessagePost(this, (byte) 0);
        loadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Moves to the next page before loading. The result handler appends whenever page is not 1.
     */
    @Override
    public final void onLoadMore() {
        page++;
        loadTask = new DynamicMessageFragment$GetDynaMessagePost(this, (byte) 0);
        loadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private AsyncTask<String, String, List<DynamicMessageListModel>> loadTask;


    /**
     * Unbinding nulls the bound views, and the load task checks them before any UI work.
     * Cancelling the task means AsyncTask skips its onPostExecute.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
