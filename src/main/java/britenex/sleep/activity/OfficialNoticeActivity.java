/*
 * Shows a list of official notices fetched in a single request, refreshed only by pulling down.
 * onCreate sets the layout and title, finds the views, builds the list and adapter, then loads. A
 * successful reply replaces noticeList entirely; failure or error keeps the old entries, ends the
 * refresh animation and shows a toast. ONAdapter and its holder read noticeList directly by
 * position.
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
import britenex.sleep.bean.OfficialBean;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfficialNoticeActivity extends BaseActivity {


    ImageView noDataImg;
    private SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;
    ONAdapter adapter;

    /**
     * Backing data read directly by ONAdapter; every change must be followed by a notify call.
     */
    List<OfficialBean> noticeList;

    /**
     * Switches between the placeholder image and the list depending on whether any notices are
     * loaded.
     */
    private void updateEmptyState() {
        if (noticeList.size() == 0) {
            noDataImg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataImg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * noticeList is assigned before setAdapter, so the adapter's item count never reads a null
     * list.
     */
    private void initData() {
        adapter = new ONAdapter();
        noticeList = new ArrayList<>();
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.on_list_view);
        noDataImg = (ImageView) findViewById(R.id.no_data_img);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.on_refreshLayout);
        refreshLayout.setHeaderHeight(90.0f);
        refreshLayout.setDragRate(0.5f);
        // No load-more listener is set, so this screen only reloads through pull-down refresh.
        refreshLayout.setEnableAutoLoadMore(false);


        refreshLayout.setRefreshHeader((RefreshHeader) new MyHeader(this));
        // Each pull repeats the full fetch and replaces every notice.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            loadData();
        });
    }

    private void loadData() {
        // Sent with an empty parameter map; the reply is parsed as a bare JSON array of notices.
        RestHelper.queryWithTokenCallbacks("query_user_office_messages", new HashMap<>(), new ISuccess() {
            @Override
            public void onSuccess(String response) {
                JSONArray array = JSON.parseArray(response);
                // Old entries are cleared only once a reply has arrived and parsed, so a failed
                // refresh keeps what was shown.
                if (noticeList.size() > 0) {
                    noticeList.clear();
                }

                for (int i = 0; i < array.size(); i++) {
                    OfficialBean bean = JSON.parseObject(array.getJSONObject(i).toString(), OfficialBean.class);
                    noticeList.add(bean);
                }

                // The empty state is computed from the new list before the adapter redraws it.
                updateEmptyState();
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();
            }
        }, new IFailure() {
            @Override
            public void onFailure() {
                refreshLayout.finishRefresh();
                updateEmptyState();
                // The refresh animation ends and the empty state is recomputed on failure too, so
                // an empty first load shows the placeholder.
                ToastyUtil.showShortIconToastStyle2(getBaseContext(), "请求错误");
            }
        }, new IError() {
            @Override
            public void onError(int code, String msg) {
                refreshLayout.finishRefresh();
                updateEmptyState();
                // The server's own message is shown to the user.
                ToastyUtil.showShortIconToastStyle2(getBaseContext(), msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_notice);
        setTitleText("官方通知");

        initViews();
        initData();
        loadData();
    }

    private class ONAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return noticeList.size();
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_official_notice, parent, false);
            return new ONCellViewHolder(itemView);
        }

        private class ONCellViewHolder extends BaseRecyclerViewHolder {
            TextView timeText;
            TextView titleText;
            TextView contentText;

            public ONCellViewHolder(@NonNull View itemView) {
                super(itemView);
                timeText = itemView.findViewById(R.id.ion_time);
                titleText = itemView.findViewById(R.id.ion_title);
                contentText = itemView.findViewById(R.id.ion_content);
            }

            /**
             * Copies the notice's publish time, title and content straight into the row's three
             * text views.
             */
            @Override
            public void bind(int position) {
                OfficialBean bean = noticeList.get(position);

                timeText.setText(bean.publishTime);
                titleText.setText(bean.title);
                contentText.setText(bean.content);
            }
        }
    }
}
