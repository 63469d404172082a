package britenex.sleep.chat.presenter;

import android.os.AsyncTask;

import britenex.sleep.entity.DtoSysMessage;
import britenex.sleep.exception.ExCatch;

import java.util.List;

/**
 * Reads every cached notice in the background, shows them, then starts a server refresh.
 */
class SystemNoticePresenter$ListNoticeMessageDb
        extends AsyncTask<Void, Void, List<DtoSysMessage> > {
    final SystemNoticePresenter presenter;

    SystemNoticePresenter$ListNoticeMessageDb(SystemNoticePresenter presenter) {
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
            // A null result means the query failed: nothing is shown, but the refresh below still
            // runs.
            if (result != null) {
                // Returning here also skips the refresh, so a destroyed presenter starts no
                // request.
                if (presenter.view == null) {
                    return;
                }
                if (presenter.page == 1) {
                    presenter.notices.clear();
                }
                if (result != null && result.size() != 0) {
                    presenter.notices.addAll(result);
                }
                // Always passes false as the second argument, whereas the server path passes true
                // for an empty page.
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

    /**
     * Reports any exception and returns null.
     */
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
