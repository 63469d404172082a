/*
 * Toggles whether the logged-in user follows activity.userCode and then refreshes the profile.
 * postFollow, on the background thread, turns the current followState into a follow flag and sends
 * it. onPostExecute, on the UI thread, posts EventBus messages, adjusts the logged-in user's stars
 * count and starts a new GetUserInfoAllPost, which reloads followState from the server.
 */
package britenex.sleep.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;

import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

class OtherUserCenterActivity$PostFollowPost extends AsyncTask
{

    /**
     * Set in postFollow to 1 (follow) or 0 (unfollow) and read in onPostExecute; AsyncTask runs
     * onPostExecute after doInBackground returns, so the value written there is the one seen.
     */
    private int followFlag;
    final OtherUserCenterActivity activity;

    private OtherUserCenterActivity$PostFollowPost(final OtherUserCenterActivity activity)
    {
        this.activity = activity;
    }

    OtherUserCenterActivity$PostFollowPost(final OtherUserCenterActivity activity, final byte ignored)
    {
        this(activity);
    }

    @Override
    protected Object doInBackground(final Object[] objects)
    {
        return this.postFollow();
    }

    @Override
    protected void onPostExecute(final Object o)
    {
        final Boolean aBoolean = (Boolean) o;
        super.onPostExecute(aBoolean);
        try
        {
            if (aBoolean.booleanValue())
            {
                // followState still holds the value from before the request, because the refresh
                // only starts below: state 3 produces message 280 and every other state 281.
                if (this.activity.followState == 3)
                {
                    this.activity.mTitleImg1.setVisibility(8);
                    EventBus.a().c(new EventBusMessage(280, this.activity.userCode));
                } else
                {
                    this.activity.mTitleImg1.setVisibility(8);
                    EventBus.a().c(new EventBusMessage(281, this.activity.userCode));
                }
                // Keep the logged-in user's following count in step
                if (this.followFlag == 0)
                {
                    // For example, with followState 2 the flag is 1, so a successful call raises
                    // the stars count by one; with state 1 or 3 the flag is 0 and the count drops
                    // by one.
                    MainApplication.userInfo.setStarsCount(MainApplication.userInfo.getStarsCount() - 1);
                } else
                {
                    MainApplication.userInfo.setStarsCount(MainApplication.userInfo.getStarsCount() + 1);
                }
                // Each success starts the refresh on a newly created cached thread pool and stores
                // the task in userInfoTask; message 80 is then posted and the method returns
                // before the toast.
                this.activity.userInfoTask = new OtherUserCenterActivity$GetUserInfoAllPost(this.activity, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
                EventBus.a().c(new EventBusMessage(80));
                return;
            }
            // Reached when the result is false, which includes the false that postFollow returns
            // after an exception.
            Toast.makeText(this.activity, this.activity.getString(2131689587), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }
    }

    private Boolean postFollow()
    {
        try
        {
            // 1 follows the user, 0 unfollows
            if (this.activity.followState == 0 || this.activity.followState == 2)
            {
                // Only states 0 and 2 send a follow; 1, 3 and any other value send an unfollow.
                this.followFlag = 1;
            } else
            {
                this.followFlag = 0;
            }
            final DataHandle<Boolean> dataHandle = new DataHandle<Boolean>(Boolean.valueOf(false));
            // The DataHandle is constructed with false, and the reply is parsed as a Boolean
            // through the PostFollowPost$1 type.
            return (Boolean) dataHandle.appCallPost(AppCallPost.PostFollow(this.activity.userCode, this.followFlag), new OtherUserCenterActivity$PostFollowPost$1(this).getType()).getResult();
        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }
        // Reached only after a reported exception; onPostExecute then shows the toast instead of
        // refreshing.
        return Boolean.valueOf(false);
    }

}
