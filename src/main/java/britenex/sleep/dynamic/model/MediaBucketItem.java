/*
 * Serializable holder for one media folder: its item count, which starts at 0, the folder name,
 * the list of MediasItem entries and an int field, all printed by toString.
 */
package britenex.sleep.dynamic.model;

import java.io.Serializable;
import java.util.List;

public class MediaBucketItem implements Serializable{
    //图片数量
    public int count=0;
    public int defaultBucketRes;
    //图片集
    public List<MediasItem> mediasItemsList;
    //图片文件夹名称
    public String bucketName;

    @Override
    public String toString() {
        return "MediaBucketItem{" +
                "count=" + count +
                ", bucketName='" + bucketName + '\'' +
                ", mediasItemsList=" + mediasItemsList +
                ", defaultBucketRes=" + defaultBucketRes +
                '}';
    }
}
