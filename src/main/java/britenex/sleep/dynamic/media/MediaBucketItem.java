/*
 * Serializable holder for one named group of media items with a count and a default resource id.
 * count is set on its own and never derived from mediasItemsList, so callers must keep the two in
 * step; every field is public, so the setters are optional.
 */
package britenex.sleep.dynamic.media;

import britenex.sleep.dynamic.media.model.MediasItem;

import java.io.Serializable;
import java.util.List;

public class MediaBucketItem implements Serializable {
    /**
     * A fixed id keeps earlier serialized copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1;
    public String bucketName;
    public int defaultBucketRes;
    public int count = 0;
    public List<MediasItem> mediasItemsList;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public int getDefaultBucketRes() {
        return this.defaultBucketRes;
    }

    public List<MediasItem> getMediasItemsList() {
        return this.mediasItemsList;
    }

    @Override
    public String toString() {
        // Includes the whole list, so each MediasItem's own toString is called.
        return "MediaBucketItem{" +
                "count=" + count +
                ", bucketName='" + bucketName + '\'' +
                ", mediasItemsList=" + mediasItemsList +
                ", defaultBucketRes=" + defaultBucketRes +
                '}';
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public void setDefaultBucketRes(int defaultBucketRes) {
        this.defaultBucketRes = defaultBucketRes;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setMediasItemsList(List<MediasItem> mediasItemsList) {
        this.mediasItemsList = mediasItemsList;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
