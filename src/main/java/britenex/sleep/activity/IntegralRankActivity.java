/*
 * Shows the user's points and level above a ranking list with two tabs, query type 0 (week tab)
 * and 1 (total tab). onCreate binds the views and wires the clicks, then sends two rank queries
 * and one points query, and each response updates views from its ISuccess callback. Both rank
 * results are cached in fields, so a tab switch shows the cached bean at once and a fresh query
 * replaces it only if that tab is still selected. The rules list filled by the points query is
 * what the rule dialog shows.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.adapter.MineIntegralAdapter;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.IntegralRankBean;
import britenex.sleep.bean.IntegralWeekRankBean;
import britenex.sleep.dialog.IntegralDialog;
import britenex.sleep.interf.AppBarStateChangeListener;
import britenex.sleep.view.IntegralProgressBar;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.common.networking.callback.ISuccess;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralRankActivity extends BaseActivity implements View.OnClickListener {
    private MineIntegralAdapter adapter;
    private RecyclerView recyclerView;
    private IntegralProgressBar progressBar;
    private TextView levelText, totalPointsText;
    private RelativeLayout rankLayout;
    private ImageView levelImage;
    private ImageView weekRankImage, totalRankImage;
    private TextView weekRankText, totalRankText;
    /**
     * Cached rank results per tab, null until their first response arrives, so the adapter is
     * first given null.
     */
    private IntegralWeekRankBean weekRankBean;
    private IntegralWeekRankBean totalRankBean;
    /**
     * Starts empty, so the rule dialog opened before the points response shows no rules; the
     * response then swaps in the bean's own list.
     */
    private List<String> rules = new ArrayList<>();
    /**
     * Tab whose rank response may update the adapter; only user-triggered loads (isLoad false)
     * change it.
     */
    private int selectedType = 0;

    //    获取积分和等级
    private void loadUserIntegral() {
        HashMap<String, Object> params = new HashMap<>();
        RestHelper.queryWithToken("query_user_integral_rank", params, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                IntegralRankBean integralRankBean = JSON.parseObject(response, IntegralRankBean.class);
                // The bar spans the current level only: with curMinPoint 100, nextMinPoint 300 and
                // 180 total points, max is 200 and progress is 80.
                Integer nextMinPoint = integralRankBean.getNextMinPoint();
                Integer curMinPoint = integralRankBean.getCurMinPoint();
                rules = integralRankBean.getRules();
                int maxProgress = nextMinPoint - curMinPoint;
                progressBar.setMaxProgress(maxProgress);
                progressBar.setProgress(integralRankBean.getTotalPoints() - curMinPoint);
                progressBar.setEndText(integralRankBean.getNextRank());
                progressBar.setStartText(integralRankBean.getCurRank());
                totalPointsText.setText("总积分：" + integralRankBean.getTotalPoints());
                levelText.setText(integralRankBean.getRankName());
                // Glide.with(activity) ties the image request to this activity's lifecycle.
                Glide.with(IntegralRankActivity.this).load(integralRankBean.getRewardImg()).into(levelImage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.week_rank_tv:
                // Selects tab 0 and shows its cached bean before the new query returns, then moves
                // the indicator and enlarges the selected label (16 against 14).
                loadWeekRank(0, false);
                weekRankImage.setVisibility(View.VISIBLE);
                totalRankImage.setVisibility(View.INVISIBLE);
                weekRankText.setTextSize(16);
                totalRankText.setTextSize(14);
                break;
            case R.id.total_rank_tv:
                loadWeekRank(1, false);
                weekRankImage.setVisibility(View.INVISIBLE);
                totalRankImage.setVisibility(View.VISIBLE);
                totalRankText.setTextSize(16);
                weekRankText.setTextSize(14);
                break;
            case R.id.integral_details_tv:
                startActivity(new Intent(this, IntegralDetailsActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rank);
        setTitle("我的积分");
        View titleLayout = findViewById(R.id.title_layout);
        recyclerView = findViewById(R.id.mine_integral_recycler_view);
        AppBarLayout mAppBarLayout = findViewById(R.id.mAppBarLayout);
        // Only the fully collapsed and fully expanded states recolor the title bar; colour 0 is
        // transparent, and states in between keep the last colour.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d(TAG, state.name());
                if (state == State.COLLAPSED) {
                    titleLayout.setBackgroundColor(getResources().getColor(R.color.button_bg_color));
                }
                if (state == State.EXPANDED) {
                    titleLayout.setBackgroundColor(0);
                }
            }
        });
        // Reads the rules field at click time, so the dialog shows whatever the latest points
        // response stored.
        findViewById(R.id.integral_rule_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralDialog dialog = new IntegralDialog(IntegralRankActivity.this);
                dialog.setItems(rules);
                dialog.show();
            }
        });
        // The adapter must exist before loadWeekRank runs below, because that method calls
        // setRankBean on it straight away.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MineIntegralAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.title_back_iv).setOnClickListener(this::onClick);
        findViewById(R.id.integral_details_tv).setOnClickListener(this::onClick);
        progressBar = findViewById(R.id.integral_progress_bar);
        totalPointsText = findViewById(R.id.current_total_integral_tv);
        levelText = findViewById(R.id.integral_level_tv);
        rankLayout = findViewById(R.id.integral_rank_ll);
        levelImage = findViewById(R.id.level_iv);
        weekRankText = findViewById(R.id.week_rank_tv);
        weekRankText.setOnClickListener(this);
        totalRankText = findViewById(R.id.total_rank_tv);
        totalRankText.setOnClickListener(this);
        weekRankImage = findViewById(R.id.week_rank_iv);
        totalRankImage = findViewById(R.id.total_rank_iv);
        // The first call selects tab 0 and its response fills the list; the second only preloads
        // tab 1, but it still hands the adapter the null total bean until the week response
        // replaces it.
        loadWeekRank(0, false);
        loadWeekRank(1, true);
        loadUserIntegral();
    }

    /**
     * Shows the cached bean for queryType at once, then queries again; the response refreshes the
     * cache and reaches the adapter only for a user-triggered load whose tab is still selected.
     */
    private void loadWeekRank(int queryType, boolean isLoad) {
        Map<String, Object> params = new HashMap<>();
        // Both counts are sent with every query, whatever queryType is.
        int WEEK_COUNT = 20;
        int MONTH_COUNT = 50;
        params.put("que_type", queryType);
        params.put("week_count", WEEK_COUNT);
        params.put("month_count", MONTH_COUNT);
        // Preload calls leave the selected tab unchanged.
        if (!isLoad) selectedType = queryType;
        if (queryType == 0) adapter.setRankBean(weekRankBean);
        else adapter.setRankBean(totalRankBean);
        adapter.notifyDataSetChanged();
        RestHelper.queryWithToken("query_week_total_rank", params, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                IntegralWeekRankBean rankBean = JSON.parseObject(response, IntegralWeekRankBean.class);
                // The cache is updated even when the list is not, so a later tab switch shows this
                // result.
                if (queryType == 0) weekRankBean = rankBean;
                else totalRankBean = rankBean;
                // Guards against late responses: if the user taps total then week quickly, the
                // total response arrives with selectedType 0 and is only cached.
                if (!isLoad && queryType == selectedType) {
                    adapter.setRankBean(rankBean);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
