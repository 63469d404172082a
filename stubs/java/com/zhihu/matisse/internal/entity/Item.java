// Stand-in for Matisse's Item: one picture in the media store.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;

    public Item(long id, String mimeType, Uri uri, long size) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.size = size;
    }

    /**
     * Passed in, not derived from the id as in Matisse.
     */
    public Uri getContentUri() {
        return uri;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }
}
