/*
 * Gson type token capturing DtoUserDetail, used by GetUserInfoAllPost to parse the user-detail
 * reply into that type.
 */
package britenex.sleep.activity;

import britenex.sleep.entity.DtoUserDetail;

import com.google.gson.reflect.TypeToken;

class OtherUserCenterActivity$GetUserInfoAllPost$1 extends TypeToken<DtoUserDetail>
{

    final OtherUserCenterActivity$GetUserInfoAllPost task;

    OtherUserCenterActivity$GetUserInfoAllPost$1(final OtherUserCenterActivity$GetUserInfoAllPost task)
    {
        this.task = task;
    }

}
