/*
 * Rejects GIFs in the image picker when their pixel size is below a minimum or their byte size is
 * above a maximum. It reads only the image bounds through the content resolver. Other types pass
 * unchecked, because needFiltering decides from constraintTypes, which names GIF alone.
 */
package britenex.sleep.widget;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * 选图过滤：GIF 的宽高不得小于给定值，大小不得超过 maxSize 字节
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // An item whose stream can't be opened or decoded passes the filter.
            return null;
        }
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // The limit is shown in megabytes by dividing twice by Filter.K; integer division
            // rounds down, so a limit below one K×K shows as 0M.
            return new IncapableCause(IncapableCause.DIALOG,
                    "GIF 宽高至少 " + mMinWidth + "×" + mMinHeight + "，大小不超过 " + mMaxSize / (Filter.K * Filter.K) + "M");
        }
        return null;
    }
}
