/*
 * Shows the community feed: a paged list of talks, pull-to-refresh, load-more, and a red dot for
 * unread notices. Refresh, load-more, becoming visible and publish events all reset or move the
 * shared page counter and then call loadTalks. Each reply is applied only if its page still
 * matches the counter. Rows share one list with the adapter in this order: a type-1 placeholder,
 * an optional official message row, then talks. An EventBus subscriber patches praise and comment
 * counts in place. Clicks open the publish screen (login required) or the notice screen.
 */
package britenex.sleep.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.base.BaseFragment;
import britenex.sleep.R;
import britenex.sleep.activity.CbPublishActivity;
import britenex.sleep.activity.CommunityNoticeActivity;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.adapter.CommunityAdapter;
import britenex.sleep.async.RestHelper;
import britenex.sleep.entity.CommunityBean;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.common.LogUtils;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区 界面
 *
 */
public class CommunityFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Sent as the limit of each page request.
     */
    private static int PAGE_SIZE = 20;
    /**
     * One-based page number, sent as the offset parameter, so offset counts pages, not items.
     * Every request callback reads it, and refresh, load-more, visibility, publish events and
     * failure rollback all change it.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View redDot;
    private ImageView publishButton;
    private ImageView noticeButton;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place and followed
     * by a notify call, never replaced.
     */
    private List<CommunityBean> communityList;
    private CommunityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        // 发布
        publishButton = view.findViewById(R.id.cb_fabu_item);
        publishButton.setOnClickListener(this);
        // Must run before loadTalks, because the request callbacks use refreshLayout,
        // communityList, adapter and redDot, which are only assigned here.
        initViews(view);
        loadTalks();
        loadNotifyFlag();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    britenex.sleep.utils.Common.setStatusBarMode(activity, true);
                }
            }
            page = 1;
            loadTalks();
            loadNotifyFlag();
        }
    }

    private void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.fc_refreshLayout);
        recyclerView = rootView.findViewById(R.id.fc_list_view);
        redDot = rootView.findViewById(R.id.cn_red_dot);
        noticeButton =  rootView.findViewById(R.id.community_notice);
        noticeButton.setOnClickListener(this);

        // 整个列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        refreshLayout.setHeaderHeight(90f);
        refreshLayout.setDragRate(0.5f);
        // With auto load-more off, the next page is only requested by an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader((RefreshHeader) new MyHeader(getContext())); // 自定义下拉头部
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            page = 1;
            loadTalks();
            loadNotifyFlag();
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            // page moves forward before the request is sent, and a failed request moves it
            // back.
            page++;
            loadTalks();
            loadNotifyFlag();
        });

        communityList = new ArrayList<>();
        adapter = new CommunityAdapter(getContext());
        adapter.setItems(communityList);
        recyclerView.setAdapter(adapter);
    }

    private void loadTalks() {
        // Captured so that a late reply can be detected. Example: load-more moves the page to 3,
        // then a refresh sets it to 1 before page 3 answers. That reply sees 3 != 1, closes only
        // the load-more spinner, and is dropped.
        final int requestPage = page;
        Map<String, Object> params = new HashMap<>();
        params.put("offset", page);
        params.put("limit", PAGE_SIZE);
        RestHelper.queryWithTokenCallbacks("query_sleep_dynamic_list", params, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                if (requestPage != page) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // A page-1 reply rebuilds the list: it clears it, puts the type-1 placeholder at
                // index 0, and clears the no-more-data state so that load-more works again.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    communityList.clear();
                    CommunityBean communityBean = new CommunityBean();
                    communityBean.type = 1;
                    communityList.add(communityBean);
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.finishLoadMore();
                }

                JSONObject jo = JSON.parseObject(response);
                Integer count = jo.getInteger("count");
                JSONArray ja = jo.getJSONArray("data_list");
                CommunityBean talkBean = JSON.parseObject(jo.getJSONObject("message").toString(), CommunityBean.class);

                 // 官号
                if (talkBean.getContent() != null && talkBean.getContent().length() > 0 && page == 1) {
                    talkBean.is_msg = true;
                    talkBean.type = 2;
                    talkBean.setImgs_url(talkBean.imgs);
                    talkBean.setNick_name(talkBean.title);
                    communityList.add(talkBean);
                }

                // Talks are appended in response order, each marked type 2, after whatever rows
                // are already in the list.
                for (int i = 0; i < ja.size(); i++) {
                    CommunityBean bean = JSON.parseObject(ja.getJSONObject(i).toString(), CommunityBean.class);
                    bean.type = 2;
                    communityList.add(bean);

                }
                // The 1 subtracted is the type-1 first row. For example, count 45 with 45 talks
                // loaded gives a size of 46, and 46 - 1 >= 45 is true. The official row, when
                // present, is not counted.
                int talkCount = communityList.size() - 1;
                // Boolean.TRUE.equals boxes the primitive is_msg. When the official row is present
                // it sits at index 1, which is why only that index is checked.
                if (communityList.size() > 1 && Boolean.TRUE.equals(communityList.get(1).is_msg)) {
                    talkCount--;
                }
                // Once the loaded talks reach the server count, load-more is disabled until a
                // page-1 reply turns it back on.
                if (talkCount >= count) {
                    refreshLayout.setNoMoreData(true);
                }
                // The whole list is rebuilt or extended here, so a full data-set notify is used
                // rather than item-range updates.
                adapter.notifyDataSetChanged();
            }
        }, new IFailure() {
            @Override
            public void onFailure() {
                // For page 1, it only stops the refresh spinner. For later pages, the page counter
                // is rolled back, unless a newer request has already changed it, so the next
                // pull-up asks for the same page again. Example: page 3 fails, the counter returns
                // to 2, and the next pull-up requests 3.
                if (requestPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    if (page == requestPage) {
                        page--;
                    }
                }


            }
        }, new IError() {
            @Override
            public void onError(int code, String msg) {
                // Same rollback as onFailure, with the server message also logged.
                if (requestPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    if (page == requestPage) {
                        page--;
                    }
                }
                Log.e("------>>", msg);
            }
        });
    }

    // 加载通知标识
    private void loadNotifyFlag() {
        // No parameters: the request relies on the token call alone.
        Map<String, Object> params = new HashMap<>();
        RestHelper.queryWithTokenCallbacks("query_community_notify_flag", params, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // parseBoolean is true only for "true", ignoring case. Any other body, including
                // null, hides the red dot.
                Boolean flag = Boolean.valueOf(Boolean.parseBoolean(response));

                if (flag) {
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    redDot.setVisibility(View.GONE);
                }
            }
        }, new IFailure() {
            @Override
            public void onFailure() {
                LogUtils.error("------->>", "通知请求失败");
            }
        }, new IError() {
            @Override
            public void onError(int code, String msg) {
                Log.e("------>>", msg);
            }
        });
    }



    // 点赞同步
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDZ(Map<String, Object> map) {
        // The event map's type selects the action: 1 is a praise change, 2 is a comment count
        // change, 3 is a new post.
        int operateType = (int) map.get("type");

        // 点赞
        if (operateType == 1) {
            Integer talkId = (Integer) map.get("talk_id");
            int index = -1;
            CommunityBean bean = null;
            // Linear scan with no break, so if an id appears twice, the last match wins. The
            // placeholder row has a null id and is skipped.
            for (int i = 0; i < communityList.size(); i++) {
                CommunityBean b = communityList.get(i);
                if (b.getId() != null && b.getId().equals(talkId)) {
                    bean = b;
                    index = i;
                }
            }

            // If the talk is not in the loaded pages, the event is ignored.
            if (bean != null) {
                boolean dzFlag = (boolean) map.get("dz_flag");
                Integer dzCount = (Integer) map.get("dz_count");
                bean.setIs_praise(dzFlag);
                bean.setTotal_praise(dzCount);
                // Redraws only the matched row instead of the whole list.
                adapter.notifyItemChanged(index);
            }

        } else if (operateType == 2) { // 评论

            Integer talkId = (Integer) map.get("talk_id");
            int index = -1;
            CommunityBean bean = null;
            for (int i = 0; i < communityList.size(); i++) {
                CommunityBean b = communityList.get(i);
                if (b.getId() != null && b.getId().equals(talkId)) {
                    bean = b;
                    index = i;
                }
            }

            if (bean != null) {
                Integer commentCount = (Integer) map.get("pl_count");
                bean.setTotal_reports(commentCount);
                adapter.notifyItemChanged(index);
            }

        } else if (operateType == 3) { // 发布
            // After a publish, only the feed restarts from page 1. The notice flag is not reloaded
            // here.
            page = 1;
            loadTalks();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Publishing requires a login. A user who is not logged in is sent to LoginActivity, and
        // no analytics event is reported.
        if (id == R.id.cb_fabu_item) { // 发布
            if (UserProfileHelper.isLoggedIn()) {
                Intent intent = new Intent(getContext(), CbPublishActivity.class);
                startActivity(intent);
                new UMengEventBuilder().setEventId("AccessCommunityPublish").addData("name","社区发布页面").report();
            } else {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

        } else if (id == R.id.community_notice) {
            Intent intent = new Intent(getContext(), CommunityNoticeActivity.class);
            startActivity(intent);
        }
    }
}
