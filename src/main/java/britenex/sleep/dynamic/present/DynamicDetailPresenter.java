/*
 * Loads a dynamic's detail and a page of its newest comments, and posts comments, replies and
 * deletions, each as a background AsyncTask whose result goes to DynamicDetailPView. Every public
 * action builds a task owned by this presenter, runs it on a newly created cached thread pool and
 * stores it in a field so detach can cancel it. Inside each task, doInBackground checks
 * connectivity, sends an AppCallPost request through a DataHandle with a TypeToken type for the
 * expected result and keeps the handle's error toast; onPostExecute forwards result and toast to
 * the view if one is set. Offline or failing requests yield a null result, which the delete path
 * turns into false.
 */
package britenex.sleep.dynamic.present;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BasePresenter;
import britenex.sleep.dynamic.view.DynamicDetailPView;
import britenex.sleep.entity.DynamicCommentItemModel;
import britenex.sleep.entity.DynamicDetailModel;
import britenex.sleep.entity.DynamicReplyItemModel;
import britenex.sleep.entity.MeritResultObjectModel;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.Utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class DynamicDetailPresenter
  extends BasePresenter
{
  /**
   * deleteComment and deleteReply both store their task here, so detach can cancel only the latest
   * delete.
   */
  private AsyncTask<String, String, Boolean> deleteTask;
  DynamicDetailPView view;
  Context context;
  private AsyncTask<Integer, String, DynamicDetailModel> detailTask;
  /**
   * Shared by replyToComment and replyToReply; a second reply replaces the reference to the first
   * task.
   */
  private AsyncTask<String, String, MeritResultObjectModel<DynamicReplyItemModel>> replyTask;
  private AsyncTask<String, String, MeritResultObjectModel<DynamicReplyItemModel>> commentOnDynamicTask;
  private AsyncTask<Integer, String, Integer> likeTask;
  private AsyncTask<Integer, String, List<DynamicCommentItemModel>> newCommentTask;
  private AsyncTask<Integer, String, Boolean> replyDeleteTask;
  private AsyncTask<Integer, String, List<DynamicCommentItemModel>> commentDeleteTask;
  private AsyncTask<Integer, String, Boolean> dynamicCommentTask;
  
  public DynamicDetailPresenter(Context context)
  {
    super(context);
    this.context = context;
  }
  
  @Override
  public final void detach()
  {
    // Cancels each non-null task field in turn, then nulls it so a later detach does not cancel it
    // again; a cancelled AsyncTask skips onPostExecute, so no view callback follows.
    Object task = detailTask;
    if (task != null)
    {
      ((AsyncTask)task).cancel(true);
      detailTask = null;
    }
    task = newCommentTask;
    if (task != null)
    {
      ((AsyncTask)task).cancel(true);
      newCommentTask = null;
    }
    task = commentDeleteTask;
    if (task != null)
    {
      ((AsyncTask)task).cancel(true);
      commentDeleteTask = null;
    }
    task = replyDeleteTask;
    if (task != null)
    {
      ((AsyncTask)task).cancel(true);
      replyDeleteTask = null;
    }
    task = dynamicCommentTask;
    if (task != null)
    {
      ((AsyncTask)task).cancel(true);
      dynamicCommentTask = null;
    }
    task = deleteTask;
    if (task != null)
    {
      ((AsyncTask)task).cancel(true);
      deleteTask = null;
    }
    task = likeTask;
    if (task != null)
    {
      ((AsyncTask)task).cancel(true);
      likeTask = null;
    }
    task = replyTask;
    if (task != null)
    {
      ((AsyncTask)task).cancel(true);
      replyTask = null;
    }
    task = commentOnDynamicTask;
    if (task != null)
    {
      ((AsyncTask)task).cancel(true);
      commentOnDynamicTask = null;
    }
  }
  
  /**
   * A null view is tolerated: every onPostExecute checks it before calling back.
   */
  public final void setView(DynamicDetailPView view)
  {
    this.view = view;
  }
  
  public final void loadDynamicDetail(int dynamicId)
  {
    // The request carries only the dynamic id; the user code is read inside the task.
    detailTask = new GetDynamicDetailPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[] { dynamicId });
  }
  
  public final void loadNewComments(int dynamicId, int pageIndex, int pageSize)
  {
    // Index 0 is the dynamic id, 1 the page index and 2 the page size, in the order
    // requestNewComments reads them.
    newCommentTask = new GetDynamicNewCommentPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[] { dynamicId, pageIndex, pageSize });
  }
  
  public final void deleteComment(DynamicCommentItemModel comment)
  {
    // The id travels as a String because DeleteReplyOrCommentPost takes String params; for example
    // id 42 is sent as "42" and parsed back to 42 before the request.
    deleteTask = new DeleteReplyOrCommentPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { String.valueOf(comment.getId()) });
  }
  
  public final void deleteReply(DynamicReplyItemModel reply)
  {
    // Replies go through the same delete task and request as comments; only the id differs.
    deleteTask = new DeleteReplyOrCommentPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { String.valueOf(reply.getId()) });
  }
  
  public final void replyToComment(DynamicCommentItemModel comment, String content)
  {
    // params[0] is the target id as text and params[1] the content as given; both reply paths
    // report type code 2 to the view.
    replyTask = new CommitReplyToCommentPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { String.valueOf(comment.getId()), content });
  }
  
  public final void replyToReply(DynamicReplyItemModel reply, String content)
  {
    replyTask = new CommitReplyToCommentPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { String.valueOf(reply.getId()), content });
  }
  
  public final void commentOnDynamic(DynamicDetailModel detail, String content)
  {
    // Reports type code 1 to onCommentResult, against 2 for the reply paths, so the two outcomes
    // reach the view with different codes.
    commentOnDynamicTask = new CommitCommentToDynamicPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { String.valueOf(detail.getId()), content });
  }

  static class CommitCommentToDynamicPost
    extends AsyncTask
  {
    final DynamicDetailPresenter presenter;
    /**
     * Stays empty if the network check fails or an exception is thrown first, so the view then
     * receives "" with a null model.
     */
    private String errorToast = "";

    private CommitCommentToDynamicPost(DynamicDetailPresenter presenter)
    {
      super();
      this.presenter = presenter;
    }

    // The marker parameter gives the presenter access to the private constructor.
    CommitCommentToDynamicPost(DynamicDetailPresenter presenter, byte marker)
    {
      this(presenter);
    }
  
    @Override
    protected Object doInBackground(Object[] params)
    {
      return requestCommentOnDynamic((String[]) params);
    }
  
    @Override
    protected void onPostExecute(Object result)
    {
      MeritResultObjectModel model = (MeritResultObjectModel) result;
      super.onPostExecute(model);
      try
      {
        if (presenter.view != null) {
          presenter.view.onCommentResult(model, 1, errorToast);
        }
        return;
      }
      catch (Exception e)
      {
        ExCatch.reportException(e);
        return;
      }
    }
  
    private MeritResultObjectModel<DynamicReplyItemModel> requestCommentOnDynamic(String... params)
    {
      try
      {
        if (!Common.isNetworkAvailable(presenter.context)) {
          return null;
        }
        Utils.getUserCode();
        DataHandle handle = new DataHandle<>(new MeritResultObjectModel<>());
        // params[0] is parsed back to the dynamic id; a non-numeric value would throw
        // NumberFormatException, which the catch reports and turns into a null result.
        MeritResultObjectModel result = (MeritResultObjectModel) handle.appCallPost(AppCallPost.commitCommentToDynamic(Integer.parseInt(params[0]),
                params[1]), new CommentOnDynamicResultType(this).getType()).getResult();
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
   * Subclassing TypeToken keeps the full MeritResultObjectModel<DynamicReplyItemModel> type at
   * runtime, which erasure would otherwise drop; appCallPost receives it through getType.
   */
  static class CommentOnDynamicResultType
    extends TypeToken<MeritResultObjectModel<DynamicReplyItemModel>>
  {
    final CommitCommentToDynamicPost post;

    CommentOnDynamicResultType(CommitCommentToDynamicPost post) {
      super();
      this.post = post;
    }
  }

  static class CommitReplyToCommentPost
    extends AsyncTask
  {
    final DynamicDetailPresenter presenter;
    private String errorToast = "";

    private CommitReplyToCommentPost(DynamicDetailPresenter presenter)
    {
      super();
      this.presenter = presenter;
    }

    // The marker parameter gives the presenter access to the private constructor.
    CommitReplyToCommentPost(DynamicDetailPresenter presenter, byte marker)
    {
      this(presenter);
    }
  
    @Override
    protected Object doInBackground(Object[] params)
    {
      return requestReply((String[]) params);
    }
  
    @Override
    protected void onPostExecute(Object result)
    {
      MeritResultObjectModel model = (MeritResultObjectModel) result;
      super.onPostExecute(model);
      try
      {
        if (presenter.view != null) {
          presenter.view.onCommentResult(model, 2, errorToast);
        }
        return;
      }
      catch (Exception e)
      {
        ExCatch.reportException(e);
        return;
      }
    }
  
    private MeritResultObjectModel<DynamicReplyItemModel> requestReply(String... params)
    {
      try
      {
        if (!Common.isNetworkAvailable(presenter.context)) {
          return null;
        }
        Utils.getUserCode();
        DataHandle handle = new DataHandle<>(new MeritResultObjectModel<>());
        // commitReply receives the comment or reply id parsed from params[0] and the content from
        // params[1]; both reply paths end here.
        MeritResultObjectModel result = (MeritResultObjectModel) handle.appCallPost(AppCallPost.commitReply(Integer.parseInt(params[0]),
                params[1]), new ReplyResultType(this).getType()).getResult();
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

  static class ReplyResultType
    extends TypeToken<MeritResultObjectModel<DynamicReplyItemModel>>
  {
    final CommitReplyToCommentPost post;

    ReplyResultType(CommitReplyToCommentPost post) {
      super();
      this.post = post;
    }
  }

  static class DeleteReplyOrCommentPost
    extends AsyncTask
  {
    final DynamicDetailPresenter presenter;
    private String errorToast = "";

    private DeleteReplyOrCommentPost(DynamicDetailPresenter presenter)
    {
      super();
      this.presenter = presenter;
    }

    // The marker parameter gives the presenter access to the private constructor.
    DeleteReplyOrCommentPost(DynamicDetailPresenter presenter, byte marker)
    {
      this(presenter);
    }
  
    @Override
    protected Object doInBackground(Object[] params)
    {
      return requestDeleteReplyOrComment((String[]) params);
    }
  
    @Override
    protected void onPostExecute(Object result)
    {
      Boolean success = (Boolean) result;
      super.onPostExecute(success);
      try
      {
        if (presenter.view != null) {
          // Boolean.TRUE.equals turns a null result from an offline or failed request into false,
          // so the view always receives a definite outcome together with any error toast.
          presenter.view.onDeleteResult(Boolean.TRUE.equals(success), errorToast);
        }
        return;
      }
      catch (Exception e)
      {
        ExCatch.reportException(e);
        return;
      }
    }
  
    private Boolean requestDeleteReplyOrComment(String... params)
    {
      try
      {
        if (!Common.isNetworkAvailable(presenter.context)) {
          return null;
        }
        Utils.getUserCode();
        DataHandle handle = new DataHandle<>(Boolean.FALSE);
        // Only the parsed id is sent; the same request serves comments and replies.
        Boolean result = (Boolean) handle.appCallPost(AppCallPost.deleteReplyOrComment(Integer.parseInt(params[0])),
                new DeleteResultType(this).getType()).getResult();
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

  static class DeleteResultType
    extends TypeToken<Boolean>
  {
    final DeleteReplyOrCommentPost post;

    DeleteResultType(DeleteReplyOrCommentPost post) {
      super();
      this.post = post;
    }
  }

  static class GetDynamicDetailPost
    extends AsyncTask
  {
    final DynamicDetailPresenter presenter;
    private String errorToast = "";

    private GetDynamicDetailPost(DynamicDetailPresenter presenter)
    {
      super();
      this.presenter = presenter;
    }

    // The marker parameter gives the presenter access to the private constructor.
    GetDynamicDetailPost(DynamicDetailPresenter presenter, byte marker)
    {
      this(presenter);
    }
  
    @Override
    protected Object doInBackground(Object[] params)
    {
      return requestDynamicDetail((Integer[]) params);
    }
  
    @Override
    protected void onPostExecute(Object result)
    {
      DynamicDetailModel model = (DynamicDetailModel) result;
      super.onPostExecute(model);
      try
      {
        if (presenter.view != null) {
          // model is null when offline or when the request failed; errorToast holds the handle's
          // message only when a response was processed.
          presenter.view.onDetailLoaded(model, errorToast);
        }
        return;
      }
      catch (Exception e)
      {
        ExCatch.reportException(e);
        return;
      }
    }
  
    private DynamicDetailModel requestDynamicDetail(Integer... params)
    {
      try
      {
        if (!Common.isNetworkAvailable(presenter.context)) {
          return null;
        }
        // Unlike the other tasks, this request passes the user code read here along with the
        // dynamic id.
        String userCode = Utils.getUserCode();
        DataHandle handle = new DataHandle<>(new DynamicDetailModel());
        DynamicDetailModel result = (DynamicDetailModel) handle.appCallPost(AppCallPost.getDynamicDetail(params[0],
                userCode), new DynamicDetailType(this).getType()).getResult();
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

  static class DynamicDetailType
    extends TypeToken<DynamicDetailModel>
  {
    final GetDynamicDetailPost post;

    DynamicDetailType(GetDynamicDetailPost post) {
      super();
      this.post = post;
    }
  }

  static class GetDynamicNewCommentPost
    extends AsyncTask
  {
    final DynamicDetailPresenter presenter;
    private String errorToast = "";

    private GetDynamicNewCommentPost(DynamicDetailPresenter presenter)
    {
      super();
      this.presenter = presenter;
    }

    // The marker parameter gives the presenter access to the private constructor.
    GetDynamicNewCommentPost(DynamicDetailPresenter presenter, byte marker)
    {
      this(presenter);
    }
  
    @Override
    protected Object doInBackground(Object[] params)
    {
      return requestNewComments((Integer[]) params);
    }
  
    @Override
    protected void onPostExecute(Object result)
    {
      List comments = (List) result;
      super.onPostExecute(comments);
      try
      {
        if (presenter.view != null) {
          // comments is null when offline or when the request throws; otherwise it is the list for
          // the requested page.
          presenter.view.onCommentsLoaded(comments, errorToast);
        }
        return;
      }
      catch (Exception e)
      {
        ExCatch.reportException(e);
        return;
      }
    }
  
    private List<DynamicCommentItemModel> requestNewComments(Integer... params)
    {
      try
      {
        if (!Common.isNetworkAvailable(presenter.context)) {
          return null;
        }
        Utils.getUserCode();
        // appCallPost returns the DataHandle itself here, so both the result and the error toast
        // are read from the returned handle, which was seeded with an empty ArrayList.
        DataHandle handle = new DataHandle<>(new ArrayList<>())
                .appCallPost(AppCallPost.getDynamicNewComment(params[0], params[1], params[2]),
                new CommentListType(this).getType());
        List result = (List) handle.getResult();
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
   * Captures List<DynamicCommentItemModel> so the element type reaches appCallPost, which
   * List.class alone cannot express.
   */
  static class CommentListType
    extends TypeToken<List<DynamicCommentItemModel>>
  {
    final GetDynamicNewCommentPost post;

    CommentListType(GetDynamicNewCommentPost post) {
      super();
      this.post = post;
    }
  }
}
