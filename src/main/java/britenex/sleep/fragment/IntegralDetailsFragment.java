/*
 * Paged list of point-detail records, filtered by a query type taken from the fragment arguments.
 * onCreateView sets up the list and the pull-to-refresh layout, resets paging and requests the
 * first page. loadData sends query_type, offset and a limit of 10, then appends the parsed records
 * to dataList, which the adapter shares. Pull-down and retry clear the list and restart at offset
 * 1, while pull-up raises offset and appends the next page. Failures go to the base-class
 * callbacks, and an empty accumulated list shows the empty state.
 */
package britenex.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.IntegralDetailsAdapter;
import britenex.sleep.async.RestHelper;
import britenex.sleep.bean.IntegralDetailsBean;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.CollationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntegralDetailsFragment extends BaseFailFragment {

    /**
     * Values sent as query_type; TYPE_ALL stays in effect when no arguments are supplied.
     */
    public final static int TYPE_ALL = 0;
    public final static int TYPE_GAIN = 1;
    public final static int TYPE_SPEND = 2;
    public final static String EXTRA_TYPE_KEY = "type_key";
    private RecyclerView recyclerView;
    private IntegralDetailsAdapter adapter;
    private int queryType = TYPE_ALL;
    /**
     * Sent as offset; it starts at 1 and rises by one per load-more, so the third page request
     * sends 3.
     */
    private int offset = 1;
    /**
     * The same list instance is given to the adapter, so addAll plus notifyDataSetChanged updates
     * the screen; the list is only ever cleared, never replaced.
     */
    private List<IntegralDetailsBean> dataList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout2;

    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("query_type", queryType);
        map.put("offset", offset);
        map.put("limit", 10);
        RestHelper.queryWithTokenCallbacks("query_user_points_detail_list", map, new ISuccess() {
            @Override
            public void onSuccess(String msg) {
                List<IntegralDetailsBean> array = JSON.parseArray(msg, IntegralDetailsBean.class);
                // Results are appended, so any reset must clear dataList first; the emptiness
                // check covers the whole list, so an empty later page leaves earlier items on
                // screen.
                dataList.addAll(array);

                if (!CollationUtils.isEmpty(dataList)) {
                    adapter.notifyDataSetChanged();
                    hideErrorLayout();
                } else {
                    showFailState(TYPE_EMPTY);
                }
                // Ends the load-more indicator once the page has been applied.
                refreshLayout2.finishLoadMore();
            }
        }, failureCallback, errorCallback);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Resets paging and data so the reload starts again from the first page.
        offset = 1;
        dataList.clear();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_details, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new IntegralDetailsAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter is bound to dataList before any data arrives.
        adapter.setItems(dataList);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read before the first loadData call below, so the initial request already uses the
            // requested type.
            queryType = arguments.getInt(EXTRA_TYPE_KEY);
        }
        refreshLayout2 = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        refreshLayout2.setHeaderHeight( 90f);
        refreshLayout2.setDragRate(0.5f);
        // With auto load-more off, the next page is fetched only when the user pulls up.
        refreshLayout2.setEnableAutoLoadMore(false);
        refreshLayout2.setRefreshHeader( new MyHeader( getContext()));
        refreshLayout2.setOnRefreshListener(layout -> {
            // The refresh header closes after 1000 ms whether or not the reload has finished.
            layout.finishRefresh(1000);
            onRetry();
        });
        refreshLayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                offset++;
                loadData();
            }
        });

        offset = 1;
        dataList.clear();
        loadData();
        return view;
    }


}
