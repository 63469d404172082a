package britenex.sleep.album.interf;

import britenex.sleep.dynamic.media.model.MediaBucketItem;

import java.util.List;

/**
 * View side that receives the bucket list to display.
 */
public interface IAlbumActivityF {

    void showBuckets(List<MediaBucketItem> list);
}
