/*
 * Sends the user's answer to an invitation on a background thread and hands the server's yes/no
 * result, plus any error text, back to the view. dealInvited starts a DealInvitedPost task, which
 * builds the request with AppCallPost.dealInvited and parses the reply through DataHandle, using a
 * Gson TypeToken for Boolean. onPostExecute forwards the result unless detach has already run.
 * detach cancels the task and clears the view, which is why the callback checks the view for null
 * first.
 */
package britenex.sleep.chat.presenter;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BasePresenter;
import britenex.sleep.chat.interf.IInvitedAddV;
import britenex.sleep.db.DtoSysMessageDao;
import britenex.sleep.entity.DtoSysMessage;
import britenex.sleep.exception.ExCatch;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class InvitedAddPresenter extends BasePresenter {

    IInvitedAddV view;


    private DtoSysMessageDao dao;

    private AsyncTask<Integer, Void, Boolean> addTask;

    private List<DtoSysMessage> messages = new ArrayList<>();

    public InvitedAddPresenter(Context base, IInvitedAddV view) {
        super(base);
        this.view = view;
        dao = new DtoSysMessageDao(base);

    }

    @Override
    public final void detach() {
        super.detach();

        if (addTask != null) {
            addTask.cancel(true);
            addTask = null;
        }

        view = null;
    }

    /**
     * The state argument is always 1 here. Each call makes a new cached thread pool and overwrites
     * addTask, so detach can cancel only the most recent request.
     */
    public final void dealInvited(int infoId, int sendId) {
        addTask = new DealInvitedPost(this).executeOnExecutor(Executors.newCachedThreadPool(), infoId, sendId, 1);
    }

    static class DealInvitedPost extends AsyncTask<Integer, Void, Boolean> {
        int invitedId;
        int inviterId;
        int state;
        private String errorToast;
        /**
         * The task keeps a plain reference to its presenter and reads the presenter's view field
         * in onPostExecute.
         */
        final InvitedAddPresenter presenter;

        DealInvitedPost(InvitedAddPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        protected Boolean doInBackground(Integer[] lParams) {
            return requestDeal(lParams);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // A null view means detach already ran, so the result is dropped.
                if (presenter.view == null) {
                    return;
                }
                // The result is null when requestDeal threw, and errorToast is then still null if
                // the failure happened before the toast was read.
                presenter.view.onDealInvitedResult(result, errorToast);
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        private Boolean requestDeal(Integer[] params) {
            try {
                // Params arrive as invited id, inviter id and state, the order used by
                // dealInvited.
                invitedId = params[0];
                inviterId = params[1];
                state = params[2];
                Object[] appCallPost = AppCallPost.dealInvited(params[0], state, "");
                // False is passed to DataHandle as the default result, together with the runtime
                // Type that the TypeToken subclass captures.
                DataHandle<Boolean> dataHandle = new DataHandle<Boolean>(false).appCallPost(appCallPost,
                        new DealResultType(this).getType());
                boolean result = dataHandle.getResult();
                errorToast = dataHandle.getErrorToast();
                return result;
            } catch (Exception e) {
                ExCatch.reportException(e);
                // Returning null instead of false lets the view tell an exception apart from a
                // server refusal.
                return null;
            }
        }
    }

    /**
     * An anonymous-style subclass lets Gson keep Boolean as a runtime Type. The post field only
     * holds the task that created it.
     */
    static class DealResultType extends TypeToken<Boolean> {
        final DealInvitedPost post;

        DealResultType(DealInvitedPost paramDealInvitedPost) {
            post = paramDealInvitedPost;
        }
    }
}
