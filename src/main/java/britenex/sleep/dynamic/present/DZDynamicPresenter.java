package britenex.sleep.dynamic.present;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.base.BasePresenter;
import britenex.sleep.dynamic.view.DynamicDianzanPView;

import java.util.concurrent.Executors;

/**
 * Sends like/unlike requests for dynamics and comments and hands each result to the view together
 * with the list position it belongs to.
 */
public class DZDynamicPresenter extends BasePresenter {
    Context context;
    DynamicDianzanPView view;
    private AsyncTask<Integer, String, Boolean> dynamicPostTask;
    private AsyncTask<Integer, String, Boolean> commentPostTask;

    public DZDynamicPresenter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void detach() {
        super.detach();
        if (dynamicPostTask != null) {
            dynamicPostTask.cancel(true);
            dynamicPostTask = null;
        }
        if (commentPostTask != null) {
            commentPostTask.cancel(true);
            commentPostTask = null;
        }
    }

    /**
     * Each call replaces dynamicPostTask, so only the latest request is cancelled on destroy. The
     * task reads its parameters by index as [dynamicId, isDianZan, position].
     */
    public final void postDianZanDynamic(int dynamicId, int isDianZan, int position) {
        dynamicPostTask = new DZDynamicPresenter$DZDynamicPost(this, (byte) 0)
                .executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{dynamicId, isDianZan, position});
    }

    /**
     * The task reads its parameters by index as [id, isDianZan, position].
     */
    public final void postDianZanComment(int id, int isDianZan, int position) {
        commentPostTask = new DZDynamicPresenter$DZCommentPost(this, (byte) 0)
                .executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{id, isDianZan, position});
    }

    public final void setView(DynamicDianzanPView view) {
        this.view = view;
    }
}
