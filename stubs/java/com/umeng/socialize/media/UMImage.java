package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share image (com.umeng.socialize.media.UMImage): a resource id or an image
 * URL/path, with an optional thumbnail.
 */
public class UMImage {
    public enum CompressStyle {SCALE, QUALITY}

    public CompressStyle compressStyle;
    private final int resId;
    private final String url;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "UMImage{" + (url != null ? url : "res:" + resId) + "}";
    }
}
