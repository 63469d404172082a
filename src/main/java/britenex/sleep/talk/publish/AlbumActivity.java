/*
 * Shows the device's photo albums in a grid and opens the chosen album's images in
 * ImageGridActivity. On the first creation it queries the media store twice, first mapping
 * thumbnail paths by image id and then grouping images into buckets by bucket id, and stores both
 * maps on the AlbumHelper and sets its bucketsLoaded flag so later creations skip the scan. The
 * buckets are copied into imageBuckets, the one list that both the grid adapter and the click
 * listener index by position. The photo limit from the launching intent is passed on to the next
 * screen, and an EventBus message of type 67 closes this screen.
 */
package britenex.sleep.talk.publish;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dynamic.model.ImageItem;
import britenex.sleep.entity.EventBusMessage;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumActivity extends BaseActivity {

    ImageBucketAdapter bucketAdapter;

    AlbumHelper albumHelper;
    @Bind(R.id.titlebar_tv_text1) TextView   mTitleText1;

    /**
     * Static and replaced on each onCreate; BitmapCache's loader falls back to it when decoding
     * fails, and it stays null until the first onCreate.
     */
    public static Bitmap placeholderBitmap;
    @Bind(R.id.titlebar_tv_name) TextView  mTitleName;
    @Bind(R.id.titlebar_iv_img2) ImageView  mTitleImg2;
    @Bind(R.id.titlebar_iv_img1) ImageView  mTitleImg1;
    @Bind(R.id.titlebar_iv_back) ImageView  mTitleBack;
    @Bind(R.id.titlebar)              View mTitleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumactivity);
        // Must follow setContentView, because binding looks the title-bar views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Registration here is matched by unregister in onDestroy; without it, onEventMainThread
        // never receives messages.
        EventBus.getDefault().register(this);
        albumHelper = AlbumHelper.getInstance();
        albumHelper.init(getApplicationContext());
        // The flag and both maps live on the helper from getInstance, so once a scan completes it
        // is not repeated and the maps it filled are reused.
        if (!albumHelper.bucketsLoaded) {
            long startTime = System.currentTimeMillis();
            // 读取缩略图路径，按图片id保存
            String[] thumbColumns = {"_id", "image_id", "_data"};
            Cursor thumbCursor = albumHelper.contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    thumbColumns, null, null, null);
            if (thumbCursor.moveToFirst()) {
                int idColumn = thumbCursor.getColumnIndex("_id");
                int imageIdColumn = thumbCursor.getColumnIndex("image_id");
                int dataColumn = thumbCursor.getColumnIndex("_data");
                do {
                    thumbCursor.getInt(idColumn);
                    int imageId = thumbCursor.getInt(imageIdColumn);
                    String thumbPath = thumbCursor.getString(dataColumn);
                    // Keys are the image id as a String so that the lookup by the image's own
                    // String id further down matches.
                    albumHelper.thumbnailMap.put(String.valueOf(imageId), thumbPath);
                } while (thumbCursor.moveToNext());
            }
            thumbCursor.close();
            // 读取图片并按相册分组
            String[] imageColumns = {"_id", "bucket_id", "picasa_id", "_data", "_display_name", "title", "_size",
                    "bucket_display_name"};
            Cursor imageCursor = albumHelper.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageColumns, null, null, null);
            if (imageCursor.moveToFirst()) {
                int idColumn = imageCursor.getColumnIndexOrThrow("_id");
                int dataColumn = imageCursor.getColumnIndexOrThrow("_data");
                int nameColumn = imageCursor.getColumnIndexOrThrow("_display_name");
                int titleColumn = imageCursor.getColumnIndexOrThrow("title");
                int sizeColumn = imageCursor.getColumnIndexOrThrow("_size");
                int bucketNameColumn = imageCursor.getColumnIndexOrThrow("bucket_display_name");
                int bucketIdColumn = imageCursor.getColumnIndexOrThrow("bucket_id");
                int picasaIdColumn = imageCursor.getColumnIndexOrThrow("picasa_id");
                imageCursor.getCount();
                do {
                    String id = imageCursor.getString(idColumn);
                    String name = imageCursor.getString(nameColumn);
                    String path = imageCursor.getString(dataColumn);
                    String title = imageCursor.getString(titleColumn);
                    String size = imageCursor.getString(sizeColumn);
                    String bucketName = imageCursor.getString(bucketNameColumn);
                    String bucketId = imageCursor.getString(bucketIdColumn);
                    String picasaId = imageCursor.getString(picasaIdColumn);
                    Log.i(albumHelper.tag,
                            id + ", bucketId: " + bucketId + ", picasaId: " + picasaId + " name:" + name + " path:"
                            + path + " title: " + title + " size: " + size + " bucket: " + bucketName + "---");
                    // The first image seen for a bucket id creates the bucket and names it; every
                    // image then bumps count and is appended, so three images with one bucket id
                    // give a single bucket with count 3 and three items.
                    ImageBucket bucket = albumHelper.bucketMap.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        albumHelper.bucketMap.put(bucketId, bucket);
                        bucket.imageList = new ArrayList<>();
                        bucket.bucketName = bucketName;
                    }
                    bucket.count++;
                    ImageItem item = new ImageItem();
                    item.imageId = id;
                    item.imagePath = path;
                    // Null when the thumbnail query had no row for this id; BitmapCache then loads
                    // from imagePath instead.
                    item.thumbnailPath = albumHelper.thumbnailMap.get(id);
                    bucket.imageList.add(item);
                } while (imageCursor.moveToNext());
            }
            imageCursor.close();
            // Logs every bucket and item for debugging only; nothing here changes the maps.
            for (Map.Entry<String, ImageBucket> entry : albumHelper.bucketMap.entrySet()) {
                ImageBucket bucket = entry.getValue();
                Log.d(albumHelper.tag, entry.getKey() + ", " + bucket.bucketName + ", " + bucket.count + " ---------- ");
                for (int i = 0; i < bucket.imageList.size(); i++) {
                    ImageItem item = bucket.imageList.get(i);
                    Log.d(albumHelper.tag, "----- " + item.imageId + ", " + item.imagePath + ", " + item.thumbnailPath);
                }
            }
            albumHelper.bucketsLoaded = true;
            long endTime = System.currentTimeMillis();
            Log.d(albumHelper.tag, "use time: " + (endTime - startTime) + " ms");
        }
        // Rebuilt from the map on every creation, so grid positions and click positions both refer
        // to this list's order.
        List<ImageBucket> buckets = new ArrayList<>();
        for (Map.Entry<String, ImageBucket> entry : albumHelper.bucketMap.entrySet()) {
            buckets.add(entry.getValue());
        }
        imageBuckets = buckets;
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jinglvfang);
        try {
            // The photo limit is forwarded to ImageGridActivity under the same key and defaults to
            // 3. The key spelling must match the one BucketClickListener uses.
            photoTotalNumber = getIntent().getIntExtra("photo_tatol_number",3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitleName.setText(getString(R.string.album));
        mTitleImg1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);
        // The grid is found by hand rather than bound, so it is not cleared by ButterKnife.unbind.
        gridView = (GridView) findViewById(R.id.my_grid);
        bucketAdapter = new ImageBucketAdapter(AlbumActivity.this, imageBuckets);
        gridView.setAdapter(bucketAdapter);
        // The listener and adapter read imageBuckets by the same position, so cell i always opens
        // bucket i.
        gridView.setOnItemClickListener(new BucketClickListener(this));
        mTitleBack.setOnClickListener(new BackClickListener(this));
    }

    int photoTotalNumber = 3;
    GridView gridView;
    List<ImageBucket> imageBuckets;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusMessage busMessage){
        // Type 67 closes this screen; every other message type is ignored.
        if(67 == busMessage.getType()){
            finish();
        }
    }

    static class BucketClickListener implements AdapterView.OnItemClickListener {
        final AlbumActivity activity;

        BucketClickListener(AlbumActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(activity, ImageGridActivity.class);
            // The cast works because every imageList is created as an ArrayList, which is
            // Serializable.
            intent.putExtra("imagelist", (Serializable) activity.imageBuckets.get(position).imageList)
                    .putExtra("photo_tatol_number", activity.photoTotalNumber);
            activity.startActivity(intent);
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final AlbumActivity activity;

        BackClickListener(AlbumActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // Back only finishes this activity; the loaded buckets stay cached on the helper.
            activity.finish();
        }
    }
}
