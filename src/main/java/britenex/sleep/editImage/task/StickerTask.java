/*
 * Saves an edited image with its stickers as a background task: onPreExecute shows a loading
 * dialog, doInBackground copies the source bitmap and passes a canvas plus the inverted display
 * matrix of the activity's image view to the subclass's drawStickers, and onPostExecute hands the
 * result to onBitmapReady, then notifies the save listener and closes the dialog. Subclasses
 * supply only the drawing and the result handling, while the dialog field is shared by the pre,
 * post and cancel callbacks.
 */
package britenex.sleep.editImage.task;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;

import britenex.sleep.R;
import britenex.sleep.editImage.EditImageActivity;
import britenex.sleep.editImage.interf.SaveCompletedInte;
import britenex.sleep.editImage.util.Matrix3;

/**
 * 保存带贴纸的图片的异步任务
 */
public abstract class StickerTask extends
		AsyncTask<Bitmap, Object, Bitmap> {
	final SaveCompletedInte saveCompletedListener;
	private EditImageActivity activity;
	private Dialog loadingDialog;

	public StickerTask(EditImageActivity activity, SaveCompletedInte saveCompletedListener) {
		this.activity = activity;
		this.saveCompletedListener = saveCompletedListener;
	}

	/**
	 * 绘制贴纸
	 * 
	 * @param canvas
	 * @param matrix
	 *            贴纸变换矩阵
	 */
	public abstract void drawStickers(Canvas canvas, Matrix matrix);

	public abstract void onBitmapReady(Bitmap bitmap);

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// When the activity is finishing, no dialog is shown and loadingDialog stays null, which
		// is why every later callback checks it before dismissing.
		if(activity.isFinishing()){
			return;
		}
		loadingDialog = EditImageActivity.getLoadingDialog(activity, R.string.loading);
		loadingDialog.show();
	}

	@Override
	protected Bitmap doInBackground(Bitmap... srcBitmap) {
		Matrix transform = activity.imageView.getDisplayMatrix();
		// The copy is mutable so the Canvas can draw on it, and it uses RGB_565, so any alpha in
		// the source is dropped from the result.
		Bitmap resultBit = Bitmap.createBitmap(srcBitmap[0]).copy(
				Bitmap.Config.RGB_565, true);
		Canvas canvas = new Canvas(resultBit);
		float[] values = new float[9];
		transform.getValues(values);
		// Inverting the view's display matrix gives drawStickers a transform that undoes the
		// on-screen scaling and translation when it draws onto the full-size bitmap.
		Matrix3 g = new Matrix3(values);
		Matrix3 g2 = g.inverse();
		Matrix m = new Matrix();
		m.setValues(g2.getValues());
		drawStickers(canvas, m);
		return resultBit;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCancelled(Bitmap result) {
		super.onCancelled(result);
		if (loadingDialog != null) loadingDialog.dismiss();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (loadingDialog != null) loadingDialog.dismiss();
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		onBitmapReady(result);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (saveCompletedListener != null) {
					saveCompletedListener.onSaveCompleted();
				}
			}
		});
		if (loadingDialog != null) loadingDialog.dismiss();
	}

}
