/*
 * Album presenter: loads, refreshes or cancels data, exposes the buckets, and handles a bucket
 * selection or an item selection made from an Activity.
 */
package britenex.sleep.album.interf;

import android.app.Activity;

import britenex.sleep.dynamic.media.model.MediaBucketItem;
import britenex.sleep.dynamic.media.model.MediasItem;

import java.util.List;

public interface IAlbumP {

    void loadData();

    void refresh();

    void cancel();

    List<MediaBucketItem> getBuckets();

    void onBucketSelected(MediaBucketItem mediaBucketItem);

    void onItemSelected(Activity activity, MediasItem mediasItem);
}
