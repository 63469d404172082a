package britenex.sleep.chat.presenter;

import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.exception.ExCatch;

/**
 * Marks one notice as read; the single parameter is its id.
 */
class SystemOperatePresenter$ListNoticeMessagePost
  extends AsyncTask<Integer, Void, Boolean>{
	int  noticeId;
	private String  errorToast;
	final SystemOperatePresenter presenter;

	SystemOperatePresenter$ListNoticeMessagePost(SystemOperatePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected Boolean doInBackground(Integer[] lParams){
		return markRead(lParams);
	}

	/**
	 * Hands back the id saved in the background so the view can tell which notice the result is
	 * for; errorToast is not passed on.
	 */
	@Override
	protected void onPostExecute(Boolean result){
		super.onPostExecute(result);
		try{
			if(presenter.view==null){
				return;
			}
			presenter.view.markMessageRead(result,noticeId);
		}catch (Exception e){
            try {
                ExCatch.reportException(e);
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
		}
	}
	/*请求接口标记为已读*/

	private Boolean markRead(Integer[]  params){
		// noticeId is stored before the request, so the callback still has it if the request
		// throws and null is returned.
		try{
			noticeId = params[0];
			Object[] appCallPost = AppCallPost.postNoticeRead(params[0]);
			DataHandle<Boolean> dataHandle = new DataHandle<Boolean>(false).appCallPost(appCallPost,
				new SystemOperatePresenter$ListNoticeMessagePost$1(this).getType());
			boolean  result = dataHandle.getResult();
			errorToast=dataHandle.getErrorToast();
			return result;
		}catch (Exception e){
			ExCatch.reportException(e);
			return null;
		}
	}
	
		
}
