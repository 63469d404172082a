package britenex.sleep.dynamic.present;

import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.Utils;

/**
 * Deletes a comment or a reply by id and passes the outcome and any server error text to the view.
 */
class DynamicDetailPresenter$DeleteReplyOrCommentPost
  extends AsyncTask
{
  final DynamicDetailPresenter presenter;
  private String errorToast = "";

  private DynamicDetailPresenter$DeleteReplyOrCommentPost(DynamicDetailPresenter presenter)
  {
    super();
    this.presenter = presenter;
  }

  // The marker parameter gives the presenter access to the private constructor.
  DynamicDetailPresenter$DeleteReplyOrCommentPost(DynamicDetailPresenter presenter, byte marker)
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
      // When offline, the method returns null without touching errorToast.
      if (!Common.isNetworkAvailable(presenter.context)) {
        return null;
      }
      Utils.getUserCode();
      DataHandle handle = new DataHandle<>(Boolean.FALSE);
      // params[0] is the only parameter. A non-numeric value throws here and the method returns
      // null.
      Boolean result = (Boolean) handle.appCallPost(AppCallPost.deleteReplyOrComment(Integer.parseInt(params[0])),
              new DynamicDetailPresenter$DeleteReplyOrCommentPost$1(this).getType()).getResult();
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
