/*
 * Drives the vertically stacked sections of a relax screen: each FirstPage entry's item_type picks
 * one of five layouts (training list, instant breathing shortcuts, tabbed white-noise pager with a
 * sleep timer, meditation list, or a plain bottom block). Callers push data in through the update
 * methods; each one replaces the whole page list and refreshes one fixed adapter position. The
 * binders for all sections share one CountDownTimer. Starting a training sound or a breathing
 * activity stops every playback, cancels that timer and sends a local broadcast with state 2. The
 * timer itself broadcasts the remaining time with state 1 each second, and state -1 when it runs
 * out.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.R;
import britenex.sleep.activity.SpaceItemDecoration;
import britenex.sleep.activity.balancedBreathActivity;
import britenex.sleep.activity.FseBreathRelaxActivity;
import britenex.sleep.common.DialogUtils;
import com.example.common.utils.ScreenUtils;
import britenex.sleep.common.multipleAudioPlayer;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.FirstPage;
import britenex.sleep.entity.SoundData;
import britenex.sleep.entity.TabTitle;
import britenex.sleep.fragment.SoundFragment;
import britenex.sleep.view.ScaleTransitionPagerTitleView;
import britenex.sleep.view.myViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Section types are the ints 0 to 3 taken from FirstPage.getItem_type(). Any other value falls
 * through to the bottom layout in both onCreateViewHolder and onBindViewHolder, so the two methods
 * must keep the same mapping.
 */
public class RelaxPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * One entry per row; its size is the item count and its item_type selects the layout. Every
     * update method clears it and refills it from its caller.
     */
    List<FirstPage> firstPages = new ArrayList<>();
    List<SoundData> trainSounds = new ArrayList<>();//放松训练
    List<SoundData> soundList = new ArrayList<>();//所有音乐

    /**
     * Source for the white-noise tabs: one pager fragment and one indicator title per entry. The
     * size of each entry also sizes the pager height.
     */
    List<TabTitle> tabTitles = new ArrayList<>();
    /**
     * Rebuilt from tabTitles on every bind of the white-noise row and handed to a new
     * SoundFragmentAdapter each time.
     */
    private List<Fragment> fragments = new ArrayList<>();
    CommonNavigator navigator;
    CommonNavigatorAdapter navigatorAdapter;
    FragmentManager fragmentManager;
    RelaxTrainAdapter trainAdapter;
    meditationAdapter meditationAdapter;
    List<SoundData> meditationSounds = new ArrayList<>();//冥想点评
    WhiteNoiseAdapter whiteNoiseAdapter=null;
    SpaceItemDecoration itemDecoration=null;

    /**
     * Action of every local broadcast this adapter sends. The EXTRA_STATE values used are 2
     * (playback stopped or timer cancelled), 1 (timer set or ticking, with EXTRA_TIME) and -1
     * (timer finished, empty time).
     */
    private static final String ACTION_CART_BROADCAST = "android.intent.action.CART_BROADCAST";
    /**
     * Only one sleep timer exists per adapter. Every path that starts a new one, or stops audio,
     * cancels and nulls the previous timer first, so two timers never broadcast at once.
     */
    CountDownTimer countDownTimer;
    /**
     * Last formatted "total/left" string, overwritten by the dialog on start and by each tick.
     */
    String remainingTime="";
    int selectedMinutes=0;
    SoundFragmentAdapter soundFragmentAdapter=null;


    /**
     * The context is used for inflating, resources, starting activities and LocalBroadcastManager,
     * so it must be able to start activities.
     */
    public RelaxPageAdapter(Context context) {
        this.context = context;

    }
    @Override
    public int getItemCount() {
        return firstPages.size();
    }


    /**
     * Reads the type straight from the data entry, so a position's layout changes whenever the
     * update methods reorder firstPages.
     */
    @Override
    public int getItemViewType(int position) {
        return firstPages.get(position).getItem_type();
    }


    /**
     * The child adapter, listeners and pager are recreated on every bind instead of being kept on
     * the holder. Re-binding a row therefore discards its previous child adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position)==0){
            ViewHolder_train viewHolderTrain=(ViewHolder_train)holder;
            if (AppStr.enabled){
                viewHolderTrain.bgLayout.setBackgroundColor(context.getResources().getColor(R.color.relax_item_bg));
                viewHolderTrain.titleText.setTextColor(context.getResources().getColor(R.color.relax_item_title));
            }

            // The callback only stops audio and resets the timer; the item position it receives is
            // ignored here.
            trainAdapter = new RelaxTrainAdapter(context, itemPosition -> {
                multipleAudioPlayer.getInstance().playbacks.stopAll(playback -> null);
                if (countDownTimer!=null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // State 2 with no EXTRA_TIME tells listeners that playback and any timer are
                // stopped.
                Intent intent = new Intent();
                intent.setAction(ACTION_CART_BROADCAST);
                intent.putExtra(AppStr.EXTRA_STATE, 2);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            });
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            viewHolderTrain.recyclerView.setLayoutManager(linearLayoutManager);
            viewHolderTrain.recyclerView.setAdapter(trainAdapter);
            trainAdapter.setData(trainSounds);
        }else if (getItemViewType(position)==1){
            ViewHolder_instant viewHolderInstant=(ViewHolder_instant)holder;
            // Both breathing shortcuts do the same three things: start their activity, then stop
            // all audio and cancel the timer, then broadcast state 2.
            viewHolderInstant.balancedBreathItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, balancedBreathActivity.class);
                    context.startActivity(intent);
                    multipleAudioPlayer.getInstance().playbacks.stopAll(playback -> null);
                    if (countDownTimer!=null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    Intent intent1 = new Intent();
                    intent1.setAction(ACTION_CART_BROADCAST);
                    intent1.putExtra(AppStr.EXTRA_STATE, 2);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                }
            });
            viewHolderInstant.fseBreathItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FseBreathRelaxActivity.class);
                    context.startActivity(intent);
                    multipleAudioPlayer.getInstance().playbacks.stopAll(playback -> null);
                    if (countDownTimer!=null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    Intent intent1 = new Intent();
                    intent1.setAction(ACTION_CART_BROADCAST);
                    intent1.putExtra(AppStr.EXTRA_STATE, 2);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                }
            });

        }else if (getItemViewType(position)==2){
            final ViewHolder_whiteNoise whiteNoiseHolder=(ViewHolder_whiteNoise)holder;
            // Sets the pager's view id to the adapter position, so the pager gets a fixed id
            // before fragments are attached to it.
            whiteNoiseHolder.viewPager.setId(position);

            if (AppStr.enabled){
                whiteNoiseHolder.bgLayout.setBackgroundColor(context.getResources().getColor(R.color.relax_item_bg));
                whiteNoiseHolder.titleText.setTextColor(context.getResources().getColor(R.color.relax_item_title));
                whiteNoiseHolder.imageView.setBackground(context.getResources().getDrawable(R.mipmap.white_noise_item_image));
                whiteNoiseHolder.bottomLayout.setBackgroundColor(context.getResources().getColor(R.color.relax_item_bg));
            }

            // Without tab titles the indicator and pager are left unset. The timer image listener
            // below is still attached.
            if (tabTitles.size()!=0){

                // A failure while creating a fragment is only logged. Fragments created before the
                // failure stay in the list, so the pager can end up with fewer pages than
                // tabTitles has titles.
                try {
                    fragments.clear();
                    for (TabTitle tabTitle : tabTitles){
                        fragments.add(SoundFragment.newInstance(tabTitle));
                    }
                } catch (Exception e) {
                    Log.d("RelaxPageAdapter",e.getMessage());
                }
                navigator = new CommonNavigator(context);
                navigatorAdapter=new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return tabTitles.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                        titleView.setText(tabTitles.get(index).getSub_name());
                        titleView.setTextSize(15);
                        titleView.setNormalColor(context.getResources().getColor(R.color.relax_tab_normal));
                        titleView.setSelectedColor(context.getResources().getColor(R.color.relax_tab_selected));
                        // A tab click switches the pager page and resizes the pager to fit that
                        // tab's item count. Only the height field of the existing layout params is
                        // changed here; b() is then called.
                        titleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                whiteNoiseHolder.viewPager.setCurrentItem(index);
                                ViewGroup.LayoutParams layoutParams = whiteNoiseHolder.viewPager.getLayoutParams();
                                layoutParams.height = calculateHeight(tabTitles.get(index).getSize(), index);
                                b();
                            }
                        });
                        return titleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // Fixed-width underline, 30dp wide and 4dp high with 2dp rounded ends,
                        // drawn in one colour for every tab.
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(ScreenUtils.dp2px(context, 4));
                        indicator.setLineWidth(ScreenUtils.dp2px(context, 30));
                        indicator.setRoundRadius(ScreenUtils.dp2px(context, 2));
                        indicator.setColors(Color.parseColor("#ff62c3d5"));
                        return indicator;
                    }
                };
                navigator.setAdapter(navigatorAdapter);

                whiteNoiseHolder.magicIndicator.setNavigator(navigator);
                // Links pager scrolling and page selection to the indicator, so swipes and tab
                // taps stay in sync.
                ViewPagerHelper.bind(whiteNoiseHolder.magicIndicator,whiteNoiseHolder.viewPager);
                soundFragmentAdapter=new SoundFragmentAdapter(fragmentManager,fragments);
                whiteNoiseHolder.viewPager.setAdapter(soundFragmentAdapter);

                // Keeps every tab's fragment alive off-screen, so switching tabs does not recreate
                // a page.
                whiteNoiseHolder.viewPager.setOffscreenPageLimit(tabTitles.size());
                // The holder keeps its listener so a rebind can remove the old one first; without
                // this, each rebind would add another listener to the same pager.
                if (whiteNoiseHolder.pageChangeListener != null) {
                    whiteNoiseHolder.viewPager.removeOnPageChangeListener(whiteNoiseHolder.pageChangeListener);
                }
                whiteNoiseHolder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        Log.d("myViewPager", "滑动" + i);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                };
                whiteNoiseHolder.viewPager.addOnPageChangeListener(whiteNoiseHolder.pageChangeListener);
                // Every bind resets to the first tab, and the height below is computed for tab 0
                // to match.
                whiteNoiseHolder.viewPager.setCurrentItem(0);

                whiteNoiseHolder.viewPager.setScrollState(false);

                // The bottom block wraps its content, so it grows or shrinks with the pager height
                // set on the next line.
                whiteNoiseHolder.bottomLayout.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                whiteNoiseHolder.viewPager.getLayoutParams().height = calculateHeight(tabTitles.get(0).getSize(), 0);

            }
           // The clock image opens the timer dialog. The callback's state decides the action: 0
           // cancels the timer, and 1 starts one for the chosen minutes.
           whiteNoiseHolder.imageView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   DialogUtils.showTimerDialog(context, new DialogUtils.TvClickListener() {
                       @Override
                       public void onTextViewClick(int minutes, int state) {
                           // Cancelling clears selectedMinutes and broadcasts state 2 without a
                           // time, the same message sent when audio is stopped.
                           if (state == 0) {
                               if (countDownTimer!=null) {
                                   countDownTimer.cancel();
                                   countDownTimer = null;
                               }
                               Intent intent = new Intent();
                               intent.setAction(ACTION_CART_BROADCAST);
                               selectedMinutes=0;
                               intent.putExtra(AppStr.EXTRA_STATE, 2);
                               LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                           } else if (state == 1) {
                               // A new timer replaces any running one. The first broadcast shows a
                               // full countdown, e.g. 30 minutes gives "30:00/30:00" before the
                               // first tick arrives.
                               Intent intent = new Intent();
                               intent.setAction(ACTION_CART_BROADCAST);
                               selectedMinutes=minutes;
                               startCountDown(minutes);
                               remainingTime=formatTime(minutes,minutes,0);
                               intent.putExtra(AppStr.EXTRA_TIME,remainingTime);
                               intent.putExtra(AppStr.EXTRA_STATE, state);
                               LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                           }

                       }
                   });
               }
           });

        }else if (getItemViewType(position)==3){
            ViewHolder_meditation viewHolderMeditation=(ViewHolder_meditation)holder;
            // A new adapter is created on each bind and handed the shared meditationSounds list.
            meditationAdapter = new meditationAdapter(context);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            viewHolderMeditation.recyclerView.setLayoutManager(linearLayoutManager);
            viewHolderMeditation.recyclerView.setAdapter(meditationAdapter);
            meditationAdapter.setData(meditationSounds);
        }else {
            // The bottom row has nothing to bind; it only occupies space in the list.
            ViewHolderWhiteBottom viewHolderWhiteBottom=(ViewHolderWhiteBottom)holder;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch inflates without attaching to the parent, as RecyclerView requires, and
        // pairs its layout with the matching holder type.
        if (viewType==0){
            View view= LayoutInflater.from(context).inflate(R.layout.item_relax_train,parent,false);
            return new ViewHolder_train(view);
        }else  if (viewType==1){
            View view= LayoutInflater.from(context).inflate(R.layout.item_relax_instant,parent,false);
            return new ViewHolder_instant(view);
        }else  if (viewType==2){
            View view= LayoutInflater.from(context).inflate(R.layout.item_relax_white_noise,parent,false);
            return new ViewHolder_whiteNoise(view);
        }else if (viewType==3){
            View view= LayoutInflater.from(context).inflate(R.layout.item_relax_meditation,parent,false);
            return new ViewHolder_meditation(view);
        }else {
            View view= LayoutInflater.from(context).inflate(R.layout.item_relax_white_bottom,parent,false);
            return new ViewHolderWhiteBottom(view);
        }
    }
    /**
     * Replaces the page list and the full sound list, then refreshes only position 3. Rows at
     * other positions are not rebound even though firstPages changed.
     */
    public void updateSoundPages(List<FirstPage> firstData, List<SoundData> sounds) {
        firstPages.clear();
        firstPages.addAll(firstData);

        soundList.clear();
        soundList.addAll(sounds);
        // Only the row at index 3 is rebound.
        notifyItemChanged(3);

    }

    /**
     * The argument is minutes. It is multiplied by 60 * 1000 before the timer is built, e.g. 30
     * gives 1,800,000 ms, and the timer ticks every 1000 ms.
     */
    private void startCountDown(int millisInFuture) {
        // 倒计时总时长：分钟换算为毫秒
        long Minutes = millisInFuture * 60 * 1000;
        // 创建 CountDownTimer
        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer fires onTick about once per second on the thread that created it and onFinish
        // once at the end. Cancelling it elsewhere prevents both.
        countDownTimer=new CountDownTimer(Minutes, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新UI时的回调
                long minutes = millisUntilFinished / 60 / 1000;
                // Splits the remaining time, e.g. 307,000 ms gives 5 minutes and 7 seconds, and so
                // "30:00/5:07" for a 30-minute timer.
                long seconds = millisUntilFinished % (60 * 1000) / 1000;
                String secondsOnly = "" + millisUntilFinished / 1000;
                remainingTime = formatTime(millisInFuture, minutes, seconds);
                // A tick that rounds down to 0:00 is not broadcast; onFinish sends the final state
                // instead.
                if (minutes!=0||seconds!=0){
                    Intent intent = new Intent();
                    intent.setAction(ACTION_CART_BROADCAST);
                    intent.putExtra(AppStr.EXTRA_TIME, remainingTime);
                    intent.putExtra(AppStr.EXTRA_STATE, 1);
                    //发送广播
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }

            }
            @Override
            public void onFinish() {
                // 倒计时结束时的回调
                multipleAudioPlayer.getInstance().playbacks.stopAll(playback -> null);
                // State -1 with an empty time marks expiry. All playback has already been stopped
                // just before this.
                Intent intent = new Intent();
                intent.setAction(ACTION_CART_BROADCAST);
                intent.putExtra(AppStr.EXTRA_TIME,"");
                intent.putExtra(AppStr.EXTRA_STATE, -1);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };

        // 启动倒计时
        countDownTimer.start();
    }
    /**
     * Replaces the page list and the meditation sounds, then refreshes position 2 only.
     */
    public void updateMeditationData(List<FirstPage> firstDataRecommend,List<SoundData> meditationList){
            firstPages.clear();
            firstPages.addAll(firstDataRecommend);

            meditationSounds.clear();
            meditationSounds.addAll(meditationList);
            // The meditation binder reads meditationSounds, but the position refreshed is the
            // fixed index 2.
            notifyItemChanged(2);
    }

    /**
     * Marks one sound's state as 0 and refreshes position 3. Nothing happens if the index is not
     * below the list size.
     */
    public void resetSoundState(int poistion){
            if (soundList.size()>0&&soundList.size()>poistion){
                soundList.get(poistion).setState(0);
                notifyItemChanged(3);
            }

    }

    // 按每行4个条目估算ViewPager高度
    private int calculateHeight(int size, int whiteviewType) {
        int height=0;
        Log.d("myViewPager", "容量: " + size);

        // The pager height is a whole number of 71dp rows derived from the item count, assuming
        // four items per row.
        int row = (int) size/4;
        int li = size % 4;

        // This branch covers fewer than four items, or an exact multiple of four. Examples: 3
        // items gives 2 rows, 0 items gives 3 rows, and 8 items gives 3 + 2 = 5 rows.
        if (row==0||li==0){
            if (li != 0) {
                height = 2 * ScreenUtils.dp2px(context, 71);
            } else {

                height = (3+row) * ScreenUtils.dp2px(context, 71);

            }
        }else {


            // For a partial last row: 10 items gives 4 + 2 = 6 rows, and 85 items (above 80) gives
            // 2 + 21 = 23 rows.
            if (size>80){
                height = (2+row) * ScreenUtils.dp2px(context, 71);
            }else {
                height = (4+row) * ScreenUtils.dp2px(context, 71);
            }
        }

        Log.d("myViewPager", "高度设置: " + height);

        return height;
    }

    /**
     * Replaces the training sounds and the page list, then rebinds position 0, where the training
     * list's adapter is rebuilt from trainSounds.
     */
    public void updateTrainData(List<FirstPage> firstDataRecommend, List<SoundData> trainList) {
            trainSounds.clear();
            firstPages.clear();
            firstPages.addAll(firstDataRecommend);
            trainSounds.addAll(trainList);
            notifyItemChanged(0);
    }

    /**
     * Stores the FragmentManager that the next white-noise bind passes to SoundFragmentAdapter.
     * Call this before that row is bound with tabs.
     */
    public void updateWhiteNoiseData(List<FirstPage> firstDataRecommend,FragmentManager fragmentManager,List<TabTitle> soundTitle,List<SoundData> soundList) {
            firstPages.clear();
            firstPages.addAll(firstDataRecommend);
            this.fragmentManager=fragmentManager;
            tabTitles.clear();
            tabTitles.addAll(soundTitle);
            this.soundList.clear();
            this.soundList.addAll(soundList);
            // Refreshes index 3 only. The white-noise row, if at another position, builds its
            // pager from the new tabTitles on its next bind.
            notifyItemChanged(3);

    }

    /**
     * Only the page list changes; the instant row has no data of its own, so the refresh just
     * rebinds its click listeners.
     */
    public void updateInstantData(List<FirstPage> firstDataRecommend) {
        firstPages.clear();
        firstPages.addAll(firstDataRecommend);
        notifyItemChanged(1);
    }
    /**
     * The first argument is the total in minutes, not milliseconds. It is shown as
     * "total:00/left:ss", with field widths picked by digit count: 30 minutes with 5:07 left gives
     * "30:00/5:07". If no branch matches, the result stays empty, for example a negative
     * total.
     */
    private String formatTime(int millisInFuture,long minutes, long seconds) {
        String formattedTime="";
        // The total's width comes from the outer branch and the minutes' width from the inner one.
        // For example, a total of 120 with 5:03 left gives "120:00/5:03", and a total of 8 with
        // 0:59 left gives "8:00/0:59".
        if (millisInFuture>=100){
            if (minutes>=100){
                formattedTime=String.format("%3d:%02d/%3d:%02d", millisInFuture,0,minutes, seconds);
            }else if (minutes<100&&minutes>=10){
                formattedTime=String.format("%3d:%02d/%2d:%02d", millisInFuture,0,minutes, seconds);
            }else if (minutes>=0&&minutes<10){
                formattedTime=String.format("%3d:%02d/%1d:%02d", millisInFuture, 0,minutes, seconds);
            }
        }else if (millisInFuture<100&&millisInFuture>=10){
            if (minutes<100&&minutes>=10){
                formattedTime=String.format("%2d:%02d/%2d:%02d", millisInFuture, 0,minutes, seconds);
            }else if (minutes>=0&&minutes<10){
                formattedTime=String.format("%2d:%02d/%1d:%02d", millisInFuture, 0,minutes, seconds);
            }
        }else if (millisInFuture<10&&millisInFuture>=0){
            formattedTime=String.format("%1d:%02d/%1d:%02d", millisInFuture, 0,minutes, seconds);
        }
        return formattedTime;
    }


    /**
     * Holds the horizontal training list and the views recoloured when AppStr.enabled is set.
     */
    static class ViewHolder_train extends RecyclerView.ViewHolder {
                RecyclerView recyclerView;
                LinearLayout bgLayout;
                TextView titleText;

        private ViewHolder_train(@NonNull View itemView) {
                    super(itemView);
                    recyclerView =(RecyclerView) itemView.findViewById(R.id.relax_train_list);
                    bgLayout =(LinearLayout) itemView.findViewById(R.id.relax_train_bg);
                    titleText =(TextView) itemView.findViewById(R.id.relax_train_title);
                }
            }

    /**
     * The two clickable areas that launch the balanced and the FSE breathing activities.
     */
    static class ViewHolder_instant extends RecyclerView.ViewHolder {
        ConstraintLayout balancedBreathItem;

        ConstraintLayout fseBreathItem;

        private ViewHolder_instant(@NonNull View itemView) {
            super(itemView);
            balancedBreathItem =(ConstraintLayout) itemView.findViewById(R.id.balanced_breath_item);
            fseBreathItem=(ConstraintLayout) itemView.findViewById(R.id.fse_breath_item);

        }
    }

    static class ViewHolder_meditation extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        LinearLayout bgLayout;
        TextView titleText;

        private ViewHolder_meditation(@NonNull View itemView) {
            super(itemView);
            recyclerView =(RecyclerView) itemView.findViewById(R.id.relax_meditation_list);
            bgLayout =(LinearLayout) itemView.findViewById(R.id.relax_meditation_bg);
            titleText =(TextView) itemView.findViewById(R.id.relax_meditation_title);
        }
    }

    /**
     * The pager, its indicator, the timer image and the bottom block are all looked up once per
     * holder. The holder also keeps the last page listener so the next bind can detach it.
     */
    static class ViewHolder_whiteNoise extends RecyclerView.ViewHolder {
        MagicIndicator magicIndicator;
        LinearLayout bgLayout;
        ImageView imageView;
        TextView titleText;
        myViewPager viewPager;
        LinearLayout bottomLayout;
        /**
         * Null until the first bind with tab titles. It is replaced on each later bind after the
         * old one is removed from the pager.
         */
        ViewPager.OnPageChangeListener pageChangeListener;

        private ViewHolder_whiteNoise(@NonNull View itemView) {
            super(itemView);
            magicIndicator=(MagicIndicator) itemView.findViewById(R.id.white_noise_indicator);
            viewPager =(myViewPager) itemView.findViewById(R.id.white_noise_pager);
            bgLayout =(LinearLayout) itemView.findViewById(R.id.white_noise_bg);
            imageView=(ImageView) itemView.findViewById(R.id.white_noise_image);
            titleText=(TextView) itemView.findViewById(R.id.white_noise_title);
            bottomLayout=(LinearLayout) itemView.findViewById(R.id.white_noise_bottom);

        }
    }
    /**
     * Holder for the default layout that any unknown view type gets. It keeps no view references.
     */
    static class ViewHolderWhiteBottom extends RecyclerView.ViewHolder {

        public ViewHolderWhiteBottom(@NonNull View itemView) {
            super(itemView);

        }
    }

}
