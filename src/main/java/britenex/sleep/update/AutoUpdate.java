/*
 * Checks a remote text file for a newer app version, then downloads and installs an APK.
 * fetchVersionInfo reads the version code, name and description, and checkVersion compares them
 * with the installed package. startDownload and downloadLatestApk run downloadFile on a new
 * thread. That thread writes into a temp file under the external "download" folder and posts
 * numbered messages to a Handler created in the constructor. The handler updates the progress
 * dialog, launches the installer, or shows a toast. contentLength, downloadedBytes and tempFile
 * are written by the worker and read by the handler, while keepDownloading is cleared from the
 * dialog to stop the loop.
 */
package britenex.sleep.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import britenex.sleep.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdate {
	
	private static final String TAG = "AutoUpdate";
	private int localVersionCode = 0;
  /**
   * Static, so the value parsed by fetchVersionInfo is shared by every instance, along with the
   * public description and version name.
   */
  private static int remoteVersionCode;
	public static String updateDescription = "";
	public static String remoteVersionName = "";
	private String localVersionName = "";
	
	private Context context;
	private DownLoadProgressDialog progressDialog;
	private Handler messageHandler;
	private String fileName;
	private String filePath;
	private String fileExtension;
	private String lastUrl;
	private File downloadDir;
	private File tempFile;
	private int downloadedBytes;

	/**
	 * Checked once per 1024-byte buffer. A dialog close action sets it false, which ends the loop
	 * after the current write.
	 */
	private Boolean keepDownloading =true;
	private int contentLength;
	/**
	 * Set true only by downloadLatestApk. Every path through downloadFile resets it to false.
	 */
	public boolean downloading=false;

	public AutoUpdate(Context context){
		this.context = context;
		localVersionCode = 0;
    localVersionName = "";
		
		lastUrl = "";
    filePath = "";
    fileExtension = "";
    fileName = "";
    
		downloadDir = null;
		tempFile = null;
		
		// Handler() binds to the looper of the constructing thread, so AutoUpdate must be created
		// on a thread that has a Looper, such as the main thread.
		messageHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0: // total size, then falls through to the downloaded size
						if(progressDialog != null) {
							progressDialog.setTotalSize(contentLength);
						}
					case 1: // downloading size
						if(progressDialog != null) {
							progressDialog.setDownloadedSize(downloadedBytes);
						}
						break;
					case 2: // download complete
						// tempFile was assigned by the worker before message 2 was posted, so it
						// names the finished download.
						installApk(tempFile);
						if(progressDialog != null) {
							progressDialog.cancel();
						}
						break;
					case 3: // sdcard error
						Toast.makeText(AutoUpdate.this.context, AutoUpdate.this.context.getString(R.string.please_confirm_sdcard_exit), Toast.LENGTH_SHORT).show();
						break;
					case 4: // cancel download
						Toast.makeText(AutoUpdate.this.context, AutoUpdate.this.context.getString(R.string.already_cancel_download_apk), Toast.LENGTH_SHORT).show();
						break;
					case 5: // error download type
						Toast.makeText(AutoUpdate.this.context, AutoUpdate.this.context.getString(R.string.down_type_error), Toast.LENGTH_SHORT).show();
						break;
					}
					
				}
				
				super.handleMessage(msg);
			}
		};
	}

	public void showDownloadDialog(){ // progressDialog,如果下载中点击取消,文件会被删除,注意!
		progressDialog = new DownLoadProgressDialog(context);
	
		progressDialog.setMessage(context.getString(R.string.please_wait_download));
		progressDialog.setButton(context.getString(R.string.gx_start_dialog_close),
					new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,	int whichButton) {
						// The flag is cleared before the file is deleted, so the worker stops
						// writing on its next check.
						keepDownloading=false;
						deleteApkFile();
						dialog.cancel();
					}
				});
		progressDialog.show();
		// With cancelling disabled, the back key cannot dismiss the dialog; only the close button
		// can.
		progressDialog.setCancelable(false);
		
	}

	private void downloadFile(String url){
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			
			// A non-network URL sends no message; the method just resets downloading.
			if(!URLUtil.isNetworkUrl(url)){
				// not a network url: nothing to download
			}else{
				URL myUrl = new URL(url);
				HttpURLConnection conn;
				
					conn = (HttpURLConnection)myUrl.openConnection();
				
				conn.setConnectTimeout(20 * 1000);
				conn.connect();
				inputStream = conn.getInputStream();
				// getContentLength returns -1 when the server sends no length. In that case the
				// size check below never matches, and the loop ends only when read returns -1.
				contentLength = conn.getContentLength();
				
				if(inputStream == null){
					throw new RuntimeException("stream is null");
				}else {
					// Any state other than mounted posts message 3 and skips the download.
					String sDStateString = Environment.getExternalStorageState();
					if (sDStateString.equals(Environment.MEDIA_MOUNTED)){
						downloadDir = new File(Environment.getExternalStorageDirectory().toString()+"/download");
						if(!downloadDir.exists()){
							downloadDir.mkdirs();
						}
						
						// createTempFile puts a random number between prefix and suffix, giving
						// for example "app_update<number>.apk". A prefix shorter than three
						// characters throws, and the catch below only prints it.
						tempFile = File.createTempFile(fileName, "."+fileExtension, downloadDir);
						
						// The path is recorded so deleteApkFile can remove this file when the
						// download is cancelled.
						filePath = tempFile.getAbsolutePath();
						fileOutputStream = new FileOutputStream(tempFile);
						byte buf[] = new byte[1024];
						downloadedBytes = 0;
						int numread;
						sendProgressMessage(0);
						
						do{
							numread = inputStream.read(buf);
							if (numread <= 0){	
								break;
							}
							fileOutputStream.write(buf, 0, numread);
							downloadedBytes += numread;
							sendProgressMessage(1);
							if (downloadedBytes == contentLength){
								messageHandler.removeMessages(1);//已达文件大小，移出进度消息
								break;
							}
						}while(keepDownloading);
						
						// If the flag is still true, the loop ended at end of stream or at the
						// declared length, and message 2 starts installation. Otherwise message 4
						// shows the cancelled toast.
						if (keepDownloading){
							sendProgressMessage(2);
						}else{
							sendProgressMessage(4);
						}
						
						inputStream.close();
					}else{
						sendProgressMessage(3);
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(fileOutputStream != null || inputStream != null){
				try {
					if(fileOutputStream != null) fileOutputStream.close();
					if(inputStream != null) inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		downloading=false;
	}

	/**
	 * Extension and name come from the URL. For ".../files/app_update.apk" the extension is "apk"
	 * and the name "app_update". A URL with no dot throws on the name substring, which is caught,
	 * so no thread starts.
	 */
	public void startDownload(final String url){
		try {
			fileExtension = url.substring(url.lastIndexOf(".")+1, url.length()).toLowerCase();
			fileName = url.substring(url.lastIndexOf("/")+1, url.lastIndexOf("."));
			
			keepDownloading = true;
			lastUrl = url;
			
			Runnable runnable = new Runnable(){
				@Override
        public void run(){
					downloadFile(url);
				}
			};
			
			Thread thread = new Thread(runnable);
			thread.start();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
	/**
	 * Blocking network I/O, so it must run off the main thread. Lines are decoded as GB2312: line
	 * one is the version code, line two the name, and every later line is appended to the
	 * description with a newline. For "12", "1.2.0", "Fixes", "More" it sets code 12, name "1.2.0"
	 * and description "Fixes\nMore\n", and returns 4. A non-numeric first line throws before n
	 * grows, so the result is 0 and the earlier static values stay.
	 */
	public int fetchVersionInfo(){
		updateDescription="";
		InputStream inputStream;
		int n=0;
		HttpURLConnection con=null;
		try {
			URL url = new URL("http://media2.example/Media/apk/android_update.txt");
			 con = (HttpURLConnection)url.openConnection();
			con.connect();
			inputStream = con.getInputStream();
			BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream, "GB2312"));
			for (;;){
				String updateDescriptions = bReader.readLine();
				if (updateDescriptions == null){
					break;
				}
				
				if (n == 0){
					remoteVersionCode = Integer.parseInt(updateDescriptions);
				}else if (n == 1){
					remoteVersionName = "" + updateDescriptions;
				}else{
					updateDescription += updateDescriptions + "\n";
				}
				
				n++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(con!=null)
				con.disconnect();
		}
		
		return n;
	}


	/**
	 * The close callback stops the download loop and closes the dialog, but unlike
	 * showDownloadDialog it leaves the partial file in place.
	 */
	public void showCancellableDialog(){
	  progressDialog = new DownLoadProgressDialog(context,()->{
		  keepDownloading=false;
		  progressDialog.cancel();
	  });
		progressDialog.show();
		progressDialog.setCancelable(false);
	}
	
	/**
	 * Returns 0 if the remote code is not higher. Otherwise it returns 1 when the version names
	 * share the character at index 2, else 2. For example, local "1.2.0" against remote "1.2.5"
	 * gives 1, and against "1.3.0" gives 2. getLocalVersionName must run first because it also
	 * fills localVersionCode. This method blocks on fetchVersionInfo.
	 */
	public int checkVersion(){
		localVersionName = getLocalVersionName(context);
		fetchVersionInfo();
		if (localVersionCode < remoteVersionCode){
			if (localVersionName.substring(2, 3).equals(remoteVersionName.substring(2, 3))) {
				return 1;
			}else {
				return 2;
			}
		}else{
			return 0;
		}
	}
	
	/**
	 * Returns null if the package is not found, and localVersionCode then keeps its previous
	 * value.
	 */
	public String getLocalVersionName(Context context){
		String localVersion = null;
		
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			localVersionCode = packageInfo.versionCode;
			localVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return localVersion;
	}
	
	/**
	 * The temp file's name and extension come from the fixed address in url1, while the bytes come
	 * from url. downloading is set true before the thread starts.
	 */
	public void downloadLatestApk(final String url){
		String url1 = "http://media2.example/Media/apk/app_update.apk";
		fileExtension = url1.substring(url1.lastIndexOf(".")+1, url1.length()).toLowerCase();
		fileName = url1.substring(url1.lastIndexOf("/")+1, url1.lastIndexOf("."));

    downloading = true;
		keepDownloading = true;
		lastUrl = url;
		
		Runnable runnable = new Runnable() {
			@Override
      public void run() {
				downloadFile(url);
			}
		};
		
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void deleteApkFile(){
		
		File apkFile = new File(filePath);
		if(apkFile.exists())
		{
			apkFile.delete();
		}
	}
	
	/**
	 * From API 24 the installer gets a content URI from the FileProvider with authority package
	 * name plus ".fileprovider" and a read grant; older versions receive a file URI.
	 * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
	 */
	private void installApk(File paramFile) {
		Intent localIntent = new Intent();
		localIntent.setAction(Intent.ACTION_VIEW);
		String type = getMimeType(paramFile);
		if (Build.VERSION.SDK_INT >= 24) {
			//兼容版本大于24 7.0
			String packageName = context.getApplicationInfo().packageName;
			Uri contentUri = FileProvider.getUriForFile(context, packageName +".fileprovider", paramFile);
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			localIntent.setDataAndType(contentUri, type);
		}else {
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.setDataAndType(Uri.fromFile(paramFile), type);
		}
		context.startActivity(localIntent);
	}


	/**
	 * Posts from the worker thread to the handler's thread, where the dialog and toasts can be
	 * touched.
	 */
	private void sendProgressMessage(int paramInt) {
		Message localMessage = new Message();
		localMessage.what = paramInt;
		this.messageHandler.sendMessage(localMessage);
	}
	
	private String getMimeType(File paramFile){
		String name = paramFile.getName();
		String type = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
		String MIME = "video";
		
		if ((type.equals("m4a")) || (type.equals("mp3")) || (type.equals("mid")) || (type.equals("xmf")) || (type.equals("ogg")) || (type.equals("wav"))){
			MIME = "audio";
		}else if(type.equals("3gp") || type.equals("mp4") || (type.equals("3gp") || type.equals("mp4"))){
			MIME = "video";
		}else if(type.equals("apk")){
			MIME = "application/vnd.android.package-archive";
		}else {
			MIME = "*";
		}
		if(!type.equals("apk")){
			MIME = MIME + "/*";
		}
		return MIME;
	}
}
