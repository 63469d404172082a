/*
 * Builds a scrolling relax page from a list of FirstPage rows, where each row's item_type picks
 * one of six layouts: a horizontal training list, two breathing-exercise entries, a tabbed
 * white-noise pager with a sleep timer, horizontal meditation and music lists, and a bottom
 * filler. Callers push data through the setters, and each setter replaces firstPages along with
 * its own section list before the affected row is rebound. onBindViewHolder reads those lists to
 * rebuild the child adapters and wire the click handlers. Clicks pause audio unless
 * AppStr.keepPlaying is set and send a local broadcast on one shared action. The timer dialog
 * starts a CountDownTimer whose ticks broadcast the formatted remaining time on that same action.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.content.Intent;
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
import britenex.sleep.activity.SpaceItemDecoration2;
import britenex.sleep.activity.adapter.OnBindHolder;
import britenex.sleep.activity.balancedBreathActivity;
import britenex.sleep.activity.FseBreathRelaxActivity;
import britenex.sleep.fragment.activity.MeditationListActivity;
import britenex.sleep.activity.CheckMoreAudioShowActivity;
import britenex.sleep.fragment.activity.RelaxMusicListActivity;
import britenex.sleep.audio.manage.AudioPlayerManage;
import britenex.sleep.common.DialogUtils;
import com.example.common.utils.ScreenUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.FirstPage;
import britenex.sleep.entity.SoundData;
import britenex.sleep.entity.TabTitle;
import britenex.sleep.fragment.SoundFragment;
import britenex.sleep.view.myViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * One RecyclerView row per FirstPage entry, each row hosting its own child list, pager or buttons,
 * with the child adapters created anew on every bind.
 */
public class RelaxPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Source of getItemCount and getItemViewType; every public setter clears and refills it from
     * the caller's list.
     */
    List<FirstPage> firstPages = new ArrayList<>();
    List<SoundData> trainSounds = new ArrayList<>();
    List<SoundData> extraSounds = new ArrayList<>();
    List<TabTitle> tabTitles = new ArrayList<>();
    /**
     * Every broadcast the adapter sends uses this action, so a single receiver filter sees timer
     * ticks, timer cancel or finish, and the pause signal sent on navigation.
     */
    private static final String cartBroadcastAction = "android.intent.action.CART_BROADCAST";
    /**
     * Rebuilt on each bind of the white-noise row, holding one SoundFragment per tab title in
     * tabTitles order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set by setData or setDataWithRefresh, and used when the white-noise row builds its pager
     * adapter, so one of those setters has to run before that row binds.
     */
    FragmentManager fragmentManager;
    CommonNavigator commonNavigator;
    private String[] titles;
    List<SoundData> meditationSounds = new ArrayList<>();
    List<SoundData> musicSounds = new ArrayList<>();
    WhiteNoiseAdapter whiteNoiseAdapter = null;
    /**
     * Overwritten by whichever list row most recently added a decoration; each RecyclerView keeps
     * its own instance.
     */
    SpaceItemDecoration2 itemDecoration = null;
    /**
     * At most one live timer: any previous one is cancelled before a new one starts, and it is
     * cancelled when the dialog's first option is chosen.
     */
    CountDownTimer countDownTimer;
    /**
     * Last formatted "total/remaining" text, e.g. "30:00/20:34", refreshed on every tick.
     */
    String currentTime = "";
    int selectedMinutes = 0;
    SoundFragmentAdapter3 soundPagerAdapter = null;
    meditationAdapter meditationAdapter;
    musicAdapter musicAdapter;
    RelaxTrainAdapter relaxTrainAdapter;
    CommonNavigatorAdapter navigatorAdapter;

    public RelaxPageAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return firstPages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw item_type is returned unchanged; 0 to 4 select specific layouts and any other
        // value falls to the bottom filler in onCreateViewHolder.
        return firstPages.get(position).getItem_type();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.relax_train_moudle, parent, false);
            return new ViewHolder_train(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.relax_instant_moudle, parent, false);
            return new ViewHolder_instant(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.relax_white_noise_moudle2, parent, false);
            return new ViewHolder_whiteNoise(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.relax_meditation_moudle, parent, false);
            return new ViewHolder_meditation(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.relax_music_moudle, parent, false);
            return new ViewHolder_music(view);
        } else {
            // Any type outside 0 to 4, including negative values, inflates the plain bottom
            // layout.
            View view = LayoutInflater.from(context).inflate(R.layout.sound_white_bottom, parent, false);
            return new ViewHolderWhiteBottom(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            ViewHolder_train holder_train = (ViewHolder_train) holder;
            // Dark colours are applied only when AppStr.enabled is true; otherwise the colours
            // come from the layout.
            if (AppStr.enabled) {
                holder_train.titleLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color_dark));
                holder_train.titleText.setTextColor(context.getResources().getColor(R.color.white_ff));
            }
            // A new child adapter is created on each bind, so the field always refers to the one
            // from the latest bind; tapping a training item pauses audio and broadcasts the pause
            // signal.
            relaxTrainAdapter = new RelaxTrainAdapter(context, new OnItemClick() {
                @Override
                public void onItemClick(int position) {
                    pauseAudio();
                    sendCartBroadcast();
                }
            });
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder_train.trainList.setLayoutManager(layoutManager);
            holder_train.trainList.setAdapter(relaxTrainAdapter);
            // The spacing decoration is added only once per RecyclerView, because each rebind
            // would otherwise stack another decoration and widen the gaps; the item count it
            // receives is the one at that first bind.
            if (holder_train.trainList.getItemDecorationCount() == 0) {
                itemDecoration = new SpaceItemDecoration2(context, trainSounds.size());
                holder_train.trainList.addItemDecoration(itemDecoration);
            }
            relaxTrainAdapter.setData(trainSounds);
        } else if (getItemViewType(position) == 1) {
            final ViewHolder_instant holder_instant = (ViewHolder_instant) holder;
            // The left entry opens the balanced-breath screen and the right entry opens the other
            // breathing screen; each also sends the pause broadcast and, when statistics are
            // enabled, logs an analytics event tagged with the entrance.
            holder_instant.leftLayout.setOnClickListener(v -> {
                pauseAudio();
                Intent intent = new Intent(context, balancedBreathActivity.class);
                context.startActivity(intent);
                sendCartBroadcast();
                if (AppStr.statisticsEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("entrance", "放松页面");
                    MobclickAgent.onEvent(context, "balancedBreath", map);
                }
            });
            holder_instant.rightLayout.setOnClickListener(v -> {
                pauseAudio();
                Intent intent = new Intent(context, FseBreathRelaxActivity.class);
                context.startActivity(intent);
                sendCartBroadcast();
                if (AppStr.statisticsEnabled) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("entrance", "放松页面");
                    MobclickAgent.onEvent(context, "fseBreath", map);
                }
            });
        } else if (getItemViewType(position) == 2) {
            final ViewHolder_whiteNoise noise = (ViewHolder_whiteNoise) holder;
            // Gives the pager a view id equal to this row's adapter position, since fragment pager
            // adapters name and look up their fragments by the container id.
            noise.viewPager.setId(position);
            if (AppStr.enabled) {
                noise.titleLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color_dark));
                noise.selectedText.setTextColor(context.getResources().getColor(R.color.white_ff));
                noise.alarm.setBackground(context.getResources().getDrawable(R.mipmap.edit_time_dark));
                noise.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color_dark));
            }
            // With no tab titles the bind stops here, so the pager is not built and the alarm
            // click listener is not attached either.
            if (tabTitles.size() == 0) {
                Log.d("myViewPager", "410 error: return");
                return;
            }
            // Failures while building the pager are only logged, and the alarm listener below is
            // still wired afterwards.
            try {
                fragments.clear();
                //添加页面
                for (TabTitle bean : tabTitles) {
                    fragments.add(SoundFragment.newInstance(bean));
                }
                SoundFragmentAdapter3 oldAdapter = soundPagerAdapter;
                soundPagerAdapter = new SoundFragmentAdapter3(fragmentManager, tabTitles, fragments);
                // Removing the tab layout before re-adding it keeps repeated binds from
                // registering it twice as a page listener.
                noise.viewPager.removeOnPageChangeListener(noise.tabLayout);
                noise.viewPager.addOnPageChangeListener(noise.tabLayout);
                noise.viewPager.setAdapter(soundPagerAdapter);
                noise.tabLayout.setViewPager(noise.viewPager);
                // Setting the offscreen limit to the tab count keeps every tab's fragment alive,
                // so switching tabs never recreates one.
                noise.viewPager.setOffscreenPageLimit(tabTitles.size());
                // The previous bind's listener is kept on the holder so it can be removed here,
                // leaving exactly one registered.
                if (noise.pageChangeListener != null) {
                    noise.viewPager.removeOnPageChangeListener(noise.pageChangeListener);
                }
                noise.pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };
                noise.viewPager.addOnPageChangeListener(noise.pageChangeListener);
                noise.viewPager.setCurrentItem(0);
                noise.viewPager.setScrollState(false);

                // Lets the content block size itself around the pager height set just below.
                noise.contentLayout.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;

                // The pager gets a fixed height only when the first tab reports a positive size;
                // otherwise the layout's own height stays.
                if (tabTitles.get(0).getSize() > 0) {
                    noise.viewPager.getLayoutParams().height = getPagerHeight(14, 0);
                }
            } catch (Exception e) {
                Log.d("myViewPager", "error: " + e.getMessage());

            }
            // The dialog reports the chosen option in position. Option 0 cancels any running timer
            // and broadcasts empty text with SELECT_FLAG -2. Option 1 starts a countdown of
            // chooseTime minutes and broadcasts the starting text. Any other option does nothing.
            noise.alarm.setOnClickListener(v -> {
                DialogUtils.showTimerDialog(context, new OnDialogDismissListener() {
                    @Override
                    public void onDismiss(int chooseTime, int position) {
                        if (position == 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            Intent intent = new Intent();
                            //广播的匹配过滤器
                            intent.setAction(cartBroadcastAction);
                            // Clearing selectedMinutes together with the cancelled timer keeps a
                            // stale duration from surviving a later dialog dismissal.
                            selectedMinutes = 0;
                            intent.putExtra(AppStr.TIME_TEXT, "");
                            intent.putExtra(AppStr.SELECT_FLAG, -2);
                            intent.putExtra(AppStr.STATE_FLAG, 1);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        } else if (position == 1) {
                            Intent intent = new Intent();
                            //广播的匹配过滤器
                            intent.setAction(cartBroadcastAction);
                            selectedMinutes = chooseTime;
                            startCountdown(selectedMinutes);
                            // The initial text shows the full duration as both total and
                            // remaining; for 30 minutes, formatTime(30, 30, 0) gives
                            // "30:00/30:00".
                            currentTime = formatTime(selectedMinutes, selectedMinutes, 0);
                            intent.putExtra(AppStr.TIME_TEXT, currentTime);
                            intent.putExtra(AppStr.SELECT_FLAG, position);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        }
                    }
                });
            });
        } else if (getItemViewType(position) == 3) {
            ViewHolder_meditation holder_meditation = (ViewHolder_meditation) holder;
            // "Check more" opens the shared list screen with TYPE 0 and the course title; the
            // music row uses the same screen with TYPE 1.
            holder_meditation.checkMoreLayout.setOnClickListener(v -> {
                pauseAudio();
                sendCartBroadcast();
                Intent intent = new Intent(context, CheckMoreAudioShowActivity.class);
                intent.putExtra(AppStr.TITLE, context.getResources().getString(R.string.fast_asleep_course));
                intent.putExtra(AppStr.TYPE, 0);
                context.startActivity(intent);
                if (AppStr.statisticsEnabled) {
                    HashMap map = new HashMap();
                    map.put("step", "1查看更多");
                    map.put("audio_type", "" + context.getResources().getString(R.string.fast_asleep_course));
                    MobclickAgent.onEvent(context, "moreCourseShow", map);
                }
            });
            // A meditation item opens its list screen with the item's id, name, description,
            // background and picture, plus FROM_TYPE 3, and then broadcasts the pause signal.
            meditationAdapter = new meditationAdapter(context, new ItemOnClickListener() {
                @Override
                public void onItemClick(SoundData data, int position) {
                    pauseAudio();
                    Intent intent = new Intent(context, MeditationListActivity.class);
                    intent.putExtra(AppStr.TITLE, data.getAudio_name());
                    Log.d("meditation", "349-----" + data.getId());
                    intent.putExtra(AppStr.AUDIO_ID, data.getId());
                    intent.putExtra(AppStr.AUDIO_DESC, data.getAudio_desc());
                    intent.putExtra(AppStr.BG_URL, data.getBg_url());
                    intent.putExtra(AppStr.AUDIO_PIC, data.getAudio_pic());
                    intent.putExtra(AppStr.FROM_TYPE, 3);
                    context.startActivity(intent);
                    sendCartBroadcast();
                    if (AppStr.statisticsEnabled) {
                        HashMap map = new HashMap();
                        map.put("step", "1" + context.getResources().getString(R.string.fast_asleep_course));
                        map.put("entrance", "放松栏目");
                        map.put("audio_name", data.getAudio_name());
                        map.put("id", data.getId() + "");
                        MobclickAgent.onEvent(context, "meditationShow", map);
                    }
                }
            });
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder_meditation.items.setLayoutManager(layoutManager);
            holder_meditation.items.setAdapter(meditationAdapter);
            if (holder_meditation.items.getItemDecorationCount() == 0) {
                itemDecoration = new SpaceItemDecoration2(context, meditationSounds.size(), 3);
                holder_meditation.items.addItemDecoration(itemDecoration);
            }
            meditationAdapter.setData(meditationSounds);
        } else if (getItemViewType(position) == 4) {
            ViewHolder_music holder_music = (ViewHolder_music) holder;
            holder_music.checkMoreLayout.setOnClickListener(v -> {
                pauseAudio();
                sendCartBroadcast();
                Intent intent = new Intent(context, CheckMoreAudioShowActivity.class);
                intent.putExtra(AppStr.TITLE, context.getResources().getString(R.string.relax_music));
                intent.putExtra(AppStr.TYPE, 1);
                context.startActivity(intent);
                if (AppStr.statisticsEnabled) {
                    HashMap map = new HashMap();
                    map.put("step", "1查看更多");
                    map.put("audio_type", "" + context.getResources().getString(R.string.relax_music));
                    MobclickAgent.onEvent(context, "moreCourseShow", map);
                }
            });
            // Unlike the meditation row, the music item click broadcasts and logs analytics before
            // starting RelaxMusicListActivity, and it adds TYPE 1 to the extras.
            musicAdapter = new musicAdapter(context, new ItemOnClickListener() {
                @Override
                public void onItemClick(SoundData data, int position) {
                    pauseAudio();
                    sendCartBroadcast();
                    if (AppStr.statisticsEnabled) {
                        HashMap map = new HashMap();
                        map.put("step", "1" + context.getResources().getString(R.string.relax_music));
                        map.put("entrance", "放松栏目");
                        map.put("audio_name", data.getAudio_name());
                        map.put("id", data.getId() + "");
                        MobclickAgent.onEvent(context, "relaxMusicShow", map);
                    }
                    Intent intent = new Intent(context, RelaxMusicListActivity.class);
                    intent.putExtra(AppStr.TITLE, data.getAudio_name());
                    intent.putExtra(AppStr.AUDIO_ID, data.getId());
                    Log.d("music", "423" + data.getId());
                    intent.putExtra(AppStr.TYPE, 1);
                    intent.putExtra(AppStr.AUDIO_DESC, data.getAudio_desc());
                    intent.putExtra(AppStr.BG_URL, data.getBg_url());
                    intent.putExtra(AppStr.AUDIO_PIC, data.getAudio_pic());
                    intent.putExtra(AppStr.FROM_TYPE, 3);
                    context.startActivity(intent);
                }
            });
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder_music.items.setLayoutManager(layoutManager);
            holder_music.items.setAdapter(musicAdapter);
            if (holder_music.items.getItemDecorationCount() == 0) {
                itemDecoration = new SpaceItemDecoration2(context, musicSounds.size());
                holder_music.items.addItemDecoration(itemDecoration);
            }
            musicAdapter.setData(musicSounds);
        } else {
            // The bottom filler has nothing to bind.
            ViewHolderWhiteBottom bottom = (ViewHolderWhiteBottom) holder;
        }
    }

    /**
     * Replaces the music section and drops entries with no home image. The removal changes the
     * caller's audioData list itself. The loop walks backwards so that a removal never shifts an
     * index not yet checked: for [A(img), B(empty), C(img)], i=2 keeps C, i=1 removes B and i=0
     * keeps A, leaving [A, C].
     */
    public void setMusicData(List<FirstPage> firstPages, List<SoundData> audioData) {
        this.firstPages.clear();
        this.firstPages.addAll(firstPages);
        musicSounds.clear();
        for (int i = (audioData.size() - 1); i >= 0; i--) {
            if (TextUtils.isEmpty(audioData.get(i).getHome_img())) {
                audioData.remove(i);
            }
        }
        musicSounds.addAll(audioData);
        // Only position 2 is told to rebind; other rows pick up the new data on their next bind.
        notifyItemChanged(2);
    }

    /**
     * Same filtering as setMusicData, applied to the meditation section, and again the caller's
     * list is modified in place.
     */
    public void setMeditationData(List<FirstPage> firstPages, List<SoundData> audioData) {
        this.firstPages.clear();
        this.firstPages.addAll(firstPages);
        meditationSounds.clear();
        //过滤首页无图的数据
        for (int i = (audioData.size() - 1); i >= 0; i--) {
            if (TextUtils.isEmpty(audioData.get(i).getHome_img())) {
                audioData.remove(i);
            }
        }
        meditationSounds.addAll(audioData);
        notifyItemChanged(1);
    }

    /**
     * onBind is empty; all binding for this row happens in the adapter's onBindViewHolder.
     */
    static class ViewHolder_train extends RecyclerView.ViewHolder implements OnBindHolder {
        RecyclerView trainList;
        LinearLayout titleLayout;
        TextView titleText;

        private ViewHolder_train(View itemView) {
            super(itemView);
            trainList = itemView.findViewById(R.id.relax_train);
            titleLayout = itemView.findViewById(R.id.relax_title);
            titleText = itemView.findViewById(R.id.relax_train_text);
        }

        @Override
        public void onBind(int position) {

        }
    }

    static class ViewHolder_instant extends RecyclerView.ViewHolder {
        ConstraintLayout leftLayout;
        ConstraintLayout rightLayout;
        ImageView leftImage;
        ImageView rightImage;

        private ViewHolder_instant(@NonNull View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.left);
            rightLayout = itemView.findViewById(R.id.right);
            leftImage = itemView.findViewById(R.id.image_left);
            rightImage = itemView.findViewById(R.id.image_right);
        }
    }

    static class ViewHolder_meditation extends RecyclerView.ViewHolder {
        RecyclerView items;
        ConstraintLayout titleLayout;
        TextView titleText;
        LinearLayout checkMoreLayout;

        private ViewHolder_meditation(@NonNull View itemView) {
            super(itemView);
            items = itemView.findViewById(R.id.items);
            titleLayout = itemView.findViewById(R.id.title);
            titleText = itemView.findViewById(R.id.title_text);
            checkMoreLayout = itemView.findViewById(R.id.check_more_layout);
        }
    }

    static class ViewHolder_music extends RecyclerView.ViewHolder {
        RecyclerView items;
        ConstraintLayout titleLayout;
        TextView titleText;
        LinearLayout checkMoreLayout;

        private ViewHolder_music(@NonNull View itemView) {
            super(itemView);
            items = itemView.findViewById(R.id.items);
            titleLayout = itemView.findViewById(R.id.title);
            titleText = itemView.findViewById(R.id.title_text);
            checkMoreLayout = itemView.findViewById(R.id.check_more_layout);
        }
    }

    static class ViewHolder_whiteNoise extends RecyclerView.ViewHolder {
        SlidingTabLayout tabLayout;
        myViewPager viewPager;
        LinearLayout titleLayout;
        ImageView alarm;
        TextView selectedText;
        LinearLayout contentLayout;
        /**
         * Remembered per holder so the next bind can remove it before attaching a new one.
         */
        ViewPager.OnPageChangeListener pageChangeListener;
        private ViewHolder_whiteNoise(View view) {
            super(view);
            tabLayout = view.findViewById(R.id.tabLayout);
            viewPager = view.findViewById(R.id.viewPager_sound);
            titleLayout = view.findViewById(R.id.white_noise_title_layout);
            alarm = view.findViewById(R.id.alarm);
            selectedText = view.findViewById(R.id.selected_white_text);
            contentLayout = view.findViewById(R.id.linearLayout);
        }
    }

    /**
     * Stores the fragment manager and tab titles that the white-noise row needs, and asks position
     * 3 to rebind only when extraSounds is non-empty.
     */
    public void setData(List<FirstPage> firstPages, FragmentManager fragmentManager, List<TabTitle> tabTitles, List<SoundData> extraSounds) {
        this.firstPages.clear();
        this.firstPages.addAll(firstPages);
        this.fragmentManager = fragmentManager;
        this.tabTitles.clear();
        this.tabTitles.addAll(tabTitles);
        this.extraSounds.clear();
        this.extraSounds.addAll(extraSounds);
        Log.d("myViewPager", "刷新--第三栏目:" + 4);
        if (extraSounds.size() > 0) {
            notifyItemChanged(3);
        }
    }

    /**
     * Same storage as setData, but position 3 is refreshed only when extraSounds is non-empty and
     * type equals 1, so callers can update data without a redraw.
     */
    public void setDataWithRefresh(List<FirstPage> firstPages, FragmentManager fragmentManager, List<TabTitle> tabTitles, List<SoundData> extraSounds, int type) {
        this.firstPages.clear();
        this.firstPages.addAll(firstPages);
        this.fragmentManager = fragmentManager;
        this.tabTitles.clear();
        this.tabTitles.addAll(tabTitles);
        this.extraSounds.clear();
        this.extraSounds.addAll(extraSounds);
        if (extraSounds.size() > 0) {
            if (type == 1) {
                notifyItemChanged(3);
            }
        }
    }

    /**
     * Replaces only the row list and rebinds position 1.
     */
    public void setFirstPages(List<FirstPage> firstPages) {
        this.firstPages.clear();
        this.firstPages.addAll(firstPages);
        notifyItemChanged(1);
    }

    /**
     * Converts minutes to milliseconds and ticks once per second; 30 minutes gives 30 × 60 × 1000
     * = 1,800,000 ms. Any earlier timer is cancelled first, so two countdowns never broadcast at
     * once.
     */
    private void startCountdown(int minutes) {
        final int time = 60 * minutes * 1000;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into whole minutes and leftover seconds;
                // 1,234,567 ms gives 20 minutes and 34,567 % 60000 / 1000 = 34 seconds, shown as
                // "30:00/20:34" for a 30-minute timer.
                long minutesLeft = millisUntilFinished / 60 / 1000;

                long secondsLeft = millisUntilFinished % 60000 / 1000;

                String remindTime = millisUntilFinished / 1000 + "";


                currentTime = formatTime(minutes, minutesLeft, secondsLeft);
                Intent intent = new Intent();
                //广播的匹配过滤器
                intent.setAction(cartBroadcastAction);
                intent.putExtra(AppStr.TIME_TEXT, currentTime);
                // SELECT_FLAG 1 marks a running-timer update, matching the flag sent when the
                // timer starts.
                intent.putExtra(AppStr.SELECT_FLAG, 1);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, audio is paused (unless keepPlaying) and empty text
                // with SELECT_FLAG -1 is broadcast; the timer field and selectedMinutes keep their
                // values.
                pauseAudio();
                Intent intent = new Intent();
                //广播的匹配过滤器
                intent.setAction(cartBroadcastAction);
                intent.putExtra(AppStr.TIME_TEXT, "");
                intent.putExtra(AppStr.SELECT_FLAG, -1);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

        };
        countDownTimer.start();
    }


    /**
     * The height is seven 71 dp rows less 90 px, whatever arguments are passed; if dp2px returns
     * 213 for 71 dp, the result is 213 × 7 − 90 = 1401 px. The value and num are also reported as
     * an analytics event.
     */
    private int getPagerHeight(int num, int position) {
        int height = ScreenUtils.dp2px(context, 71) * 7 - 90;
        MobclickAgent.onEvent(context, "audio_show_error", "高度设置px: " + height + " num: " + num);
        return height;
    }

    /**
     * The pause signal sent on navigation carries SELECT_FLAG 2 and STATE_FLAG 1 but no time text.
     */
    private void sendCartBroadcast() {
        Intent intent = new Intent();
        //广播的匹配过滤器
        intent.setAction(cartBroadcastAction);
        intent.putExtra(AppStr.SELECT_FLAG, 2);
        intent.putExtra(AppStr.STATE_FLAG, 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * No notify call is made here, so the training row shows the new list only after a later
     * refresh triggers a rebind.
     */
    public void setTrainData(List<FirstPage> firstPages, List<SoundData> trainSounds) {
        this.trainSounds.clear();
        this.firstPages.clear();
        this.firstPages.addAll(firstPages);
        this.trainSounds.addAll(trainSounds);
    }


    /**
     * Builds "total:00/left:ss", choosing a %Nd width equal to the digit count of each minute
     * value, with seconds always two digits; e.g. (120, 5, 7) gives "120:00/5:07". A negative
     * minutes value matches no branch and yields an empty string.
     */
    private String formatTime(int minutes, long minutesLeft, long secondsLeft) {
        String remindTime = "";
        if (minutes >= 100) {
            if (minutesLeft >= 100) {
                remindTime = String.format("%3d:%02d/%3d:%02d", minutes, 0, minutesLeft, secondsLeft);
            } else if (minutesLeft < 100 && minutesLeft >= 10) {
                remindTime = String.format("%3d:%02d/%2d:%02d", minutes, 0, minutesLeft, secondsLeft);
            } else if (minutesLeft >= 0 && minutesLeft < 10) {
                remindTime = String.format("%3d:%02d/%1d:%02d", minutes, 0, minutesLeft, secondsLeft);
            }
        } else if (minutes < 100 && minutes >= 10) {
            if (minutesLeft < 100 && minutesLeft >= 10) {
                remindTime = String.format("%2d:%02d/%2d:%02d", minutes, 0, minutesLeft, secondsLeft);
            } else if (minutesLeft >= 0 && minutesLeft < 10) {
                remindTime = String.format("%2d:%02d/%1d:%02d", minutes, 0, minutesLeft, secondsLeft);
            }
        } else if (minutes >= 0 & minutes < 10) {
            remindTime = String.format("%1d:%02d/%1d:%02d", minutes, 0, minutesLeft, secondsLeft);
        }
        return remindTime;
    }

    /**
     * Holder for the plain bottom layout, with no views to look up.
     */
    static class ViewHolderWhiteBottom extends RecyclerView.ViewHolder {
        public ViewHolderWhiteBottom(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Every navigation and timer-finish path goes through here, so the keepPlaying setting decides
     * whether any of them stops playback.
     */
    private void pauseAudio() {
        if (!AppStr.keepPlaying) {
            AudioPlayerManage.getInstance(context).pauseAll();
        }
    }
}
