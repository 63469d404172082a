package britenex.sleep.album;

import android.view.View;

import britenex.sleep.dynamic.model.MediasItem;
import britenex.sleep.entity.EventBusMessage;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import org.greenrobot.eventbus.EventBus;

class AlbumChildActivity$1
        implements SuperBaseAdapter.OnItemClickListener {
    final AlbumChildActivity activity;

    AlbumChildActivity$1(AlbumChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, Object item, int position) {
        MediasItem mediasItem = (MediasItem) item;
        // The item is posted before finish so listeners receive the choice while the screen
        // closes.
        EventBus.getDefault().post(new EventBusMessage(31, mediasItem));
        activity.finish();
    }
}
