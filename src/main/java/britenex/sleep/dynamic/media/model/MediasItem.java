/*
 * Describes one local media file, image or video, by id, paths, size, title, name, time, type code
 * and a duration string. The getters and setters only copy values in and out, and the static
 * helpers return the type codes. Every String field starts as empty text except itemId, which
 * starts null.
 */
package britenex.sleep.dynamic.media.model;

import java.io.Serializable;

/**
 * description：媒体item
 */
public class MediasItem implements Serializable {

    public String getItemId() {
        return itemId;
    }

    public String getMediaPath() {
        return this.mediaPath;
    }

    public String getSize() {
        return this.size;
    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public long getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    /**
     * With a fixed id of 1, copies serialized earlier still load after compatible field changes;
     * changing the id makes them fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Codes kept in mediaType: 1 for an image, 2 for a video; the default code is the video one.
     */
    public static final int TYPE_VIDEO = 2;
    public static final int DEFAULT_MEDIA_TYPE = TYPE_VIDEO;
    public static final int TYPE_IMAGE = 1;

    // 主键
    public String itemId;
    // 视频缩略图
    public String thumbnailPath = "";
    // 视频本机地址
    public String mediaPath = "";
    // 视频占用空间
    public String size = "";
    // 视频首页标题
    public String title = "";
    // 视频名称
    public String name = "";
    // 视频时长
    public long time;
    // 媒体类型
    public int mediaType;
    /** Length of a video in seconds, as text; "0" when unknown. */
    public String duration = "0";

    @Override
    public String toString() {
        // The text covers every field except duration.
        return "MediasItem{" +
                "itemId='" + itemId + '\'' +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", mediaPath='" + mediaPath + '\'' +
                ", size='" + size + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", time=" + time +
                ", mediaType=" + mediaType +
                '}';
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public static int getVideoType() {
        return TYPE_VIDEO;
    }

    public static long getDefaultDuration() {
        return 1;
    }

    /**
     * Returns DEFAULT_MEDIA_TYPE, which is 2, the video code; it is not applied to new items by
     * itself.
     */
    public static int getDefaultType() {
        return DEFAULT_MEDIA_TYPE;
    }

    public static int getImageType() {
        return TYPE_IMAGE;
    }

    /**
     * Stored as given, with no check against TYPE_IMAGE or TYPE_VIDEO; a new item holds 0, which
     * is neither, until this is called.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
