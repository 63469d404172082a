package britenex.sleep.talk.publish;

import android.widget.ImageView;
import android.widget.TextView;

class ImageBucketAdapter$Holder {
    /**
     * Views of one album cell, looked up once per inflated view.
     */
    ImageView thumbnail;
    ImageView checkMark;
    TextView nameText;
    TextView countText;
    final ImageBucketAdapter adapter;

    ImageBucketAdapter$Holder(ImageBucketAdapter adapter) {
        this.adapter = adapter;
    }
}
