package britenex.sleep.editImage.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import britenex.sleep.R;
import britenex.sleep.editImage.EditImageActivity;
import britenex.sleep.editImage.fifter.PhotoProcessing;

/**
 * 处理生成滤镜异步任务
 */
final class FliterListFragment$ProcessingImage extends
		AsyncTask<Integer, Integer, Bitmap> {

	final FliterListFragment fragment;

	FliterListFragment$ProcessingImage(FliterListFragment fliterListFragment) {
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

		// The dialog is shown on the UI thread before the work starts. It is dismissed in
		// onPostExecute or in either onCancelled.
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
		// The filter works on a mutable RGB_565 copy, so the activity's bitmap is never written
		// to.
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

		// A null result leaves the previous preview and currentBitmap unchanged.
		if(result != null){
			// Only one filter result is kept at a time. After this assignment currentBitmap
			// differs from the activity's, so saveImage will take the save path.
			if(fragment.filteredBitmap != null && !fragment.filteredBitmap.isRecycled()){
				fragment.filteredBitmap.recycle();
			}
			fragment.filteredBitmap = result;
			fragment.activity.imageView.setImageBitmap(fragment.filteredBitmap);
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

	/**
	 * This overload exists only from API 11. Both onCancelled variants dismiss the dialog.
	 */
	@Override
	@TargetApi(11)
	protected void onCancelled(Bitmap result) {
		super.onCancelled(result);
		this.progressDialog.dismiss();
	}
}
