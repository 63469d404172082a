/*
 * Shows a paged list of praise notices for the current user in a pull-to-refresh list with manual
 * load-more. onCreate finds the views, creates the shared list and adapter, then requests the
 * first page. The refresh listener resets page to 1 and the load-more listener advances it, and
 * both call loadPraiseNotices. Its callbacks write into dataList, which the adapter reads
 * directly, then notify the adapter and switch between the list and the empty image.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.PriaseNoticeBean;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.common.view.widget_helper.RImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PraiseNoticeActivity extends BaseActivity {

    /**
     * Read by the adapter through the outer instance; created once in initData and afterwards only
     * cleared or appended to, so the adapter never needs a new list.
     */
    List<PriaseNoticeBean.DataListDTO> dataList;
    /**
     * Page number sent as offset; the callbacks compare it with 1 to choose between replacing and
     * appending.
     */
    private Integer page;
    private ImageView noDataImage;
    private SmartRefreshLayout refreshLayout;

    PNAdapter adapter;
    RecyclerView recyclerView;


    /**
     * Shows the no-data image instead of the list when nothing is held, so it runs after every
     * request outcome, success or failure.
     */
    private void updateEmptyState() {
        if (dataList.size() == 0) {
            noDataImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after initViews because it attaches the adapter to recyclerView, which is looked up
     * there.
     */
    private void initData() {
        page = 1;
        dataList = new ArrayList<>();
        adapter = new PNAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.pn_list_view);
        noDataImage = (ImageView) findViewById(R.id.no_data_img);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pn_refreshLayout);
        refreshLayout.setHeaderHeight(90f);
        refreshLayout.setDragRate(0.5f);
        // Load-more starts only from the user's pull-up, not automatically when the end of the
        // list is reached.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new MyHeader(this));

        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            loadPraiseNotices();
        });
        // The page is advanced before the request is sent; the failure callbacks step it back so
        // the same page is requested again.
        refreshLayout.setOnLoadMoreListener(layout -> {
            page = page + 1;
            loadPraiseNotices();
        });
    }

    private void loadPraiseNotices() {
        Map<String, Object> args = new HashMap<>();
        // The page number itself goes under offset, so page 2 asks for the second page rather than
        // an item index.
        args.put("offset", page);
        RestHelper.queryWithTokenCallbacks("query_user_dynamic_praise", args,
                (String s) -> {
                    PriaseNoticeBean bean = JSON.parseObject(s, PriaseNoticeBean.class);
                    // A first-page response replaces the list as a refresh, and a later page is
                    // appended as a load-more; each branch closes the matching refresh-layout
                    // animation.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                        dataList.clear();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    dataList.addAll(bean.dataList);
                    adapter.notifyDataSetChanged();
                    // Stops further load-more once the held count reaches the server's total, e.g.
                    // count 25 after pages of 10, 10 and 5 items gives 25 >= 25.
                    if (dataList.size() >= bean.count) {
                        refreshLayout.setNoMoreData(true);
                    }
                    updateEmptyState();
                },
                () -> {
                    // Failure keeps the held list as it is; the refresh layout and the empty image
                    // are updated, and a failed later page is requested again on the next load-more.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        page = page - 1;
                        refreshLayout.finishLoadMore();
                    }
                    updateEmptyState();
                },
                (int code, String msg) -> {
                    // Same handling as the failure callback, used when the server answers with an
                    // error code and message.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        page = page - 1;
                        refreshLayout.finishLoadMore();
                    }
                    updateEmptyState();
                }
        );

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_notice);
        setTitleText("收到的赞");


        initViews();
        // initData sits between initViews and the first load, since the callbacks use dataList and
        // adapter.
        initData();

        loadPraiseNotices();
    }

    private class PNAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_praise_notice, parent, false);
            return new PNCellViewHolder(cellView);
        }

        private class PNCellViewHolder extends BaseRecyclerViewHolder {

            RImageView logoView;
            TextView nameView;
            TextView timeView;
            TextView contentView;

            public PNCellViewHolder(@NonNull View itemView) {
                super(itemView);
                logoView = itemView.findViewById(R.id.ipn_logo);
                nameView = itemView.findViewById(R.id.ipn_user_name);
                contentView = itemView.findViewById(R.id.ipn_content);
                timeView = itemView.findViewById(R.id.ipn_send_time);
            }

            /**
             * Reads the row straight from the activity's dataList by position; the avatar falls
             * back to the default image when loading fails.
             */
            @Override
            public void bind(int position) {

                PriaseNoticeBean.DataListDTO data = dataList.get(position);

                Glide.with(context)
                        .load(data.userProfile)
                        .error(R.mipmap.default_image)
                        .into(logoView);

                nameView.setText(data.nickName);
                contentView.setText(data.content);
                timeView.setText(data.publishTime);
            }
        }
    }
}
