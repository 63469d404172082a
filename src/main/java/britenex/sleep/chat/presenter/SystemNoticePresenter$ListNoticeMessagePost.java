package britenex.sleep.chat.presenter;

import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.entity.DtoSysMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests presenter.page from the server and merges it into presenter.notices on the main thread.
 */
class SystemNoticePresenter$ListNoticeMessagePost
  extends AsyncTask<Boolean, Void, List<DtoSysMessage> > {

	final SystemNoticePresenter presenter;

	private boolean cacheResult = false;

	SystemNoticePresenter$ListNoticeMessagePost(SystemNoticePresenter presenter) {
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

			// A null or empty page marks the end: if page 3 comes back empty, pages 1 and 2 stay
			// on screen and isNoMore is true.
			boolean isNoMore = true;
			if(presenter.page == 1){
				presenter.notices.clear();
			}
			if(result != null && result.size() != 0){
				presenter.notices.addAll(result);
				isNoMore = false;
			}
			if(presenter.notices != null && presenter.notices.size() >0){
				presenter.view.onListLoaded(presenter.notices, isNoMore);
			}else{
				// When nothing is left to show, the view learns whether this was a cache-saving
				// refresh or a plain one.
				if(!Common.isTrue(cacheResult)) {
					presenter.view.onRefreshFailed();
				}else{
					presenter.view.onLoadMoreFailed();
				}

			}
		}catch (Exception e){
			try {
				ExCatch.reportException(e);
			} catch (Exception ex) {
				ExCatch.reportException(ex);
			}
		}
	}

	private List<DtoSysMessage> fetchNotices(Boolean[] params) {
		// Set before the request, so onPostExecute still sees it when the request throws.
		cacheResult = params[0];
		try {
			Object[] appCallPost = AppCallPost.ListMessageV2(presenter.page,
				presenter.pageSize);
			DataHandle<List<DtoSysMessage>> dataHandle = new DataHandle<List<DtoSysMessage>>(new ArrayList<DtoSysMessage>()).appCallPost(appCallPost,
				new SystemNoticePresenter$ListNoticeMessagePost$1(this).getType());
			List<DtoSysMessage> result = dataHandle.getResult();
			// Only a non-empty first page with cacheResult replaces the cache, so an empty or
			// failed response leaves the old cached rows in place.
			if(presenter.page == 1 && result != null && result.size() != 0){
				if(cacheResult) {
					presenter.dao.deleteAll();
					presenter.dao.insertAll(result);
				}
			}
			return  result;
		} catch (Exception e) {
			ExCatch.reportException(e);
			return null;
		}
	}
}
