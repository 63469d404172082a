package britenex.sleep.audio.manage;

import android.content.Context;
import android.util.Log;

import britenex.sleep.common.FileUtils;

import com.example.common.utils.PathUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads audio files into the music directory, naming each file after its URL.
 */
public class AudioDownLoadManage {
    private static final String TAG = "AudioDownLoadManage";
    private Context context;
    /**
     * volatile is required so the double-checked lock in getInstance never exposes a half-built
     * instance.
     */
    private static volatile AudioDownLoadManage instance;
    private FileDownloadQueueSet queueSet;
    public static AudioDownLoadManage getInstance(Context context){
        if (instance == null){
            synchronized (AudioDownLoadManage.class) {
                if (instance == null) {
                    // Keeps only the application context, so the singleton does not hold on to an
                    // Activity. The context given on later calls is ignored.
                    instance = new AudioDownLoadManage(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    /**
     * Public constructors create separate instances outside the singleton. The no-argument one
     * leaves context null.
     */
    public AudioDownLoadManage(Context context){
        this.context = context;
    }
    public AudioDownLoadManage(){
    }
    public void initQueue(){
        // The listener field is set during construction, so it is already non-null when this runs.
        queueSet = new FileDownloadQueueSet(listener);
    }
    private BaseDownloadTask createDownloadTask(String url){
        BaseDownloadTask task = FileDownloader.getImpl()
                .create(url)
                .setPath(PathUtil.getMusicDir() + FileUtils.getFileName(url, true))
                .setAutoRetryTimes(1)
                .setCallbackProgressTimes(100);
        return task;
    }
    private FileDownloadListener listener = new FileDownloadListener() {
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {

        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };
    public void download(String url){
        // The existence check and the task start happen inside the stream rather than in the
        // caller's code.
        Observable.just(url)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Two URLs with the same file name map to the same path, so the second one
                        // is skipped as already downloaded.
                        String path = PathUtil.getMusicDir() + FileUtils.getFileName(s, true);
                        boolean hasDownload = FileUtils.fileExists(path);
                        // An existing file is never downloaded again, even if it is incomplete.
                        if (hasDownload){
                            Log.d(TAG, "文件存在");
                        }else {
                            FileDownloader.getImpl()
                                    .create(url)
                                    .setPath(path)
                                    .setListener(new FileDownloadListener() {
                                        @Override
                                        protected void started(BaseDownloadTask task) {

                                        }

                                        @Override
                                        protected void completed(BaseDownloadTask task) {
                                            // This callback is the only place that reports a
                                            // finished download.
                                            Log.d(TAG, "下载完毕......" + task.getPath());
                                        }

                                        @Override
                                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void error(BaseDownloadTask task, Throwable e) {

                                        }

                                        @Override
                                        protected void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {

                                        }

                                        @Override
                                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void warn(BaseDownloadTask task) {

                                        }
                                    })
                                    .start();
                            // start() only queues the task, so this log appears before any
                            // download progress.
                            Log.d(TAG, "文件不存在");
                        }

                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
