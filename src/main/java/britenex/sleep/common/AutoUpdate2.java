/*
 * Downloads a file from a URL to external storage on a background thread, shows progress in a
 * DownLoadProgressDialog2, and opens the result with a VIEW intent when it completes. startUpdate
 * calls prepareDownload, which derives the file name and extension from the URL and starts the
 * worker thread, and then shows the dialog. The worker never touches the UI; it posts numbered
 * status messages to UpdateHandler, which reads the shared byte counters and dialog on the
 * handler's thread. When storage is missing or any step fails, the handler opens the original URL
 * in a browser instead. Cancelling from the dialog clears the downloading flag, which the worker
 * checks after each chunk.
 */
package britenex.sleep.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.example.common.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdate2 {
    private Context context;
    private File downloadedFile = null;
    private String fileExtension = "";
    private String fileName = "";
    /**
     * Taken from Content-Length, which is -1 when the server does not send it; the loop then ends
     * only at end of stream.
     */
    private int totalBytes;
    private int downloadedBytes;
    private String url = "";
    /**
     * Cleared by the dialog's cancel callback on the UI thread and read by the worker between
     * chunks, so a cancel takes effect after the chunk being written.
     */
    private Boolean downloading = true;
    private AutoUpdate2.UpdateHandler handler;
    private DownLoadProgressDialog2 progressDialog;

    public AutoUpdate2(Context context) {
        this.context = context;
        // Handler() without a Looper binds to the calling thread's Looper, so the object has to be
        // created on a thread that has one, normally the main thread, for status messages to reach
        // the dialog.
        this.handler = new AutoUpdate2.UpdateHandler(this);
    }

    private void downloadFile(String strPath) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection response = null;

        try {
            // A URL that is not http or https downloads nothing and posts no status.
            if (URLUtil.isNetworkUrl(strPath)) {
                response = (HttpURLConnection) ((new URL(strPath)).openConnection());
                response.setConnectTimeout(20000);
                response.connect();
                inputStream = response.getInputStream();
                totalBytes = response.getContentLength();
                if (inputStream == null) {
                    throw new RuntimeException("stream is null");
                }
                // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state
                // posts status 3.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    File uploadedTempDir = new File(Environment.getExternalStorageDirectory().toString() + "/download");
                    if (!uploadedTempDir.exists() && uploadedTempDir.mkdirs()) {
                        LogUtils.log("mkdirs", "");
                    }
                    // createTempFile requires a prefix of at least three characters, hence the
                    // padding, and adds random digits so repeated downloads get distinct files;
                    // for example, .../a.apk gives prefix "a___" and suffix ".apk".
                    this.downloadedFile = File.createTempFile(this.fileName.length() < 3 ? this.fileName + "___" : this.fileName, "." + this.fileExtension, uploadedTempDir);
                    fileOutputStream = new FileOutputStream(this.downloadedFile);
                    byte[] buffer = new byte[10240];
                    int length;
                    this.downloadedBytes = 0;
                    // Status 0 makes the handler set the total size before the first progress
                    // update arrives.
                    this.sendStatus(0);
                    do {
                        if ((length = inputStream.read(buffer)) <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, length);
                        this.downloadedBytes += length;
                        this.sendStatus(1);
                        // Stops as soon as the advertised length is reached and drops progress
                        // messages still queued, since the completion status follows right after.
                        if (this.downloadedBytes == this.totalBytes) {
                            this.handler.removeMessages(1);
                            break;
                        }
                    } while (this.downloading);

                    // downloading is still true after a complete read, so this tells a finished
                    // file (status 2) apart from a user cancel (status 4).
                    if (this.downloading) {
                        this.sendStatus(2);
                    } else {
                        this.sendStatus(4);
                    }
                    inputStream.close();
                } else {
                    this.sendStatus(3);
                }
            }
        } catch (Exception e) {
            // Any connection or I/O failure, including the null-stream case above, ends here and
            // posts status 5.
            e.printStackTrace();
            this.sendStatus(5);
        } finally {
            // Runs whatever the outcome; on success the input stream was already closed above, and
            // closing it a second time has no effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {
                response.disconnect();
            }
        }
    }

    public void startUpdate(String url) {
        this.prepareDownload(url);
        this.showDownloadDialog();
    }

    private void openDownloadedFile(File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            String type = getMimeType(file);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                String authority = context.getApplicationInfo().packageName + ".fileprovider";
                uri = FileProvider.getUriForFile(this.context, authority, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setDataAndType(uri, type);
            this.context.startActivity(intent);
        } catch (Exception e) {
            this.sendStatus(5);
        }

    }

    public void prepareDownload(String url) {
        try {
            this.fileExtension = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
            this.fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            // Reset here so that an earlier cancel does not stop the new download at once.
            this.downloading = true;
            // A repeated URL just starts another download; a new URL is also stored first for the
            // browser fallback.
            if (url.equals(this.url)) {
                new Thread(() -> downloadFile(url)).start();
                return;
            }
            this.url = url;
            Runnable run = () -> downloadFile(url);
            new Thread(run).start();
        } catch (Exception e) {
            e.printStackTrace();
            // The URL is stored even on failure so that status 5 can open it in a browser.
            this.url = url;
            this.sendStatus(5);
        }

    }

    public void showProgressDialog() {
        // Same dialog setup as showDownloadDialog, but public so callers can show the dialog on
        // their own.
        this.progressDialog = new DownLoadProgressDialog2(this.context, () -> {
            downloading = false;
            progressDialog.cancel();
        });
        this.progressDialog.show();
        // Back-button dismissal is blocked, leaving the callback passed above as the only way to
        // cancel.
        this.progressDialog.setCancelable(false);
    }

    private void sendStatus(int status) {
        // Routing through the handler makes dialog and Toast calls run on the handler's Looper
        // thread instead of on the worker.
        Message msg = new Message();
        msg.what = status;
        this.handler.sendMessage(msg);
    }

    private String getMimeType(File file) {
        String mimeType = "*";
        String fileName = file.getName();
        String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        switch (fileExtension) {
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
                mimeType = "audio";
                break;
            case "3gp":
            case "mp4":
                mimeType = "video";
                break;
            case "apk":
                mimeType = "application/vnd.android.package-archive";
        }

        if (!fileExtension.equals("apk")) {
            mimeType = mimeType + "/*";
        }

        return mimeType;
    }

    private void showDownloadDialog() {
        this.progressDialog = new DownLoadProgressDialog2(this.context, () -> {
            downloading = false;
            progressDialog.cancel();
        });
        this.progressDialog.show();
        this.progressDialog.setCancelable(false);
    }

    private static class UpdateHandler extends Handler {
        /**
         * A weak reference, so a message still queued does not keep the AutoUpdate2, its Context
         * and its dialog reachable.
         */
        WeakReference<AutoUpdate2> autoUpdateWeakReference;

        UpdateHandler(AutoUpdate2 autoUpdate) {
            this.autoUpdateWeakReference = new WeakReference<>(autoUpdate);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoUpdate2 autoUpdate = this.autoUpdateWeakReference.get();
            switch (msg.what) {
                // Falls through into case 1, so the first message sets both the total size and the
                // downloaded size.
                case 0:
                    autoUpdate.progressDialog.setTotalSize(autoUpdate.totalBytes);
                    // 继续更新已下载大小
                case 1:
                    autoUpdate.progressDialog.setDownloadedSize(autoUpdate.downloadedBytes);
                    break;
                case 2:
                    autoUpdate.progressDialog.dismiss();
                    autoUpdate.openDownloadedFile(autoUpdate.downloadedFile);
                    break;
                case 3:
                    // Status 3 (no external storage) and status 5 (failure) both close the dialog
                    // and fall back to opening the URL in a browser.
                    autoUpdate.progressDialog.dismiss();
                    Toast.makeText(autoUpdate.context, "请确认是否插入内存卡", Toast.LENGTH_SHORT).show();

                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setData(Uri.parse(autoUpdate.url));
                        autoUpdate.context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // The dialog is not dismissed here because the cancel callback has already
                    // closed it.
                    Toast.makeText(autoUpdate.context, "已取消最新版本的下载", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    autoUpdate.progressDialog.dismiss();
                    Toast.makeText(autoUpdate.context, "下载失败", Toast.LENGTH_SHORT).show();

                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setData(Uri.parse(autoUpdate.url));
                        autoUpdate.context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            }

        }
    }
}
