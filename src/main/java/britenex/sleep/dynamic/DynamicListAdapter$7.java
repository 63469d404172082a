package britenex.sleep.dynamic;

import android.view.View;

/**
 * Delete button listener; it holds only the adapter, no row data.
 */
class DynamicListAdapter$7 implements View.OnClickListener {

    final DynamicListAdapter adapter;

    DynamicListAdapter$7(DynamicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
