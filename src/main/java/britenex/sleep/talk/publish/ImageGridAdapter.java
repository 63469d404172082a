/*
 * Binds each ImageItem to a grid cell, loads its thumbnail through BitmapCache, and toggles the
 * item's selection when its thumbnail is tapped. Picks are tracked in selectedCount and
 * selectedImages, and every change is reported through TextCallback. Paths already in
 * Bimp.selectedPaths count toward maxCount together with picks made here. When that total is
 * reached, further picks are refused and message 0 is sent to the supplied handler.
 */
package britenex.sleep.talk.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.dynamic.model.ImageItem;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.talk.Bimp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
	TextCallback textCallback = null;
	final String logTag = getClass().getSimpleName();
	Activity activity;
	List<ImageItem> items ;

	/**
	 * Maps each picked path to itself, so a path is stored only once and can be removed by path.
	 */
	Map<String, String> selectedImages;



	public ImageGridAdapter(Activity act, List<ImageItem> list, Handler handler,int mPhotoTatolNumber) {
		selectedImages = new HashMap<String, String>();
		activity = act;
		items = list;
		bitmapCache = new BitmapCache();
		this.handler = handler;
		// Replaces the default of 3 below with the caller's limit.
		maxCount=mPhotoTatolNumber;
	}

	Handler handler;
	BitmapCache bitmapCache;

	public void setTextCallback(TextCallback listener) {
		textCallback = listener;
	}

	public interface TextCallback {
		public void onSelectedCountChanged(int count);
	}

	/**
	 * Counts picks made in this adapter only; it is set to 0 again only when a new adapter is
	 * created.
	 */
	int selectedCount = 0;

	@Override
	public int getCount() {

		// A null list yields an empty grid instead of a NullPointerException.
		if (items!= null) {
			return items.size();
		}
		else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * 存放列表项控件句柄
	 */
	private class Holder {
		ImageView thumbView;
		ImageView checkView;
		TextView maskView;
	}

	int maxCount = 3;

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = null;

		// Reuses the Holder stored on a recycled cell, so the child views are looked up only once
		// per inflated cell.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(activity, R.layout.item_image_grid,
					null);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.ivThumbImage);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.cbSelectImage);
			holder.maskView = (TextView) convertView
					.findViewById(R.id.view_alpha);
			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = items.get(position);
		final Holder finalHolder = holder;
		// The tag records which path the cell shows now, and imageCallback checks it before
		// setting a bitmap.
		holder.thumbView.setTag(item.imagePath);
		bitmapCache.loadBitmap(holder.thumbView, item.thumbnailPath, item.imagePath,
				imageCallback);
		// The selection look is set again on every bind, because a recycled cell may still show
		// another item's state.
		if (item.isSelected) {
			holder.checkView.setImageResource(R.drawable.icon_data_select);
			holder.maskView.setBackgroundResource(R.drawable.bg_nor);
		}
		else {
			holder.checkView.setImageResource(-1);
			holder.maskView
					.setBackgroundColor(0x00000000);
		}

		holder.thumbView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					final String path = items.get(position).imagePath;
					// With maxCount 3, one stored path and one pick here, 1+1 < 3 lets the tap
					// toggle. After a second pick, 1+2 = 3, so the next tap falls through to the
					// branch below.
					if (Bimp.selectedPaths.size() + selectedCount < maxCount) {
						item.isSelected = !item.isSelected;
						if (item.isSelected) {

							finalHolder.checkView.setImageResource(R.drawable.icon_data_select);
							finalHolder.maskView.setBackgroundResource(R.drawable.bg_nor);
							selectedCount++;
							if (textCallback != null)
								textCallback.onSelectedCountChanged(selectedCount);
							selectedImages.put(
									path, path);
						} else if (item.isSelected == false) {
							finalHolder.checkView.setImageResource(-1);
							finalHolder.maskView
									.setBackgroundColor(Color.TRANSPARENT);
							selectedCount--;
							if (textCallback != null)
								textCallback.onSelectedCountChanged(selectedCount);
							selectedImages.remove(path);
						}

					} else if (Bimp.selectedPaths.size() + selectedCount >= maxCount) {
						if (item.isSelected == true) {
							item.isSelected = !item.isSelected;
							finalHolder.checkView.setImageResource(-1);
							finalHolder.maskView
									.setBackgroundColor(Color.TRANSPARENT);
							selectedCount--;
							if (textCallback != null)
								textCallback.onSelectedCountChanged(selectedCount);
							selectedImages.remove(path);
						} else {
							Message message = Message.obtain(handler, 0);
							message.sendToTarget();
						}
					}
				} catch (Exception e) {
					ExCatch.reportException(e);
				}
			}
		});

		return convertView;
	}

	/**
	 * Drops loads that finish too late. A bitmap is set only when params[0] equals the view's
	 * current tag, so a cell rebound to another path keeps its own image.
	 */
	BitmapCache.ImageCallback imageCallback = new BitmapCache.ImageCallback() {
		@Override
		public void onImageLoaded(ImageView imageView, Bitmap bitmap,
								   Object... params) {
			if (imageView != null && bitmap != null) {

				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					(imageView)
							.setImageBitmap(bitmap);
				} else {
					Log.e(logTag, "callback, bmp not match");
				}
			} else {
				Log.e(logTag, "callback, bmp null");
			}
		}
	};

}
