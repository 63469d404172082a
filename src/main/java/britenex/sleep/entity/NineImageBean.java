package britenex.sleep.entity;

import britenex.sleep.dynamic.media.model.MediasItem;

/**
 * One cell of the new post's picture grid: a drawable (the add button) or a picked photo or video.
 */
public class NineImageBean {

    private int resId;
    private String url;
    private int width;
    private int height;
    private boolean photo;
    private MediasItem mediasItem;

    public NineImageBean(int resId, String url, int width, int height) {
        this.resId = resId;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPhoto() {
        return photo;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    public MediasItem getMediasItem() {
        return mediasItem;
    }

    public void setMediasItem(MediasItem mediasItem) {
        this.mediasItem = mediasItem;
    }
}
