package britenex.sleep.dynamic;

import android.os.Bundle;
import android.view.View;

import britenex.sleep.dynamic.activity.VideoPlayActivity2;
import britenex.sleep.dynamic.model.MediasItem;
import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.entity.MediasItemModel;
import britenex.sleep.utils.ActivityUtil;

/**
 * Video cover tap. The row attaches it only for a single TypeId 3 media item, so index 0 is that
 * video.
 */
class DynamicListAdapter$11 implements android.view.View.OnClickListener {

    final DynamicListAdapter adapter;
    final DynamicListModel model;

    DynamicListAdapter$11(DynamicListAdapter adapter, DynamicListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        MediasItem mediastItem = new MediasItem();
        mediastItem.mediaPath = ((MediasItemModel) model.getMedias().get(0)).getFileUrl();
        mediastItem.thumbnailPath = ((MediasItemModel) model.getMedias().get(0)).getThumbnailUrl();
        // The player gets the file and thumbnail URLs as a Serializable MediasItem, with
        // "video_choose" set to false.
        bundle.putSerializable("video_data", mediastItem);
        bundle.putBoolean("video_choose", false);
        ActivityUtil.startActivity(adapter.context, VideoPlayActivity2.class, bundle);
    }


}
