// Stand-in for ExoPlayer's com.google.android.exoplayer2.util.Util (only SDK_INT is used).
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }
}
