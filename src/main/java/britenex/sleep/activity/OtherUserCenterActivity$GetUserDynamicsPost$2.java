/*
 * Gson type token capturing List<DynamicListModel> for GetUserDynamicsPost's request for another
 * user's dynamics; the subclass keeps the generic type.
 */
package britenex.sleep.activity;

import britenex.sleep.entity.DynamicListModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OtherUserCenterActivity$GetUserDynamicsPost$2 extends TypeToken<List<DynamicListModel>>
{

    final OtherUserCenterActivity$GetUserDynamicsPost task;

    OtherUserCenterActivity$GetUserDynamicsPost$2(final OtherUserCenterActivity$GetUserDynamicsPost task)
    {
        this.task = task;
    }

}
