/*
 * Supplies the album grid: each cell shows a bucket's image count, its name and its first image as
 * a cover loaded through this adapter's own BitmapCache. Cells are recycled through a Holder in
 * the view tag, and cover loads can finish after a cell was reused, so each thumbnail view is
 * tagged with the source path it should show and CoverCallback sets a bitmap only when that tag
 * still matches.
 */
package britenex.sleep.talk.publish;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    Activity activity;
    List<ImageBucket> buckets;
    BitmapCache bitmapCache;
    BitmapCache.ImageCallback imageCallback = new CoverCallback(this);

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        activity = act;
        buckets = list;
        // Built here, so the cache's Handler belongs to the thread creating the adapter;
        // AlbumActivity does that in onCreate, the main thread.
        bitmapCache = new BitmapCache();
    }

    public int getCount() {
        // A null list shows an empty grid rather than failing.
        return buckets != null ? buckets.size() : 0;
    }

    public Object getItem(int position) {
        // Always null; callers use the position and imageBuckets instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder(this);
            convertView = View.inflate(activity, R.layout.item_album, null);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.image);
            holder.checkMark = (ImageView) convertView
                    .findViewById(R.id.check_mark);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.name);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ImageBucket bucket = buckets.get(position);
        holder.countText.setText("" + bucket.count);
        holder.nameText.setText(bucket.bucketName);
        // 封面
        holder.checkMark.setVisibility(View.GONE);
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            String thumbPath = bucket.imageList.get(0).thumbnailPath;
            String sourcePath = bucket.imageList.get(0).imagePath;
            // Set before loading so both the direct cache-hit path and the later callback compare
            // against this cell's current source path.
            holder.thumbnail.setTag(sourcePath);
            bitmapCache.loadBitmap(holder.thumbnail, thumbPath, sourcePath, imageCallback);
        } else {
            // An empty bucket gets no cover, which also clears any image left from a recycled
            // cell.
            holder.thumbnail.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + bucket.bucketName);
        }
        return convertView;
    }

    static class CoverCallback implements BitmapCache.ImageCallback {
        final ImageBucketAdapter adapter;

        CoverCallback(ImageBucketAdapter adapter) {
            this.adapter = adapter;
        }

        public final void onImageLoaded(ImageView imageView, Bitmap bitmap, java.lang.Object... params) {
            // A null bitmap reaches here when decoding failed and no placeholder exists.
            if (imageView == null || bitmap == null) {
                Log.e(adapter.tag, "callback, bmp null");
                return;
            }
            String path = (String) params[0];
            // params[0] is the source path BitmapCache passes; if the cell was reused for another
            // bucket meanwhile, its tag differs and the stale bitmap is dropped.
            if (path != null && path.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(adapter.tag, "callback, bmp not match");
            }
        }
    }

    static class Holder {
        ImageView thumbnail;
        ImageView checkMark;
        TextView nameText;
        TextView countText;
        final ImageBucketAdapter adapter;

        Holder(ImageBucketAdapter adapter) {
            this.adapter = adapter;
        }
    }

}
