package britenex.sleep.chat.presenter;

import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.exception.ExCatch;

/**
 * Takes no parameters; the Integer parameter type only matches the operateTask field.
 */
class SystemOperatePresenter$ReadNoticeAllPost
  extends AsyncTask<Integer, Void, Boolean>{
	
	private String  errorToast;
	final SystemOperatePresenter presenter;

	SystemOperatePresenter$ReadNoticeAllPost(SystemOperatePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected Boolean doInBackground(Integer[] lParams){
		return markAllReadInBackground();
	}

	/**
	 * Gives the view the result and the server's error text, unless the presenter has been
	 * destroyed.
	 */
	@Override
	protected void onPostExecute(Boolean result){
		super.onPostExecute(result);
		try{
			if(presenter.view==null){
				return;
			}
			presenter.view.markAllRead(result,errorToast);
		}catch (Exception e){
            try {
                ExCatch.reportException(e);
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
		}
	}
	
	/**
	 * Reports any exception and returns null; errorToast then stays null.
	 */
	private Boolean markAllReadInBackground(){
		try{
			Object[] appCallPost = AppCallPost.postNoticeAllRead();
			DataHandle<Boolean> dataHandle = new DataHandle<Boolean>(false).appCallPost(appCallPost,
				new SystemOperatePresenter$ReadNoticeAllPost$1(this).getType());
			boolean  result = dataHandle.getResult();
			errorToast=dataHandle.getErrorToast();
			return result;
		}catch (Exception e){
			ExCatch.reportException(e);
			return null;
		}
	}
	
		
}
