/*
 * Builds the scrollable home page: a RecyclerView driven by a HomePageAdapter that is fed from the
 * fragment's own lists of page sections, grid shortcuts, answer articles and slumber (sleep-guide)
 * items. onCreateView wires the views, builds the fixed sections and grid entries, then calls
 * refreshPageData. refreshPageData starts five independent loads: banners, answer articles,
 * slumber items, today's sleep record and the recommend flag. Each load first shows local data
 * (database rows or built-in defaults), then replaces it when a GraphQL response arrives and, for
 * most lists, rewrites the local cache. Pull-to-refresh and a tap on the error layout repeat the
 * full refresh, while onResume reloads only slumber items and sleep data, and only when
 * AppStr.needRefreshHome is set.
 */
package britenex.sleep.fragment;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.adapter.HomePageAdapter;
import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.common.initCache;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.answerModuleDao;
import britenex.sleep.db.bannerInfoDao;
import britenex.sleep.db.sleepDataDao;
import britenex.sleep.db.slumberSetDao;
import britenex.sleep.entity.AnswerModule;
import britenex.sleep.entity.BannerInfo;
import britenex.sleep.entity.FirstPage;
import britenex.sleep.entity.GridData;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.entity.sleepData;
import britenex.sleep.entity.slumberSet;
import britenex.sleep.http.Query;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";

    SmartRefreshLayout refreshLayout;

    LinearLayout titleLayout;
    TextView titleText;

    /*错误页控件*/
    ConstraintLayout errorLayout;
    TextView loadText;
    TextView refreshText;
    ImageView errorImage;

    /*瀑布式数据*/
    List<FirstPage> firstPages = new ArrayList<>();
    /**
     * Four grid shortcuts in fixed order, built by initPageData; refreshRecommendState writes its
     * flag into the entry at index 3, so the order and count must not change.
     */
    List<GridData> gridDataList = new ArrayList<>();
    List<AnswerModule> answerModules = new ArrayList<>();
    List<slumberSet> slumberSets = new ArrayList<>();


    /**
     * Selector values for showErrorState; each one picks the text, button label and image of the
     * error page.
     */
    final int stateUnLogin=0;
    final int stateLoadError=1;
    final int stateNetError=2;
    final int stateServerError=3;

    private int status=1;

    RecyclerView recycleView;
    HomePageAdapter adapter;

    /**
     * Shared by loadSlumberSets and initDefaultSlumberSets and created in initViews, so both
     * depend on initViews having run first.
     */
    slumberSetDao slumberSetDao;//睡眠导航数据库


    /*初始化*/
    private void initViews(View view){
        // Must run before initPageData and refreshPageData, because it creates the adapter and
        // slumberSetDao that every loader uses.
        recycleView = (RecyclerView) view.findViewById(R.id.home_content_recycle);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        titleText = (TextView) view.findViewById(R.id.title);
        refreshLayout=(SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);

        errorLayout=(ConstraintLayout)view.findViewById(R.id.error_layout);
        loadText =(TextView)view.findViewById(R.id.load_text);
        errorImage=(ImageView)view.findViewById(R.id.error_image);
        refreshText =(TextView)view.findViewById(R.id.refresh_text);

        // A drag rate of 0.5 moves the header half as far as the finger travels; auto load-more is
        // off because the list has no paging.
        refreshLayout.setHeaderHeight(90);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setEnableAutoLoadMore(false);

        slumberSetDao = new slumberSetDao(getContext());

        // Tapping anywhere on the error layout hides it and retries every load through
        // refreshPageData.
        errorLayout.setOnClickListener(view1 -> refreshPageData());

        // Called after titleText, titleLayout and recycleView are bound above, since it recolors
        // all three.
        applyDarkTheme();

        LinearLayoutManager manager= new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(manager);
        adapter = new HomePageAdapter(getContext());
        recycleView.setAdapter(adapter);

        refreshLayout.setRefreshHeader((RefreshHeader) new MyHeader(getContext()));//创建头部布局
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            Log.d(TAG, "下拉刷新");
            // The refresh animation is closed after a fixed 1000 ms delay, before and regardless
            // of how the loads started on the next line finish.
            refreshLayout.finishRefresh(1000);
            refreshPageData();
        });
    }

    /*错误页UI处理函数*/
    private void showErrorState(int state){
        // Shows the full-screen error layout, recolored for dark mode, and fills it for one of the
        // four state constants; any other value shows the layout unchanged.
        errorLayout.setVisibility(View.VISIBLE);

        // In dark mode the system UI flags are also reset to a stable full-screen layout without a
        // light status bar.
        if (AppStr.enabled) {
            setSystemUiMode(getActivity(),false);
             errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        }
        else{
             errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
        }


        switch (state){
            case stateUnLogin:{
                // loadText is made visible again here because the server-error case hides it and
                // the same views are reused between calls.
                if(loadText.getVisibility()==View.INVISIBLE){
                    loadText.setVisibility(View.VISIBLE);}
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                Log.d("ai",getResources().getString(R.string.unLogin)+"");
                break;
            }
            case stateLoadError:{
                if(loadText.getVisibility()==View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);}
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                Log.d("ai",getResources().getString(R.string.load_error)+"");
                break;
            }
            case stateNetError:{
                if(loadText.getVisibility()==View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);}
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                Log.d("ai",getResources().getString(R.string.net_error_1)+"");
                break;
            }
            // The server-error case shows only an image and a refresh label; it leaves the
            // previous loadText text in place but hides it.
            case stateServerError:{
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                Log.d("ai",getResources().getDrawable(R.mipmap.server_error_image)+"");
                break;
            }
            default:break;

        }
    }



    /*加载解答专栏数据*/
    private void loadAnswerModules(){
        // Articles are read from data.query_ssmian_sleep_articles_list.result, used only when that
        // object's error string is empty; on a non-empty error nothing on screen changes.
        answerModuleDao answerDao = new answerModuleDao(getContext());
        new GqlQueryAsy(getContext(), Query.querySsmianSleepArticlesList(), jsonData -> {
            try {
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject data = JSON.parseObject(jsonData);
                    data = data.getJSONObject(AppStr.dataField);
                    data = data.getJSONObject("query_ssmian_sleep_articles_list");
                    String error = data.getString("error");
                    if (TextUtils.isEmpty(error)) {
                        JSON jsonObject = data.getJSONArray("result");
                        if (jsonObject != null) {
                            List<AnswerModule> list = JSON.parseArray(jsonObject.toString(), AnswerModule.class);
                            if (list != null) {
                                answerModules.clear();
                                answerModules.addAll(list);
                                // The cached rows are fully replaced, so the table always holds
                                // the last successful server list.
                                answerDao.deleteAll();
                                answerDao.insertAll(list);
                                adapter.setAnswerModules(answerModules);
                            }
                        }
                    }
                }
                else {//加载本地数据
                    // This local list shadows the field, so on the empty-response path the adapter
                    // gets the cached rows while the answerModules field keeps its earlier
                    // content.
                    List<AnswerModule> answerModules = answerDao.queryAll();
                    if(answerModules.size()>0){
                        adapter.setAnswerModules(answerModules);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /*加载banner数据*/
    private void loadBanners(){
        // The banner area is filled at once from the database, then refreshed from the network
        // below, so the page never waits on the request to show banners.
        bannerInfoDao bannerInfoDao = new bannerInfoDao(getContext());
        List<BannerInfo> temp_banners = bannerInfoDao.queryAll();

        if(temp_banners.size()>0)//首先加载数据库数据
            adapter.updateHomeData(firstPages,temp_banners,gridDataList);
        else//加载本地数据
        {
            // With no cached rows, three built-in banners (ids 5, 6 and 7) are shown; they are not
            // written to the database.
            List<BannerInfo> bannerInfos = new ArrayList<>();
            BannerInfo bannerInfo = new BannerInfo();
            bannerInfo.setId(5);
            bannerInfo.setBanner_name("放松练习");
            bannerInfo.setBanner_url("https://img.media-cdn.example/img/1631871347210_ac9Ne1.jpg");
            bannerInfo.setInfo_url("https://www.sleep-portal.example/native?type=2&module=0&index=0");
            BannerInfo bannerInfo2 = new BannerInfo();
            bannerInfo2.setId(6);
            bannerInfo2.setBanner_name("小梦助手");
            bannerInfo2.setBanner_url("https://img.media-cdn.example/img/1631871389602_EIWKtT.jpg");
            bannerInfo2.setInfo_url("https://www.sleep-portal.example/native?type=1");
            BannerInfo bannerInfo3 = new BannerInfo();
            bannerInfo3.setId(7);
            bannerInfo3.setBanner_name("CBTI认知疗法");
            bannerInfo3.setBanner_url("https://img.media-cdn.example/img/1630463491977_HUqiYo.jpg");
            bannerInfo3.setInfo_url("https://www.sleep-portal.example/sleep/ssmian/cbti");
            bannerInfos.add(bannerInfo);
            bannerInfos.add(bannerInfo2);
            bannerInfos.add(bannerInfo3);
            adapter.updateHomeData(firstPages,bannerInfos,gridDataList);
        }


        // The response replaces both the cached rows and the banners on screen; firstPages and
        // gridDataList are passed again because updateHomeData takes all three lists together.
        new GqlQueryAsy(getContext(), Query.querySsmianBannerList(), jsonData -> {
            try {
                // Error responses fail to parse and are caught, and the cached or default
                // banners stay on screen.
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject data = JSON.parseObject(jsonData);
                    data = data.getJSONObject(AppStr.dataField);
                    // Unlike the other queries, the banner array sits directly under the query
                    // name, with no error or result wrapper.
                    JSON jsonObject = data.getJSONArray("query_ssmian_banner_list");
                    if(jsonObject != null){
                        List<BannerInfo> list = JSON.parseArray(jsonObject.toString(),BannerInfo.class);
                        if(list != null){
                            bannerInfoDao.deleteAll();
                            bannerInfoDao.insertAll(list);
                            adapter.updateHomeData(firstPages,list,gridDataList);
                        }
                    }
                }else if(jsonData.contains("504")||jsonData.contains("502")){
                    Log.d(TAG, "getCBTIBanner: 服务器异常");
                }
            }catch (Exception e){
                Log.d(TAG, "getCBTIBanner: 数据异常"+e.getMessage());
            }
        });
    }

    /*加载主页睡眠导航数据*/
    private void loadSlumberSets(){
        // Slumber items come from data.query_ssmain_user_relax_items.result, are reversed, and
        // then either replace the cache or are replaced by cached rows or the built-in defaults.
        new GqlQueryAsy(getContext(), Query.querySsmainUserRelaxItems(), jsonData -> {
            try {
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject data = JSON.parseObject(jsonData);
                    data = data.getJSONObject(AppStr.dataField);
                    data = data.getJSONObject("query_ssmain_user_relax_items");
                    String error = data.getString("error");
                    if (TextUtils.isEmpty(error)) {
                        JSON jsonObject = data.getJSONArray("result");
                        if (jsonObject != null) {
                            List<slumberSet> list = JSON.parseArray(jsonObject.toString(), slumberSet.class);

                            if(list!=null)
                            {
                                // 倒序排列
                                List<slumberSet> newList = new ArrayList<>();
                                // Example: a server list [A, B, C] becomes [C, B, A], so the
                                // decision below looks at the server's last item.
                                for(int i=list.size()-1;i>=0;i--){
                                    newList.add(list.get(i));
                                }


                                List<slumberSet> temp_set = slumberSetDao.getAll();

                                // An empty result list falls back to the cache, or to the
                                // defaults when the cache is empty.
                                if(newList.isEmpty() || newList.get(0).getFixed()){
                                    slumberSets.clear();
                                    if(temp_set.size()>0){
                                        Log.d("slumber_state","101");
                                        slumberSets.addAll(temp_set);
                                    }
                                    else if(newList.isEmpty()){
                                        initDefaultSlumberSets();
                                    }
                                    else {
                                        // With an empty cache and a non-empty list whose first
                                        // item is fixed, the server list is shown but not stored.
                                        Log.d("slumber_state","100");
                                        slumberSets.addAll(newList);
                                    }
                                }
                                else {
                                    // A first item that is not fixed marks a user-customized list,
                                    // which overwrites the cache and the on-screen list.
                                    Log.d("slumber_state","11");
                                    slumberSetDao.deleteAll();
                                    slumberSetDao.addAll(newList);
                                    slumberSets.clear();
                                    slumberSets.addAll(newList);
                                }
                                adapter.setSlumberSets(slumberSets);
                            }
                        } else {
                            Log.i("Slumber","jsonData is isEmpty");
                        }
                    } else {
                        // 错误提示
                        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                    }

                } else {
                    // With no response at all, the cache is shown, or the four defaults when the
                    // cache is empty; the adapter is updated even if reading the cache throws.
                    Log.d("slumber","jsonData is empty");
                    try {
                        List<slumberSet> temp_set = slumberSetDao.getAll();
                        Log.d("slumber","temp_set: "+temp_set.size());

                        slumberSets.clear();

                        if(temp_set.size()!=0){
                            Log.d("slumber_state","01");
                            slumberSets.addAll(temp_set);
                        }else {
                            Log.d("slumber","setDao,清除");
                            Log.d("slumber_state","00");
                            initDefaultSlumberSets();
                        }
                    }catch (Exception e){
                        Log.d("slumber","temp_set: "+e.getMessage());
                    }



                    adapter.setSlumberSets(slumberSets);
                }
            }catch (Exception e){
                Log.i("Slumber", "SlumberSet: "+e.getMessage());
            }
        });
    }

    /*刷新睡眠数据*/
    private void refreshSleepData(){
        Log.d("user_sleep_data","刷新数据0");
        // Shows today's stored sleep record immediately for a logged-in user, then syncs and shows
        // it again once the sync reports success.
        sleepDataDao dao = new sleepDataDao(getContext());
        //获取今日睡眠日期
        Date now = new Date();
        // Today's key has the form year-month-day, for example 2024-03-05, and the same instant
        // "now" is reused in the callback, so both lookups use one date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if(UserInfo.isLogin()){
            Log.d("user_sleep_data","刷新数据01");
           sleepData info = dao.getByUserIdAndDate(MainApplication.userProfile.getUserId(), sdf.format(now));
           adapter.setSleepInfo(info);
        }
        // Results other than "success" and "unLogin" leave the shown record unchanged.
        initCache.instance.syncSleepData(getContext(), result -> {

            if(result.equals("success")){
                sleepData info = dao.getByUserIdAndDate(MainApplication.userProfile.getUserId(), sdf.format(now));
                adapter.setSleepInfo(info);
            }
            else if(result.equals("unLogin")){
                // The record is cleared only if the user is still logged out when the callback
                // runs.
                if(!UserInfo.isLogin()){
                    Log.d("user_sleep_data","刷新数据03" + null);
                    adapter.setSleepInfo(null);
                }
            }
        });
    }

    /*刷新推荐项状态*/
    private void refreshRecommendState(){
        // Stores the remote recommend flag as the tag of the fourth grid entry and rebinds
        // sections and grid.
        initCache.instance.loadRecommendState(getContext(), value -> {
            try {
                if (value.equals("1")) {
                    // Any value other than "1" stores "0"; a null value or a grid list with fewer
                    // than four entries throws and is only logged.
                    gridDataList.get(3).setTag("1");
                } else {
                    gridDataList.get(3).setTag("0");
                }
                adapter.setGridAndPages(firstPages,gridDataList);
            }catch (Exception e){
                Log.d("user_recommend",e.getMessage());
            }
        });
    }

    /**
     * Builds eight sections with item types 0–6 and 8; no section has type 7. Both firstPages and
     * gridDataList are cleared here, so every call rebuilds them.
     */
    private void initPageData(){
        firstPages.clear();
        gridDataList.clear();

        FirstPage firstPage_item0 = new FirstPage();
        firstPage_item0.setItem_type(0);
        FirstPage firstPage_item1 = new FirstPage();
        firstPage_item1.setItem_type(1);
        FirstPage firstPage_item2 = new FirstPage();
        firstPage_item2.setItem_type(2);
        FirstPage firstPage_item3 = new FirstPage();
        firstPage_item3.setItem_type(3);
        FirstPage firstPage_item4 = new FirstPage();
        firstPage_item4.setItem_type(4);
        FirstPage firstPage_item5 = new FirstPage();
        firstPage_item5.setItem_type(5);
        FirstPage firstPage_item6 = new FirstPage();
        firstPage_item6.setItem_type(6);
        FirstPage firstPage_item7 = new FirstPage();
        firstPage_item7.setItem_type(8);

        firstPages.add(firstPage_item0);
        firstPages.add(firstPage_item1);
        firstPages.add(firstPage_item2);
        firstPages.add(firstPage_item3);
        firstPages.add(firstPage_item4);
        firstPages.add(firstPage_item5);
        firstPages.add(firstPage_item6);
        firstPages.add(firstPage_item7);

        // Grid order defines the indexes used elsewhere: the fourth entry added, at index 3,
        // carries the recommend tag.
        GridData grid1 = new GridData();
        grid1.setResId(R.mipmap.cbti_recommend_1);
        grid1.setTitle("CBTI介绍");
        grid1.setVideo_path("https://img.media-cdn.example/sleep_ssmain/audio/sleep_ssmian.mp4");
        grid1.setPath("https://www.sleep-portal.example/sleep/ssmian/cbti");
        GridData grid2 = new GridData();
        grid2.setResId(R.mipmap.assessment_sleep_2);
        grid2.setTitle("睡眠测评");
        grid2.setPath("https://www.sleep-portal.example/sleep/ssmian/examination");
        GridData grid3 = new GridData();
        grid3.setResId(R.mipmap.sleep_diary_2);
        grid3.setTitle("睡眠日记");
        grid3.setPath("https://www.sleep-portal.example/sleep/ssmian/diary");
        GridData grid4 = new GridData();
        grid4.setResId(R.mipmap.individuation_sleep_2);
        grid4.setTitle("个性化睡眠");
        grid4.setPath("https://www.sleep-portal.example/sleep/ssmian/personage");
        gridDataList.add(grid1);
        gridDataList.add(grid2);
        gridDataList.add(grid3);
        gridDataList.add(grid4);
    }


    private void refreshPageData(){
        // The loaders run independently and their callbacks may arrive in any order, so the
        // adapter receives each part of the page separately.
        Log.d("user_sleep_data","refreshPageData");
        errorLayout.setVisibility(View.GONE);

        //刷新banner
        loadBanners();
        //刷新解答区
        loadAnswerModules();
        //刷新睡眠导航
        loadSlumberSets();
        //刷新睡眠数据
        refreshSleepData();

        //刷新推荐项状态
        refreshRecommendState();
    }

    //初始化默认睡眠导航项
    private void initDefaultSlumberSets(){
        // Deletes the stored rows and appends four fixed items (minutes 15, 5, 4 and 6) to
        // slumberSets without storing them; callers clear slumberSets first, otherwise the
        // defaults would be appended after old items.
        slumberSetDao.deleteAll();
        slumberSet slumberSet1 = new slumberSet();
        slumberSet1.setItem_gbcolor(3);
        slumberSet1.setMin(15);
        slumberSet1.setItem_id(1);
        slumberSet1.setFixed(true);
        slumberSet1.setItem_name("洗澡");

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

        // Order here is the on-screen order of the default items.
        slumberSets.add(slumberSet1);slumberSets.add(slumberSet2);
        slumberSets.add(slumberSet3);slumberSets.add(slumberSet4);
    }

    /**
     * 深色模式下调整标题栏和列表的颜色
     * */
    private void applyDarkTheme() {

        // Only dark mode changes colors; in light mode the colors from the layout stay as they
        // are.
        if (AppStr.enabled) {
            titleText.setTextColor(getResources().getColor(R.color.white_ff));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            recycleView.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        }
    }


    /**
     * 设置透明状态栏
     */
    public void setStatusBarTransparent() {
        // On API 21 and above the translucent flags are cleared so the window can draw its own
        // transparent status bar behind content laid out full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews, initPageData and refreshPageData must run in this order: the loaders need the
        // adapter, and refreshRecommendState needs the grid entries.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home, null);
        initViews(view);
        initPageData();
        refreshPageData();
        return view;
    }


    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one request to refresh the home page causes one
        // reload; banners, articles and the recommend flag are not reloaded here.
        if(AppStr.needRefreshHome){
            Log.d(TAG,"刷新首页");
            Log.d("user_sleep_data","onResume");
            AppStr.needRefreshHome = false;
            loadSlumberSets();
            refreshSleepData();
        }
    }


    /**
     * 设置沉浸式状态栏
     * @param useLightStatusBar 是否使用浅色状态栏
     */
    public void setSystemUiMode(Activity activity, boolean useLightStatusBar) {
        // Each branch replaces the whole set of decor view UI flags, so flags set earlier, such as
        // LAYOUT_STABLE, are dropped in the light branch.
        View decorView = activity.getWindow().getDecorView();
        if (useLightStatusBar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 设置浅色状态栏, 需要SDK 23+
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            else {
                // Below API 23 a light status bar flag does not exist, so only the full-screen
                // layout flag is set.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        else {
            // 设置深色状态栏
            int layoutParams = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(layoutParams);
        }
    }

    // 空操作
    public void noop() {
    }
}
