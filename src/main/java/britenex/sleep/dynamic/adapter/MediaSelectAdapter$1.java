package britenex.sleep.dynamic.adapter;

import android.view.View;

/**
 * Click handler for a cell's select area. It reads the item from the adapter's current items list
 * at click time and does nothing while no listener is set.
 */
class MediaSelectAdapter$1 implements View.OnClickListener {
    final MediaSelectAdapter outerAdapter;
    final int position;

    MediaSelectAdapter$1(MediaSelectAdapter adapter, int position) {
        this.outerAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(outerAdapter.onItemClickListener != null){
            outerAdapter.onItemClickListener.onItemClick(position,outerAdapter.items.get(position));
        }
    }
}
