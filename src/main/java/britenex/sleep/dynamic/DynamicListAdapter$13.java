package britenex.sleep.dynamic;

import android.view.View;

import britenex.sleep.entity.DynamicListModel;

/**
 * Share card tap listener, attached only when listType is not 7.
 */
class DynamicListAdapter$13 implements View.OnClickListener {

    final DynamicListAdapter adapter;
    final DynamicListModel model;

    DynamicListAdapter$13(DynamicListAdapter adapter, DynamicListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        model.getTypeId();
    }
}
