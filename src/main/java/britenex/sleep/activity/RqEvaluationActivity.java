/*
 * Lists evaluation entries from one unpaged request in a pull-to-refresh list and opens a tapped
 * entry's page in H5ImmersionHtml. The activity creates evaluations and hands that same list
 * object to the adapter, so the success callback refills it in place and only needs
 * notifyDataSetChanged. Each row holder binds from the adapter's items and, when the row or its
 * start button is tapped, opens the redirect URL of its current position.
 */
package britenex.sleep.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.EvaluationBean;
import britenex.sleep.config.AppStr;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.example.common.view.widget_helper.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RqEvaluationActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private EvaluationAdpater adapter;
    /**
     * Shared by reference with the adapter through setItems; cleared and refilled on each
     * successful load, never replaced.
     */
    private List<EvaluationBean> evaluations;



    /**
     * setItems must come before setAdapter because getItemCount reads items directly and would
     * find it null otherwise.
     */
    private void initAdapter() {
        evaluations = new ArrayList<>();
        adapter = new EvaluationAdpater(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.setItems(evaluations);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rq_refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rq_list_view);

        refreshLayout.setHeaderHeight(90f);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new MyHeader(this));

        // Refresh reloads the whole list; no load-more listener is set.
        refreshLayout.setOnRefreshListener(layout -> {
            loadEvaluations();
        });

    }


    private void loadEvaluations() {

        // Sends an empty argument map; the whole list comes back as one JSON array.
        RestHelper.queryWithTokenCallbacks("query_community_evaluation_list", new HashMap<>(),
                (String s) -> {
                    // finishRefresh(1000) closes the refresh header after a 1000 ms delay.
                    refreshLayout.finishRefresh(1000);
                    evaluations.clear();
                    // Each array element is turned back into a JSON string and parsed on its own
                    // into an EvaluationBean, keeping the server's order.
                    JSONArray arrays = JSON.parseArray(s);
                    for (int i = 0; i < arrays.size(); i++) {
                        EvaluationBean bean = JSON.parseObject(arrays.getJSONObject(i).toString(), EvaluationBean.class);
                        evaluations.add(bean);
                    }
                    // An empty array marks the layout as having no more data; the list stays empty
                    // after the clear above.
                    if (arrays.size() == 0) {
                        refreshLayout.setNoMoreData(true);
                    }
                    adapter.notifyDataSetChanged();
                },
                () -> {
                    // On failure the list keeps its earlier entries; only the refresh header
                    // closes, after the same delay.
                    refreshLayout.finishRefresh(1000);
                },
                (int code, String msg) -> {
                    // Logs the server's message before closing the refresh header.
                    Log.e("------>>", msg);
                    refreshLayout.finishRefresh(1000);
                }

        );

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rq_evaluation);
        setTitleText("人气测评");
        initViews();
        initAdapter();

        loadEvaluations();
    }

    private class EvaluationAdpater extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

        private List<EvaluationBean> items;
        /**
         * Used both for image loading and for starting the next activity; the activity passes
         * itself here.
         */
        private Context context;

        public EvaluationAdpater(Context context) {
            this.context = context;
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        public void setItems(List<EvaluationBean> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluation_cell, parent, false);
            return new RqViewHolder(cellView);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            holder.bind(position);
        }

        private class RqViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

            public ConstraintLayout itemLayout;
            public RTextView startButton;
            public ImageView logoImage;
            public TextView testCountView;
            public TextView titleView;
            public TextView descView;
            public TextView addCountView;

            public RqViewHolder(@NonNull View itemView) {
                super(itemView);
                itemLayout = (ConstraintLayout) itemView.findViewById(R.id.rq_layout_item);
                startButton = (RTextView) itemView.findViewById(R.id.rq_start_btn);

                logoImage = itemView.findViewById(R.id.rq_logo_img);

                testCountView = itemView.findViewById(R.id.rq_test_count);
                titleView = itemView.findViewById(R.id.rq_title);
                descView = itemView.findViewById(R.id.rq_des_tv);
                addCountView = itemView.findViewById(R.id.rq_add_count);

                // The row and the start button share one listener, so both open the same page.
                itemLayout.setOnClickListener(this);
                startButton.setOnClickListener(this);

            }

            @Override
            public void bind(int position) {
                // Reads from items at the bound position; the reading count gets a fixed suffix
                // appended.
                EvaluationBean bean = items.get(position);
                testCountView.setText(bean.getTotal_subjects());
                titleView.setText(bean.getTitle());
                descView.setText(bean.getSub_title());
                addCountView.setText(bean.getTotal_times() + "人阅读");

                Glide.with(EvaluationAdpater.this.context)
                        .load(bean.getCover_img())
                        .error(R.mipmap.default_image)
                        .into(logoImage);
            }

            @Override
            public void onClick(View v) {


                Intent i = new Intent(EvaluationAdpater.this.context, H5ImmersionHtml.class);
                // getAdapterPosition is NO_POSITION while the holder is not tied to a row, for
                // example during removal, and the click is then ignored. The position is read at
                // click time rather than kept from bind, so it follows the row's current place in
                // items.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                EvaluationBean bean = items.get(getAdapterPosition());
                // The redirect URL is passed under AppStr.pathKey for H5ImmersionHtml to read.
                i.putExtra(AppStr.pathKey, bean.getRedirect_url());

                EvaluationAdpater.this.context.startActivity(i);
            }
        }
    }

}
