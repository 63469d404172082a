package britenex.sleep.manage;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.Executors;

import britenex.sleep.entity.AppCall;
import britenex.sleep.exception.ExCatch;

/**
 * Runs one-off server calls in the background and cancels them on request.
 */
public class AsyncTaskManage {
    private AsyncTask<Integer, Void, AppCall> task;

    /** Marks the lesson item as finished on the server (Lessons.FinishLessonItem). */
    public void finishLessonItem(Context context, int lessonItemId) {
        task = new AsyncTask<Integer, Void, AppCall>() {
            @Override
            protected AppCall doInBackground(Integer... ids) {
                try {
                    return AppCall.PostCenter("Lessons.FinishLessonItem", ids[0]);
                } catch (Exception e) {
                    ExCatch.reportException(e);
                    return null;
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), lessonItemId);
    }

    public void cancel() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }
}
