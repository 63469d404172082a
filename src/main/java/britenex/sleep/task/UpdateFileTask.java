/*
 * Zips the file or directory given by setLogFile and uploads the archive; it runs as a Runnable on
 * a worker thread. run writes the zip into the parent directory under a name built from the device
 * id, a stored privacy_time value and the current date. uploadFile then posts it to the
 * upload/applogs endpoint and deletes the archive only on success.
 */
package britenex.sleep.task;

import britenex.sleep.config.ServerUrl;
import britenex.sleep.utils.SpUtil;

import com.example.common.networking.RestClient;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.DeviceUtil;
import com.example.common.utils.FileZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateFileTask implements Runnable {
    private File logFile;

    @Override
    public void run() {
        // setLogFile must be called before run. If the path no longer exists, the task does
        // nothing.
        if (logFile.exists()) {
            File zipFile = new File(logFile.getParent(), buildArchiveName());
            try {
                FileZipUtils.zip(logFile.getAbsolutePath(), zipFile.getAbsolutePath());
                // 上传.
                uploadFile(zipFile);
            } catch (Exception e) {
            // Zip and upload errors are only printed; nothing is retried.
            e.printStackTrace();
            }
        }
    }

    public void setLogFile(File logFile) {
        this.logFile = logFile;
    }



    private static String buildArchiveName() {
        String deviceTag = getDeviceTag();
        String fileName = "xiaomeng_" + deviceTag;
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.SIMPLIFIED_CHINESE);
        String timeStr = sdf.format(now);
        // The yyyy_MM_dd pattern gives one name per device per day, so a second run on the same
        // day produces the same archive name.
        fileName += "_" + timeStr + ".zip";
        return fileName;
    }

    private static String getDeviceTag() {
        String tag = DeviceUtil.getDeviceId();
        String timeStr = SpUtil.getString3("privacy_time");
        return tag + "_" + timeStr;
    }

    private void uploadFile(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            return;
        }
        // The failure and error callbacks are empty, so an archive that fails to upload stays in
        // the parent directory of the zipped path.
        RestClient.builder().url(ServerUrl.getBaseUrl() + "upload/applogs").file(file).failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                }).error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                }).success(new ISuccess() {
                    @Override
                    public void onSuccess(String text) {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }).build().upload();
    }
}
