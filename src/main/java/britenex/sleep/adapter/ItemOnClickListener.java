package britenex.sleep.adapter;

import britenex.sleep.entity.SoundData;

/**
 * Click on a sound row, with the row's sound.
 */
public interface ItemOnClickListener {
    void onItemClick(SoundData data, int position);
}
