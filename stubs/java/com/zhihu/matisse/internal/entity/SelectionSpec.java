// Stand-in for Matisse's SelectionSpec: the settings of the picker being opened.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean showSingleMediaType;
    public int maxSelectable = 1;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public List<Filter> filters = new ArrayList<>();
    public int gridExpectedSize;
    public int orientation = -1;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    private void reset() {
        mimeTypeSet = null;
        showSingleMediaType = false;
        maxSelectable = 1;
        capture = false;
        captureStrategy = null;
        filters = new ArrayList<>();
        gridExpectedSize = 0;
        orientation = -1;
        thumbnailScale = 0.5f;
        // Resetting leaves no engine here, where Matisse sets its Glide engine.
        imageEngine = null;
    }
}
