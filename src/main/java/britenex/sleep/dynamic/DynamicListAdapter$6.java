package britenex.sleep.dynamic;

import android.os.Bundle;
import android.view.View;

import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.utils.ActivityUtil;

/**
 * Theme tap. Opens DynamicDetailActivity with the whole model, Serializable, under "dynamic_data".
 */
class DynamicListAdapter$6 implements View.OnClickListener {

    final DynamicListAdapter adapter;
    final DynamicListModel model;

    DynamicListAdapter$6(DynamicListAdapter adapter, DynamicListModel model) {
        this.adapter = adapter;
        this.model = model;
    }


    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynamic_data", model);
        ActivityUtil.startActivity(adapter.context, DynamicDetailActivity.class, bundle);
    }
}
