package britenex.sleep.dynamic.fragment;

import britenex.sleep.entity.DynamicMessageListModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The same list type token, used for message type 2.
 */
class DynamicMessageFragment$GetDynaMessagePost$2 extends TypeToken<List<DynamicMessageListModel>> {

    final DynamicMessageFragment$GetDynaMessagePost task;

    DynamicMessageFragment$GetDynaMessagePost$2(DynamicMessageFragment$GetDynaMessagePost task) {
        this.task = task;
        //赞
    }
}
