/*
 * A popup that lists media folders below the title bar. A tap marks the folder, closes the popup,
 * and then passes its position to the optional callback.
 */
package britenex.sleep.dynamic.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.dynamic.adapter.BucketAdapter;
import britenex.sleep.dynamic.media.model.MediaBucketItem;

import java.util.List;

/**
 * The list of media folders, dropped below the picker's title bar (topOffset high); a tapped
 * folder is reported and closes the list.
 */
public class MediaPopouWindow extends PopupWindow {

    public interface MediaPopCallbck {
        void onBucketSelected(int position);
    }

    private final BucketAdapter adapter;
    private MediaPopCallbck callback;

    public MediaPopouWindow(Context context, int topOffset, int width, int selected, List<MediaBucketItem> buckets) {
        // The height fills the screen under the title bar: for a 1920-pixel-high display and
        // topOffset 200, the popup is 1720 high.
        super(width, context.getResources().getDisplayMetrics().heightPixels - topOffset);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BucketAdapter(context, selected, buckets);
        // Marking happens before dismiss and the callback, so reopening this same window shows the
        // new choice even if the callback does nothing.
        adapter.setItemClickListener(position -> {
            setMode(position);
            dismiss();
            if (callback != null) {
                callback.onBucketSelected(position);
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
        // A background together with outside-touchable lets a tap outside close the popup;
        // focusable lets it take the back key.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setCallback(MediaPopCallbck callback) {
        this.callback = callback;
    }

    /** Marks the selected folder. */
    public void setMode(int selected) {
        adapter.setSelectedPosition(selected);
        adapter.notifyDataSetChanged();
    }
}
