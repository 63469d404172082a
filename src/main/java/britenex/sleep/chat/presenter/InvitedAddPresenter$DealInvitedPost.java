package britenex.sleep.chat.presenter;

import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.exception.ExCatch;

/**
 * Parameters are read by position: invitation id, inviter id, state.
 */
class InvitedAddPresenter$DealInvitedPost extends AsyncTask<Integer, Void, Boolean> {
    int invitedId;
    int inviterId;
    int state;
    private String errorToast;
    final InvitedAddPresenter presenter;

    InvitedAddPresenter$DealInvitedPost(InvitedAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected Boolean doInBackground(Integer[] lParams) {
        return requestDeal(lParams);
    }

    /**
     * Runs on the main thread and returns quietly once the presenter is destroyed, since onDestroy
     * nulls the view.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        try {
            if (presenter.view == null) {
                return;
            }
            presenter.view.onDealInvitedResult(result, errorToast);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    /**
     * Only params[0] and the state go into the request. On an exception it reports it and returns
     * null, and errorToast keeps its previous value, null on a fresh task.
     */
    private Boolean requestDeal(Integer[] params) {
        try {
            invitedId = params[0];
            inviterId = params[1];
            state = params[2];
            Object[] appCallPost = AppCallPost.dealInvited(params[0], state, "");
            DataHandle<Boolean> dataHandle = new DataHandle<Boolean>(false).appCallPost(appCallPost,
                    new InvitedAddPresenter$DealInvitedPost$1(this).getType());
            boolean result = dataHandle.getResult();
            errorToast = dataHandle.getErrorToast();
            return result;
        } catch (Exception e) {
            ExCatch.reportException(e);
            return null;
        }
    }
}
