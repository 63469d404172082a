package britenex.sleep.talk.adapter;

import android.widget.ImageView;

/**
 * 存放控件的ViewHolder
 */
class FaceAdapter$ViewHolder {
    /**
     * Kept as the view's tag so recycled cells skip findViewById.
     */
    public ImageView icon;
    final FaceAdapter adapter;

    FaceAdapter$ViewHolder(FaceAdapter adapter) {
        this.adapter = adapter;
    }
}
