/*
 * Groups media items under a bucket name, with a stored count and an int resource value for the
 * bucket. The getters and setters only read and write the public fields, and the whole object,
 * item list included, can go through Java serialization.
 */
package britenex.sleep.dynamic.media.model;

import java.io.Serializable;
import java.util.List;

public class MediaBucketItem implements Serializable{
    private static final long serialVersionUID = 1L;
    public String bucketName;
    /**
     * Null until setMediasItemsList is called; getMediasItemsList hands back this same list
     * object, so changes made through it show up here.
     */
    public List<MediasItem> mediasItemsList;
    /**
     * Kept apart from mediasItemsList: setCount never looks at the list, so nothing here keeps
     * this equal to the list size.
     */
    public int count = 0;
    public int defaultBucketRes;

    public void setCount(int count){
        this.count = count;
    }

    public int getCount(){
        return this.count;
    }

    public int getDefaultBucketRes(){
        return this.defaultBucketRes;
    }

    public List<MediasItem> getMediasItemsList() {
        return this.mediasItemsList;
    }

    @Override
    public String toString() {
        // The list part comes from the list's own toString, which prints each MediasItem through
        // its toString.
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

    public static long getUnitValue() {
        return 1;
    }
}
