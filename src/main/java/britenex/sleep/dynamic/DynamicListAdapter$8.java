package britenex.sleep.dynamic;

import android.view.View;

import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.entity.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Report tap. Posts the row's model with message code 276 to the default EventBus; subscribers
 * decide what follows.
 */
class DynamicListAdapter$8 implements View.OnClickListener {

    final DynamicListAdapter adapter;

    final DynamicListModel model;

    DynamicListAdapter$8(DynamicListAdapter adapter, DynamicListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new EventBusMessage(276, model));
    }

}
