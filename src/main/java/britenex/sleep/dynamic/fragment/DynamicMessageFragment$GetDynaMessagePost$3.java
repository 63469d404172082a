package britenex.sleep.dynamic.fragment;

import britenex.sleep.entity.DynamicMessageListModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The same list type token, used for every message type other than 1 and 2.
 */
class DynamicMessageFragment$GetDynaMessagePost$3 extends TypeToken<List<DynamicMessageListModel>> {

    final DynamicMessageFragment$GetDynaMessagePost task;

    DynamicMessageFragment$GetDynaMessagePost$3(DynamicMessageFragment$GetDynaMessagePost task) {
        this.task = task;
        //分享
    }
}
