/*
 * Reads images, videos, their thumbnails and audio albums from the Android MediaStore and caches
 * them in one shared instance. Callers get the singleton from getInstance and call init with a
 * Context before any getter, because every query goes through the stored ContentResolver. The
 * public getters load on demand: the thumbnail queries fill thumbnailPaths first, then loadImages
 * and loadVideos group rows into buckets and append items to the shared allMedias list. Thumbnail
 * lookups only find a path when the thumbnail query ran before the media query. Each getter then
 * copies the cached maps or list into a new list, and media lists are sorted newest first.
 */
package britenex.sleep.dynamic.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import britenex.sleep.dynamic.media.model.MediaBucketItem;
import britenex.sleep.dynamic.media.model.MediasItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All cached state lives in instance fields of the single instance. The integer mediaType is 1 for
 * images and 2 for videos everywhere in this class.
 */
public class MediaHelper {
    final String logTag = MediaHelper.class.getSimpleName();
    Context context;
    ContentResolver contentResolver;
    private static MediaHelper instance;
    /**
     * Maps a media _ID, as a string, to its thumbnail file path. Image and video ids share this
     * one map, and no method here clears it, so entries are only added or overwritten.
     */
    HashMap<String, String> thumbnailPaths = new HashMap<>();
    /**
     * Filled by readAlbums with one string map per audio album, keyed by MediaStore column names
     * plus the literal keys albumArt, albumKey and numOfSongs.
     */
    List<HashMap<String, String>> albums = new ArrayList<>();
    /**
     * Keyed by BUCKET_ID and rebuilt from an empty map on each loadImages call; videoBuckets is
     * handled the same way by loadVideos.
     */
    HashMap<String, MediaBucketItem> imageBuckets = new HashMap<>();
    HashMap<String, MediaBucketItem> videoBuckets = new HashMap<>();
    /**
     * Holds items of both types. Each loader removes only its own type before appending, so
     * reloading images leaves the cached videos in place, and the reverse.
     */
    List<MediasItem> allMedias = new ArrayList<>();
    HashMap<String, MediaBucketItem> allBuckets = new HashMap<>();
    /**
     * Set true at the end of the matching loader. The getters use imagesLoaded, or videosLoaded
     * for video buckets, to decide whether a load is needed when refresh is false.
     */
    boolean imagesLoaded = false;
    boolean videosLoaded = false;

    private MediaHelper(){
    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static MediaHelper getInstance(){
        if(instance == null){
            instance = new MediaHelper();
        }
        return instance;
    }

    /**
     * Listener shapes for handing a loaded list to a caller; each has a single onLoaded method
     * taking one list of MediasItem.
     */
    public static interface MediaCallbackAll{
        public void onLoaded(List<MediasItem> allMedias);
    }
    public static interface MediaCallbackImages{
        public void onLoaded(List<MediasItem> allImages);
    }
    public static interface MediaCallbackVideos{
        public void onLoaded(List<MediasItem> allVideos);
    }
    public static interface MediaCallbackBuckets{
        public void onLoaded(List<MediasItem> buckets);
    }

    /**
     * Keeps only the first context it receives, and later calls leave the resolver unchanged. It
     * returns the instance so that getInstance().init(ctx) can be chained into a getter.
     */
    public MediaHelper init(Context context){
        if(this.context == null){
            this.context = context;
            contentResolver = context.getContentResolver();
        }
        return instance;
    }

    /**
     * Reloads video thumbnails and then videos when needed, so the new items can pick up thumbnail
     * paths. The returned list follows HashMap iteration order, not any sort.
     */
    public List<MediaBucketItem> getVideoBuckets(boolean refresh){
        // The load runs when refresh is set or when videosLoaded is still false. The condition
        // reduces to refresh || !videosLoaded.
        if(refresh || ((!refresh) && (!this.videosLoaded))){
            loadVideoThumbnails();
            loadVideos();
        }
        List<MediaBucketItem> buckets =  new ArrayList<>();
        for(Map.Entry<String, MediaBucketItem> entry : videoBuckets.entrySet()){
            buckets.add(entry.getValue());
        }
        return  buckets;
    }
    /**
     * 读取系统图片
     */
    private void loadImages(){
        long l = System.currentTimeMillis();
        // Clearing the buckets and removing type 1 items first keeps a reload from duplicating
        // entries: with 5 images, a second load still leaves 5 image items, not 10.
        imageBuckets.clear();
        removeMedias(1);
        Cursor cursor;
        String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // With no selection and no sort order, every image row on external storage is read, in the
        // order the provider returns.
        cursor = contentResolver.query(images, projection, null, null, null);
        // An empty result skips the loop, leaving imageBuckets empty, but imagesLoaded still
        // becomes true below.
        if (cursor.moveToFirst()) {
            String imageId;
            String imageName, imagePath, imageTitle, imageSize, imageBucket, bucketId;
            long imageDate;
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int displayName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int dateCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
            do {
                imageId = cursor.getString(idColumn);
                imageName = cursor.getString(displayName);
                imagePath = cursor.getString(nameColumn);
                imageTitle = cursor.getString(titleColumn);
                imageSize = cursor.getString(sizeColumn);
                imageBucket = cursor.getString(bucketColumn);
                bucketId = cursor.getString(bucketIdCol);
                imageDate = cursor.getLong(dateCol);
                Log.i(logTag, imageId + ", bucketId: " + bucketId + ", + name:" + imageName + " path:" + imagePath + " title: " + imageTitle + " size: " + imageSize + " bucket: " + imageBucket + "---");
                // Groups rows by BUCKET_ID. The first row seen in a bucket creates the bucket and
                // gives it its display name.
                MediaBucketItem bucketItem = imageBuckets.get(bucketId);
                if(bucketItem == null){
                    bucketItem = new MediaBucketItem();
                    imageBuckets.put(bucketId, bucketItem);
                    bucketItem.mediasItemsList = new ArrayList<>();
                    bucketItem.bucketName = imageBucket;
                }
                // count is incremented once per added item, so it matches the size of
                // mediasItemsList for that bucket.
                bucketItem.count++;
                MediasItem item = new MediasItem();
                item.mediaType = 1;
                item.itemId = imageId;
                item.mediaPath = imagePath;
                // Falls back to the full image path when no thumbnail is recorded for this id or
                // the recorded path is empty.
                item.thumbnailPath = (thumbnailPaths.get(imageId) == null || TextUtils.isEmpty(thumbnailPaths.get(imageId))) ? imagePath : thumbnailPaths.get(imageId);
                item.size = imageSize;
                item.name = imageName;
                item.title = imageTitle;
                item.time = imageDate;
                bucketItem.mediasItemsList.add(item);
                // The same object is placed in both the bucket list and allMedias, so a change
                // made through one is seen through the other.
                allMedias.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.imagesLoaded = true;
        Log.d("buildImageBucket:",  (System.currentTimeMillis() - l) + " ms");
    }

    /**
     * 读取系统视频
     */
    private void loadVideos(){
        long l = System.currentTimeMillis();
        videoBuckets.clear();
        // Removes type 2 items for the same reason loadImages removes type 1: a reload must not
        // append a second copy.
        removeMedias(2);
        Cursor cursor = null;
        String[] projection = { MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN};
        Uri videoFiles = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        cursor = contentResolver.query(videoFiles, projection, null, null, null);
        if (cursor.moveToFirst()) {
            String imageId;
            String imageName, imagePath, imageTitle, videoSize, imageBucket, bucketId;
            long imageDate;
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int displayName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int bucketIdCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
            int dateCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);
            do {
                imageId = cursor.getString(idColumn);
                imageName = cursor.getString(displayName);
                imagePath = cursor.getString(nameColumn);
                imageTitle = cursor.getString(titleColumn);
                imageBucket = cursor.getString(bucketColumn);
                bucketId = cursor.getString(bucketIdCol);
                imageDate = cursor.getLong(dateCol);
                // Size is read as a long for the comparison and stored as a string on the item.
                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, so a video of exactly that
                // size is kept and one byte larger is dropped.
                long videoRawSize = cursor.getLong(sizeColumn);
                videoSize = String.valueOf(videoRawSize);
                // Skip videos larger than 10 MB
                if (videoRawSize > 10 * 1024 * 1024) {
                    // Inside do-while, continue jumps to the moveToNext condition, so the cursor
                    // still advances. A skipped video creates no bucket and adds nothing to count.
                    continue;
                }
                MediaBucketItem bucketItem = videoBuckets.get(bucketId);
                if(bucketItem == null){
                    bucketItem = new MediaBucketItem();
                    videoBuckets.put(bucketId, bucketItem);
                    bucketItem.mediasItemsList = new ArrayList<>();
                    bucketItem.bucketName = imageBucket;
                }
                bucketItem.count++;
                MediasItem item = new MediasItem();
                item.mediaType = 2;
                item.itemId = imageId;
                item.mediaPath = imagePath;
                // Same fallback as for images: the video path is used when thumbnailPaths has no
                // entry, or an empty one, for this id.
                item.thumbnailPath = (thumbnailPaths.get(imageId) == null || TextUtils.isEmpty(thumbnailPaths.get(imageId))) ? imagePath : thumbnailPaths.get(imageId);
                item.size = videoSize;
                item.name = imageName;
                item.title = imageTitle;
                item.time = imageDate;
                bucketItem.mediasItemsList.add(item);
                allMedias.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.videosLoaded = true;
        Log.d("buildVideoBucket:",  (System.currentTimeMillis() - l) + " ms");
    }

    /**
     * Walks backwards so that removing index i does not shift the elements still to be visited. A
     * forward loop would skip the element after each removal.
     */
    private void removeMedias(int mediaType){
        for(int i = allMedias.size() - 1; i >= 0; i--){
            if(allMedias.get(i).mediaType == mediaType){
                allMedias.remove(i);
            }
        }
    }

    /**
     * readImageThumbnails reads the rows and also closes this cursor.
     */
    private void loadImageThumbnails() {
        String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor iThumothergalleryCursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        readImageThumbnails(iThumothergalleryCursor);
    }

    private void loadVideoThumbnails(){
        String[] projection = { MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.VIDEO_ID,
                MediaStore.Video.Thumbnails.DATA };
        Cursor vThumbothergalleryCursor = contentResolver.query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);

        int thumbId, videoId;
        String thumbPath;

        if (vThumbothergalleryCursor.moveToFirst()) {
            int thumbidColm = vThumbothergalleryCursor.getColumnIndex(MediaStore.Video.Thumbnails._ID);
            int videoidColm = vThumbothergalleryCursor.getColumnIndex(MediaStore.Video.Thumbnails.VIDEO_ID);
            int videoPathColm = vThumbothergalleryCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA);

            do {
                thumbId = vThumbothergalleryCursor.getInt(thumbidColm);
                videoId = vThumbothergalleryCursor.getInt(videoidColm);
                thumbPath = vThumbothergalleryCursor.getString(videoPathColm);
                // The integer VIDEO_ID is turned into a string so it matches the string _ID that
                // loadVideos uses for lookup. A later row for the same id replaces the earlier
                // path.
                thumbnailPaths.put(videoId + "", thumbPath);
            } while (vThumbothergalleryCursor.moveToNext());
        }
        vThumbothergalleryCursor.close();
    }

    private void readImageThumbnails(Cursor iThumothergalleryCursor) {
        int thumbId;
        int imageId;
        String thumbPath;

        if (iThumothergalleryCursor.moveToFirst()) {
            int thumbidColm = iThumothergalleryCursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int imageidColm = iThumothergalleryCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int pathColm = iThumothergalleryCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                thumbId = iThumothergalleryCursor.getInt(thumbidColm);
                imageId = iThumothergalleryCursor.getInt(imageidColm);
                thumbPath = iThumothergalleryCursor.getString(pathColm);
                // As for videos, the image id becomes a string key, and the last row for an id
                // wins.
                thumbnailPaths.put(imageId + "", thumbPath);
            } while (iThumothergalleryCursor.moveToNext());
        }
        iThumothergalleryCursor.close();
    }

    /**
     * Appends to albums without clearing it first, so each call adds another map for every album.
     */
    void loadAlbums(){
        String[] projection = { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.ALBUM_KEY,
                MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.NUMBER_OF_SONGS };
        Cursor albumCursor = contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        readAlbums(albumCursor);
    }

    private void readAlbums(Cursor albumCursor){
        int albumId;
        String albumName, albumArt, albumKey, artistName;
        int numOfSongs;

        if (albumCursor.moveToFirst()) {
            int idColumn = albumCursor.getColumnIndex(MediaStore.Audio.Albums._ID);
            int albumColumn = albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
            int albumArtColumn = albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
            int albumKeyCol = albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_KEY);
            int artistCol = albumCursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
            int numOfSongsCol = albumCursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);

            do {
                albumId = albumCursor.getInt(idColumn);
                albumName = albumCursor.getString(albumColumn);
                albumArt = albumCursor.getString(albumArtColumn);
                albumKey = albumCursor.getString(albumKeyCol);
                artistName = albumCursor.getString(artistCol);
                numOfSongs = albumCursor.getInt(numOfSongsCol);
                Log.i(logTag, albumId + " album:" + albumName + " albumArt:" + albumArt + "albumKey: " + albumKey + " artist: " + artistName + " numOfSongs: " + numOfSongs + "---");
                HashMap<String, String> album = new HashMap<>();
                // The id and song count are stored as strings so that every value in the album map
                // is a String.
                album.put(MediaStore.Audio.Albums._ID, albumId + "");
                album.put(MediaStore.Audio.Albums.ALBUM, albumName);
                album.put("albumArt", albumArt);
                album.put("albumKey", albumKey);
                album.put(MediaStore.Audio.Albums.ARTIST, artistName);
                album.put("numOfSongs", numOfSongs + "");
                albums.add(album);
            } while (albumCursor.moveToNext());
        }
        albumCursor.close();
    }

    /**
     * Whether to reload is decided by imagesLoaded alone. When a load runs, both thumbnail queries
     * go before both media queries so that every item can find its thumbnail.
     */
    public List<MediasItem> getAllMedias(boolean refresh){
        if(refresh || ((!refresh) && (!this.imagesLoaded))){
            loadImageThumbnails();
            loadVideoThumbnails();
            loadImages();
            loadVideos();
        }
        List<MediasItem> medias = new ArrayList<>();
        // Drop entries that share a media path with an earlier entry
        for(int i = 0; i<allMedias.size() - 1; i++){
            for(int j = allMedias.size() -1 ; j > i; j--){
                if(allMedias.get(j).getMediaPath().equals(allMedias.get(i).getMediaPath())){
                    allMedias.remove(j);
                }
            }
        }
        medias.addAll(allMedias);
        // Sorting a copy leaves the cached allMedias in load order.
        Collections.sort(medias, new MediaSort());
        return medias;
    }

    //返回所有的相册列表
    public List<MediaBucketItem> getAllBuckets(boolean refresh){
        // Image buckets come first, then video buckets. A folder holding both kinds has the same
        // BUCKET_ID in both maps, so it appears twice, once for each type.
        if(refresh || ((!refresh) && (!this.imagesLoaded))){
            loadImageThumbnails();
            loadVideoThumbnails();
            loadImages();
            loadVideos();
        }
        List<MediaBucketItem> buckets =  new ArrayList<>();
        for(Map.Entry<String, MediaBucketItem> entry : imageBuckets.entrySet()){
            buckets.add(entry.getValue());
        }
        for(Map.Entry<String, MediaBucketItem> entry : videoBuckets.entrySet()){
            buckets.add(entry.getValue());
        }
        return buckets;
    }

    /**
     * Only images are reloaded here. The type 1 filter returns image items, while any cached video
     * items stay in allMedias untouched.
     */
    public List<MediasItem> getImageMedias(boolean refresh){
        if(refresh || ((!refresh) && (!this.imagesLoaded))){
            loadImageThumbnails();
            loadImages();
        }
        List<MediasItem> medias = new ArrayList<>();
        for(MediasItem item : allMedias){
            if(item.mediaType == 1){
                medias.add(item);
            }
        }
        Collections.sort(medias, new MediaSort());
        return medias;
    }
    //返回图片相册列表
    public List<MediaBucketItem> getImageBuckets(boolean refresh){
        // Returns a fresh list of the image bucket objects, in HashMap iteration order.
        if(refresh || ((!refresh) && (!this.imagesLoaded))){
            loadImageThumbnails();
            loadImages();
        }
        List<MediaBucketItem> buckets =  new ArrayList<>();
        for(Map.Entry<String, MediaBucketItem> entry : imageBuckets.entrySet()){
            buckets.add(entry.getValue());
        }
        return buckets;
    }

    /**
     * A raw Comparator that casts both arguments to MediasItem and orders them by time,
     * descending. For example, time 200 sorts before 100. Equal times return 0, and since
     * Collections.sort is stable, those items keep their list order.
     */
    class MediaSort implements Comparator{

        @Override
        public int compare(Object o1, Object o2){
            MediasItem image1 = (MediasItem) o1;
            MediasItem image2 = (MediasItem) o2;
            if(image1.time < image2.time){
                return 1;
            }else if (image1.time > image2.time){
                return -1;
            }
            return 0;
        }
    }

    /**
     * Looks up a single image by _ID straight from the provider, without using or changing the
     * cache.
     */
    String getImagePath(String id){
        Log.i(logTag, "---(^o^)----" + id);
        String imagePath = null;
        Cursor cursor;
        String[] projection = {
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA
        };
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The id is passed as a bound selection argument for the ? placeholder rather than joined
        // into the selection string.
        cursor = contentResolver.query(images, projection, MediaStore.Images.Media._ID + "=?", new String[]{id}, null);
        if(cursor != null) {
            // Returns the DATA path from the first matching row, or null when the query returns no
            // cursor or no row matches.
            if(cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                imagePath = cursor.getString(nameColumn);
            }
            cursor.close();
        }
        return imagePath;
    }
}
