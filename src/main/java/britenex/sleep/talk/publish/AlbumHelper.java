package britenex.sleep.talk.publish;

import android.content.ContentResolver;
import android.content.Context;

import java.util.HashMap;

/**
 * Process-wide holder of the album scan that AlbumActivity runs once: buckets by bucket id and
 * thumbnail paths by image id.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    public final String tag = getClass().getSimpleName();
    public ContentResolver contentResolver;
    public HashMap<String, ImageBucket> bucketMap = new HashMap<>();
    public HashMap<String, String> thumbnailMap = new HashMap<>();
    public boolean bucketsLoaded = false;

    public static AlbumHelper getInstance() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public static AlbumHelper getHelper() {
        return getInstance();
    }

    public void init(Context context) {
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
    }
}
