package britenex.sleep.dynamic;

import android.view.View;

import britenex.sleep.dynamic.model.MediasItem;
import britenex.sleep.utils.Common;
import britenex.sleep.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid image tap. Collects every image URL in order and opens the preview at the tapped index i,
 * so the index must match the grid order.
 */
class DynamicListAdapter$9 implements NineGridlayout.OnItemClickListerner {

    final DynamicListAdapter adapter;
    final List items;

    DynamicListAdapter$9(DynamicListAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onItemClick(View view, int i) {
        ArrayList<String> arraylist = new ArrayList<>();
        for (int j = 0; j < items.size(); j++)
            arraylist.add(((MediasItem) items.get(j)).mediaPath);

        Common.showImages(adapter.context, i, arraylist);
    }
}
