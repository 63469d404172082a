package britenex.sleep.dynamic.fragment;

import com.example.common.utils.ToastyUtil;
import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.entity.DynamicMessageListModel;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches one page for the fragment's messageType on a background thread. It then merges the
 * result into the fragment's list on the main thread.
 */
class DynamicMessageFragment$GetDynaMessagePost extends AsyncTask<String, String, List<DynamicMessageListModel>> {
    private String errorMessage = "";
    private int requestPage;
    final DynamicMessageFragment fragment;

    private DynamicMessageFragment$GetDynaMessagePost(DynamicMessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored. It only gives the fragment a constructor that is not private.
     */
    DynamicMessageFragment$GetDynaMessagePost(DynamicMessageFragment fragment, byte marker) {
        this(fragment);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        requestPage = fragment.page;
    }

    @Override
    protected List<DynamicMessageListModel> doInBackground(String... params) {
        return loadMessages();
    }

    /**
     * Returns null when there is no network or any exception is thrown. onPostExecute treats null
     * the same as an empty page.
     */
    private List<DynamicMessageListModel> loadMessages() {
        try {
            boolean isCheckNetWork = Common.isNetworkAvailable(fragment.getContext());
            if (!isCheckNetWork) {
                return null;
            }
            Object[] mAppCall;
            DataHandle appCallHandle = new DataHandle(new ArrayList());
            // The page captured when the task started and the fragment's pageSize are used, while
            // the switch picks the request by type.
            if (fragment.messageType == 1) {
                mAppCall = AppCallPost.GetMessageComments(requestPage, fragment.pageSize);
                appCallHandle.appCallPost(mAppCall, new DynamicMessageFragment$GetDynaMessagePost$1(this).getType());
            } else if (fragment.messageType == 2) {
                mAppCall = AppCallPost.GetMessageDZ(requestPage, fragment.pageSize);
                appCallHandle.appCallPost(mAppCall, new DynamicMessageFragment$GetDynaMessagePost$2(this).getType());
            } else {
                mAppCall = AppCallPost.GetMessageShare(requestPage, fragment.pageSize);
                appCallHandle.appCallPost(mAppCall, new DynamicMessageFragment$GetDynaMessagePost$3(this).getType());
            }
            errorMessage = appCallHandle.getErrorToast();
            LogUtil.log();
            String s = DynamicMessageFragment.class.getSimpleName();
            appCallHandle.getAppcallJson();
            return (ArrayList) appCallHandle.getResult();
        } catch (Exception e) {
            ExCatch.reportException(e);
            errorMessage = e.toString();
            return null;
        }
    }


    @Override
    protected void onPostExecute(List<DynamicMessageListModel> models) {
        super.onPostExecute(models);
        try {
            // After onDestroyView the bound views are null, so a result that arrives late is
            // dropped here.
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
                // The first page replaces the whole list and clears the no-more flag.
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
            // 0 is View.VISIBLE and 8 is View.GONE. The list shows while it has any item, and the
            // empty-tip view shows otherwise.
            if (fragment.messages.size() > 0) {
                fragment.mRecycleView.setVisibility(0);
                fragment.frameLayout.setVisibility(8);
            } else {
                fragment.mRecycleView.setVisibility(8);
                fragment.frameLayout.setVisibility(0);
            }
            // Posted for every result that gets this far, including empty and failed loads.
            EventBus.getDefault().post(new EventBusMessage(277));
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }
}
