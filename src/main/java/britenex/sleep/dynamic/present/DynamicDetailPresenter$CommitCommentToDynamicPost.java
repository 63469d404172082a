package britenex.sleep.dynamic.present;

import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.entity.DynamicReplyItemModel;
import britenex.sleep.entity.MeritResultObjectModel;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.Utils;

/**
 * Posts a top-level comment on a dynamic. The view receives type 1, which tells it apart from a
 * reply, sent as 2.
 */
class DynamicDetailPresenter$CommitCommentToDynamicPost
  extends AsyncTask
{
  final DynamicDetailPresenter presenter;
  private String errorToast = "";

  private DynamicDetailPresenter$CommitCommentToDynamicPost(DynamicDetailPresenter presenter)
  {
    super();
    this.presenter = presenter;
  }

  // The marker parameter gives the presenter access to the private constructor.
  DynamicDetailPresenter$CommitCommentToDynamicPost(DynamicDetailPresenter presenter, byte marker)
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
    // model is null when offline or when the request throws, and errorToast then stays empty.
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
      // params[0] is the dynamic id as a decimal string and params[1] is the comment text.
      MeritResultObjectModel result = (MeritResultObjectModel) handle.appCallPost(AppCallPost.commitCommentToDynamic(Integer.parseInt(params[0]),
              params[1]), new DynamicDetailPresenter$CommitCommentToDynamicPost$1(this).getType()).getResult();
      // Read after the call so the view can show this request's error text alongside the result.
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
