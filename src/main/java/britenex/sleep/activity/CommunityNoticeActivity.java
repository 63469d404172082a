/*
 * Shows the user's notice center as a single RecyclerView list. The list has a header row with the
 * latest official notice and praise summary, then a title row, then one row per comment or reply
 * notice. Loading is a two-step chain: the message counts first, then the notice list. The chain
 * starts in onCreate and again on each pull-to-refresh, and the second request runs only after the
 * first succeeds. The view holders read the activity's userMessage and notices fields directly and
 * share one reply popup, which sends a row's reply and clears its unread mark.
 */
package britenex.sleep.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.DynamicNoticeBean;
import britenex.sleep.bean.UserMessageBean;
import britenex.sleep.config.AppStr;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;
import com.example.common.view.widget_helper.RConstraintLayout;
import com.example.common.view.widget_helper.REditText;
import com.example.common.view.widget_helper.RImageView;
import com.example.common.view.widget_helper.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityNoticeActivity extends BaseActivity {
    RecyclerView recyclerView;
    CNAdapter adapter;
    UserMessageBean userMessage;
    /**
     * Notice rows in server order; adapter position p shows notices.get(p - 2). It is created once
     * in initAdapter and refilled in place, so the adapter and every holder see the same list
     * object.
     */
    List<DynamicNoticeBean> notices;
    private SmartRefreshLayout refreshLayout;
    /**
     * The reply popup and its edit text are shared by all rows. Each tap on a row's reply button
     * builds a new popup and overwrites both fields, and cancel or a successful send sets them
     * back to null.
     */
    PopupWindow replyPopup;
    REditText replyEditText;
    /**
     * Reply notice row: binds one DynamicNoticeBean and handles its reply button, the popup's
     * cancel and confirm buttons, and taps on the row body.
     */
    private class CNReplyViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        ConstraintLayout contentLayout;
        RImageView logo;
        TextView userName, replyContent, talkContent, sendTime;
        RConstraintLayout replyLayoutBtn;
        RTextView redHotStatus;

        public CNReplyViewHolder(@NonNull View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.reply_content_layout);
            contentLayout.setOnClickListener(this);
            logo = itemView.findViewById(R.id.iunc_logo);
            userName = itemView.findViewById(R.id.iunc_user_name);
            replyContent = itemView.findViewById(R.id.iunc_reply_content);
            talkContent = itemView.findViewById(R.id.iunc_talk_content);
            sendTime = itemView.findViewById(R.id.iunc_send_time);
            replyLayoutBtn = itemView.findViewById(R.id.reply_layout_btn);
            redHotStatus = itemView.findViewById(R.id.status_red_hot);

            replyLayoutBtn.setOnClickListener(this);
        }
        @Override
        public void bind(int position) {
            if (notices.size() > 0) {
                // Rows start at adapter position 2 because position 0 is the header and 1 is the
                // title, so position 2 maps to index 0.
                final DynamicNoticeBean notice = notices.get(position - 2);
                Glide.with(context).load(notice.userProfile)
                        .error(R.mipmap.default_image)
                        .into(logo);
                userName.setText(notice.nickName);
                replyContent.setText(notice.content);
                talkContent.setText(notice.preContent);
                sendTime.setText(notice.publishTime);
                // A status of 0 marks an unread notice and shows the red dot; any other value
                // hides it.
                redHotStatus.setVisibility(notice.status == 0 ?
                        View.VISIBLE : View.GONE);
            }
        }
        @Override
        public void onClick(View v) {
            // The holder listens to its own row's content area and reply button, and also to the
            // cancel and confirm buttons of the popup it opens. So getAdapterPosition in every
            // branch refers to the same row.
            if (v.getId() == R.id.reply_layout_btn) {
                View contentView = getLayoutInflater().inflate(R.layout.popup_reply_view, null);
                // The popup is full-screen and focusable so the edit text can take keyboard input;
                // outside touches are not set to dismiss it.
                replyPopup = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                replyPopup.setOutsideTouchable(false);
                replyPopup.setFocusable(true);
                replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                replyPopup.showAtLocation(new View(context), Gravity.BOTTOM, 0, 0);

                replyEditText = contentView.findViewById(R.id.pr_edit_tx);
                TextView cancleText = contentView.findViewById(R.id.prv_cancle);
                cancleText.setOnClickListener(this);
                TextView configText = contentView.findViewById(R.id.prv_config);
                configText.setOnClickListener(this);

                //弹出软键盘并让输入框获得焦点
                replyEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after the popup is shown so the edit text sits in an
                        // attached window before the keyboard is toggled and focus is requested.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        replyEditText.requestFocus();
                    }
                }, 200);

                // Opening the reply popup on an unread notice also marks it read on the server;
                // read notices skip the request.
                final DynamicNoticeBean notice = notices.get(getAdapterPosition() - 2);
                if (notice.status == 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", notice.id);
                    RestHelper.mutateWithCallbacks("update_comment_reply_read_status",
                            params, new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    // Updates the bean and hides the dot directly instead of
                                    // notifying the adapter, so a later rebind also keeps the dot
                                    // hidden. Failure and error are ignored, and the notice then
                                    // stays unread.
                                    notice.status = 1;
                                    redHotStatus.setVisibility(View.GONE);
                                }
                            }, new IFailure() {
                                @Override
                                public void onFailure() {}
                            }, new IError() {
                                @Override
                                public void onError(int code, String msg) {}
                            });
                }
            } else if (v.getId() == R.id.prv_config) {
                // The input is trimmed, so blank or whitespace-only text shows a toast and returns
                // before any request is made, leaving the popup open.
                String content = replyEditText.getText().toString().trim();
                if (content.length() == 0) {
                    ToastyUtil.showShortIconToastStyle2(context, "请输入评论内容!");
                    return;
                }
                // The reply carries this row's talk, user and comment ids plus the typed text.
                DynamicNoticeBean notice = notices.get(getAdapterPosition() - 2);
                Map<String, Object> params = new HashMap<>();
                params.put("talk_id", notice.talkId);
                params.put("user_id", notice.userId);
                params.put("comment_id", notice.commentId);
                params.put("content", content);

                RestHelper.mutateWithCallbacks("user_reply_comment", params,
                        new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // Only success closes the popup. On failure or error a toast
                                // shows, and the popup keeps its text for another try.
                                replyEditText = null;
                                replyPopup.dismiss();
                                replyPopup = null;

                                ToastyUtil.showShortIconToast(context, "回复成功!");
                            }
                        }, new IFailure() {
                            @Override
                            public void onFailure() {
                                ToastyUtil.showShortIconToastStyle2(context, "回复失败");
                            }
                        }, new IError() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastyUtil.showShortIconToastStyle2(context, msg);
                            }
                        });
            } else if (v.getId() == R.id.prv_cancle) {
                // Closes the popup and drops the typed text without sending anything.
                replyEditText = null;
                replyPopup.dismiss();
                replyPopup = null;
            } else if (v.getId() == R.id.reply_content_layout) {
                // Tapping the row body opens the reply details screen for the notice's comment id,
                // passed under AppStr.idKey.
                final DynamicNoticeBean notice = notices.get(getAdapterPosition() - 2);
                Intent intent = new Intent(context, ReplyDetailsActivity.class);
                intent.putExtra(AppStr.idKey, notice.commentId);
                context.startActivity(intent);
            }
        }
    }
    /**
     * Title row at position 1. It shows an empty-state label whenever notices is empty, including
     * on first display before any data arrives.
     */
    private class CNTitleViewHolder extends BaseRecyclerViewHolder {
        private TextView titleText;

        public CNTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.ict_tv);

        }
        @Override
        public void bind(int position) {
            if (notices.size() == 0) {
                titleText.setText("暂无评论和回复");
            } else {
                titleText.setText("评论和回复");
            }
        }
    }
    /**
     * Header row at position 0 summarising the latest official notice and the latest praise.
     * Tapping either part opens that part's own list screen.
     */
    private class CNHeaderViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        ConstraintLayout messageLayout;
        RImageView messageLogo;
        TextView messageTitle;
        RTextView messageCount;

        ConstraintLayout likeLayout;
        RImageView likeLogo;
        TextView likeTitle;
        RTextView likeCount;

        public CNHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            messageLayout = itemView.findViewById(R.id.iun_msg_layout);
            messageLayout.setOnClickListener(this);
            messageLogo = itemView.findViewById(R.id.iun_msg_logo);
            messageTitle = itemView.findViewById(R.id.iun_msg_title);
            messageCount = itemView.findViewById(R.id.iun_msg_count);

            likeLayout = itemView.findViewById(R.id.iun_like_layout);
            likeLayout.setOnClickListener(this);
            likeLogo = itemView.findViewById(R.id.iun_like_logo);
            likeTitle = itemView.findViewById(R.id.iun_like_msg_title);
            likeCount = itemView.findViewById(R.id.iun_like_count);
        }
        @Override
        public void bind(int position) {
            // userMessage stays null until the first message-count request succeeds, so until then
            // the header keeps its layout defaults.
            if (userMessage != null) {
                Glide.with(context).load(userMessage.message.icon)
                        .error(R.mipmap.default_image)
                        .into(messageLogo);
                // Empty notice content shows a placeholder title. The unread badge shows only for
                // counts above zero: a count of 3 shows "3", while 0 hides the badge.
                messageTitle.setText(userMessage.message.content.length() == 0 ? "暂无通知" : userMessage.message.content);
                messageCount.setText(userMessage.message.count + "");
                messageCount.setVisibility(userMessage.message.count > 0 ? View.VISIBLE : View.GONE);

                Glide.with(context).load(userMessage.praise.icon)
                        .error(R.mipmap.default_image)
                        .into(likeLogo);
                // With a praise count above zero, the title names the latest liker and the badge
                // shows the count. Otherwise the badge is hidden and a placeholder title is shown.
                if (userMessage.praise.count > 0) {
                    likeCount.setVisibility(View.VISIBLE);
                    likeTitle.setText(userMessage.praise.nickName + "赞了你的动态");
                    likeCount.setText(userMessage.praise.count + "");
                } else {
                    likeCount.setVisibility(View.GONE);
                    likeTitle.setText("暂无点赞");
                }
            }

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iun_msg_layout) {
                Intent intent = new Intent(context, OfficialNoticeActivity.class);
                context.startActivity(intent);
            } else if (v.getId() == R.id.iun_like_layout) {
                Intent intent = new Intent(context, PraiseNoticeActivity.class);
                context.startActivity(intent);
            }
        }
    }
    /**
     * Adapter with two fixed leading rows; view types 1, 2 and 3 select the header, title and
     * reply layouts respectively.
     */
    private class CNAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder holder;
            // Type 1 comes only from position 0 and type 2 only from position 1, so every other
            // position gets a reply row.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_user_notice_header, parent,false);
                holder = new CNHeaderViewHolder(view);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_comment_title, parent,false);
                holder = new CNTitleViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_user_notice_cell, parent,false);
                holder = new CNReplyViewHolder(view);
            }
            return holder;
        }

        // 第0项为头部, 第1项为标题, 其余为回复条目
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 1 : (position == 1 ? 2 : 3);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Header and title are always counted. For example, 3 notices give 5 items, with
            // positions 2 to 4 mapping to indices 0 to 2, and an empty list still shows two rows.
            return notices.size() + 2;
        }
    }
    
    /**
     * Must run after initViews because it uses recyclerView. notices is created before setAdapter
     * so that getItemCount has a list to size.
     */
    private void initAdapter() {
        adapter = new CNAdapter();
        notices = new ArrayList<>();
        recyclerView.setAdapter(adapter);
    }
    private void initViews() {
        recyclerView = findViewById(R.id.cn_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        refreshLayout = findViewById(R.id.cn_refreshLayout);
        // Sets up pull-to-refresh with a custom header, a drag rate of 0.5 and automatic load-more
        // turned off. Each pull reruns the whole load chain.
        refreshLayout.setHeaderHeight(90);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new MyHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }
    /**
     * Shared entry point for the first load and every refresh; the refresh spinner is stopped only
     * by the callbacks further down the chain.
     */
    private void loadData() {
        requestMessageCount();
    }
    private void requestMessageCount() {
        Map<String, Object> params = new HashMap<>();
        RestHelper.queryWithTokenCallbacks("query_user_message_count", params,
                new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The parsed counts are stored before the notice request starts. The
                        // header is redrawn only by the notifyDataSetChanged at the end of
                        // requestNotices.
                        userMessage = JSON.parseObject(response, UserMessageBean.class);
                        requestNotices();
                    }
                }, new IFailure() {
                    @Override
                    public void onFailure() {
                        // On failure or error the refresh spinner is stopped here, because
                        // requestNotices will not run to stop it.
                        refreshLayout.finishRefresh();
                        ToastyUtil.showShortIconToastStyle2(getBaseContext(), "请求错误");
                    }
                }, new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        refreshLayout.finishRefresh();
                        Log.e("------>>", msg);
                    }
                });
    }
    private void requestNotices() {
        Map<String, Object> params = new HashMap<>();
        RestHelper.queryWithTokenCallbacks("query_user_dynamic_notice", params,
                new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Clears the old rows in place so that a refresh replaces the list instead
                        // of appending to it.
                        if (notices.size() > 0)
                            notices.clear();

                        // Each array element is parsed separately into a DynamicNoticeBean and
                        // added in array order.
                        JSONArray datas = JSON.parseArray(response);
                        for (int i = 0; i < datas.size(); i++) {
                            JSON jsonData = datas.getJSONObject(i);
                            DynamicNoticeBean notice = JSON.parseObject(jsonData.toString(), DynamicNoticeBean.class);
                            notices.add(notice);
                        }
                        // Stops the spinner and redraws every row, including the header with the
                        // newly parsed userMessage.
                        refreshLayout.finishRefresh();
                        adapter.notifyDataSetChanged();
                    }
                }, new IFailure() {
                    @Override
                    public void onFailure() {
                        refreshLayout.finishRefresh();
                        ToastyUtil.showShortIconToastStyle2(getBaseContext(), "请求错误");
                    }
                }, new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // A server error ends the refresh and shows the server's message. The old
                        // rows stay in the list because they are cleared only on success.
                        refreshLayout.finishRefresh();
                        ToastyUtil.showShortIconToastStyle2(getBaseContext(), msg);
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notice);
        setTitle("消息中心");

        // Views come first, then the adapter and list, then the first load, because loadData's
        // callbacks use refreshLayout, notices and adapter.
        initViews();
        initAdapter();
        loadData();

    }
}
