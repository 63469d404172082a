package britenex.sleep.dynamic.adapter;

import britenex.sleep.dynamic.media.model.MediasItem;

/**
 * Receives the clicked adapter position and the item at that position.
 */
public interface MediaSelectAdapter$MyItemClickListener {
    void onItemClick(int position, MediasItem mediasItem);
}
