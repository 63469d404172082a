/*
 * Item-click listener that, whichever item is tapped, opens UserDynamicActivity for the user whose
 * profile the activity shows.
 */
package britenex.sleep.activity;

import android.os.Bundle;

import britenex.sleep.dynamic.activity.UserDynamicActivity;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.ActivityUtil;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter$OnItemClickListener;

class OtherUserCenterActivity$9 implements SuperBaseAdapter$OnItemClickListener
{

    final OtherUserCenterActivity activity;

    OtherUserCenterActivity$9(final OtherUserCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a(final Object item, final int position)
    {
        try
        {
            // Open the user's dynamics list
            final Bundle bundle = new Bundle();
            // Item and position are ignored; code, name and face image code all come from
            // activity.userInfo, which GetUserInfoAllPost sets, so a null userInfo fails here and
            // is reported rather than thrown.
            bundle.putString("user_code", this.activity.userInfo.getCode());
            bundle.putString("user_name", this.activity.userInfo.getName());
            bundle.putString("user_face_image", this.activity.userInfo.getFaceImageCode());
            ActivityUtil.startActivity(this.activity, UserDynamicActivity.class, bundle);
        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }
    }

}
