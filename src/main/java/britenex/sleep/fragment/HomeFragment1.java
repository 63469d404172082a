/*
 * Builds the home screen: a fixed list of section entries and a grid of eight shortcut tiles, plus
 * three asynchronous GraphQL queries for banners, articles and relaxation items. Each reply is
 * parsed with fastjson and pushed into one shared HomePageAdapter. Views and the adapter must
 * exist before any query starts, because every callback writes to the adapter. The data lists
 * belong to the fragment and are cleared and refilled in place before being handed to the adapter.
 * Pull-to-refresh reruns all three queries, and onResume reruns only the relaxation query when
 * AppStr.slumberSetsChanged is set.
 */
package britenex.sleep.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.HomePageAdapter;
import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.AnswerModule;
import britenex.sleep.entity.BannerInfo;
import britenex.sleep.entity.FirstPage;
import britenex.sleep.entity.GridData;
import britenex.sleep.entity.slumberSet;
import britenex.sleep.http.Query;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment1 extends Fragment {
    private static final String TAG = "HomeFragment1";
    LinearLayout topLayout, middleLayout;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView titleView;
    HomePageAdapter adapter;
    /**
     * These four lists are passed to the adapter by reference and refilled in place, so the
     * adapter always receives the same list objects.
     */
    List<FirstPage> firstPages = new ArrayList<>();
    List<GridData> gridItems = new ArrayList<>();
    List<AnswerModule> answerModules = new ArrayList<>();
    List<slumberSet> slumberSets = new ArrayList<>();

    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means any layout_ attributes on the layout's root view are
        // not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home1, null);
        // bindViews creates the adapter and initLists fills the sections and grid; both must run
        // before loadAllData, because the callbacks use the adapter and the banner callback passes
        // those lists on.
        bindViews(view);
        initLists();
        loadAllData();
        return view;
    }


    /**
     * Starts three independent requests. They may complete in any order, and each callback updates
     * only its own part of the adapter.
     */
    private void loadAllData() {
        loadBanners();
        loadArticles();
        loadSlumberSets();
    }


    private void loadArticles() {
        new GqlQueryAsy(getContext(), Query.querySsmianSleepArticlesList(), result -> {
            try {
                if (TextUtils.isEmpty(result)) return;
                // Expects data, then query_ssmian_sleep_articles_list, then a result array. A
                // missing object throws, and the catch below leaves the current articles
                // unchanged.
                JSONObject object = JSON.parseObject(result).getJSONObject(AppStr.dataField).getJSONObject("query_ssmian_sleep_articles_list");
                // A non-empty error field drops the reply silently and keeps the previously shown
                // articles.
                if (!TextUtils.isEmpty(object.getString("error"))) return;
                JSON json = object.getJSONArray("result");
                if(json==null) return;
                List list = JSON.parseArray(json.toString(), AnswerModule.class);
                if (list == null) return;
                // Clearing and refilling the same list keeps the adapter's reference valid across
                // reloads.
                answerModules.clear();
                answerModules.addAll(list);
                adapter.setAnswerModules(answerModules);//适配文章列表
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadBanners() {
        new GqlQueryAsy(getContext(), Query.querySsmianBannerList(), result -> {
            try {
                // Parsing is skipped for an empty reply, which still renders the page, without
                // banners. Error replies fail to parse and are caught, leaving the page unchanged.
                if (TextUtils.isEmpty(result)) {
                    if (result.contains("504") || result.contains("502"))
                        Log.d(TAG, "getCBTIBanner: 服务器异常");
                    if (result.equals(""))
                        adapter.setGridAndPages(firstPages, gridItems);
                    return;
                }
                // Unlike the other two queries, the banner array sits directly under data with no
                // result wrapper.
                JSON json = JSON.parseObject(result)
                        .getJSONObject(AppStr.dataField)
                        .getJSONArray("query_ssmian_banner_list");

                if(json==null) return;
                List list = JSON.parseArray(json.toString(), BannerInfo.class);
                if (list == null) return;
                // Hands the fixed sections and grid over together with the parsed banners, so a
                // successful banner reply also refreshes the grid.
                adapter.updateHomeData(firstPages, list, gridItems);

            } catch (Exception e) {
                // Covers parse failures and missing objects; only a log line is written, and the
                // adapter is left untouched.
                Log.d(TAG, "getCBTIBanner: 数据异常" + e.getMessage());
            }
        });
    }

    private void loadSlumberSets() {
        new GqlQueryAsy(getContext(), Query.querySsmainUserRelaxItems(), result -> {
            try {
                if (TextUtils.isEmpty(result)) {
                    // 无返回数据时使用默认助眠集
                    slumberSets.clear();
                    // The four defaults are all marked fixed, with ids 1, 6, 2 and 16, Min values
                    // 15, 5, 4 and 6, and colour indexes 3 down to 0, added in that order.
                    slumberSet slumberSet = new slumberSet();
                    slumberSet.setItem_gbcolor(3);
                    slumberSet.setMin(15);
                    slumberSet.setItem_id(1);
                    slumberSet.setFixed(true);
                    slumberSet.setItem_name("洗澡");
                    slumberSet slumberSet2 = new slumberSet();
                    slumberSet2.setItem_gbcolor(2);
                    slumberSet2.setMin(5);
                    slumberSet2.setItem_id(6);
                    slumberSet2.setFixed(true);
                    slumberSet2.setItem_name("洗漱");
                    slumberSet slumberSet3 = new slumberSet();
                    slumberSet3.setItem_gbcolor(1);
                    slumberSet3.setMin(4);
                    slumberSet3.setItem_id(2);
                    slumberSet3.setFixed(true);
                    slumberSet3.setItem_name("收拾衣服");
                    slumberSet slumberSet4 = new slumberSet();
                    slumberSet4.setItem_gbcolor(0);
                    slumberSet4.setMin(6);
                    slumberSet4.setItem_id(16);
                    slumberSet4.setFixed(true);
                    slumberSet4.setItem_name("呼吸放松");
                    slumberSets.add(slumberSet);
                    slumberSets.add(slumberSet2);
                    slumberSets.add(slumberSet3);
                    slumberSets.add(slumberSet4);
                    adapter.setSlumberSets(slumberSets);
                    return;
                }
                    // Reads data, then query_ssmain_user_relax_items, with the name spelled
                    // exactly as the server field.
                    JSONObject object = JSON.parseObject(result)
                            .getJSONObject(AppStr.dataField)
                            .getJSONObject("query_ssmain_user_relax_items");
                String error = object.getString("error");
                if (!TextUtils.isEmpty(error)) {
                    // Unlike the articles query, an error here is shown to the user as a long
                    // toast, and the current relaxation list stays as it was.
                    Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                    return;
                }
                JSON json = object.getJSONArray("result");
                // A missing result array is only logged, and the existing list is kept.
                if(json==null) {
                    Log.i("Slumber",  "jsonData is isEmpty");
                    return;
                }
                List list = JSON.parseArray(json.toString(), slumberSet.class);
                if (list == null) return;
                //列表倒序
                List<slumberSet> temp=new ArrayList<>();
                for (int i=list.size()-1;i>=0;i--){
                    temp.add((slumberSet) list.get(i));
                }
                slumberSets.clear();
                slumberSets.addAll(temp);
                adapter.setSlumberSets(slumberSets);//适配助眠集
            } catch (Exception e) {
                Log.i("Slumber",  "SlumberSet: " + e.getMessage());
            }
        });
    }


    /**
     * Clearing first means a repeated call rebuilds the lists instead of appending duplicates.
     * Sections get item types 0, 1, 2, 3 and 8 in that order, which is the order passed to the
     * adapter.
     */
    private void initLists() {
        firstPages.clear();
        gridItems.clear();
        FirstPage banner = new FirstPage();
        banner.setItem_type(0);
        FirstPage artHint = new FirstPage();
        artHint.setItem_type(1);
        FirstPage slumberType = new FirstPage();
        slumberType.setItem_type(2);
        FirstPage articles = new FirstPage();
        articles.setItem_type(3);
        FirstPage slumberList = new FirstPage();
        slumberList.setItem_type(8);
        firstPages.add(banner);
        firstPages.add(artHint);
        firstPages.add(slumberType);
        firstPages.add(articles);
        firstPages.add(slumberList);
        GridData gridData = new GridData();
        gridData.setResId(R.mipmap.ic_home_cbti);
        gridData.setTitle("CBTI介绍");
        gridData.setPath("https://www.sleep-service.example/sleep/ssmian/cbti");
        GridData gridData1 = new GridData();
        gridData1.setResId(R.mipmap.ic_home_evaluation);
        gridData1.setTitle("睡眠测评");
        gridData1.setPath("https://www.sleep-service.example/sleep/ssmian/examination");
        GridData gridData2 = new GridData();
        gridData2.setResId(R.mipmap.ic_home_knowledge);
        gridData2.setTitle("睡眠知识");
        gridData2.setPath("https://www.sleep-service.example/sleep/ssmian/knowledge");
        GridData gridData3 = new GridData();
        gridData3.setResId(R.mipmap.ic_home_grid_tool);
        // This tile's title comes from a string resource and its path is empty, and the notebook
        // tile's path is chartMain rather than a web address, so each tile's path is not always a
        // web address.
        gridData3.setTitle(getResources().getString(R.string.home_grid_title));
        gridData3.setPath("");
        GridData gridData4 = new GridData();
        gridData4.setResId(R.mipmap.ic_home_diary);
        gridData4.setTitle("睡眠日记");
        gridData4.setPath("https://www.sleep-service.example/sleep/ssmian/diary");
        GridData gridData6 = new GridData();
        gridData6.setResId(R.mipmap.ic_home_notebook);
        gridData6.setTitle("安心记事本");
        gridData6.setPath("chartMain");
        GridData gridData7 = new GridData();
        gridData7.setResId(R.mipmap.ic_home_sleep_prepare);
        gridData7.setTitle("安睡准备");
        gridData7.setPath("https://www.sleep-service.example/sleep/ssmian/sleep_prepare");
        GridData gridData8 = new GridData();
        gridData8.setResId(R.mipmap.ic_home_personage);
        gridData8.setTitle("个性化睡眠");
        gridData8.setPath("https://www.sleep-service.example/sleep/ssmian/personage");
        gridItems.add(gridData);
        gridItems.add(gridData1);
        gridItems.add(gridData2);
        gridItems.add(gridData3);
        gridItems.add(gridData4);
        gridItems.add(gridData6);
        gridItems.add(gridData7);
        gridItems.add(gridData8);
    }

    /**
     * Recolours the title and the three containers only when AppStr.enabled is set; otherwise the
     * layout's own colours stay. It reads the view fields, so it must run after the view lookups
     * in bindViews.
     */
    private void applyTheme() {
        if (AppStr.enabled) {
            titleView.setTextColor(getResources().getColor(R.color.theme_title_text));
            topLayout.setBackgroundColor(getResources().getColor(R.color.theme_background));
            middleLayout.setBackgroundColor(getResources().getColor(R.color.theme_background));
            recyclerView.setBackgroundColor(getResources().getColor(R.color.theme_background));
        }
    }

    /**
     * On API 21 and later, removes translucent bars, lays content out under the status bar and
     * makes the bar transparent. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
     * setStatusBarColor to take effect. getActivity must be non-null, so it only works while the
     * fragment is attached.
     */
    public void setStatusBarTransparent() {//设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();

            //取消状态栏和导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppStr.slumberSetsChanged) {
            // The flag is reset before reloading, so later resumes do not reload again until some
            // other code sets it.
            AppStr.slumberSetsChanged = false;
            loadSlumberSets();
        }
    }

    private void bindViews(View view) {
        //底层+顶部
        recyclerView = view.findViewById(R.id.home_recycler_view);
        topLayout = view.findViewById(R.id.home_top_layout);
        middleLayout = view.findViewById(R.id.home_middle_layout);
        titleView = view.findViewById(R.id.home_title);
        refreshLayout = view.findViewById(R.id.home_refresh_layout);
        // The header is 90 units tall. A drag rate of 0.5 moves the header half the distance the
        // finger travels.
        refreshLayout.setHeaderHeight(90.0f);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setEnableAutoLoadMore(false);
        applyTheme();
        //中层数据 recycleView 以及 适配器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is created here, before loadAllData runs, because every query callback
        // writes to it.
        adapter = new HomePageAdapter(getContext());
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new MyHeader(getContext()));
        refreshLayout.setOnRefreshListener(layout -> {
            // Closes the header after a fixed 1000 ms, whether or not the three requests have
            // finished.
            layout.finishRefresh(1000);
            // Reruns the queries but not initLists, so the existing sections and grid are reused.
            loadAllData();
            Log.d("home", "下拉刷新");
        });
    }

    public void refresh() {
    }

}
