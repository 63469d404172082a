/*
 * Posts a dianZan change for a dynamic or for a comment to the server in the background and
 * reports each outcome to the attached view. Each public post method starts a fresh AsyncTask on a
 * newly created cached thread pool, passing the id, the isDianZan flag and the list position as
 * one Integer array. The task sends an AppCallPost request through a DataHandle, then
 * onPostExecute hands the outcome and position to DynamicDianzanPView. Results are dropped while
 * no view is set, and detach cancels whichever task each field last held.
 */
package britenex.sleep.dynamic.present;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BasePresenter;
import britenex.sleep.dynamic.view.DynamicDianzanPView;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.Executors;

public class DZDynamicPresenter extends BasePresenter {
    Context context;
    DynamicDianzanPView view;
    /**
     * Holds only the most recent dynamic task; a second postDianZanDynamic call replaces the
     * reference, so detach can cancel only the newer one.
     */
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

    public final void postDianZanDynamic(int dynamicId, int isDianZan, int position) {
        // The array order matters: the task reads index 0 as the dynamic id, 1 as the isDianZan
        // flag and 2 as the list position.
        dynamicPostTask = new DZDynamicPost(this, (byte) 0)
                .executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{dynamicId, isDianZan, position});
    }

    public final void postDianZanComment(int id, int isDianZan, int position) {
        commentPostTask = new DZCommentPost(this, (byte) 0)
                .executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{id, isDianZan, position});
    }

    public final void setView(DynamicDianzanPView view) {
        this.view = view;
    }

    static class DZCommentPost
      extends AsyncTask
    {
      final DZDynamicPresenter presenter;
      private String errorToast = "";
      /**
       * Written on the background thread and read in onPostExecute; AsyncTask synchronizes its
       * callbacks, so the value set in doInBackground is visible there.
       */
      private int position = -1;

      private DZCommentPost(DZDynamicPresenter presenter)
      {
        super();
        this.presenter = presenter;
      }

      // The marker parameter gives the presenter access to the private constructor.
      DZCommentPost(DZDynamicPresenter presenter, byte marker)
      {
        this(presenter);
      }
  
      @Override
      protected Object doInBackground(Object[] params)
      {
        return requestDianZanComment((Integer[]) params);
      }
  
      @Override
      protected void onPostExecute(Object result)
      {
        // success is null when offline or when the request throws; the view gets false then.
        Boolean success = (Boolean) result;
        super.onPostExecute(success);
        try
        {
          if (presenter.view != null) {
            // The false second argument marks a comment result; DZDynamicPost passes true for a
            // dynamic result.
            presenter.view.onDianZanResult(Boolean.TRUE.equals(success), false, position);
          }
          return;
        }
        catch (Exception e)
        {
          ExCatch.reportException(e);
          return;
        }
      }
  
      private Boolean requestDianZanComment(Integer... params)
      {
        try
        {
          // Checked before position is set, so an offline call leaves position at -1 and the view
          // receives false with position -1.
          if (!Common.isNetworkAvailable(presenter.context)) {
            return null;
          }
          position = params[2];
          DataHandle handle = new DataHandle<>(Boolean.FALSE);
          // The request carries the comment id and the isDianZan flag; the DataHandle is seeded
          // with Boolean.FALSE and given the Boolean type from the TypeToken.
          Boolean result = (Boolean) handle.appCallPost(AppCallPost.dianZanComment(params[0], params[1]),
                  new CommentLikeResultType(this).getType()).getResult();
          errorToast = handle.getErrorToast();
          return result;
        }
        catch (Exception e)
        {
          ExCatch.reportException(e);
          return null;
        }
      }
    }

    /**
     * Subclassing TypeToken captures Boolean as a runtime Type through Gson's generic-superclass
     * mechanism; getType passes it to appCallPost.
     */
    static class CommentLikeResultType
      extends TypeToken<Boolean>
    {
      final DZCommentPost post;

      CommentLikeResultType(DZCommentPost post) {
        super();
        this.post = post;
      }
    }

    static class DZDynamicPost
      extends AsyncTask
    {
      final DZDynamicPresenter presenter;
      private String errorToast = "";
      private int position = -1;

      private DZDynamicPost(DZDynamicPresenter presenter)
      {
        super();
        this.presenter = presenter;
      }

      // The marker parameter gives the presenter access to the private constructor.
      DZDynamicPost(DZDynamicPresenter presenter, byte marker)
      {
        this(presenter);
      }
  
      @Override
      protected Object doInBackground(Object[] params)
      {
        return requestDianZanDynamic((Integer[]) params);
      }
  
      @Override
      protected void onPostExecute(Object result)
      {
        // success is null when offline or when the request throws; the view gets false then.
        Boolean success = (Boolean) result;
        super.onPostExecute(success);
        try
        {
          if (presenter.view != null) {
            // true marks a dynamic result, paired with the position this task recorded before
            // sending.
            presenter.view.onDianZanResult(Boolean.TRUE.equals(success), true, position);
          }
          return;
        }
        catch (Exception e)
        {
          ExCatch.reportException(e);
          return;
        }
      }
  
      private Boolean requestDianZanDynamic(Integer... params)
      {
        try
        {
          if (!Common.isNetworkAvailable(presenter.context)) {
            return null;
          }
          // Example: params {15, 1, 3} send dynamic 15 with isDianZan 1, and the result is
          // reported back for list position 3.
          position = params[2];
          DataHandle handle = new DataHandle<>(Boolean.FALSE);
          Boolean result = (Boolean) handle.appCallPost(AppCallPost.dianZanDynamic(params[0], params[1]),
                  new DynamicLikeResultType(this).getType()).getResult();
          errorToast = handle.getErrorToast();
          return result;
        }
        catch (Exception e)
        {
          ExCatch.reportException(e);
          return null;
        }
      }
    }

    static class DynamicLikeResultType
      extends TypeToken<Boolean>
    {
      final DZDynamicPost post;

      DynamicLikeResultType(DZDynamicPost post) {
        super();
        this.post = post;
      }
    }
}
