package britenex.sleep.dynamic.present;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.base.BasePresenter;
import britenex.sleep.dynamic.view.DynamicDetailPView;
import britenex.sleep.entity.DynamicCommentItemModel;
import britenex.sleep.entity.DynamicDetailModel;
import britenex.sleep.entity.DynamicReplyItemModel;
import britenex.sleep.entity.MeritResultObjectModel;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Loads a dynamic's detail and its comments, and posts comments, replies and deletions. Each
 * result goes to the view.
 */
public class DynamicDetailPresenter
  extends BasePresenter
{
  private AsyncTask<String, String, Boolean> deleteTask;
  DynamicDetailPView view;
  Context context;
  private AsyncTask<Integer, String, DynamicDetailModel> detailTask;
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
    // Cancels every outstanding task so none delivers a result to the view after teardown, then
    // clears each field.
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
  
  public final void setView(DynamicDetailPView view)
  {
    this.view = view;
  }
  
  public final void loadDynamicDetail(int dynamicId)
  {
    // Each load gets its own new cached thread pool, so requests never queue behind one another.
    detailTask = new DynamicDetailPresenter$GetDynamicDetailPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[] { dynamicId });
  }
  
  public final void loadNewComments(int dynamicId, int pageIndex, int pageSize)
  {
    // The task reads these by index as [dynamicId, pageIndex, pageSize].
    newCommentTask = new DynamicDetailPresenter$GetDynamicNewCommentPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[] { dynamicId, pageIndex, pageSize });
  }
  
  /**
   * Comments and replies share deleteTask and one delete request keyed only by id. A second delete
   * replaces the field, so only the latest is cancelled on destroy.
   */
  public final void deleteComment(DynamicCommentItemModel comment)
  {
    deleteTask = new DynamicDetailPresenter$DeleteReplyOrCommentPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { String.valueOf(comment.getId()) });
  }
  
  public final void deleteReply(DynamicReplyItemModel reply)
  {
    deleteTask = new DynamicDetailPresenter$DeleteReplyOrCommentPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { String.valueOf(reply.getId()) });
  }
  
  /**
   * Replies to comments and replies to replies share replyTask and the same request; only the
   * target id differs.
   */
  public final void replyToComment(DynamicCommentItemModel comment, String content)
  {
    replyTask = new DynamicDetailPresenter$CommitReplyToCommentPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { String.valueOf(comment.getId()), content });
  }
  
  public final void replyToReply(DynamicReplyItemModel reply, String content)
  {
    replyTask = new DynamicDetailPresenter$CommitReplyToCommentPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { String.valueOf(reply.getId()), content });
  }
  
  public final void commentOnDynamic(DynamicDetailModel detail, String content)
  {
    // Ids travel as strings and are parsed back to int in the task; a parse failure ends as a null
    // result.
    commentOnDynamicTask = new DynamicDetailPresenter$CommitCommentToDynamicPost(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool(), new String[] { String.valueOf(detail.getId()), content });
  }
}
