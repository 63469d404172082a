/*
 * Full-width dialog anchored to the bottom of the screen for choosing white-noise sounds. It
 * fetches sound categories from the server and builds one WhiteNoiseFragment page per category in
 * a tabbed pager. A strip shows the names of the selected sounds and a play/pause control. The
 * strip is kept in step with the shared AudioPlayerManage singleton through a data-change listener
 * on its selected-audio list and an observer on its playing state. Both are registered in onCreate
 * and removed only in the dismiss listener, so the dialog has to be dismissed to release them.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import britenex.sleep.R;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.async.RestHelper;
import britenex.sleep.bean.WhiteNoiseTabBean;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.TabEntity;
import britenex.sleep.fragment.WhiteNoiseFragment;
import britenex.sleep.fragment.home.adapter.FragmentViewPagerAdapter;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.view.ScrollStateViewPager;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.example.common.CustomArrayList;
import com.example.common.bean.WhiteNoiseDataBean;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ScreenUtils;
import com.example.common.utils.ToastyUtil;
import com.flyco.tablayout.CurtomSlidingTabLayout;
import com.flyco.tablayout.listener.MyCustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class BedtimeDialog extends Dialog {
    CurtomSlidingTabLayout tabLayout;
    ScrollStateViewPager viewPager;
    LinearLayout titleLayout;
    private TextView currentAudioText;
    /**
     * Kept as a field so the very same instance that was added to the selected-audio list can be
     * removed from it on dismiss.
     */
    private CustomArrayList.OnDataChangeListener dataListener;
    private BedtimeDialog.OnMineDismissListener dismissListener;
    /**
     * Hosts the category pages; Dialog has no FragmentManager of its own, so the caller's is used
     * by the pager adapter.
     */
    private FragmentManager fragmentManager;

    public BedtimeDialog(@NonNull Context context, FragmentManager m) {
        super(context, R.style.SexDialog);
        this.fragmentManager = m;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the window size is set separately in show().
        View view = LayoutInflater.from(getContext()).inflate(R.layout.betime_dialog_layout, null);
        setContentView(view);
        tabLayout = view.findViewById(R.id.white_noise_tabLayout);
        viewPager = view.findViewById(R.id.white_noise_viewPager_sound);
        titleLayout = view.findViewById(R.id.white_noise_title_layout);
        view.findViewById(R.id.white_noise_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        currentAudioText = view.findViewById(R.id.current_audio_tv);
        View soundLayout = view.findViewById(R.id.white_noise_sound_ll);
        View soundControl = view.findViewById(R.id.sound_control);
        // Every callback reads AudioPlayerManage.getInstance afresh and updates the strip; the
        // strip views are captured from this onCreate call.
        dataListener = new CustomArrayList.OnDataChangeListener<WhiteNoiseDataBean>() {
            @Override
            public void clearAll() {
                AudioPlayerManage manage = AudioPlayerManage.getInstance(getContext());
                soundLayout.setVisibility(View.GONE);
                manage.pauseAll();
            }

            @Override
            public void onItemRemoved(CustomArrayList<WhiteNoiseDataBean> arr, WhiteNoiseDataBean item) {
                AudioPlayerManage manage = AudioPlayerManage.getInstance(getContext());
                if (arr != null && arr.size() > 0) {
                    manage.updateNotification();
                    currentAudioText.setText(manage.getAudioNamesText());
                    soundLayout.setVisibility(View.VISIBLE);
                } else {
                    manage.pauseAll();
                    soundLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemAdded(CustomArrayList<WhiteNoiseDataBean> arr, WhiteNoiseDataBean item) {
                AudioPlayerManage manage = AudioPlayerManage.getInstance(getContext());
                if (arr != null && arr.size() > 0) {
                    manage.updateNotification();
                    currentAudioText.setText(manage.getAudioNamesText());
                    soundLayout.setVisibility(View.VISIBLE);
                } else {
                    manage.pauseAll();
                    soundLayout.setVisibility(View.GONE);
                }
            }
        };
        // Must stay paired with the removal in onDismiss, or the list keeps calling into this
        // dialog's views after it closes.
        AudioPlayerManage.getInstance(getContext()).getSelectedAudios().addOnDataChangeListener(dataListener);
        AudioPlayerManage audioPlayerManage = AudioPlayerManage.getInstance(getContext());
        boolean mBoolean = audioPlayerManage.isPlaying();
        // Reflects sounds that were already playing before the dialog opened; with zero players
        // the strip keeps the visibility set in the layout.
        if (audioPlayerManage.getPlayerCount() > 0) {
            audioPlayerManage.updateNotification();
            currentAudioText.setText(audioPlayerManage.getAudioNamesText());
            soundLayout.setVisibility(View.VISIBLE);
            soundControl.setSelected(mBoolean);
        }
        // Declared final so onDismiss can remove this same observer instance.
        final Observer<Boolean> playingObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                soundControl.setSelected(aBoolean);
            }
        };
        // observeForever has no lifecycle owner, so it stays active until removeObserver runs in
        // onDismiss.
        AudioPlayerManage.getInstance(getContext()).getPlayingState().observeForever(playingObserver);
        soundControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayerManage manage = AudioPlayerManage.getInstance(getContext());
                // Toggles from the LiveData value rather than from the button's selected flag; the
                // button itself is updated when the new state comes back through playingObserver.
                if (manage.getPlayingState().getValue()) {
                    manage.pauseAll();
                } else {
                    manage.playAll();
                }
            }
        });
        // A Dialog holds one OnDismissListener, so a later setOnDismissListener call by a caller
        // would replace this one and skip the cleanup; callers should use setDismissListener
        // instead.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AudioPlayerManage.getInstance(getContext()).getSelectedAudios().removeOnDataChangeListener(dataListener);
                AudioPlayerManage.getInstance(getContext()).getPlayingState().removeObserver(playingObserver);
                if (dismissListener != null) {
                    dismissListener.onDismissed(BedtimeDialog.this);
                }
            }
        });
        // Asynchronous: tabs appear only when the server responds, so the pager starts empty.
        loadTypes();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
        Window w = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen width with wrapped height, pinned to the bottom; applied again on every
        // show.
        lp.width = ScreenUtils.getScreenWidth(getContext());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        w.setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(lp);
    }

    /**
     * Only a success callback is passed, so nothing here fills the tabs on any other outcome.
     * Calling it again builds a fresh adapter and replaces the pages.
     */
    public void loadTypes() {
        RestHelper.queryWithToken("query_relax_white_noise_type", null, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed as a JSON array of category beans.
                List<WhiteNoiseTabBean> typeList = JSON.parseArray(response, WhiteNoiseTabBean.class);
                setupTabs(typeList);
            }
        });
    }

    /**
     * Fragments and tab entities are appended in the same order, so one position indexes both
     * lists and the pager.
     */
    private void setupTabs(List<WhiteNoiseTabBean> tabs) {
        List<Fragment> fragments = new ArrayList<>();
        final ArrayList<MyCustomTabEntity> tabEntities = new ArrayList<>();
        for (WhiteNoiseTabBean tab : tabs) {
            Fragment f = new WhiteNoiseFragment();
            Bundle bundle = new Bundle();
            // Each page receives its category bean as a Serializable argument under "data".
            bundle.putSerializable("data", tab);
            f.setArguments(bundle);
            fragments.add(f);
            // The tab carries the category's lock flag and the locked-voice icon.
            TabEntity tabentity = new TabEntity(tab.getSubName(), tab.getLock(), R.mipmap.ic_voice_lock_unselected);
            tabEntities.add(tabentity);
        }
        // Built with the FragmentManager passed to the constructor.
        viewPager.setAdapter(new FragmentViewPagerAdapter(fragmentManager, fragments));
        // Keeps one neighbouring page on each side alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // The login state is read once, when the tabs are built; nothing in this dialog sets it
        // again after a later login.
        viewPager.setScrollState(UserProfileHelper.isLoggedIn());
        // Binds the tabs to the pager using the entity list built above.
        tabLayout.setViewPager(viewPager, tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // locked tabs ask for login instead of switching
                if (tabEntities.get(position).isShowIcon()) {
                    // For a logged-in user, a locked tab moves the pager like any other tab.
                    if (!UserProfileHelper.isLoggedIn()) {
                        // A guest tapping a locked tab gets a toast and the login screen (type
                        // extra 1), and the pager stays on its current page.
                        ToastyUtil.showShortToastOnMainThread(getContext(), "请登录");
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        intent.putExtra(AppStr.typeKey, 1);
                        getContext().startActivity(intent);
                    } else {
                        viewPager.setCurrentItem(position);
                    }
                } else {
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Called from inside the dismiss listener, after the audio listeners have been removed.
     */
    public void setDismissListener(OnMineDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnMineDismissListener {
        void onDismissed(Dialog dialog);
    }
}
