/*
 * Gson type token capturing List<DynamicListModel> for GetUserDynamicsPost's own-dynamics request;
 * the subclass keeps the generic type at runtime.
 */
package britenex.sleep.activity;

import britenex.sleep.entity.DynamicListModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OtherUserCenterActivity$GetUserDynamicsPost$1 extends TypeToken<List<DynamicListModel>>
{

    final OtherUserCenterActivity$GetUserDynamicsPost task;

    OtherUserCenterActivity$GetUserDynamicsPost$1(final OtherUserCenterActivity$GetUserDynamicsPost task)
    {
        this.task = task;
    }

}
