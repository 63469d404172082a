package britenex.sleep.dynamic.fragment;

import britenex.sleep.entity.DynamicMessageListModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A subclass is needed so Gson can read List<DynamicMessageListModel> at runtime. This token is
 * used for message type 1.
 */
class DynamicMessageFragment$GetDynaMessagePost$1 extends TypeToken<List<DynamicMessageListModel>> {

    final DynamicMessageFragment$GetDynaMessagePost task;

    DynamicMessageFragment$GetDynaMessagePost$1(DynamicMessageFragment$GetDynaMessagePost task) {
        this.task = task;
        //评论
    }
}
