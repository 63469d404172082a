package britenex.sleep.dynamic.present;

import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;

/**
 * Likes or unlikes a dynamic in the background and reports to the view, passing true to mark a
 * dynamic rather than a comment.
 */
class DZDynamicPresenter$DZDynamicPost
  extends AsyncTask
{
  final DZDynamicPresenter presenter;
  private String errorToast = "";
  private int position = -1;

  private DZDynamicPresenter$DZDynamicPost(DZDynamicPresenter presenter)
  {
    super();
    this.presenter = presenter;
  }

  // The marker parameter gives the presenter access to the private constructor.
  DZDynamicPresenter$DZDynamicPost(DZDynamicPresenter presenter, byte marker)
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
      // Set on the worker thread and read in onPostExecute. It stays -1 when offline because the
      // method returns before this line.
      position = params[2];
      DataHandle handle = new DataHandle<>(Boolean.FALSE);
      Boolean result = (Boolean) handle.appCallPost(AppCallPost.dianZanDynamic(params[0], params[1]),
              new DZDynamicPresenter$DZDynamicPost$1(this).getType()).getResult();
      // Read after the call so it holds the error text from this request.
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
