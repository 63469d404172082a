/*
 * Drives a scrolling home screen built from sections: a banner carousel, a four-column grid, a
 * sleep score card, a daily question image, quick-relief cards, a relaxation guide and an answer
 * list. Callers push data through the setters, which copy it into the adapter's own lists or
 * fields and ask RecyclerView to rebind. Binding then reads those lists and sleepInfo to fill each
 * section. Taps either start an activity with extras for a title and a page path, or send a
 * broadcast on the "android.SoundTotal.control" action with a type extra of 1 or 2. Analytics
 * events are sent through MobclickAgent only while AppStr.statisticsEnabled is true.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.H5ImmersionHtml;
import britenex.sleep.activity.H5NoTitleHtml;
import britenex.sleep.activity.SleepNotepad;
import britenex.sleep.activity.SmartAlarm;
import britenex.sleep.activity.WebViewActivity;
import britenex.sleep.activity.balancedBreathActivity;
import britenex.sleep.activity.FseBreathRelaxActivity;
import britenex.sleep.activity.WebViewActivity3;
import com.example.common.utils.ScreenUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.SoundDataDao;
import britenex.sleep.entity.AnswerModule;
import britenex.sleep.entity.BannerInfo;
import britenex.sleep.entity.FirstPage;
import britenex.sleep.entity.GridData;
import britenex.sleep.entity.SoundData;
import britenex.sleep.entity.sleepData;
import britenex.sleep.entity.slumberSet;
import britenex.sleep.view.CircleBar;

import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Home page list. Row count and row kinds come only from firstPages: each entry's item_type picks
 * a layout, from 0 to 6. Any other type gets the blank bottom row. The setters that keep
 * firstPages notify fixed positions, so they depend on firstPages holding types at matching indexes.
 */
public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once in the constructor. Used for inflating layouts, reading resources, starting
     * activities and sending broadcasts, so it must be able to do all of these.
     */
    private Context context;
    /**
     * The setters clear and refill these list objects instead of replacing them, so each field
     * keeps pointing at the same list across updates.
     */
    List<BannerInfo> banners = new ArrayList<>();
    List<FirstPage> firstPages = new ArrayList<>();
    List<GridData> gridItems = new ArrayList<>();
    List<AnswerModule> answerModules = new ArrayList<>();
    /**
     * Filled only by updateHomeData through SoundDataDao.queryByType(0). It stays null until that
     * method has run.
     */
    List<SoundData> soundList;
    SoundDataDao soundDataDao;
    /**
     * Null selects the empty-state layout of the sleep section. A non-null value selects the score
     * layout.
     */
    sleepData sleepInfo;
    //放松项目的列表
    List<slumberSet> slumberSets = new ArrayList<>();
    /**
     * Rebuilt on each bind of the guide row, but only while slumberSets has entries.
     */
    slumberAdapter slumberListAdapter = null;

    /**
     * The constructor only stores the context. Every list starts empty, so getItemCount is 0 until
     * a setter fills firstPages.
     */
    public HomePageAdapter(Context con){
        super();
        this.context=con;
    }

    @Override
    public int getItemCount() {
        return firstPages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is what onCreateViewHolder receives as viewType, and
        // onBindViewHolder casts the holder by the same number. The two switches must therefore
        // stay in step.
        return firstPages.get(position).getItem_type();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Each bind makes a new BannerImageAdapter over the shared banners list, with an empty
        // item callback. Taps are handled by the banner listener set at the end of this chain.
        // Indicator sizes are converted from dp: 4 high, 12 wide for both normal and selected, 4
        // apart, radius 2. The carousel advances every 5000 ms.
        if(getItemViewType(position) == 0){
            ((ViewHolder_banner)holder).banner.setAdapter(new BannerImageAdapter(context, banners, clickIndex -> {
            })).setIndicator(new RectangleIndicator(context)).setIndicatorHeight(ScreenUtils.dp2px(context, 4)).
                    setIndicatorWidth(ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 12)).setIndicatorSpace(ScreenUtils.dp2px(context, 4))
                    .setIndicatorRadius(ScreenUtils.dp2px(context, 2)).setIndicatorNormalColor(context.getResources().getColor(R.color.white_50))
                    .setIndicatorSelectedColor(context.getResources().getColor(R.color.main_color))
                    .setLoopTime(5000).setBannerGalleryEffect(12, 12).setOnBannerListener((data, index) -> {
                // The whole tap handler is wrapped here. An index outside banners, a null name or
                // URL, or a non-numeric type only prints a stack trace, and nothing is opened.
                try {
                    // An empty URL, or the one fixed address compared here, makes the tap do
                    // nothing. No analytics event is sent either.
                    if (TextUtils.isEmpty(banners.get(index).getInfo_url()) || banners.get(index).getInfo_url().equals("https://www.sleep-app.example/sleep/ai/sleep_aicocah")){
                        return;
                    }
                    // An address containing "native" is read as a URI query instead of a web page.
                    // For example, "?type=2" leads to a broadcast whose type extra is 2.
                    if (banners.get(index).getInfo_url().contains("native")){
                        Uri url = Uri.parse(banners.get(index).getInfo_url());
                        String type = url.getQueryParameter("type");
                        String code = url.getQueryParameter("code");
                        String mode = url.getQueryParameter("index");
                        // If the type parameter is missing, Integer.valueOf throws. The catch
                        // below swallows the error, so no broadcast is sent.
                        int position1 = Integer.valueOf(type);
                        Intent intent=new Intent();
                        // The same action is used by the quick-relief cards. A type other than 1
                        // or 2 still sends this broadcast, but with no type extra.
                        intent.setAction("android.SoundTotal.control");
                        if (position1 == 1){
                            if (AppStr.statisticsEnabled){
                                HashMap<String,String> imap = new HashMap<>();
                                imap.put("entrance","首页banner 第"+index+"条");
                                imap.put("type","跳小梦助手");
                                MobclickAgent.onEvent(context,"aiPage",imap);
                            }
                            intent.putExtra(AppStr.typeKey, 1);
                            //直接跳转到小梦助手
                        }else if (position1 == 2){
                            if (AppStr.statisticsEnabled){
                                HashMap<String,String> rmap = new HashMap<>();
                                rmap.put("entrance","首页banner 第"+index+"条");
                                rmap.put("type","跳放松页面");
                                MobclickAgent.onEvent(context,"relaxPage",rmap);
                            }
                            intent.putExtra(AppStr.typeKey, 2);
                            //直接跳转到放松页面
                        }
                        // The broadcast goes out after any analytics event, and only for "native"
                        // addresses.
                        context.sendBroadcast(intent);
                    }else{
                        // Only a banner with exactly this name opens WebViewActivity3 and gets the
                        // extra media URL. Every other name opens the plain WebViewActivity. If
                        // the name is null, equals throws and the catch handles it.
                        if (banners.get(index).getBanner_name().equals("CBTI认知疗法")){
                            Intent intent = new Intent(context, WebViewActivity3.class);
                            intent.putExtra(AppStr.titleNameKey, banners.get(index).getBanner_name());
                            intent.putExtra(AppStr.KEY_MEDIA_URL, "https://img.media-host.example/sleep_ssmain/audio/sleep_ssmian.mp4");
                            intent.putExtra(AppStr.pathKey, banners.get(index).getInfo_url());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra(AppStr.titleNameKey, banners.get(index).getBanner_name());
                            intent.putExtra(AppStr.pathKey, banners.get(index).getInfo_url());
                            context.startActivity(intent);
                        }
                        // This event is logged only for web-page banners, and only after the
                        // activity has been started. Native banners log their own aiPage or
                        // relaxPage events instead.
                        if (AppStr.statisticsEnabled){
                            HashMap<String,String> mape = new HashMap<>();
                            mape.put("module", banners.get(index).getBanner_name());
                            mape.put("url", banners.get(index).getInfo_url());
                            MobclickAgent.onEvent(context,"item_banner_click", mape);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }else if(getItemViewType(position) == 1) {
            /**
             * 首页宫格
             */
            ViewHolder_Grid viewHolder_grid = (ViewHolder_Grid)holder;
            // The grid is four columns wide. A new layout manager and HomeGridAdapter are made on
            // every bind, and the adapter is handed the shared gridItems list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            viewHolder_grid.gridContent.setLayoutManager(gridLayoutManager);
            HomeGridAdapter homeGridAdapter = new HomeGridAdapter(context);
            viewHolder_grid.gridContent.setAdapter(homeGridAdapter);
            homeGridAdapter.setItems(gridItems);
        }  else if(getItemViewType(position) == 2){
            /***
             * 睡眠分析
             */
            ViewHolder_sleep viewHolder_sleep = (ViewHolder_sleep)holder;
            // Sleep data is present, so the score and report views are shown and the default panel
            // and bed image are hidden.
            if (sleepInfo != null){
                try {
                    viewHolder_sleep.checkReport.setVisibility(View.VISIBLE);
                    viewHolder_sleep.sleepCircle.setVisibility(View.VISIBLE);
                    // The CircleBar receives the sleep value with the unit "分" and animates it
                    // with a decelerating curve.
                    viewHolder_sleep.sleepCircle.setPercentData(sleepInfo.getSleep_value(), "分", new DecelerateInterpolator());
                    // The click listener captures the field, not a copy. A later setSleepInfo
                    // changes what this click reports and opens.
                    viewHolder_sleep.checkReport.setOnClickListener(v -> {
                        if (AppStr.statisticsEnabled) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("state", "check_report" + sleepInfo.getDiary_date());
                            MobclickAgent.onEvent(context, "sleep_score", hashMap);
                        }
                        Intent intent = new Intent(context, H5NoTitleHtml.class);
                        intent.putExtra(AppStr.KEY_SHOW_MODE, 1);
                        // If the diary date is empty, today's date is used instead. It is
                        // formatted as yyyy-MM-dd in the device's default locale and time zone.
                        if (TextUtils.isEmpty(sleepInfo.getDiary_date())){
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date();
                            Log.d("diary_date", "null" + "\n" +"https://www.sleep-app.example/sleep/ssmian/sleep_diary?date="+simpleDateFormat.format(date));
                            intent.putExtra(AppStr.pathKey, "https://www.sleep-app.example/sleep/ssmian/sleep_diary?date="+simpleDateFormat.format(date));
                        }else{
                            Log.d("diary_date", "https://www.sleep-app.example/sleep/ssmian/sleep_diary" );
                            intent.putExtra(AppStr.pathKey, "https://www.sleep-app.example/sleep/ssmian/sleep_diary?date="+sleepInfo.getDiary_date());
                        }

                        context.startActivity(intent);
                    });
                    viewHolder_sleep.rightDef.setVisibility(View.INVISIBLE);
                    viewHolder_sleep.sleepBed.setVisibility(View.INVISIBLE);
                    viewHolder_sleep.rightUser.setVisibility(View.VISIBLE);
                    viewHolder_sleep.sleepTimeText.setText(sleepInfo.getSleep_total());
                    viewHolder_sleep.lieTimeText.setText(sleepInfo.getBed_total());
                    viewHolder_sleep.sleepEfficiencyText.setText(sleepInfo.getSleep_rate());
                }catch (Exception e){
                    Log.d("ViewHolder_sleep", ""+ e.getMessage());
                }
            }else{
                // No sleep data, so the score views are hidden and the panel that invites the user
                // to fill in a diary is shown.
                viewHolder_sleep.checkReport.setVisibility(View.GONE);
                viewHolder_sleep.sleepCircle.setVisibility(View.GONE);
                viewHolder_sleep.rightUser.setVisibility(View.INVISIBLE);
                viewHolder_sleep.rightDef.setVisibility(View.VISIBLE);
                viewHolder_sleep.sleepBed.setVisibility(View.VISIBLE);
                viewHolder_sleep.rightDef.setOnClickListener(v -> {
                    if (AppStr.statisticsEnabled){
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("state","set_diary");
                        MobclickAgent.onEvent(context, "sleep_score", hashMap);
                    }
                    Intent intent=new Intent(context,H5NoTitleHtml.class).putExtra(AppStr.titleNameKey, "填写日记")
                            .putExtra(AppStr.pathKey, "https://www.sleep-app.example/sleep/ssmian/set_diary").putExtra(AppStr.typeKey, 1);
                    context.startActivity(intent);
                });

                // Touches on the bed image are passed to rightDef, so tapping the image opens the
                // diary page as well. The touch counts as consumed when rightDef's onTouchEvent
                // returns true.
                viewHolder_sleep.sleepBed.setOnTouchListener((v, event) -> {
                    return viewHolder_sleep.rightDef.onTouchEvent(event);
                });
            }
        }else if(getItemViewType(position) == 3){
            /***
             * 每日一题
             */
            ViewHolder_question viewHolder_question = (ViewHolder_question)holder;
            // Opens the daily question page in the immersive web activity with type 0. The
            // analytics event is sent with an empty map.
            viewHolder_question.questionImage.setOnClickListener(onClick->{
                if (AppStr.statisticsEnabled){
                    HashMap<String,String> hashMap = new HashMap<>();
                    MobclickAgent.onEvent(context, "daily_topic", hashMap);
                }
                Intent intent=new Intent(context,H5ImmersionHtml.class);
                intent.putExtra("title_name", "每日一题");
                intent.putExtra(AppStr.pathKey, "https://www.sleep-app.example/sleep/ssmian/diary_ques");
                intent.putExtra(AppStr.typeKey, 0);
                context.startActivity(intent);
            });
        }else if(getItemViewType(position) == 4){
            /***
             * 即刻改善
             */
            ViewHolder_instant viewHolder_instant = (ViewHolder_instant)holder;
            // The left card sends the same broadcast as a native banner with type 1. The right
            // card below sends type 2.
            viewHolder_instant.leftCard.setOnClickListener(onClick->{
                if (AppStr.statisticsEnabled){
                    HashMap<String,String> imap = new HashMap<>();
                    imap.put("entrance","首页6周逐步提升睡眠能力");
                    imap.put("type","跳小梦助手");
                    MobclickAgent.onEvent(context,"aiPage",imap);
                }
                Intent intent=new Intent();
                intent.setAction("android.SoundTotal.control");
                intent.putExtra(AppStr.typeKey, 1);
                context.sendBroadcast(intent);
            });
            viewHolder_instant.rightCard.setOnClickListener(onClick->{
                if (AppStr.statisticsEnabled){
                    HashMap<String,String> rmap = new HashMap<>();
                    rmap.put("entrance","首页放松舒压快速安睡");
                    rmap.put("type","跳放松页面");
                    MobclickAgent.onEvent(context,"relaxPage",rmap);
                }
                Intent intent=new Intent();
                intent.setAction("android.SoundTotal.control");
                intent.putExtra(AppStr.typeKey, 2);
                context.sendBroadcast(intent);
            });
            // The two primary cards open native breathing activities directly instead of
            // broadcasting.
            viewHolder_instant.leftPrimary.setOnClickListener(con -> {
                if (AppStr.statisticsEnabled){
                    HashMap<String,String> rmap = new HashMap<>();
                    rmap.put("entrance","首页");
                    MobclickAgent.onEvent(context,"balancedBreath",rmap);
                }
                Intent intent = new Intent(context, balancedBreathActivity.class);
                context.startActivity(intent);
            });
            viewHolder_instant.rightPrimary.setOnClickListener(con -> {
                if (AppStr.statisticsEnabled){
                    HashMap<String,String> rmap = new HashMap<>();
                    rmap.put("entrance","首页");
                    MobclickAgent.onEvent(context,"fseBreath",rmap);
                }
                Intent intent = new Intent(context, FseBreathRelaxActivity.class);
                context.startActivity(intent);
            });
        }else if (getItemViewType(position) == 5){
            /**
             * 放松
             */
            ViewHolder_guide viewHolder_guide = (ViewHolder_guide)holder;
            // When AppStr.enabled is set, dark drawables and white text are applied. Otherwise the
            // look comes from the layout.
            if (AppStr.enabled){
                viewHolder_guide.sleepPrepare.setBackground(context.getResources().getDrawable(R.drawable.sleep_prepare_ceramic_dark));
                viewHolder_guide.sleepPrepareTitle.setTextColor(context.getResources().getColor(R.color.white_ff));
                viewHolder_guide.smartAlarmLayout.setBackground(context.getResources().getDrawable(R.mipmap.sleep_diary_ceramics_dark));
                viewHolder_guide.sleepPrepareTitle.setTextColor(context.getResources().getColor(R.color.white_ff));
                viewHolder_guide.sleepDiaryTitle.setTextColor(context.getResources().getColor(R.color.white_ff));
                viewHolder_guide.sleepNotepadTitle.setTextColor(context.getResources().getColor(R.color.white_ff));
                viewHolder_guide.sleepNotepadLayout.setBackground(context.getResources().getDrawable(R.mipmap.sleep_notepad_ceramics_dark));
            }
            // Each guide tile starts its activity first and logs its analytics event afterwards,
            // using the tile's string resource as the module name.
            viewHolder_guide.smartAlarmLayout.setOnClickListener(v -> {
                Intent intent=new Intent(context, SmartAlarm.class).putExtra("title_name", context.getResources().getString(R.string.smart_alarm));
                context.startActivity(intent);
                if (AppStr.statisticsEnabled){
                    HashMap<String, String> imap = new HashMap<>();
                    imap.put("module", context.getResources().getString(R.string.smart_alarm));
                    MobclickAgent.onEvent(context, "item_guide_click", imap);
                }
            });
            viewHolder_guide.sleepNotepadLayout.setOnClickListener(v -> {
                Intent intent=new Intent(context, SleepNotepad.class).putExtra("title_name",context.getResources().getString(R.string.sleep_notepad));
                context.startActivity(intent);
                if (AppStr.statisticsEnabled){
                    HashMap<String, String> imap = new HashMap<>();
                    imap.put("module", context.getResources().getString(R.string.sleep_notepad));
                    MobclickAgent.onEvent(context, "item_guide_click", imap);
                }
            });
            // With an empty slumberSets, the inner list is not given a new adapter or layout
            // manager on this bind.
            if (slumberSets.size() > 0){
                slumberListAdapter = new slumberAdapter(context, slumberSets);
                LinearLayoutManager linmanager=new LinearLayoutManager(context);
                linmanager.setOrientation(RecyclerView.VERTICAL);
                viewHolder_guide.slumberPrepareSet.setLayoutManager(linmanager);
                viewHolder_guide.slumberPrepareSet.setAdapter(slumberListAdapter);
            }

            // Touches on the inner list are passed to the sleep-prepare container, so tapping the
            // list opens the same page as tapping the container.
            viewHolder_guide.slumberPrepareSet.setOnTouchListener((v, event) -> {
                return viewHolder_guide.sleepPrepare.onTouchEvent(event);
            });
            // The container opens the sleep-prepare web page with type 1. Its event records the
            // URL and a "module2" origin.
            viewHolder_guide.sleepPrepare.setOnClickListener(v -> {
                Intent intent=new Intent(context, WebViewActivity.class).
                        putExtra("title_name", context.getResources().getString(R.string.sleep_prepare)).
                        putExtra(AppStr.typeKey, 1).putExtra(AppStr.pathKey,  "https://www.sleep-app.example/sleep/ssmian/sleep_prepare");
                context.startActivity(intent);
                if (AppStr.statisticsEnabled){
                    HashMap<String, String> imap = new HashMap<>();
                    imap.put("module", context.getResources().getString(R.string.sleep_prepare));
                    imap.put("url",  "https://www.sleep-app.example/sleep/ssmian/sleep_prepare");
                    imap.put("from", "module2");
                    MobclickAgent.onEvent(context, "item_guide_click", imap);
                }
            });
        } else if (getItemViewType(position) == 6){
            /**
             * 问答
             */
            ViewHolder_answer viewHolder_answer = (ViewHolder_answer)holder;
            // A new vertical LinearLayoutManager and HomeAnswerAdapter are made on every bind, and
            // the adapter is given the shared answerModules list.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            if (AppStr.enabled){
                viewHolder_answer.answerLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color_dark));
                viewHolder_answer.answerQuestionTitle.setTextColor(context.getResources().getColor(R.color.white_ff));
            }
            viewHolder_answer.questionList.setLayoutManager(linearLayoutManager);
            HomeAnswerAdapter homeAnswerAdapter = new HomeAnswerAdapter(context);
            viewHolder_answer.questionList.setAdapter(homeAnswerAdapter);
            homeAnswerAdapter.setAnswers(answerModules);
        } else {
            // The bottom row has nothing to bind. It only takes up space.
            ViewHolderWhiteBottom viewHolderWhiteBottom = (ViewHolderWhiteBottom)holder;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case returns a holder for its view type, so no case falls through to the next.
        switch (viewType) {
            case 0:
                // 首页轮播
                View view = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
                return new ViewHolder_banner(view);
            case 1:
                // 首页宫格
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_grid_center_content, parent, false);
                return new ViewHolder_Grid(view1);
            case 2:
                // 睡眠分析
                View view2 = LayoutInflater.from(context).inflate(R.layout.home_sleep_moudle, parent, false);
                return new ViewHolder_sleep(view2);
            case 3:
                //每日一题
                View view3 = LayoutInflater.from(context).inflate(R.layout.item_image_question, parent, false);
                return new ViewHolder_question(view3);
            case 4:
                //即刻改善
                View view4 = LayoutInflater.from(context).inflate(R.layout.relax_display_moudle4, parent, false);
                return new ViewHolder_instant(view4);
            case 5:
                //放松
                View view5 = LayoutInflater.from(context).inflate(R.layout.item_guide_center, parent, false);
                return new ViewHolder_guide(view5);
            case 6:
                //问答
                View view6 = LayoutInflater.from(context).inflate(R.layout.item_answer_center, parent, false);
                return new ViewHolder_answer(view6);
        }
        // Any viewType outside 0–6 is logged and gets the blank bottom row.
        Log.d("HomePageAdapter", ""+viewType);
        View bot = LayoutInflater.from(context).inflate(R.layout.sound_white_bottom, parent, false);
        return new ViewHolderWhiteBottom(bot);
    }

    /**
     * 设置放松信息
     * @param slumberList
     */
    public void setSlumberSets(List<slumberSet> slumberList){
        // The list is cleared before copying. If slumberList is this adapter's own slumberSets, it
        // ends up empty.
        slumberSets.clear();
        slumberSets.addAll(slumberList);
        // Only adapter position 5 is rebound. For example, with item types [0,1,2,3,4,5,6],
        // position 5 is the guide row that reads slumberSets.
        this.notifyItemChanged(5);
    }

    /**
     * Replaces the grid items and the row list, but leaves banners, answers and sleep data as they
     * are.
     */
    public void setGridAndPages(List<FirstPage> firstPage, List<GridData> gridData){
        gridItems.clear();
        gridItems.addAll(gridData);
        firstPages.clear();
        firstPages.addAll(firstPage);
        // firstPages is replaced too, so its length or row types may change.
        this.notifyDataSetChanged();
    }

    /**
     * Same clear-then-add rule as above.
     */
    public void setBanners(List<FirstPage> firstPage,List<BannerInfo> bannerData){
        // Replaces the banners and the row list, but leaves gridItems as it is.
        banners.clear();
        firstPages.clear();
        firstPages.addAll(firstPage);
        banners.addAll(bannerData);
        this.notifyDataSetChanged();
    }

    /**
     * Copies the answers into the adapter's list, then rebinds adapter position 6, where the
     * answer row is expected.
     */
    public void setAnswerModules(List<AnswerModule> answerModules1){
        answerModules.clear();
        answerModules.addAll(answerModules1);
        this.notifyItemChanged(6);
    }

    public void setSleepInfo(sleepData sleepData1){
        // A null value is allowed. After the rebind of position 2, the sleep row shows its empty
        // state.
        this.sleepInfo = sleepData1;
        this.notifyItemChanged(2);
    }

    /**
     * 更新 banner 数据
     * @param firstPage
     * @param bannerData
     * @param gridData
     */
    public void updateHomeData(List<FirstPage> firstPage, List<BannerInfo> bannerData, List<GridData> gridData){
        // Replaces all three list-backed sources in one step, then rebinds everything with a
        // single notifyDataSetChanged.
        banners.clear();
        firstPages.clear();
        gridItems.clear();
        firstPages.addAll(firstPage);
        banners.addAll(bannerData);
        gridItems.addAll(gridData);
        // A new SoundDataDao is created on every call, and soundList is reloaded with type-0
        // entries.
        soundDataDao = new SoundDataDao(context);
        soundList = soundDataDao.queryByType(0);
        this.notifyDataSetChanged();
    }

    /**
     * Holds the carousel and a default image. Both are found once, when the holder is created.
     */
    static class ViewHolder_banner extends RecyclerView.ViewHolder{
        Banner banner;
        ImageView defaultImage;
        private ViewHolder_banner(View view) {
            super(view);
            banner = (Banner) view.findViewById(R.id.banner);
            defaultImage = (ImageView) view.findViewById(R.id.default_image);
        }
    }

    /**
     * 首页宫格
     */
    static class ViewHolder_Grid extends RecyclerView.ViewHolder{
        /**
         * The inner RecyclerView that shows the four-column grid. Its manager and adapter are set
         * at bind time, not here.
         */
        RecyclerView gridContent;
        private ViewHolder_Grid(View view) {
            super(view);
            gridContent = (RecyclerView) view.findViewById(R.id.item_grid_content);
        }
    }

    /**
     * 睡眠分析
     */
    static class ViewHolder_sleep extends RecyclerView.ViewHolder{
        /**
         * The bed image and rightDef make up the empty-state panel. The circle, the report link
         * and rightUser make up the panel shown when sleep data is present.
         */
        ImageView sleepBed;
        CircleBar sleepCircle;
        LinearLayout checkReport;
        ConstraintLayout rightDef;
        ConstraintLayout rightUser;
        /**
         * Show sleep total, bed total and sleep rate, set as text just as sleepData returns them.
         */
        TextView sleepTimeText;
        TextView lieTimeText;
        TextView sleepEfficiencyText;

        private ViewHolder_sleep(View view) {
            super(view);
            sleepBed = (ImageView) view.findViewById(R.id.sleep_bed);
            sleepCircle = (CircleBar) view.findViewById(R.id.sleep_circle);
            checkReport = (LinearLayout) view.findViewById(R.id.check_report);
            rightDef = (ConstraintLayout) view.findViewById(R.id.right_def);
            rightUser = (ConstraintLayout) view.findViewById(R.id.right_user);
            sleepTimeText = (TextView) view.findViewById(R.id.sleep_time_text);
            lieTimeText = (TextView) view.findViewById(R.id.lie_time_text);
            sleepEfficiencyText = (TextView) view.findViewById(R.id.sleep_efficiency_text);

        }
    }

    /**
     * 每日一题
     */
    static class ViewHolder_question extends RecyclerView.ViewHolder{
        /**
         * The only view in this row. Tapping it opens the daily question page.
         */
        ImageView questionImage;

        private ViewHolder_question(View view) {
            super(view);
            questionImage = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    /**
     * 即刻改善
     */
    static class ViewHolder_instant extends RecyclerView.ViewHolder{
        /**
         * The primary containers start breathing activities, and the plain left and right cards
         * send control broadcasts.
         */
        ConstraintLayout leftPrimary;
        ConstraintLayout rightPrimary;
        ConstraintLayout leftCard;
        ConstraintLayout rightCard;
        private ViewHolder_instant(View view) {
            super(view);
            leftPrimary = (ConstraintLayout) view.findViewById(R.id.left_1);
            rightPrimary = (ConstraintLayout) view.findViewById(R.id.right_1);
            leftCard = (ConstraintLayout) view.findViewById(R.id.left);
            rightCard = (ConstraintLayout) view.findViewById(R.id.right);
        }
    }

    /**
     * 放松
     */
    static class ViewHolder_guide extends RecyclerView.ViewHolder{
        /**
         * The inner list of relaxation items. Its touches are passed on to sleepPrepare.
         */
        RecyclerView slumberPrepareSet;
        LinearLayout sleepPrepare;
        TextView sleepPrepareTitle;

        /**
         * The smart-alarm and notepad tiles each open their own activity. Their backgrounds switch
         * to dark drawables when AppStr.enabled is set.
         */
        LinearLayout smartAlarmLayout;
        TextView sleepNotepadTitle;
        TextView sleepDiaryTitle;

        /**
         * The notepad tile, which opens SleepNotepad when tapped.
         */
        LinearLayout sleepNotepadLayout;

        private ViewHolder_guide(View view) {
            super(view);
            slumberPrepareSet = (RecyclerView) view.findViewById(R.id.slumber_prepare_set);
            sleepPrepare = (LinearLayout) view.findViewById(R.id.sleep_prepare);
            sleepPrepareTitle = (TextView) view.findViewById(R.id.sleep_prepare_title);
            smartAlarmLayout = (LinearLayout) view.findViewById(R.id.smart_alarm_layout);
            sleepNotepadTitle = (TextView) view.findViewById(R.id.sleep_notepad_title);
            sleepDiaryTitle = (TextView) view.findViewById(R.id.sleep_diary_title);
            sleepNotepadLayout = (LinearLayout) view.findViewById(R.id.sleep_notepad_layout);
        }
    }

    /**
     * Holds the inner answer list, the container and the title. The container and title are
     * recolored in dark mode.
     */
    static class ViewHolder_answer extends RecyclerView.ViewHolder{
        RecyclerView questionList;
        LinearLayout answerLayout;
        TextView answerQuestionTitle;
        private ViewHolder_answer(View view) {
            super(view);
            questionList = (RecyclerView) view.findViewById(R.id.question_list);
            answerLayout = (LinearLayout) view.findViewById(R.id.item_answer_layout);
            answerQuestionTitle = (TextView) view.findViewById(R.id.answer_question_title);
        }
    }

    /**
     * Used for the bottom row and for any unknown view type. It finds no child views.
     */
    static class ViewHolderWhiteBottom extends RecyclerView.ViewHolder{
        public ViewHolderWhiteBottom(@NonNull View itemView) {
            super(itemView);
        }
    }
}
