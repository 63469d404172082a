/*
 * Marks system notices as read on the server, either one notice by id or all of them at once. Each
 * request runs as a background AsyncTask whose Boolean result goes back to the view. Both
 * markNoticeRead and markAllRead store their task in operateTask, so a second call replaces the
 * reference, and detach cancels only the latest one. Requests are built by AppCallPost and parsed
 * by DataHandle, with false as the default and a TypeToken subclass as the type. An exception
 * turns the result into null.
 */
package britenex.sleep.chat.presenter;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BasePresenter;
import britenex.sleep.chat.interf.ISystemOperateV;
import britenex.sleep.db.DtoSysMessageDao;
import britenex.sleep.entity.DtoSysMessage;
import britenex.sleep.exception.ExCatch;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SystemOperatePresenter extends BasePresenter {

    ISystemOperateV view;


    private DtoSysMessageDao dao;

    private AsyncTask<Integer, Void, Boolean> operateTask;

    private List<DtoSysMessage> messages = new ArrayList<>();

    public SystemOperatePresenter(Context base, ISystemOperateV view) {
        super(base);
        this.view = view;
        dao = new DtoSysMessageDao(base);

    }

    @Override
    public final void detach() {
        super.detach();

        // Cancelling with interruption keeps onPostExecute from running for the pending request.
        if (operateTask != null) {
            operateTask.cancel(true);
            operateTask = null;
        }

        view = null;
    }

    /*标记系统消息为已读*/
    public final void markNoticeRead(int noticeId) {
        // The notice id is the only parameter. Each call creates its own cached thread pool.
        operateTask = new ListNoticeMessagePost(this).executeOnExecutor(Executors.newCachedThreadPool(), noticeId);
    }

    /*标记全部系统消息为已读*/
    public final void markAllRead() {
        operateTask = new ReadNoticeAllPost(this).executeOnExecutor(Executors.newCachedThreadPool());
    }


    static class ListNoticeMessagePost
            extends AsyncTask<Integer, Void, Boolean>{
        /**
         * Copied in the background and read in onPostExecute, so the view learns which notice the
         * result belongs to.
         */
        int  noticeId;
        private String  errorToast;
        final SystemOperatePresenter presenter;

        ListNoticeMessagePost(SystemOperatePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        protected Boolean doInBackground(Integer[] lParams){
            return markRead(lParams);
        }

        @Override
        protected void onPostExecute(Boolean result){
            super.onPostExecute(result);
            try{
                // A null view means detach already ran, so the result is discarded.
                if(presenter.view==null){
                    return;
                }
                // The result is null when markRead threw, and false when the server refused.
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
            try{
                // Assigned before the request, so the callback can still name the notice if the
                // request throws.
                noticeId = params[0];
                Object[] appCallPost = AppCallPost.postNoticeRead(params[0]);
                // False is the default result handed to DataHandle.
                DataHandle<Boolean> dataHandle = new DataHandle<Boolean>(false).appCallPost(appCallPost,
                    new MarkReadResultType(this).getType());
                boolean  result = dataHandle.getResult();
                errorToast=dataHandle.getErrorToast();
                return result;
            }catch (Exception e){
                ExCatch.reportException(e);
                return null;
            }
        }


    }

    /**
     * Gives Gson Boolean as a runtime Type. The post field only holds the creating task.
     */
    static class MarkReadResultType
            extends TypeToken<Boolean>{
        final ListNoticeMessagePost post;

        MarkReadResultType(ListNoticeMessagePost post) {
            this.post = post;
        }
    }

    /**
     * Runs without parameters, since markAllRead executes it with an empty argument list.
     */
    static class ReadNoticeAllPost
            extends AsyncTask<Integer, Void, Boolean>{

        private String  errorToast;
        final SystemOperatePresenter presenter;

        ReadNoticeAllPost(SystemOperatePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        protected Boolean doInBackground(Integer[] lParams){
            return markAllReadInBackground();
        }

        @Override
        protected void onPostExecute(Boolean result){
            super.onPostExecute(result);
            try{
                if(presenter.view==null){
                    return;
                }
                // errorToast stays null if the request threw before the toast was read.
                presenter.view.markAllRead(result,errorToast);
            }catch (Exception e){
                // If the report itself throws, that exception is reported too, so nothing escapes
                // onPostExecute.
                try {
                    ExCatch.reportException(e);
                } catch (Exception ex) {
                    ExCatch.reportException(ex);
                }
            }
        }

        private Boolean markAllReadInBackground(){
            try{
                Object[] appCallPost = AppCallPost.postNoticeAllRead();
                DataHandle<Boolean> dataHandle = new DataHandle<Boolean>(false).appCallPost(appCallPost,
                    new MarkAllReadResultType(this).getType());
                boolean  result = dataHandle.getResult();
                errorToast=dataHandle.getErrorToast();
                return result;
            }catch (Exception e){
                ExCatch.reportException(e);
                // Null tells the view that an exception occurred, as distinct from a false reply
                // from the server.
                return null;
            }
        }


    }

    /**
     * Captures Boolean as a runtime Type for Gson. The post field only holds the task that created
     * it.
     */
    static class MarkAllReadResultType
            extends TypeToken<Boolean>{
        final ReadNoticeAllPost post;

        MarkAllReadResultType(ReadNoticeAllPost post) {
            this.post = post;
        }
    }
}
