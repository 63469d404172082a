/*
 * Gson type token for Boolean, letting PostFollowPost parse the follow request's reply as a
 * success flag.
 */
package britenex.sleep.activity;

import com.google.gson.reflect.TypeToken;

class OtherUserCenterActivity$PostFollowPost$1 extends TypeToken<Boolean>
{

    final OtherUserCenterActivity$PostFollowPost task;

    OtherUserCenterActivity$PostFollowPost$1(final OtherUserCenterActivity$PostFollowPost task)
    {
        this.task = task;
    }

}
