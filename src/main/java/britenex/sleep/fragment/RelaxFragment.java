/*
 * Builds a refreshable list screen whose rows get meditation sounds, relaxing music and tabbed
 * single sounds, first from the local database and then from network loads that replace them. A
 * play bar shows the names of the sounds marked 1 in the application-wide soundStates map, a
 * countdown text, and a play/pause control backed by AudioPlayerManage. Local broadcasts on the
 * cart action bring countdown and selection changes into this fragment. The pull-up sound list
 * dialog sends its edits back out on that same action, so this fragment's own receiver also
 * handles them. onCreateView must create the helpers, views, receiver and page list before the
 * first load, because each later step uses what the earlier one made.
 */
package britenex.sleep.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.adapter.RelaxPageAdapter2;
import britenex.sleep.audio.manage.AudioPlayerManage;
import britenex.sleep.common.DialogUtils;
import britenex.sleep.common.PreferencesUtil;
import britenex.sleep.common.TextUtils;
import britenex.sleep.common.initCache;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.SoundDataDao;
import britenex.sleep.db.tabTitleDao;
import britenex.sleep.entity.FirstPage;
import britenex.sleep.entity.SoundData;
import britenex.sleep.entity.TabTitle;
import britenex.sleep.interf.ItemClick;
import britenex.sleep.interf.SoundResultListener;
import britenex.sleep.interf.SoundTypeResultListener;
import britenex.sleep.utils.Common;
import britenex.sleep.view.MyHeader;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelaxFragment extends Fragment {
    /**
     * Sent with Activity.sendBroadcast from the first-run choice dialog, so it is a system-wide
     * broadcast, unlike the cart action, which only goes through LocalBroadcastManager.
     */
    private static final String CONTROL_ACTION = "android.SoundTotal.control";
    RelaxPageAdapter2 pageAdapter = null;
    RecyclerView relaxRecycler;
    TextView titleText;
    /**
     * Sounds for the single-sound tabs; the keys of soundStates and selectedStates are parsed as
     * positions in this list, so replacing its contents changes which sound each key points to.
     */
    private List<SoundData> soundDataList = new ArrayList<>();
    private List<TabTitle> tabTitles = new ArrayList<>();
    private List<SoundData> homeSounds = new ArrayList<>();
    private List<SoundData> relaxSounds = new ArrayList<>();
    /**
     * Sounds whose state is 1, rebuilt from selectedStates before playback and before the pull-up
     * dialog opens; an empty list makes the pull-up click do nothing.
     */
    private List<SoundData> selectedSounds = new ArrayList<>();


    ConstraintLayout errorLayout;
    TextView loadText;
    ImageView errorImage;
    TextView refreshText;
    ConstraintLayout contentLayout;
    SmartRefreshLayout refreshLayout;
    TextView countDownText;
    ImageView soundControl;
    TextView currentText;
    /**
     * Scratch buffer for the play bar text, created lazily and set back to null once its text has
     * been shown, so the next refresh starts from an empty buffer.
     */
    StringBuilder selectedNames = null;
    /**
     * Sound position (as a string) to state, where 1 means selected and 0 means deselected; filled
     * from MainApplication.soundStates and edited by the dialog callbacks.
     */
    HashMap<String, Integer> selectedStates = new HashMap<>();

    ConstraintLayout soundPlayLayout;
    ConstraintLayout pullUpLayout;

    SoundDataDao soundDataDao;
    tabTitleDao titleDao;
    LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver soundReceiver;
    /**
     * Row descriptors handed to the adapter with every data update; buildFirstPages fills it
     * before the first loadData call.
     */
    List<FirstPage> pageList = new ArrayList<>();
    /**
     * These must stay final with constant values, because showError uses them as switch case
     * labels, which require compile-time constants.
     */
    final int stateUnLogin = 0;
    final int stateLoadError = 1;
    final int stateNetError = 2;
    final int stateServerError = 3;

    /**
     * Shows the error layout over the content and picks the dark or light background from
     * AppStr.enabled; in dark mode it also sets the status bar flags through
     * setStatusBarMode(false). Each state sets its own message, button text and image. The
     * server-error state hides the message, so the other states must make it visible again,
     * because a server error may have hidden it earlier. An unknown state leaves the layout
     * visible with the previous texts.
     */
    private void showError(int state) {
        errorLayout.setVisibility(View.VISIBLE);
        if (AppStr.enabled) {
            setStatusBarMode(getActivity(), false);
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        } else {
            errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
        }
        switch (state) {
            case stateUnLogin:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                Log.d("ai", getResources().getString(R.string.unLogin) + "");
                break;
            case stateNetError:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                Log.d("ai", getResources().getString(R.string.net_error_1) + "");
                break;
            case stateServerError:
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                Log.d("ai", getResources().getDrawable(R.mipmap.server_error_image) + "");
                break;
            case stateLoadError:
                if (loadText.getVisibility() == View.INVISIBLE) {
                    loadText.setVisibility(View.VISIBLE);
                }
                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                Log.d("ai", getResources().getString(R.string.load_error) + "");
                break;
        }
    }

    /**
     * Rebuilds the play bar from MainApplication.soundStates. Only entries equal to 1 are copied
     * into selectedStates; entries already there that are not 1 in soundStates keep their old
     * value. With nothing selected, or with an empty soundDataList, the bar is cleared and hidden.
     */
    private void refreshSelection() {
        int selected = 0;
        for (Map.Entry<String, Integer> entry : MainApplication.soundStates.entrySet()) {
            if (entry.getValue() == 1) {
                selected++;
                selectedStates.put(entry.getKey(), entry.getValue());
            }
        }
        if (selected > 0 && soundDataList.size() > 0) {
            if (selectedNames == null) selectedNames = new StringBuilder();
            // Counts the names appended so far. With five selected sounds A to E, i goes 0 to 3
            // for "A", ",B", ",C", ",D", and at i = 4 "..." is appended and the loop ends, giving
            // "A,B,C,D...". Names follow the HashMap's iteration order, not numeric position
            // order.
            int i = 0;
            for (Map.Entry<String, Integer> entry : selectedStates.entrySet()) {
                // Keys are positions stored as strings; a key that is not a number throws
                // NumberFormatException, and a position past the end of soundDataList throws
                // IndexOutOfBoundsException.
                int index = Integer.parseInt(entry.getKey());
                int state = entry.getValue();
                if (state == 1) {
                    if (i == 0) {
                        selectedNames.append(soundDataList.get(index).getAudio_name());
                    } else if (i >= 4) {
                        selectedNames.append("...");
                        break;
                    } else {
                        selectedNames.append(",").append(soundDataList.get(index).getAudio_name());
                    }
                    i++;
                }
            }
            selectedSounds.clear();
            for (Map.Entry<String, Integer> entry : selectedStates.entrySet()) {
                int index = Integer.parseInt(entry.getKey());
                int state = entry.getValue();
                if (state == 1) {
                    selectedSounds.add(soundDataList.get(index));
                }
            }
            Log.d("pause_delete", "413 -" + selectedSounds.size());
            if (!TextUtils.isEmpty(selectedNames.toString())) {
                currentText.setText(selectedNames.toString());
                selectedNames = null;
            }
            // With audio disabled the control keeps its current selected state, because the player
            // is never asked for a playing count.
            if (AppStr.audioDisabled) return;
            // The control shows as selected only while the player reports at least one playing
            // sound, not merely because sounds are selected.
            if (AudioPlayerManage.getInstance(getContext()).getPlayingCount() > 0) {
                soundControl.setSelected(true);
                Log.d("sound_control", "405true");
            } else {
                Log.d("sound_control", "444false");
                soundControl.setSelected(false);
            }
        } else {
            Log.d("sound_control", "450false");
            soundControl.setSelected(false);
            currentText.setText("");
            soundPlayLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Start time of the running refreshPlayState call, or 0 when no call is running.
     */
    long lastRefreshTime = 0;

    /**
     * Does the same work as refreshSelection, but copies every soundStates entry into
     * selectedStates, including the 0s, so deselections also reach the local map. It sets the
     * control from the playing count before building the names. Any exception is swallowed and
     * drops the partly built name buffer.
     */
    private void refreshPlayState() {
        // Returns early only when a start stamp is still set and is more than two seconds old. The
        // finally block sets it back to 0 after every call, so sequential calls always run.
        if (lastRefreshTime > 0 && lastRefreshTime < System.currentTimeMillis() - 2000) return;
        try {
            lastRefreshTime = System.currentTimeMillis();
            int i = 0;
            int selected = 0;
            for (Map.Entry<String, Integer> entry : MainApplication.soundStates.entrySet()) {
                selectedStates.put(entry.getKey(), entry.getValue());
                if (entry.getValue() == 1) {
                    selected++;
                }
            }
            if (selected > 0 && soundDataList.size() > 0) {
                if (AudioPlayerManage.getInstance(getContext()).getPlayingCount() > 0) {
                    soundControl.setSelected(true);
                } else {
                    soundControl.setSelected(false);

                }
                if (selectedNames == null) selectedNames = new StringBuilder();
                for (Map.Entry<String, Integer> entry : selectedStates.entrySet()) {
                    int index = Integer.parseInt(entry.getKey());
                    int state = entry.getValue();
                    if (state == 1) {
                        if (i == 0) {
                            selectedNames.append(soundDataList.get(index).getAudio_name());
                        } else if (i >= 4) {
                            selectedNames.append("...");
                            break;
                        } else {
                            selectedNames.append(",").append(soundDataList.get(index).getAudio_name());
                        }
                        i++;
                    }
                }
                selectedSounds.clear();
                for (Map.Entry<String, Integer> entry : selectedStates.entrySet()) {
                    int index = Integer.parseInt(entry.getKey());
                    int state = entry.getValue();
                    if (state == 1) {
                        selectedSounds.add(soundDataList.get(index));
                    }
                }
                if (!TextUtils.isEmpty(selectedNames.toString())) {
                    currentText.setText(selectedNames.toString());
                    selectedNames = null;
                }
            } else {
                Log.d("sound_control", "508false");
                soundControl.setSelected(false);
                currentText.setText("");
                soundPlayLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {
            selectedNames = null;
        } finally {
            lastRefreshTime = 0;
        }
    }

    /**
     * Fills pageList with row descriptors in the order of item types 1, 3, 4, 2; the adapter
     * receives this list together with each data set.
     */
    private void buildFirstPages() {
        // Clearing first keeps a repeated call from adding the rows twice.
        pageList.clear();
        FirstPage firstPage0 = new FirstPage();
        firstPage0.setItem_type(0);

        FirstPage firstPage1 = new FirstPage();
        firstPage1.setItem_type(1);

        FirstPage firstPage2 = new FirstPage();
        firstPage2.setItem_type(2);

        FirstPage firstPage8 = new FirstPage();
        firstPage8.setItem_type(8);

        FirstPage firstPage3 = new FirstPage();
        firstPage3.setItem_type(3);

        FirstPage firstPage4 = new FirstPage();
        firstPage4.setItem_type(4);

        pageList.add(firstPage1);
        pageList.add(firstPage3);
        pageList.add(firstPage4);
        pageList.add(firstPage2);
    }

    @Override
    public void onDestroy() {

        // Releases the player only when audio is enabled, but destroys it in both cases, and then
        // unregisters the receiver that registerReceiver set up.
        super.onDestroy();
        if (!AppStr.audioDisabled)
            AudioPlayerManage.getInstance(getContext()).release2();
        //释放资源
        AudioPlayerManage.getInstance(getContext()).destroy();
        localBroadcastManager.unregisterReceiver(soundReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here as well, so the receiver stops touching views once the view hierarchy
        // is torn down, even while the fragment itself still exists.
        localBroadcastManager.unregisterReceiver(soundReceiver);
    }

    public RelaxFragment() {

    }

    /**
     * Must run after initViews, because the receiver writes to countDownText, soundControl,
     * currentText and soundPlayLayout. A type of 0, which is also the default when the extra is
     * missing, carries a countdown or selection state; any other type shows the play bar and
     * refreshes it.
     */
    public void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // 接收SoundFragment发来的本地广播
        soundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra(AppStr.TYPE, 0);
                int tab_id = intent.getIntExtra(AppStr.TAB_ID, 0);
                int attached = intent.getIntExtra(AppStr.ATTACHED, -1);
                int dataState = intent.getIntExtra(AppStr.DATA_STATE, -1);
                Log.d("SoundFragment", "from SoundFragment to RelaxFragment type:" + type);
                Log.d("SoundFragment", "from SoundFragment to RelaxFragment tab_id:" + tab_id);
                Log.d("SoundFragment", "from SoundFragment to RelaxFragment attached:" + attached);
                Log.d("SoundFragment", "from SoundFragment to RelaxFragment dataState:" + dataState);

                String action = intent.getAction();
                if (type == 0) {
                    int state = intent.getIntExtra(AppStr.STATE, 0);
                    int index = intent.getIntExtra(AppStr.INDEX, -1);
                    String time = intent.getStringExtra(AppStr.TIME);
                    Log.d("SoundFragment", "from SoundFragment to RelaxFragment state:" + state);
                    // State 1 is a countdown tick; an empty time means the countdown ended, so the
                    // control is deselected and the countdown text hidden again.
                    if (state == 1) {
                        //在这里定时刷新倒计时
                        Log.d("sound_count", "state:" + state + "time：" + time);
                        if (countDownText.getVisibility() == View.INVISIBLE) {
                            countDownText.setVisibility(View.VISIBLE);
                        }
                        countDownText.setText(time);
                        if (TextUtils.isEmpty(time)) {
                            soundControl.setSelected(false);
                            countDownText.setVisibility(View.INVISIBLE);
                        }

                    }
                    // State -1 deselects the control but still shows the time; state -2 only
                    // updates the time.
                    if (state == -1) {
                        Log.d("sound_count", "state:" + state + "time：" + time);
                        soundControl.setSelected(false);
                        countDownText.setText(time);
                    }
                    if (state == -2) {
                        Log.d("sound_count", "state:" + state + "time：" + time);
                        countDownText.setText(time);
                    }
                    if (state == 2) {
                        Log.d("click_other", "state:" + state + "time：" + time);
                        // The dialog's reorder action (state 2) sends no TYPE extra, so it arrives
                        // here as type 0 and only rebuilds the bar text.
                        refreshSelection();
                    }
                    if (state == 5) {
                        // State 5 is also sent by this fragment's own delete-while-paused action,
                        // which has already called refreshSelection before sending, so nothing
                        // more is done here.
                        Log.d("pause_delete", "953-什么也没做");
                    }
                } else {
                    // Reached by broadcasts with TYPE 1, such as the dialog's deselect action when
                    // soundDataList is not empty; the play bar is shown and brought above its
                    // siblings before its contents are rebuilt.
                    soundPlayLayout.setVisibility(View.VISIBLE);
                    soundPlayLayout.bringToFront();
                    Log.d("sound_play_layout", "(弹窗展示)当前展示1175");
                    refreshPlayState();
                }
            }

        };
        // 使用意图过滤器注册广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CART_BROADCAST");
        localBroadcastManager.registerReceiver(soundReceiver, filter);
    }

    /**
     * Must run before initViews, since initViews attaches pageAdapter to the RecyclerView; each
     * call makes new DAOs and a new adapter.
     */
    public void initHelpers() {
        soundDataDao = new SoundDataDao(getContext());
        titleDao = new tabTitleDao(getContext());
        pageAdapter = new RelaxPageAdapter2(getContext());
    }

    /**
     * Rebuilds selectedSounds from the selected positions and then asks the player to play. The
     * player call takes no arguments, so this list is not passed to it here. Nothing happens when
     * no states are known, when soundDataList is empty or when audio is disabled.
     */
    public void playSelected() {
        if (selectedStates.size() > 0 && soundDataList.size() > 0 && !AppStr.audioDisabled) {
            selectedSounds.clear();
            for (Map.Entry<String, Integer> entry : selectedStates.entrySet()) {
                int index = Integer.parseInt(entry.getKey());
                int state = entry.getValue();
                if (state == 1) {
                    selectedSounds.add(soundDataList.get(index));
                }
            }
            AudioPlayerManage.getInstance(getContext()).playAll();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //系统加载好fragment显示它
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_relax3, null);
        // Order matters: the adapter must exist before the views bind it, the views before the
        // receiver can update them, and pageList must be filled before loadData passes it to the
        // adapter.
        initHelpers();
        initViews(root);
        registerReceiver();
        buildFirstPages();//构造firstPages
        // Mode 0 is the first load; pull-to-refresh passes 1.
        loadData(0);//加载数据
        return root;


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //隐藏在Tab时处理
        super.onHiddenChanged(hidden);
        // Hiding the tab pauses all playback and deselects the control; showing it again does not
        // resume playback.
        if (hidden) {//不可见
            soundControl.setSelected(false);
            if (AppStr.audioDisabled) return;
            AudioPlayerManage.getInstance(getContext()).pauseAll();
        }

    }

    public void initViews(View root) {
        //控件初始化在这里
        relaxRecycler = root.findViewById(R.id.relax_recycler);
        titleText = root.findViewById(R.id.relax_title);
        errorLayout = root.findViewById(R.id.error_layout);
        loadText = root.findViewById(R.id.load_text);
        errorImage = root.findViewById(R.id.error_image);
        refreshText = root.findViewById(R.id.refresh_text);
        contentLayout = root.findViewById(R.id.linearLayout);
        refreshLayout = root.findViewById(R.id.smartRefreshLayout);
        soundPlayLayout = root.findViewById(R.id.sound_play_layout);
        countDownText = root.findViewById(R.id.count_down);
        soundControl = root.findViewById(R.id.sound_control);
        currentText = root.findViewById(R.id.current);
        pullUpLayout = root.findViewById(R.id.pull_up_layout);

        // Shows the choice dialog until the "choose" preference holds "1". Choosing index 1 also
        // sends a TYPE 1 control broadcast, and the preference is stored after any choice, so the
        // dialog appears only once.
        if (!PreferencesUtil.getString2(getContext(), "choose").equals("1")) {
            DialogUtils.showChooseDialog(getContext(), new ItemClick() {
                @Override
                public void onItemClick(int index) {
                    if (index == 1) {
                        Intent intent2 = new Intent();
                        intent2.setAction(CONTROL_ACTION);
                        intent2.putExtra(AppStr.TYPE, 1);
                        getActivity().sendBroadcast(intent2);
                    }
                    Log.d("choose", "设置选择");
                    PreferencesUtil.putString2(getContext(), "choose", "1");
                }
            });
        }

        // Toggles playback: a selected control pauses everything; an unselected one starts the
        // selected sounds and becomes selected even when audio is disabled and nothing plays.
        soundControl.setOnClickListener(v -> {
            if (soundControl.isSelected()) {
                soundControl.setSelected(false);
                if (AppStr.audioDisabled) return;
                AudioPlayerManage.getInstance(getContext()).pauseAll();
            } else {
                playSelected();
                soundControl.setSelected(true);
            }
        });
        refreshLayout.setRefreshHeader(new MyHeader(getContext()));
        applyDarkTheme();
        LinearLayoutManager newListLayManager = new LinearLayoutManager(getContext());
        newListLayManager.setOrientation(LinearLayoutManager.VERTICAL);
        relaxRecycler.setLayoutManager(newListLayManager);
        relaxRecycler.setAdapter(pageAdapter);
        //注册刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh header after a one-second delay, whatever the outcome of the
                // load that follows.
                refreshLayout.finishRefresh(1000);
                loadData(1);
            }
        });

        errorLayout.setOnClickListener(v -> {
            // A retry is allowed if any one of the three network checks reports a connection;
            // loadData then checks MainApplication.isNetworkConnected again and may show the
            // network error anyway.
            if (initCache.instance.isNetworkAvailable(getContext()) || MainApplication.isNetworkConnected() || Common.isNetworkAvailable(getContext())) {
                loadData(0);
            } else {
                showError(stateNetError);
            }
        });
        pullUpLayout.setOnClickListener(v -> {
            if (selectedSounds.size() == 0) return;
            // The callback's index is a position in soundDataList, not in selectedSounds; the
            // state tells which action was taken in the dialog.
            DialogUtils.showSoundListDialog(getContext(), selectedSounds, (index, state) -> {
                // Always 0, so both case 0 and case 1 mark the sound as deselected in the shared
                // map and in the local map before broadcasting.
                Integer selectState = 0;
                switch (state) {
                    case 0:
                    case 1://取消选中
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.CART_BROADCAST");
                        intent.putExtra(AppStr.INDEX, index);
                        intent.putExtra(AppStr.STATE, state);
                        // With an empty soundDataList the TYPE extra is left out, so the receiver
                        // sees type 0 rather than type 1 and does not reopen the play bar.
                        if (soundDataList.size() > 0) {
                            intent.putExtra(AppStr.TYPE_ID, soundDataList.get(index).getType_id());
                            intent.putExtra(AppStr.TYPE, 1);
                            intent.putExtra(AppStr.SOUND_ID, soundDataList.get(index).getId());
                        }
                        MainApplication.soundStates.put(index + "", selectState);
                        selectedStates.put(index + "", selectState);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        break;
                    case 2:
                        Log.d("sound", "227--" + " refresh_with_index---" + " index: " + index + "  state: " + state + "");
                        Intent intent2 = new Intent();
                        intent2.setAction("android.intent.action.CART_BROADCAST");
                        intent2.putExtra(AppStr.INDEX, index);
                        intent2.putExtra(AppStr.STATE, state);
                        // Carries no TYPE extra, so the receiver treats it as type 0 with state 2
                        // and calls refreshSelection.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent2);
                        break;
                    case 3://3,暂停
                        Log.d("sound_pause", "247false");
                        soundControl.setSelected(false);
                        // Returning here also ends the callback, but the control has already been
                        // deselected above.
                        if (AppStr.audioDisabled) return;
                        AudioPlayerManage.getInstance(getContext()).pauseAll();
                        break;
                    case 4://4,一键开启
                        Log.d("sound_restart", "refresh_with_index---" + " index: " + index + "一键开启" + "  state: " + state + "");
                        // The control is marked as playing even when audio is disabled and
                        // playSelected is skipped.
                        if (!AppStr.audioDisabled) {
                            playSelected();
                        }
                        soundControl.setSelected(true);
                        break;
                    case 5: //5,暂停时删除
                        Log.d("pause_delete", "refresh_with_index---" + " index: " + index + "暂停时删除" + "  state: " + state + "");
                        // Deselects the sound in both maps and rebuilds the bar before the
                        // broadcast goes out, since the receiver does nothing for state 5.
                        MainApplication.soundStates.put(index + "", selectState);
                        selectedStates.put(index + "", selectState);
                        refreshSelection();
                        Intent intent2_2 = new Intent();
                        intent2_2.setAction("android.intent.action.CART_BROADCAST");
                        intent2_2.putExtra(AppStr.INDEX, index);
                        intent2_2.putExtra(AppStr.STATE, state);
                        if (soundDataList.size() > 0) {
                            Log.d("sound", "refresh_with_index---" + " index: " + index + "  state: " + state + "");
                            Log.d("sound", "type_id: " + soundDataList.get(index).getType_id());
                            intent2_2.putExtra(AppStr.TYPE_ID, soundDataList.get(index).getType_id());
                            intent2_2.putExtra(AppStr.SOUND_ID, soundDataList.get(index).getId());
                        }
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent2_2);
                        break;
                    case 6://6,音量
                        Log.d("sound_volume", "refresh_调整第" + index + "条的音频的音量");
                        if (!AppStr.audioDisabled) {
                            String url = soundDataList.get(index).getAudio_url();
                            // Asks the player about the volume for this sound's audio URL;
                            // afterwards the loop only logs the stored left volume of the matching
                            // selected sound.
                            AudioPlayerManage.getInstance(getContext()).getVolume(url);
                        }
                        for (int i = 0; i < selectedSounds.size(); i++) {
                            if (selectedSounds.get(i).equals(soundDataList.get(index))) {
                                Log.d("sound_volume", "包含该对象" + selectedSounds.get(i).getLeftVolume());
                            }
                        }
                        break;
                }

            });
        });
    }

    /**
     * Applies the dark colors only when AppStr.enabled is set; otherwise the views keep the colors
     * they already have.
     */
    private void applyDarkTheme() {
        if (AppStr.enabled) {
            titleText.setTextColor(getResources().getColor(R.color.white_ff));
            relaxRecycler.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        }
    }


    /**
     * Loads each section from the local database first, so cached rows appear at once, and then
     * starts network loads whose callbacks replace them. Mode 0 is the first load and mode 1 is a
     * pull-to-refresh; the mode changes which adapter method the tab section uses. Without a
     * network connection nothing is read, not even the cache, and the network error is shown.
     */
    private void loadData(int mode) {
        if (MainApplication.isNetworkConnected()) {
            errorLayout.setVisibility(View.GONE);
            List<SoundData> whiteNoises = soundDataDao.queryByType(0);
            List<SoundData> singleSounds = soundDataDao.queryByType(2);
            List<SoundData> videoMusics = soundDataDao.queryByType(6);
            List<SoundData> videoRelax = soundDataDao.queryByType(18);
            List<TabTitle> titles = titleDao.queryAll();
            // When no type-0 entries are cached, the first-page data is requested with an empty
            // callback, so its result is not used here.
            if (whiteNoises == null || whiteNoises.size() == 0) {
                //本地无白噪声数据时加载首页数据
                initCache.instance.loadFirstPage(getActivity().getApplicationContext(), firstPageJSON -> {
                });
            }

            //冥想
            if (videoMusics != null && videoMusics.size() > 0) {
                // Clearing first keeps a repeated load from doubling the meditation rows.
                homeSounds.clear();
                // Walks backwards so that removing an entry without a home image does not shift
                // entries that have not been checked yet.
                for (int i = videoMusics.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(videoMusics.get(i).getHome_img())) {
                        videoMusics.remove(i);
                    }
                }
                homeSounds.addAll(videoMusics);
                pageAdapter.setMeditationData(pageList, homeSounds);
                initCache.instance.loadSoundList(getActivity().getApplicationContext(), 6, true, (data, length) -> {
                    // After the network load the section is read again from the database and
                    // replaces the cached rows only when the new query is not empty; then the
                    // details of each returned sound are requested one by one.
                    List<SoundData> videoMusics2 = soundDataDao.queryByType(6);
                    if (videoMusics2.size() > 0) {
                        pageAdapter.setMeditationData(pageList, videoMusics2);
                    }
                    for (SoundData soundData : data) {
                        initCache.instance.loadSoundDetail(getContext(), soundData.getId(), o -> Log.d("initCache2", "579 数据加载完毕" + o.toString()));
                    }
                });
            } else {
                Log.d("initCache2", "获取舒雅冥想-----");
                initCache.instance.loadSoundList(getContext(), 6, true, (data, length) -> {
                    if (data != null && data.size() != 0) {
                        // Here homeSounds is appended to without clearing; this branch runs only
                        // when the cache had no type-6 rows.
                        homeSounds.addAll(data);
                        pageAdapter.setMeditationData(pageList, homeSounds);
                        for (SoundData d : data) {
                            initCache.instance.loadSoundDetail(getContext(), d.getId(), o -> Log.d("initCache2", "596 数据加载完毕" + o.toString()));
                        }
                    } else {//无网络无数据显示无网络
                        // The network error is shown only when the network returned nothing and
                        // the cache also had no meditation entries, no tab titles and no music
                        // entries.
                        if (videoMusics.size() == 0 && titles.size() == 0 && videoRelax.size() == 0) {
                            showError(stateNetError);
                        }
                        Log.d("initCache", "862 返回异常:null");
                    }

                });
            }

            if (videoRelax != null && videoRelax.size() > 0) {
                //放松音乐
                relaxSounds.clear();
                relaxSounds.addAll(videoRelax);
                pageAdapter.setMusicData(pageList, relaxSounds);
                initCache.instance.loadSoundList(getActivity().getApplicationContext(), 18, true, (data, length) -> {
                    List<SoundData> videoRelax2 = soundDataDao.queryByType(18);
                    if (videoRelax2.size() > 0) {
                        // This network re-query drops entries without a home image before it
                        // replaces the music rows, walking backwards for the same index reason as
                        // above.
                        for (int i = videoRelax2.size() - 1; i >= 0; i--) {
                            if (TextUtils.isEmpty(videoRelax2.get(i).getHome_img())) {
                                videoRelax2.remove(i);
                            }
                        }
                        pageAdapter.setMusicData(pageList, videoRelax2);
                    }
                    for (SoundData soundData : data) {
                        initCache.instance.loadSoundDetail(getContext(), soundData.getId(), o -> Log.d("initCache2", "626 数据加载完毕" + o.toString()));
                    }
                });
            } else {
                Log.d("initCache2", "获取放松音乐-----");
                initCache.instance.loadSoundList(getContext(), 18, true, (data, length) -> {
                    if (data != null && data.size() != 0) {
                        relaxSounds.addAll(data);
                        pageAdapter.setMusicData(pageList, relaxSounds);
                        for (SoundData d : data) {
                            initCache.instance.loadSoundDetail(getContext(), d.getId(), o -> Log.d("initCache2", "641 数据加载完毕" + o.toString()));
                        }
                    }

                });
            }

            // With cached titles, the cached single sounds are shown first (mode 0 only) and then
            // replaced once the network list arrives.
            if (titles != null && titles.size() > 0) {//判断有数据没
                if (singleSounds.size() > 0) {
                    // Appended, not replaced; the network callback below clears soundDataList
                    // before refilling it.
                    soundDataList.addAll(singleSounds);
                    if (mode == 0) {
                        pageAdapter.setData(pageList, getChildFragmentManager(), titles, singleSounds);
                    }
                }

                // The callback recounts each tab: id 0 counts the type-2 entries, other ids count
                // entries by type id. A count of 0 leaves both the title and its stored size
                // unchanged, for example a tab stored with size 12 keeps 12 if the query returns
                // no rows.
                initCache.instance.loadSounds(getContext(), 0, new SoundResultListener() {
                    @Override
                    public void onResult(List<SoundData> data, int sum) {
                        tabTitleDao dao = new tabTitleDao(getContext());
                        for (TabTitle title : titles) {
                            //结合获取到的各sound数据，设置新的sum，后重新存入数据库。
                            int size;
                            if (title.getId() == 0) {
                                size = soundDataDao.queryByType(2).size();
                            } else {
                                size = soundDataDao.queryByTypeIdOrdered(title.getId()).size();
                            }
                            if (size > 0) {
                                title.setSize(size);
                                dao.updateSize(title.getId(), size);
                            }
                        }
                        tabTitles.clear();
                        soundDataList.clear();
                        tabTitles.addAll(titles);
                        soundDataList.addAll(data);
                        // On a pull-to-refresh (mode 1) this path updates the lists but does not
                        // call the adapter.
                        if (mode == 0) {
                            pageAdapter.setData(pageList, getChildFragmentManager(), tabTitles, soundDataList);
                        }
                    }
                });
            } else {
                // With no cached titles, the tab types are fetched first and the sounds only
                // inside that callback, so both lists are ready before the adapter is updated.
                initCache.instance.loadSoundTypes(getContext(), new SoundTypeResultListener() {//获取type
                    @Override
                    public void onResult(List<TabTitle> array, int length) {
                        initCache.instance.loadSounds(getContext(), 0, new SoundResultListener() {
                            @Override
                            public void onResult(List<SoundData> data, int sum) {
                                tabTitleDao dao = new tabTitleDao(getContext());
                                for (TabTitle title : array) {
                                    //结合获取到的各sound数据，设置新的sum，后重新存入数据库。
                                    int size;
                                    if (title.getId() == 0) {
                                        size = soundDataDao.queryByType(2).size();
                                    } else {
                                        size = soundDataDao.queryByTypeIdOrdered(title.getId()).size();
                                    }
                                    if (size > 0) {
                                        title.setSize(size);
                                        dao.updateSize(title.getId(), size);
                                    }
                                }
                                tabTitles.clear();
                                soundDataList.clear();
                                tabTitles.addAll(array);
                                soundDataList.addAll(data);
                                //首次进去必须刷新一次
                                try {
                                    // This branch runs only when the cached titles were missing or
                                    // empty, so when titles is an empty list this condition holds
                                    // and the refreshing variant is used even on the first load.
                                    if (mode == 1 || titles.size() == 0) {
                                        Log.d("myViewPager", "刷新白噪声 1074soundDataList:大小" + soundDataList.size());
                                        pageAdapter.setDataWithRefresh(pageList, getChildFragmentManager(), tabTitles, soundDataList, 1);
                                    } else if (mode == 0) {
                                        Log.d("myViewPager", "刷新白噪声 944soundDataList:大小" + soundDataList.size());
                                        pageAdapter.setData(pageList, getChildFragmentManager(), tabTitles, soundDataList);
                                    }
                                } catch (Exception e) {
                                    Log.d("myViewPager", "刷新白噪声 1069" + e.getMessage());

                                }
                            }
                        });
                    }
                });
            }

        } else {
            showError(stateNetError);
        }
    }

    /**
     * isLight asks for dark status bar icons, whose flag exists only from API 23, so older
     * versions get just the full-screen layout flag. The other branch sets full-screen and stable
     * layout; because setSystemUiVisibility replaces the whole flag set, this also clears the
     * light-icons flag. showError uses it with false in dark mode.
     */
    public void setStatusBarMode(Activity activity, boolean isLight) {
        View decor = activity.getWindow().getDecorView();
        if (isLight) {// 设置状态栏黑色字体
            if (Build.VERSION.SDK_INT >= 23) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

}
