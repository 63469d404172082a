/*
 * Configures SuperRecyclerView lists in four fixed modes (refresh and load-more, load-more only,
 * refresh only, or neither) and merges each newly loaded page into the adapter's list. The
 * instance setup methods build custom header and footer views from mContext, so the class is
 * created with a Context; setupPlainList, appendAndRefresh and the layout-manager factories are
 * static. Callers pick a layout manager, usually from the factories, pass it to a setup method,
 * then call appendAndRefresh each time a page of data arrives.
 */
package britenex.sleep.manage;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import britenex.sleep.view.SRVMoreFooter;
import britenex.sleep.view.SRVRefreshHeader;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

/**
 * 配置好的recyclerview实例，省去代码中的重复配置
 */
public class RecyclerViewManage {

    /**
     * 用于列表加载更多时，添加到list以刷新UI使用
     * @param  newLoadedItems 做空验证
     * @param morePoints 做空验证
     * @param recyclerView 做空验证
     * @param mAdapter 做空验证
     */
    public static  void appendAndRefresh(List newLoadedItems,List morePoints,SuperRecyclerView recyclerView,SuperBaseAdapter mAdapter){
        // If any argument is null the method returns without changing the list, the adapter or the
        // view's refresh and load-more state.
        if(newLoadedItems==null||morePoints==null||recyclerView==null||mAdapter==null) return;

        if(newLoadedItems!=null){
            // For example, 10 new items appended to a 20-item backing list give 30; an empty page
            // appends nothing and tells the view there is no more data to load.
            if (newLoadedItems.size() != 0) {//判断是否有新数据
                morePoints.addAll(newLoadedItems);
            } else {
               recyclerView.setNoMore(true);
            }
            // Both indicators are ended whichever action fetched the page, so one method serves
            // pull-to-refresh and load-more alike.
            recyclerView.completeRefresh();
            recyclerView.completeLoadMore();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used only to build the refresh header and load-more footer views.
     */
    public Context mContext;

    /**
     * Private, so instances can only be made through the constructor that supplies a Context.
     */
    private RecyclerViewManage(){}

    public RecyclerViewManage(Context context){
        mContext = context;
    }

    //具有刷新加载功能的列表布局，布局管理器layoutManager需自行指定
    public final void setupRefreshAndLoadMore(SuperRecyclerView recyclerView, SuperBaseAdapter mAdapter, RecyclerView.LayoutManager layoutManager){
        // Any null argument skips all configuration.
        if(recyclerView==null||mAdapter==null||layoutManager==null) return;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshHeader(new SRVRefreshHeader(mContext));//自定义头部视图
        recyclerView.setLoadMoreFootView(new SRVMoreFooter(mContext));//自定义尾部视图
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setAdapter(mAdapter);
    }

    //具有加载功能的列表布局，布局管理器layoutManager需自行指定
    public final void setupLoadMoreOnly(SuperRecyclerView recyclerView, SuperBaseAdapter mAdapter, RecyclerView.LayoutManager layoutManager){
        if(recyclerView==null||mAdapter==null||layoutManager==null) return;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreFootView(new SRVMoreFooter(mContext));//自定义尾部视图
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setAdapter(mAdapter);
    }

    //具有刷新功能的列表布局，布局管理器layoutManager需自行指定
    public final void setupRefreshOnly(SuperRecyclerView recyclerView, SuperBaseAdapter mAdapter, RecyclerView.LayoutManager layoutManager){
        if(recyclerView==null||mAdapter==null||layoutManager==null) return;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshHeader(new SRVRefreshHeader(mContext));//自定义头部视图
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setAdapter(mAdapter);
    }

    public static void setupPlainList(SuperRecyclerView recyclerView, SuperBaseAdapter mAdapter, RecyclerView.LayoutManager layoutManager){
        if(recyclerView==null||mAdapter==null||layoutManager==null) return;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshEnabled(false);//设置不可刷新
        recyclerView.setLoadMoreEnabled(false);//设置不可加载
        recyclerView.setAdapter(mAdapter);
    }

    //创建一个线性布局管理器 (the layout managers do not use their Context argument)
    public static RecyclerView.LayoutManager createLinearLayoutManager(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(null);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        return layoutManager;
    }

    //创建一个网格布局管理器
    public static RecyclerView.LayoutManager createGridLayoutManager(){
        // Four columns, stacked vertically; returned through its LinearLayoutManager superclass so
        // the shared orientation setter applies.
        LinearLayoutManager layoutManager = new GridLayoutManager(null, 4);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        return layoutManager;
    }

}
