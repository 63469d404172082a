/*
 * Loads system notices page by page, first from the local DAO cache and then from the server, and
 * collects them in the shared notices list that is pushed to the view. loadCachedNotices runs
 * ListNoticeMessageDb, whose callback shows any cached rows and then calls refresh(false). refresh
 * resets page to 1 and starts ListNoticeMessagePost, while loadMore increments page before
 * fetching. Both task callbacks read page to decide whether to clear the list, and the background
 * fetch reads it to choose the request, so page is state shared across threads. detach cancels
 * both tasks and clears the view, which every callback checks first.
 */
package britenex.sleep.chat.presenter;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BasePresenter;
import britenex.sleep.chat.interf.ISystemNoticeV;
import britenex.sleep.db.DtoSysMessageDao;
import britenex.sleep.entity.DtoSysMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SystemNoticePresenter extends BasePresenter {

    ISystemNoticeV view;


    DtoSysMessageDao dao;

    List<DtoSysMessage> notices = new ArrayList<>();

    /**
     * The page number is 1-based: the value 1 means the first page and makes the callbacks clear
     * the list before adding.
     */
    int page = 1;

    /**
     * The default of 15 is always replaced by the constructor argument.
     */
    int pageSize = 15;

    private AsyncTask<Boolean, Void, List<DtoSysMessage>> postLoadTask;

    public SystemNoticePresenter(Context base, ISystemNoticeV view,  int pageSize) {
        super(base);
        this.view = view;
        dao = new DtoSysMessageDao(base);
        this.pageSize=pageSize;
    }

    @Override
    public final void detach() {
        // Cancelling with interruption stops the queued onPostExecute calls; AsyncTask routes a
        // cancelled task to onCancelled instead.
        super.detach();

        if (dbLoadTask != null) {
            dbLoadTask.cancel(true);
            dbLoadTask = null;
        }

        if (postLoadTask != null) {
            postLoadTask.cancel(true);
            postLoadTask = null;
        }

        view = null;
    }

    /*刷新数据*/
    public final void refresh(boolean cacheResult) {
        // Resetting page before starting makes the fetch ask for page 1 and makes its callback
        // replace the list. The earlier fetch is cancelled so its page cannot be appended
        // afterwards.
        page = 1;
        if (postLoadTask != null) {
            postLoadTask.cancel(true);
        }
        postLoadTask = new ListNoticeMessagePost(this).executeOnExecutor(Executors.newCachedThreadPool(), cacheResult);
    }

    /*加载更多数据*/
    public final void loadMore() {
        // Unlike refresh, any running fetch is not cancelled here. If page goes from 2 to 3 and
        // page 3 comes back empty, the callback steps page back to 2.
        page++;
        postLoadTask = new ListNoticeMessagePost(this).executeOnExecutor(Executors.newCachedThreadPool(), false);
    }

    /*从缓存加载系统消息*/
    private AsyncTask<Void, Void, List<DtoSysMessage>> dbLoadTask;

    /**
     * Queries the DAO on the calling thread. It resets page but does not change the notices list.
     */
    public final List<DtoSysMessage> getCachedNotices() {
        page = 1;
        return dao.queryAll();

    }
    public final void loadCachedNotices() {
        page = 1;
        // The DB task ends by starting a server refresh, so this single call drives both loads.
        dbLoadTask = new ListNoticeMessageDb(this).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Returns the live list that the tasks clear and refill, not a copy.
     */
    public final List<DtoSysMessage> getNotices() {
        return notices;
    }

    static class ListNoticeMessageDb
            extends AsyncTask<Void, Void, List<DtoSysMessage> > {
        final SystemNoticePresenter presenter;

        ListNoticeMessageDb(SystemNoticePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        protected List<DtoSysMessage>doInBackground(Void[] params) {
            return queryCachedNotices(params);
        }

        @Override
        protected void onPostExecute(List<DtoSysMessage>result) {
            super.onPostExecute(result);
            try {
                // A null result means the DAO query threw. Display is skipped, but the refresh
                // below still runs. A null view returns before the refresh.
                if (result != null) {
                    if (presenter.view == null) {
                        return;
                    }
                    if (presenter.page == 1) {
                        presenter.notices.clear();
                    }
                    if (result != null && result.size() != 0) {
                        presenter.notices.addAll(result);
                    }
                    // An empty cache stays silent, so the view is only told when there is
                    // something to show.
                    if (presenter.notices != null && presenter.notices.size() > 0) {
                        presenter.view.onListLoaded(presenter.notices, false);
                    }
                }
                // after the cache, always load fresh data from the server
                presenter.refresh(false);
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        private List<DtoSysMessage> queryCachedNotices(Void[] params) {
            try {

                List<DtoSysMessage> result =  presenter.dao.queryAll();
                return result;
            } catch (Exception e) {
                ExCatch.reportException(e);
                return null;
            }
        }
    }

    static class ListNoticeMessagePost
            extends AsyncTask<Boolean, Void, List<DtoSysMessage> > {

        final SystemNoticePresenter presenter;

        /**
         * Set in the background from params[0] and read in onPostExecute to choose which failure
         * callback to use.
         */
        private boolean cacheResult = false;

        ListNoticeMessagePost(SystemNoticePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        protected List<DtoSysMessage> doInBackground(Boolean[] params) {
            return fetchNotices(params);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<DtoSysMessage> result) {
            super.onPostExecute(result);
            try {
                if(presenter.view==null){
                    return;
                }

                // The list is marked as having no more items whenever this fetch brought back
                // nothing, even if earlier pages are still shown.
                boolean isNoMore = true;
                if(presenter.page == 1){
                    presenter.notices.clear();
                }
                if(result != null && result.size() != 0){
                    presenter.notices.addAll(result);
                    isNoMore = false;
                }else if(presenter.page > 1){
                    // The next load-more asks for this page again.
                    presenter.page--;
                }
                // The list is shown only when it is non-empty. If the list is empty after this
                // fetch, failure is reported instead.
                if(presenter.notices != null && presenter.notices.size() >0){
                    presenter.view.onListLoaded(presenter.notices, isNoMore);
                }else{
                    // When cacheResult is false, as for loadMore and the refresh after the cache
                    // load, onRefreshFailed is called. When it is true, onLoadMoreFailed is
                    // called.
                    if(!Common.isTrue(cacheResult)) {
                        presenter.view.onRefreshFailed();
                    }else{
                        presenter.view.onLoadMoreFailed();
                    }

                }
            }catch (Exception e){
                // If reporting the exception fails, that second exception is reported as well, so
                // nothing escapes onPostExecute.
                try {
                    ExCatch.reportException(e);
                } catch (Exception ex) {
                    ExCatch.reportException(ex);
                }
            }
        }

        private List<DtoSysMessage> fetchNotices(Boolean[] params) {
            // Stored before the request, so the callback still knows the flag even when the fetch
            // throws.
            cacheResult = params[0];
            try {
                Object[] appCallPost = AppCallPost.ListMessageV2(presenter.page,
                    presenter.pageSize);
                // An empty list is given to DataHandle as the default result.
                DataHandle<List<DtoSysMessage>> dataHandle = new DataHandle<List<DtoSysMessage>>(new ArrayList<DtoSysMessage>()).appCallPost(appCallPost,
                    new NoticeListType(this).getType());
                List<DtoSysMessage> result = dataHandle.getResult();
                // The cache is replaced only by a non-empty first page fetched with cacheResult
                // true. deleteAll then insertAll makes it mirror that page, and an empty reply
                // leaves the old cache in place.
                if(presenter.page == 1 && result != null && result.size() != 0){
                    if(cacheResult) {
                        presenter.dao.deleteAll();
                        presenter.dao.insertAll(result);
                    }
                }
                return  result;
            } catch (Exception e) {
                ExCatch.reportException(e);
                // A null return makes the callback treat this fetch as empty.
                return null;
            }
        }
    }

    /**
     * Captures List<DtoSysMessage> as a runtime Type for Gson. The post field only holds the task
     * that created it.
     */
    static class NoticeListType
            extends TypeToken<List<DtoSysMessage>> {
        final ListNoticeMessagePost post;

        NoticeListType(ListNoticeMessagePost post) {
            this.post = post;
        }
    }
}
