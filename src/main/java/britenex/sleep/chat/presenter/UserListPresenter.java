/*
 * Loads one user's follow, fan or friend list page by page on a background AsyncTask and tells the
 * view whether to show the list, an empty state or a network error. loadFirstPage resets the page
 * counter and cancels any pending request, while loadNextPage moves to the next page. Both start
 * GetUserListRequest, whose doInBackground calls loadUsers and whose onPostExecute merges the page
 * into userList on the main thread. The presenter and its task share page, userList and view, and
 * detach stops further view updates.
 */
package britenex.sleep.chat.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import britenex.sleep.MainApplication;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BasePresenter;
import britenex.sleep.chat.interf.IUserListV;
import britenex.sleep.entity.Fans;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.Common;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 好友 关注 粉丝
 */

public class UserListPresenter extends BasePresenter
{
	/**
	 * Pages accumulate here and are cleared only when a page-1 result arrives, so getUserList
	 * returns the same growing list.
	 */
	List<Fans>	userList	= new ArrayList<Fans>();
	/**
	 * Page numbers start at 1; a page is advanced before its request and moved back if that
	 * request fails.
	 */
	int			page		= 1;
	int			pageSize	= 15;
	/**
	 * Any value other than 0 or 1 takes the friends branch in loadUsers.
	 */
	int			type		= 1;							// 0 is follow, 1 is fans, 2 is friend
	String		userCode	= "";
	IUserListV	view;
	/**
	 * Holds the request in flight; each load replaces it.
	 */
	private AsyncTask<String, Void, List<Fans>>		task;

	public UserListPresenter(Context context, IUserListV view, int type,String userCode)
	{
		super(context);
		this.view = view;
		this.type = type;
		this.userCode = userCode;
	}
	
	/**
	 * When a task exists, it is cancelled with interruption and view is cleared, so a late
	 * onPostExecute returns early.
	 */
	@Override
	public void detach()
	{
		super.detach();
		if (task != null)
		{
			task.cancel(true);
			task = null;
			view = null;
		}
	}
	
	/** 加载最新的列表 **/
	public void loadFirstPage()
	{
		page = 1;
		if (task != null)
			task.cancel(true);
		// Each call runs the request on a new cached thread pool.
		task = new GetUserListRequest().executeOnExecutor(
				Executors.newCachedThreadPool(), new String[] {});
	}
	
	/** 加载更多 **/
	public void loadNextPage()
	{
		// The previous task is not cancelled here, so its result can still be merged first.
		this.page++;
		task = new GetUserListRequest().executeOnExecutor(
				Executors.newCachedThreadPool(), new String[] {});
	}

	public List<Fans> getUserList()
	{
		return userList;
	}

	private class GetUserListRequest extends AsyncTask<String, Void, List<Fans>>
	{

		@Override
		protected List<Fans> doInBackground(String... params)
		{
			// Returns null when the request throws, or an empty list when nothing came back.
			return loadUsers();
		}

		@Override
		protected void onPostExecute(List<Fans> result)
		{
			super.onPostExecute(result);
			try
			{
				if (view == null)
					return;
				boolean loadEnable = false;
				if(page == 1)	
				{
					userList.clear();
				}
				// Example: loading page 3 returns null, so page goes back to 2 and the next
				// loadNextPage asks for page 3 again; an empty list keeps page at 3.
				if(result == null || result.size() == 0){
					loadEnable = true;
					if (result == null && page > 1)
						page--;
				}else{
					userList.addAll(result);
				}
				
				if (userList != null && userList.size() > 0)
					view.showList(loadEnable);
				else
				{
					// No rows at all: the network state decides between the error view and the
					// empty view.
					if (!Common.isNetworkAvailable(context))
						view.showNetworkError();
					else
						view.showEmpty();
				}
				
			}catch(Exception e){
				ExCatch.reportException(e);
			}
		     
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		private List<Fans> loadUsers()
		{
			try{
				DataHandle<List<Fans>> dataHandle = new DataHandle<List<Fans>>(
						new ArrayList<Fans>());
				// Each type chooses between a "my" endpoint and a per-user endpoint; the "my" one
				// is used only when logged in and userCode is both empty and equal to the
				// logged-in user's code.
				if (type == 0)
				{
					if (UserInfo.isLogin() && TextUtils.isEmpty(userCode)
							&& MainApplication.userInfo.getCode().equals(userCode))
						dataHandle.appCallPost(AppCallPost.getMyFollowList(page, pageSize), new TypeToken<List<Fans>>()
						{
						}.getType());
					else
						dataHandle.appCallPost(AppCallPost.getUserFollowList(userCode, page, pageSize), new TypeToken<List<Fans>>()
						{
						}.getType());
					
				} else if (type == 1)
				{
					if (UserInfo.isLogin() && TextUtils.isEmpty(userCode)
							&& MainApplication.userInfo.getCode().equals(userCode))
						dataHandle.appCallPost(AppCallPost.getMyFansList(page, pageSize), new TypeToken<List<Fans>>()
						{
						}.getType());
					else
						dataHandle.appCallPost(AppCallPost.getUserFansList(userCode, page, pageSize), new TypeToken<List<Fans>>()
						{
						}.getType());
					
				} else
				{
					if (UserInfo.isLogin() && TextUtils.isEmpty(userCode)
							&& MainApplication.userInfo.getCode().equals(userCode))
						dataHandle.appCallPost(AppCallPost.getMyFriendsList(page, pageSize), new TypeToken<List<Fans>>()
						{
						}.getType());
					else
						dataHandle.appCallPost(AppCallPost.getUserFriendsList(userCode, page, pageSize), new TypeToken<List<Fans>>()
						{
						}.getType());
					
				}
				// Returns the parsed list, or the initial empty list if the call filled nothing.
				return dataHandle.getResult();
			}catch(Exception e){
				ExCatch.reportException(e);
				return null;
			}
		}

	}

}
