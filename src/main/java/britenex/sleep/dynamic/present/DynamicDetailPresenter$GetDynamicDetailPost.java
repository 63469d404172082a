package britenex.sleep.dynamic.present;

import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.entity.DynamicDetailModel;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.Utils;

/**
 * Fetches the detail of one dynamic and passes it, or null, to the view together with the error
 * text.
 */
class DynamicDetailPresenter$GetDynamicDetailPost
  extends AsyncTask
{
  final DynamicDetailPresenter presenter;
  private String errorToast = "";

  private DynamicDetailPresenter$GetDynamicDetailPost(DynamicDetailPresenter presenter)
  {
    super();
    this.presenter = presenter;
  }

  // The marker parameter gives the presenter access to the private constructor.
  DynamicDetailPresenter$GetDynamicDetailPost(DynamicDetailPresenter presenter, byte marker)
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
    // model is null when offline or when the request throws, so the view must handle null.
    DynamicDetailModel model = (DynamicDetailModel) result;
    super.onPostExecute(model);
    try
    {
      if (presenter.view != null) {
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
      // Unlike the comment requests, this request sends the user code along with the dynamic id.
      String userCode = Utils.getUserCode();
      DataHandle handle = new DataHandle<>(new DynamicDetailModel());
      DynamicDetailModel result = (DynamicDetailModel) handle.appCallPost(AppCallPost.getDynamicDetail(params[0],
              userCode), new DynamicDetailPresenter$GetDynamicDetailPost$1(this).getType()).getResult();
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
