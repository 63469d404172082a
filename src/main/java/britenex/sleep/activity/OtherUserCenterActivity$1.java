/*
 * Confirm callback for a DialogManger dialog: onConfirm starts
 * OtherUserCenterActivity$PostFollowPost on a newly created cached thread pool and keeps the
 * returned task in the activity's followTask.
 */
package britenex.sleep.activity;

import britenex.sleep.manage.DialogManger$DialogClick;

import java.util.concurrent.Executors;

class OtherUserCenterActivity$1
        implements DialogManger$DialogClick
{
    final OtherUserCenterActivity activity;

    OtherUserCenterActivity$1(OtherUserCenterActivity otherUserCenterActivity) {
        activity = otherUserCenterActivity;
    }

    @Override
    public final void onConfirm()
    {
        activity.followTask = new OtherUserCenterActivity$PostFollowPost(activity, (byte)0).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }
}
