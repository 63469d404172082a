/*
 * Shows one music item on the home screen: its logo, a play button, and a briefly shown title.
 * Whether the play button shows depends on whether the id saved under index_music_id matches this
 * item's player. That check runs when the view is built and again on every EventBus message of
 * type 367. Tapping play saves the id, posts a type 364 message with the player and, for a
 * logged-in user, stores a play record; tapping stop posts type 365. The fragment registers with
 * EventBus in onCreateView and unregisters in onDestroyView, so it receives messages only while
 * its view exists.
 */
package britenex.sleep.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.db.MusicRecordDao;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.MusicPlayer;
import britenex.sleep.entity.MusicRecordBean;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.utils.TimeUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeMusicFragment extends BaseFragment {
    @Bind(R.id.music_img)
    ImageView musicImg;
    @Bind(R.id.play_img)
    ImageView playImg;
    @Bind(R.id.music_name)
    TextView musicName;

    private MusicPlayer player;
    private MusicRecordDao recordDao;
    /**
     * Mirrors the value last passed to setUserVisibleHint.
     */
    protected boolean visibleToUser;

    public HomeMusicFragment() {
        // Required empty public constructor
    }

    /**
     * The player travels as a Serializable argument, so it is restored when the system recreates
     * the fragment.
     */
    public static HomeMusicFragment newInstance(MusicPlayer player) {
        HomeMusicFragment fragment = new HomeMusicFragment();
        Bundle args = new Bundle();
        args.putSerializable("musicPlayer", player);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_music, null);
        ButterKnife.bind(this, view);
        // Registration here is paired with the unregister call in onDestroyView, one pair per view
        // lifetime.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            player = (MusicPlayer) getArguments().getSerializable("musicPlayer");
            if (player != null && !"".equals(player.getLogoUrl()) && player.getLogoUrl() != null) {
                Glide.with(getContext()).load(player.getLogoUrl()).into(musicImg);
            }
        }
        recordDao = new MusicRecordDao(getContext());
        //当前播放的就是本item所代表音乐时隐藏播放按钮
        if (SpUtil.getIntOrDefault("index_music_id", -1) == player.getSanskritSoundId()) {
            playImg.setVisibility(View.GONE);
        } else {
            playImg.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(EventBusMessage m) {
        try {
            // Other message types are ignored.
            if (m.getType() == 367) {
                if (SpUtil.getIntOrDefault("index_music_id", -1) == player.getSanskritSoundId()) {
                    playImg.setVisibility(View.GONE);
                } else {
                    playImg.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @OnClick({R.id.play_img, R.id.music_stop_img})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.play_img:
                playImg.setVisibility(View.GONE);
                musicName.setVisibility(View.VISIBLE);
                musicName.setText(player.getTitle());
                // Hides the title after 2500 ms; the null check covers the view being destroyed
                // first, since unbind sets musicName to null.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (musicName != null) {
                            musicName.setVisibility(View.GONE);
                        }
                    }
                }, 2500);
                // The saved id is what each instance compares against when deciding whether to
                // hide its play button.
                SpUtil.putInt2("index_music_id", player.getSanskritSoundId());
                EventBus.getDefault().post(new EventBusMessage(364, player));
                MusicRecordBean musicRecordBean = new MusicRecordBean();
                // Play records are kept only for a logged-in user, tagged with that user's code
                // and the current time.
                if (UserInfo.isLogin()) {
                    musicRecordBean.setCreatTime(TimeUtil.getCurrentTime());
                    musicRecordBean.setImageUrl(player.getLogoUrl());
                    musicRecordBean.setMusicUrl(player.getUrl());
                    musicRecordBean.setSongName(player.getTitle());
                    musicRecordBean.setCode(MainApplication.userInfo.getCode());
                    recordDao.addRecord(musicRecordBean);
                }
                break;
            case R.id.music_stop_img:
                // Stop only restores the button; index_music_id keeps its saved value.
                playImg.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new EventBusMessage(365, player));
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
        } else {
            visibleToUser = false;
        }
    }

}
