package britenex.sleep.dynamic.present;

import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.entity.DynamicCommentItemModel;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of a dynamic's comments and passes the list, or null, to the view together with
 * the error text.
 */
class DynamicDetailPresenter$GetDynamicNewCommentPost
  extends AsyncTask
{
  final DynamicDetailPresenter presenter;
  private String errorToast = "";

  private DynamicDetailPresenter$GetDynamicNewCommentPost(DynamicDetailPresenter presenter)
  {
    super();
    this.presenter = presenter;
  }

  // The marker parameter gives the presenter access to the private constructor.
  DynamicDetailPresenter$GetDynamicNewCommentPost(DynamicDetailPresenter presenter, byte marker)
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
    // comments is null when offline or when the request throws, so the view must handle null.
    List comments = (List) result;
    super.onPostExecute(comments);
    try
    {
      if (presenter.view != null) {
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
      // appCallPost returns the handle itself, so the result is read from that returned handle.
      // The parameters are [dynamicId, pageIndex, pageSize].
      DataHandle handle = new DataHandle<>(new ArrayList<>())
              .appCallPost(AppCallPost.getDynamicNewComment(params[0], params[1], params[2]),
              new DynamicDetailPresenter$GetDynamicNewCommentPost$1(this).getType());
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
