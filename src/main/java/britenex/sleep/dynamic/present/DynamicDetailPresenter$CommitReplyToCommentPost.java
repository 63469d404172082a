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
 * Posts a reply to a comment or to a reply. The view receives type 2, which tells it apart from a
 * top-level comment, sent as 1.
 */
class DynamicDetailPresenter$CommitReplyToCommentPost
  extends AsyncTask
{
  final DynamicDetailPresenter presenter;
  private String errorToast = "";

  private DynamicDetailPresenter$CommitReplyToCommentPost(DynamicDetailPresenter presenter)
  {
    super();
    this.presenter = presenter;
  }

  // The marker parameter gives the presenter access to the private constructor.
  DynamicDetailPresenter$CommitReplyToCommentPost(DynamicDetailPresenter presenter, byte marker)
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
    // model is null when offline or when the request throws, and errorToast then stays empty.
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
      // params[0] is the target comment or reply id as a decimal string and params[1] is the reply
      // text.
      MeritResultObjectModel result = (MeritResultObjectModel) handle.appCallPost(AppCallPost.commitReply(Integer.parseInt(params[0]),
              params[1]), new DynamicDetailPresenter$CommitReplyToCommentPost$1(this).getType()).getResult();
      // Read after the call so the view can show this request's error text.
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
