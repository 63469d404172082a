/*
 * Shows download progress as a bar, a size text and a percentage, and lets a cancel control call
 * back to the owner. setTotalSize picks kilobytes or megabytes and stores the total in that unit.
 * setDownloadedSize converts with the same unit and posts a message whose handler redraws all
 * three views. The handler exists only after onCreate, so the progress setters must be called
 * after show().
 */
package britenex.sleep.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import britenex.sleep.R;

import java.text.DecimalFormat;

/**
 *
 * 下载进度对话框
 *
 */
public class DownLoadProgressDialog2 extends Dialog {
	public  static final int MEGABYTE = 1024*1024;
	public  static final int KILOBYTE = 1024;
	private static final DecimalFormat decimalFormat = new DecimalFormat("###.##");
	private ProgressBar progressBar;
	private TextView progressNumText;
	private TextView percentText;
	/**
	 * Divisor for both sizes; setTotalSize must run before setDownloadedSize so that both values
	 * are in the same unit.
	 */
	private int unit = KILOBYTE;
	/**
	 * 总大小
	 */
	private double totalSize;
	/**
	 * 已下载大小
	 */
	private double downloadedSize;
	private int percent = 0;
	private Context context;
	private Handler handler;

	private TextClick textClick;

	public interface TextClick{
		void close();
	}

	public DownLoadProgressDialog2(Context context,TextClick textClick) {
		super(context,R.style.Dialog);
		this.context = context;
		this.textClick = textClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// For a total of 5,242,880 bytes with 2,621,440 downloaded, the sizes are 5.0 and
				// 2.5 MB. That gives progress 0.5, a bar at 50, and the texts "2.5M/5M" and "50%".
				double  progress = (downloadedSize)/totalSize;
				progressBar.setProgress((int)(progress*100));
				progressNumText.setText(decimalFormat.format( downloadedSize)+(unit == KILOBYTE?"k":"M")+"/"+decimalFormat.format(totalSize)+(unit == KILOBYTE?"k":"M"));
				percent = (int) (progress*100);
				percentText.setText(percent+"%");
			}
		};

		View progressView = View.inflate(context, R.layout.download_progress_dialog_layout, null);
		progressBar = (ProgressBar)progressView.findViewById(R.id.download_progress);
		progressNumText = (TextView)progressView.findViewById(R.id.download_progress_num);
		percentText = (TextView)progressView.findViewById(R.id.download_progress_percent);
		LinearLayout cancel = progressView.findViewById(R.id.text_cancel);
		updateProgress();
		setContentView(progressView);
		DialogUtils.setDialogWidth(context,0.9,DownLoadProgressDialog2.this);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only notifies the owner and does not dismiss, so closing the dialog is
				// left to TextClick.
				textClick.close();
			}
		});
	}

	private void updateProgress(){
		handler.sendEmptyMessage(0);
	}

	public double getTotalSize() {
		return totalSize;
	}

	public double getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(double downloadedSize) {
		this.downloadedSize = downloadedSize/unit;
		updateProgress();
	}

	public void setTotalSize(double totalSize) {

		// Only totals strictly above 1 MB switch to megabytes; exactly 1,048,576 bytes shows as
		// 1024k.
		if(totalSize>MEGABYTE){
			unit = MEGABYTE;
		}else{
			unit = KILOBYTE;
		}
		this.totalSize = totalSize/unit;
	}

}
