/*
 * Loads one page of a user's dynamics in the background and hands it to the activity on the UI
 * thread. doInBackground calls loadDynamics, which picks one of two requests and parses the reply
 * as a List<DynamicListModel>. onPostExecute then updates mBotDynamicRecyclerView and passes the
 * list to OtherUserCenterActivity.access$3800. The page comes from the activity's pageIndex and
 * pageSize, which this task reads but never changes.
 */
package britenex.sleep.activity;

import android.os.AsyncTask;

import britenex.sleep.MainApplication;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

class OtherUserCenterActivity$GetUserDynamicsPost extends AsyncTask
{

    final OtherUserCenterActivity activity;

    private OtherUserCenterActivity$GetUserDynamicsPost(final OtherUserCenterActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    OtherUserCenterActivity$GetUserDynamicsPost(final OtherUserCenterActivity activity, final byte ignored)
    {
        this(activity);
    }

    @Override
    protected Object doInBackground(final Object[] objects)
    {
        return this.loadDynamics();
    }

    @Override
    protected void onPostExecute(final Object o)
    {
        final List list = (List) o;
        super.onPostExecute(list);
        try
        {
            // When mBotDynamicRecyclerView is null nothing is updated and the loaded list is
            // dropped.
            if (this.activity.mBotDynamicRecyclerView != null)
            {
                this.activity.mBotDynamicRecyclerView.a();
                // An empty page means there is nothing more to load
                if (list == null || list.size() == 0)
                {
                    this.activity.mBotDynamicRecyclerView.setNoMore(true);
                }
                // The list reaches access$3800 even when it is null or empty, after noMore has
                // been set.
                OtherUserCenterActivity.access$3800(this.activity, list);
            }
        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }
    }

    private List loadDynamics()
    {
        try
        {
            final DataHandle<ArrayList<DynamicListModel>> dataHandle = new DataHandle<ArrayList<DynamicListModel>>(new ArrayList<DynamicListModel>());
            // The logged-in user's own page uses a different request
            if (UserInfo.isLogin() && MainApplication.userInfo.getCode().equals(this.activity.userCode))
            {
                // Because isLogin is tested first in the &&, MainApplication.userInfo is read only
                // for a logged-in user; this request is built from the page values alone, without
                // userCode.
                dataHandle.appCallPost(AppCallPost.getMyDynamicHomeDta(this.activity.pageIndex, this.activity.pageSize), new OtherUserCenterActivity$GetUserDynamicsPost$1(this).getType());
            } else
            {
                // Every other case, including no login, requests the dynamics of
                // activity.userCode.
                dataHandle.appCallPost(AppCallPost.getUserDynamicHomeDta(this.activity.userCode, this.activity.pageIndex, this.activity.pageSize), new OtherUserCenterActivity$GetUserDynamicsPost$2(this).getType());
            }
            LogUtil.log();
            dataHandle.getAppcallJson();
            return (ArrayList) dataHandle.getResult();
        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }
        // Reached only after a reported exception; onPostExecute treats this null like an empty
        // page and sets noMore.
        return null;
    }

}
