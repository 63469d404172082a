/*
 * Shows a grid of images passed in through the intent and lets the user pick some of them, up to a
 * total limit. ImageGridAdapter keeps the picks and reports the count through TextCallback, which
 * rewrites the "done" label. Tapping "done" copies the picked paths into the shared
 * Bimp.selectedPaths list, posts an EventBus message and closes the screen. MyHandler is given to
 * the adapter, which sends it a message when a pick is refused at the limit.
 */
package britenex.sleep.talk.publish;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dynamic.model.ImageItem;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.talk.Bimp;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageGridActivity extends BaseActivity {
	List<ImageItem> images;
	AlbumHelper albumHelper;
	GridView gridView;
	ImageGridAdapter adapter;
	@Bind(R.id.title_img1)
	ImageView mTitleImg1;
	@Bind(R.id.title_img2)
	ImageView mTitleImg2;
	@Bind(R.id.title_back)
	ImageView mTitleBack;
	@Bind(R.id.title_name)
	TextView mTitleName;
	@Bind(R.id.title_text1)
	TextView mTitleText1;
	@Bind(R.id.title_view)
	View mTitleView;
	/**
	 * Total number of paths allowed in Bimp.selectedPaths, counting those already there.
	 */
	int photoTotalNumber;
	private final ImageGridActivity.MyHandler handler = new ImageGridActivity.MyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		ButterKnife.bind(this);
		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());
		try {
			// If the extra is missing, images is null and the adapter's getCount returns 0, so the
			// grid is simply empty.
			images = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
			// Falls back to a limit of 3 when the caller passes no number.
			photoTotalNumber = getIntent().getIntExtra("photo_tatol_number", 3);
			// A failure while building the grid is reported here, and the back and done listeners
			// below are still attached.
			try {
				mTitleName.setText(getString(R.string.ChooseAlbum));
				mTitleImg1.setVisibility(View.GONE);
				mTitleImg2.setVisibility(View.GONE);
				mTitleText1.setText(getString(R.string.done));
				mTitleText1.setTextColor(ContextCompat.getColor(ImageGridActivity.this, R.color.image_grid_done_text));
				gridView = (GridView) findViewById(R.id.gridview);
				gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				adapter = new ImageGridAdapter(ImageGridActivity.this, images, handler, photoTotalNumber);
				gridView.setAdapter(adapter);
				// With 2 images picked, the label reads the done string followed by "(2)", and its
				// colour switches to white.
				adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
					@Override
					public void onSelectedCountChanged(int count) {
						mTitleText1.setText(getString(R.string.done)
								+ "(" +
								count
								+ ")");
						mTitleText1.setTextColor(ContextCompat.getColor(ImageGridActivity.this, R.color.colorWhite));
					}
				});
				// Only refreshes the grid, because selection is toggled by each thumbnail's own
				// click listener in the adapter.
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						adapter.notifyDataSetChanged();
					}

				});
			} catch (Exception e) {
				ExCatch.reportException(e);
			}

			mTitleBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			mTitleText1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> list = new ArrayList<String>();
					// The values of the map are the picked image paths.
					Collection<String> c = adapter.selectedImages.values();
					Iterator<String> it = c.iterator();
					for (; it.hasNext(); ) {
						list.add(it.next());
					}
					for (int i = 0; i < list.size(); i++) {
						// Stops adding once the shared list holds photoTotalNumber paths. For
						// example, with a limit of 3, one path already stored and two picked, both
						// are added.
						if (Bimp.selectedPaths.size() < photoTotalNumber) {
							Bimp.selectedPaths.add(list.get(i));
						}
					}
					// Subscribers are notified before finish so they can read the updated
					// Bimp.selectedPaths.
					EventBus.getDefault().post(new EventBusMessage(67));
					finish();
				}
			});
		} catch (Exception e) {
			ExCatch.reportException(e);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any message still queued for the handler so none is delivered after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Keeps only a weak reference, so a queued message cannot keep a destroyed activity reachable.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<ImageGridActivity> activityRef;

		public MyHandler(ImageGridActivity activity) {
			activityRef = new WeakReference<ImageGridActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Returns early once the activity has been garbage-collected.
			if (activityRef.get() == null) {
				return;
			}
			ImageGridActivity activity = activityRef.get();


		}
	}
}
