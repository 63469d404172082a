/*
 * Shows one comment and the replies to it, reloaded by pull-to-refresh. The comment id comes from
 * the launching intent and is sent with every request, and each successful response replaces
 * detail as a whole. The adapter builds its rows from detail alone: one header row for the
 * comment, one title row, then one row per reply, with view types 1, 2 and 3 picking the layout
 * and holder. Until the first response arrives detail is null and the list shows no rows.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.ReplyDetailBean;
import britenex.sleep.config.AppStr;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.common.utils.ToastyUtil;
import com.example.common.view.widget_helper.RImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class ReplyDetailsActivity extends BaseActivity {

    RDAdapter adapter;
    /**
     * Whole parsed response used by every holder; null until the first successful load and left
     * unchanged when a later request fails.
     */
    ReplyDetailBean detail;
    RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Read from the intent under AppStr.idKey; when the extra is absent it is -1, and that value
     * is still sent as comment_id.
     */
    int commentId;

    /**
     * Runs after initViews, since it attaches the adapter to the recyclerView found there.
     */
    private void initAdapter() {
        commentId = getIntent().getIntExtra(AppStr.idKey, -1);
        adapter = new RDAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rd_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rd_refreshLayout);
        refreshLayout.setHeaderHeight(90f);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new MyHeader(this));

        // Only pull-to-refresh is wired: the request carries no paging argument and no load-more
        // listener is set.
        refreshLayout.setOnRefreshListener(layout -> loadReplies());

    }

    private void loadReplies() {
        Map<String, Object> args = new HashMap<>();
        args.put("comment_id", commentId);
        RestHelper.queryWithTokenCallbacks("query_comment_relpy_list", args,
                (String s) -> {
                    // The parsed object replaces detail, so rows from an earlier load are dropped
                    // and notifyDataSetChanged redraws everything from the new data.
                    detail = JSON.parseObject(s, ReplyDetailBean.class);
                    refreshLayout.finishRefresh();
                    adapter.notifyDataSetChanged();
                },
                () -> {
                    // On failure detail keeps its previous value, so rows already shown stay; only
                    // the refresh animation closes and an error toast appears.
                    refreshLayout.finishRefresh();
                    ToastyUtil.showShortIconToastStyle2(getBaseContext(), "请求错误");
                },
                (int code, String msg) -> {
                    // Logs the server's message, then handles the error the same way as the
                    // failure callback.
                    Log.e("------>>", msg);
                    refreshLayout.finishRefresh();
                    ToastyUtil.showShortIconToastStyle2(getBaseContext(), "请求错误");
                }

        );

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_details);
        setTitleText("评论详情页");
        initViews();
        initAdapter();

        loadReplies();
    }

    private class RDAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {


        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Returning 0 while detail is null keeps the holders, which all dereference detail,
            // from being bound before data arrives. With data, 3 replies give 5 rows.
            if (detail == null) return 0;
            // header and title rows come before the replies
            return 2 + detail.replyList.size();
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder holder;
            // Type 1 is the header and 2 the title; any other type, including 3, falls through to
            // the reply layout.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_detail_header, parent, false);
                holder = new RDHeaderViewHolder(view);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_title, parent, false);
                holder = new RDTitleViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_reply, parent, false);
                holder = new RDReplyViewHolder(view);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Types depend on position alone: rows 0 and 1 are fixed, and every row from 2 on is a
            // reply.
            if (position == 0) return 1;
            if (position == 1) return 2;
            return 3;
        }

        private class RDHeaderViewHolder extends BaseRecyclerViewHolder {

            private RImageView logoView;
            private TextView nameView;
            private TextView timeView;

            private TextView contentView;

            public RDHeaderViewHolder(@NonNull View itemView) {
                super(itemView);
                logoView = itemView.findViewById(R.id.irdh_logo);
                nameView = itemView.findViewById(R.id.irdh_name);
                timeView = itemView.findViewById(R.id.irdh_time);
                contentView = itemView.findViewById(R.id.irdh_content);
            }

            @Override
            public void bind(int position) {
                // Binds from detail.comment and ignores position, because this holder only appears
                // at row 0.
                nameView.setText(detail.comment.nickName);
                timeView.setText(detail.comment.publishTime);
                Glide.with(context)
                        .load(detail.comment.userProfile)
                        .error(R.mipmap.default_image)
                        .into(logoView);

                contentView.setText(detail.comment.content);
            }
        }

        private class RDTitleViewHolder extends BaseRecyclerViewHolder {


            private TextView titleView;

            public RDTitleViewHolder(@NonNull View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.ict_tv);
            }

            @Override
            public void bind(int position) {
                // An empty reply list gets a fixed no-reply text; otherwise the count is shown in
                // parentheses, e.g. 3 replies give (3).
                if (detail.replyList.size() == 0) {
                    titleView.setText("暂无回复");
                } else {
                    titleView.setText("全部回复(" + detail.replyList.size() + ")");
                }

            }
        }


        private class RDReplyViewHolder extends BaseRecyclerViewHolder {

            private RImageView logoView;
            private TextView nameView;
            private TextView timeView;
            private TextView contentView;


            public RDReplyViewHolder(@NonNull View itemView) {
                super(itemView);
                logoView = itemView.findViewById(R.id.icr_user_logo);
                nameView = itemView.findViewById(R.id.icr_user_name);
                timeView = itemView.findViewById(R.id.icr_send_time);
                contentView = itemView.findViewById(R.id.icr_content);
            }

            @Override
            public void bind(int position) {
                // Subtracts the two fixed rows, so row 2 shows replyList index 0 and row 4 shows
                // index 2.
                ReplyDetailBean.ReplyListDTO replyListDTO = detail.replyList.get(position - 2);
                Glide.with(context)
                        .load(replyListDTO.userProfile)
                        .error(R.mipmap.default_image)
                        .into(logoView);
                nameView.setText(replyListDTO.nickName);
                timeView.setText(replyListDTO.publishTime);
                contentView.setText(replyListDTO.content);

            }

        }
    }
}
