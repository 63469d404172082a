/*
 * Lets the user preview colour filters on the activity's image and commit one. onActivityCreated
 * builds one clickable text label for each entry of the filter name array and tags each label with
 * its index. A click runs ProcessingImage, which filters a copy of activity.currentBitmap off the
 * UI thread and displays the result. The currentBitmap field tracks what is on screen. saveImage
 * compares it by reference with activity.currentBitmap to decide whether SaveImageTask should hand
 * filteredBitmap back to the activity.
 */
package britenex.sleep.editImage.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.editImage.EditImageActivity;
import britenex.sleep.editImage.ImageViewTouchBase;
import britenex.sleep.editImage.fifter.PhotoProcessing;
import britenex.sleep.editImage.interf.ImageEditInte;
import britenex.sleep.editImage.interf.SaveCompletedInte;

/**
 * 滤镜列表Fragment
 */
public class FliterListFragment extends BaseFragment implements ImageEditInte {

	/**
	 * The activity reference is set only here, so the fragment must be created through this
	 * factory for its callbacks to reach the editor.
	 */
	public static FliterListFragment newInstance(EditImageActivity edit) {
		FliterListFragment fragment = new FliterListFragment();
		fragment.activity = edit;
		return fragment;
	}

	/**
	 * 当前操作Bitmap
	 */
	EditImageActivity activity;

	/**
	 * Either the activity's own bitmap or filteredBitmap; saveImage relies on reference equality
	 * with activity.currentBitmap to tell whether a filter is pending.
	 */
	Bitmap currentBitmap;

	/**
	 * 滤镜处理后的Bitmap
	 */
	Bitmap filteredBitmap;
	/**
	 * 滤镜列表项名数组
	 */
	private	String[] filterNames;

	/** 点击取消滤镜*/
	private View cancelButton;

	/**
	 * 滤镜列表
	 */
	private LinearLayout	filterContainer;

	/**
	 * 当前父View
	 */
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_edit_image_fliter_list, null);
		cancelButton = rootView.findViewById(R.id.btn_cancel_filter);
		filterContainer = (LinearLayout) rootView.findViewById(R.id.effect_container);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cancel leaves filter mode through the activity without changing filteredBitmap.
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.resetEditMode();
			}
		});

		filterNames = getResources().getStringArray(R.array.filter_name_arrays);
		if(filterNames != null){
			// Shared by every label: wrap-content size, vertically centred, 20 px margin on each
			// side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
					, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			params.leftMargin = 20;
			params.rightMargin = 20;
			// Drops labels from an earlier pass so that re-creating the view does not duplicate
			// the list.
			filterContainer.removeAllViews();
			TextView temp = null;
			for(int i = 0, len = filterNames.length; i < len; i++){
				temp = new TextView(activity);
				temp.setTextColor(Color.WHITE);
				temp.setTextSize(20);
				temp.setText(filterNames[i]);
				filterContainer.addView(temp, params);
				// The tag is the position in the name array, and FliterClick passes it straight to
				// PhotoProcessing as the filter index, so the array order must follow the filter
				// numbering.
				temp.setTag(i);

				temp.setOnClickListener(new FliterClick(this));
			}
		}
	}


	@Override
	public final void activate() {
		// Starts from the activity's bitmap, fits it to the screen and turns off zooming while
		// filters are previewed.
		currentBitmap = activity.currentBitmap;
		activity.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		activity.imageView.setScaleEnabled(false);
	}

	@Override
	public void onDestroy() {
		// Only the filter result held by this fragment is recycled here.
		if(filteredBitmap != null && !filteredBitmap.isRecycled()){
			filteredBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public final void resetImage() {
		// Discards the preview, shows the activity's bitmap again and re-enables zoom.
		// filteredBitmap is cleared here without being recycled.
		currentBitmap = activity.currentBitmap;
		filteredBitmap = null;
		activity.imageView.setImageBitmap(activity.currentBitmap);
		activity.imageView.setScaleEnabled(true);
	}

	@Override
	public final void saveImage(SaveCompletedInte sc) {
		// The same reference means no filter is on screen, either because none was picked or
		// because entry 0 was chosen. It then leaves filter mode and reports completion at once,
		// without running a task.
		if(currentBitmap == activity.currentBitmap){
			activity.resetEditMode();
    		if(sc != null){
   			 	sc.onSaveCompleted();
    		}
		}else{
			// Otherwise the filtered image is committed asynchronously, and sc is notified from
			// SaveImageTask.onPostExecute.
			new SaveImageTask(this, sc).execute(filteredBitmap);
		}
    }

	/**
	 * 滤镜列表项点击事件
	 */
	static final class FliterClick implements View.OnClickListener {

		final FliterListFragment fragment;

		FliterClick(FliterListFragment fliterListFragment) {
			fragment = fliterListFragment;
		}

		/* （非 Javadoc）
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public final void onClick(View v) {
			// The tag was stored as an Integer in onActivityCreated and is unboxed here.
			int index = (Integer)v.getTag();

			// Entry 0 means "no filter": the original is shown and currentBitmap is reset, so
			// saveImage takes the no-change branch. filteredBitmap keeps the last result.
			if(index == 0){
				fragment.activity.imageView.setImageBitmap(fragment.activity.currentBitmap);
				fragment.currentBitmap = fragment.activity.currentBitmap;

			 }else{
				 // Every click starts a new task. For example, tapping entry 3 runs filterPhoto
				 // with index 3 on a fresh copy of the original, so filters never stack on each
				 // other.
				 new ProcessingImage(fragment).execute(index);
			 }
		}
	}

	/**
	 * 处理生成滤镜异步任务
	 */
	static final class ProcessingImage extends
			AsyncTask<Integer, Integer, Bitmap> {

		final FliterListFragment fragment;

		ProcessingImage(FliterListFragment fliterListFragment) {
			fragment = fliterListFragment;
		}

		private Dialog progressDialog;

		private Bitmap processedBitmap;

		/* （非 Javadoc）
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog stays up until onPostExecute or either onCancelled dismisses it.
			progressDialog = EditImageActivity.getLoadingDialog(fragment.getActivity(), R.string.loading);
			progressDialog.show();
		}

		/* （非 Javadoc）
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Bitmap doInBackground(Integer... params) {
			int index = params[0].intValue();

			if (processedBitmap != null && !processedBitmap.isRecycled()) {
				processedBitmap.recycle();
			}
			// Filters an RGB_565 mutable copy of the activity's bitmap, not the previous preview,
			// so activity.currentBitmap is not altered.
			processedBitmap = Bitmap.createBitmap(fragment.activity.currentBitmap.copy(
					Bitmap.Config.RGB_565, true));
			return PhotoProcessing.filterPhoto(processedBitmap, index);
		}

		/* （非 Javadoc）
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			this.progressDialog.dismiss();

			// A null result leaves the current preview and filteredBitmap unchanged.
			if(result != null){
				// The old preview is recycled before it is replaced, so at most one filtered
				// bitmap is held.
				if(fragment.filteredBitmap != null && !fragment.filteredBitmap.isRecycled()){
					fragment.filteredBitmap.recycle();
				}
				fragment.filteredBitmap = result;
				fragment.activity.imageView.setImageBitmap(fragment.filteredBitmap);
				// Makes currentBitmap differ from activity.currentBitmap, which is what sends
				// saveImage down the SaveImageTask path.
				fragment.currentBitmap = fragment.filteredBitmap;
			}
		}

		/* （非 Javadoc）
		 * @see android.os.AsyncTask#onCancelled()
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			this.progressDialog.dismiss();
		}

		@Override
		@TargetApi(11)
		protected void onCancelled(Bitmap result) {
			super.onCancelled(result);
			this.progressDialog.dismiss();
		}
	}

	/**
	 * 保存滤镜并且退出Fragment
	 */
	static final class SaveImageTask extends AsyncTask<Bitmap, Integer, Boolean> {

		final FliterListFragment fragment;
		final SaveCompletedInte saveCompletedListener;

		SaveImageTask(FliterListFragment fliterListFragment, SaveCompletedInte sc) {
			fragment = fliterListFragment;
			saveCompletedListener = sc;
		}

		private Dialog progressDialog;

		/* （非 Javadoc）
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = EditImageActivity.getLoadingDialog(fragment.getActivity(), R.string.loading);
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(Bitmap... params) {

			// No background work happens here; the result is always TRUE, so onPostExecute always
			// commits.
			return Boolean.TRUE;
		}

		@Override
		protected void onCancelled(Boolean result) {
			super.onCancelled(result);
			this.progressDialog.dismiss();
		}

		/* （非 Javadoc）
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			this.progressDialog.dismiss();
			if(result){
				// Makes filteredBitmap the activity's image, leaves filter mode, then tells the
				// listener.
				fragment.activity.setBitmap(fragment.filteredBitmap);
				fragment.activity.resetEditMode();
				if (saveCompletedListener != null) {
					saveCompletedListener.onSaveCompleted();
				}
			}
		}

		/* （非 Javadoc）
		 * @see android.os.AsyncTask#onCancelled()
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			progressDialog.dismiss();
		}
	}

}
