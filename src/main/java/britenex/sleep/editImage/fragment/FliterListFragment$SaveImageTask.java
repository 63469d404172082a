package britenex.sleep.editImage.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import britenex.sleep.R;
import britenex.sleep.editImage.EditImageActivity;

/**
 * 保存滤镜并且退出Fragment
 */
final class FliterListFragment$SaveImageTask extends AsyncTask<Bitmap, Integer, Boolean> {

	final FliterListFragment fragment;

	FliterListFragment$SaveImageTask(FliterListFragment fliterListFragment) {
		fragment = fliterListFragment;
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

		// The result is always TRUE, so onPostExecute always commits the filtered bitmap.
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
			// The activity receives the bitmap before edit mode is reset.
			fragment.activity.setBitmap(fragment.filteredBitmap);
			fragment.activity.resetEditMode();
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
