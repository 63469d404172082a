/*
 * Reads images from the Android media store and caches them as MediasItem lists, grouped into
 * MediaBucketItem albums by bucket id. Callers take the single instance from getInstance and must
 * call initContext before any getter, because every query goes through the ContentResolver stored
 * there. Each getter first asks isImageCountChanged; on a change, or when its own list is empty,
 * it reloads thumbnails and then media rows. loadMediaItems fills the shared bucketMap and appends
 * to imageList or cameraList, and getImageBuckets copies bucketMap into bucketList.
 */
package britenex.sleep.album.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import britenex.sleep.entity.MediaBucketItem;
import britenex.sleep.dynamic.model.MediasItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One shared object holds all the caches, so a reload started by any getter clears lists that the
 * other getters hand out.
 */
public class AlbumHelper {

    /**
     * Set once by initContext; later calls keep the first non-null context and resolver.
     */
    private Context context;
    private ContentResolver contentResolver;


    // 缩略图列表
    private HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
    // 专辑
    private HashMap<String, MediaBucketItem> bucketMap = new HashMap<String, MediaBucketItem>();
    // 照片全部路径
    private List<MediasItem> imageList = new ArrayList<MediasItem>();
    // 相机全部路径
    private List<MediasItem> cameraList = new ArrayList<MediasItem>();
    // 专辑列表
    private List<MediaBucketItem> bucketList = new ArrayList<MediaBucketItem>();


    /**
     * Created lazily by getInstance with a plain null check and no lock.
     */
    private static AlbumHelper instance;

    private AlbumHelper() {}

    /**
     * Returns the same object on every call; its resolver stays null until initContext runs, and a
     * getter called before then fails on the first query.
     */
    public static AlbumHelper getInstance() {
        if (null == instance) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    private boolean loading = false;

    /**
     * 创建缩略图列表
     */
    private void loadThumbnails() {
        // Only the image id and file path are used below; the thumbnail's own _ID is read but not
        // stored.
        String columns[] = new String[] { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                columns,
                null,
                null,
                null);

        // An empty result makes moveToFirst return false, so the loop is skipped and the cursor is
        // still closed below.
        if (cursor.moveToFirst()) {

            int thumbnailIdColumn = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails._ID);

            int imageIdColumn = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);

            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                int thumbnailId = cursor.getInt(thumbnailIdColumn);
                int imageId = cursor.getInt(imageIdColumn);
                String data = cursor.getString(dataColumn);
                // The key is the image id as a decimal string so it matches the _id string that
                // loadMediaItems looks up. If two thumbnails share an image id, the last row wins.
                // Later loads overwrite by key and never remove earlier entries.
                thumbnailPaths.put("" + imageId, data);
            } while (cursor.moveToNext());
        }

        cursor.close();
    }

    // 记录上一次的数量
    private int lastImageCount = 0;

    /**
     * Compares only the row count with the previous call, then records the new count. The counter
     * is shared by all getters, so a change empties every cached list and each getter reloads. An
     * add plus a delete between calls leaves the count equal.
     */
    private boolean isImageCountChanged() {
        // Only the row count matters here, so a single column is enough.
        String columns[] = new String[] { MediaStore.Images.Media._ID };
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns,
                null,
                null,
                null);
        // Worked case: lastImageCount is 0 and the store has 42 images, so 42 is recorded, all
        // lists are emptied and true is returned. A later call that still sees 42 returns false.
        if (cursor.getCount() == lastImageCount) {
            cursor.close();
            return false;
        } else {
            lastImageCount = cursor.getCount();
            cursor.close();
            // All three lists are emptied because only the getter that sees the change gets true.
            // The others see an equal count afterwards and reload only through their size() == 0
            // check.
            imageList.clear();
            cameraList.clear();
            bucketList.clear();
            return true;
        }
    }

    /**
     * 初始化
     */
    public AlbumHelper initContext(Context context) {
        // Only the first context is kept. The method returns the static instance, so calls are
        // chained as getInstance().initContext(ctx).
        if (null == this.context) {
            this.context = context;
        }
        if (null == contentResolver) {
            contentResolver = context.getContentResolver();
        }
        return instance;
    }

    /**
     * Returns the cached list itself, so callers share it and see it cleared and refilled by later
     * reloads.
     */
    public synchronized List<MediasItem> getAllImages() {
        // The count check comes first so it runs on every call and keeps lastImageCount current.
        // If the empty-list check came first, the short-circuit would skip the count update, and
        // the next call would report a change and reload again.
        if (isImageCountChanged() || imageList.size() == 0) {
            imageList.clear();
            // Thumbnails must load before media items, because loadMediaItems looks up each
            // image's thumbnail path in thumbnailPaths.
            loadThumbnails();
            loadMediaItems(null);
        }
        return imageList;
    }

    public List<MediasItem> getCameraImages() {
        if (isImageCountChanged() || cameraList.size() == 0) {
            cameraList.clear();
            loadThumbnails();
            // The non-null argument makes loadMediaItems filter on bucket display name "Camera"
            // and route rows into cameraList instead of imageList.
            loadMediaItems(new String[] { "Camera" });
        }
        return cameraList;
    }

    /**
     * @param selectionArgs 相册名过滤
     */
    private void loadMediaItems(String[] selectionArgs) {
        long startTime = System.currentTimeMillis();
        // bucketMap holds only the latest load, so after getCameraImages it contains just the
        // camera buckets.
        bucketMap.clear();
        String columns[] = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN };

        // A null argument gives a null selection, so every image is returned. Otherwise rows whose
        // bucket display name equals the first argument are kept.
        String selection = selectionArgs == null ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";

        // Rows are ordered by DATE_TAKEN descending, so the lists and each bucket's item list are
        // newest first.
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns,
                selection,
                selectionArgs,
                MediaStore.Images.Media.DATE_TAKEN + " desc");

        if (cursor.moveToFirst()) {

            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, where
            // getColumnIndex in loadThumbnails returns -1.
            int _idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int bucketDisplayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);


            int takenColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);


            do {
                // id
                String _id = cursor.getString(_idColumn);
                // name
                String name = cursor.getString(displayNameColumn);
                // path
                String path = cursor.getString(dataColumn);
                // title
                String title = cursor.getString(titleColumn);
                // size
                String size = cursor.getString(sizeColumn);
                // buckName
                String buckName = cursor.getString(bucketDisplayNameColumn);
                // buckId
                String buckId = cursor.getString(bucketIdColumn);

                long dateTaken = cursor.getLong(takenColumn);

                // The first row seen for a bucket id creates the bucket and names it from that
                // row. count grows by one per row, so it equals that bucket's item list size.
                MediaBucketItem bucket = bucketMap.get(buckId);
                if (bucket == null) {
                    bucket = new MediaBucketItem();
                    bucketMap.put(buckId, bucket);
                    bucket.mediasItemsList = new ArrayList<MediasItem>();
                    bucket.bucketName = buckName;
                }
                bucket.count++;

                final MediasItem mediaItem = new MediasItem();
                mediaItem.mediaType = 1;
                mediaItem.itemId = _id;
                mediaItem.mediaPath = path;
                // With no thumbnail recorded for this id, or an empty one, the full image path
                // stands in as the thumbnail.
                mediaItem.thumbnailPath = TextUtils.isEmpty(thumbnailPaths.get(_id)) ? path : thumbnailPaths.get(_id);
                mediaItem.size = size;
                mediaItem.name = name;
                mediaItem.title = title;
                mediaItem.time = dateTaken;
                bucket.mediasItemsList.add(mediaItem);

                // 存入到本地缓存中
                if (selectionArgs == null) {
                    imageList.add(mediaItem);
                } else {
                    cameraList.add(mediaItem);
                }
                // 输出buildImageBucket的时间
                Log.d("buildImageBucket:", (System.currentTimeMillis() - startTime) + " ms");
            } while (cursor.moveToNext());

        }

        cursor.close();
    }

    /**
     * 获取图片专辑
     */
    public List<MediaBucketItem> getImageBuckets() {
        // imageList is cleared as well, because loadMediaItems(null) appends to it and would
        // otherwise add every image a second time.
        if (isImageCountChanged() || bucketList.size() == 0) {
            imageList.clear();
            bucketList.clear();
            loadThumbnails();
            loadMediaItems(null);
            // bucketList follows HashMap iteration order, not date order.
            Set<Map.Entry<String, MediaBucketItem>> entries = bucketMap.entrySet();
            for (Map.Entry<String, MediaBucketItem> e : entries) {
                bucketList.add(e.getValue());
            }
        }
        return bucketList;
    }
}
