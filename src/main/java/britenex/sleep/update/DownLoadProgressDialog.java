/*
 * Alert dialog that shows download progress as a bar, a size text in k or M, and a percentage.
 * setTotalSize chooses the unit and stores the total in it. setDownloadedSize converts bytes with
 * the same unit and posts a message to a handler that refreshes all three views. The handler and
 * views exist only after onCreate, so sizes should be set after the dialog has been shown.
 */
package britenex.sleep.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import britenex.sleep.R;

import java.text.DecimalFormat;

public class DownLoadProgressDialog extends AlertDialog {
  public static final int MB = 1024*1024;
  public static final int KB = 1024;

  private ProgressBar progressBar;
  private TextView progressText;
  private Handler updateHandler;

  private double totalSize;
  private double downloadedSize;
  private int unit =KB;
  private Context context;
  private static final DecimalFormat SIZE_FORMAT = new DecimalFormat("###.##");
  private int percent=0;
  private TextView percentText;
  private TextClick closeListener;

 public interface TextClick{
   void close();
  }

  public DownLoadProgressDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    LayoutInflater.from(getContext());
    updateHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Example: a total of 5,242,880 bytes selects MB, giving 5.0. With 2,621,440 bytes
        // downloaded the value is 2.5, so the rate is 0.5, the bar shows 50, the text "2.5M/5M"
        // and "50%".
        double rate = downloadedSize / totalSize;
        progressBar.setProgress((int) (rate * 100));
        progressText.setText("" + SIZE_FORMAT.format(downloadedSize) + (unit == KB ? "k" : "M") + "/" + SIZE_FORMAT.format(totalSize) + (unit == KB ? "k" : "M"));
        percent=(int)(rate * 100);
        percentText.setText(percent+"%");
      }
    };

    View view = View.inflate(getContext(), R.layout.layout_download_progress, null);
    progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
    progressText = view.findViewById(R.id.download_progress_num);
    this.percentText=view.findViewById(R.id.download_progress_precent);

    setView(view);
    // Draws the initial state once the views are bound.
    requestUpdate();

    super.onCreate(savedInstanceState);
  }

  private void requestUpdate(){
    updateHandler.sendEmptyMessage(0);
  }

  public double getTotalSize() {
    return totalSize;
  }

  public double getDownloadedSize() {
    return downloadedSize;
  }

  public void setDownloadedSize(double size) {
    // Divides by the unit currently set, so setTotalSize should run first; otherwise bytes are
    // shown in k.
    this.downloadedSize = size / unit;
    requestUpdate();
  }
  public DownLoadProgressDialog(Context context, TextClick other) {
    super(context,R.style.Dialog);
    this.context=context;
    this.closeListener=other;

  }
  public void setTotalSize(double size) {
    // Totals above 1 MiB are shown in M, and 1 MiB or less in k.
    if (size > MB) {
      unit = MB;
    } else {
      unit = KB;
    }
    this.totalSize = size / unit;

  }

}
