/*
 * Runs a mix of looping sounds, one player per audio URL, as an app-wide singleton, and keeps the
 * playing flag, audio focus and the notification in step. addAudio creates a player, and
 * registerPlayer prepares a second copy chained with setNextMediaPlayer, repeating that hand-off
 * on each completion so the sound loops. The playing LiveData is the shared on/off flag: its
 * observer pauses the separate music session when sounds start and sends the selected names to
 * AudioService through the bound binder. A music playback observer pauses all sounds when music
 * plays.
 */
package com.britenex.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.britenex.audio.common.Command;
import com.britenex.audio.common.MusicServiceConnection;
import com.britenex.audio.media.extensions.PlaybackStateCompatExtKt;
import com.example.common.CustomArrayList;
import com.example.common.LogUtils;
import com.example.common.bean.WhiteNoiseDataBean;
import com.example.common.utils.FileUtils;
import com.example.common.utils.PathUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AudioPlayerManage {
    protected static String TAG = "AudioPlayer";
    public static final String TITLE_KEY = "title_key";

    /**
     * Set only between onServiceConnected and onServiceDisconnected; notification updates are
     * skipped while it is null.
     */
    private AudioService.MyBinder binder;
    private ServiceConnection serviceConnection;
    private MusicServiceConnection musicServiceConnection;
    private Observer<Boolean> playingObserver;
    private Observer<PlaybackStateCompat> playbackStateObserver;
    private AudioManager audioManager;
    private Context context;
    /**
     * Set when a transient focus loss pauses playback; playAll clears it.
     */
    private boolean pausedByFocus;
    /**
     * Shared on/off flag for all sounds. It starts false, and isPlaying also needs at least one
     * player.
     */
    private MutableLiveData<Boolean> playing = new MutableLiveData<>();

    /**
     * Current player for each audio URL; its key set is the set of active sounds.
     */
    private Map<String, MediaPlayer> players = new HashMap<>();
    /**
     * Stored volume for each URL. It is reapplied to the next player at every loop hand-off.
     */
    private Map<String, Float> volumes = new HashMap<>();
    /**
     * Second player for each URL, prepared ahead and chained to the current one so the sound
     * restarts without a gap.
     */
    private Map<String, MediaPlayer> nextPlayers = new HashMap<>();
    /**
     * Players still preparing. playAll skips them, and each one starts from its own prepared
     * listener.
     */
    private Set<MediaPlayer> preparingPlayers = new HashSet<>();
    /**
     * Beans the user picked, in order; their names form the notification title.
     */
    private CustomArrayList<WhiteNoiseDataBean> selectedAudios = new CustomArrayList<>();

    /**
     * 状态监听
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtils.debug(TAG, "onAudioFocusChange:" + focusChange);
            // Only a transient loss sets pausedByFocus. A permanent loss also abandons focus, so
            // no further focus callbacks arrive. A gain resumes every sound only if a transient
            // loss paused them.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (isPlaying()) {
                    pausedByFocus = true;
                }
                pauseAll();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && pausedByFocus) {
                playAll();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                pauseAll();
                audioManager.abandonAudioFocus(focusListener);
            }
        }
    };

    private static volatile AudioPlayerManage instance;

    /**
     * Double-checked locking builds a single instance from the application context, so an activity
     * context passed in is not held.
     */
    public static AudioPlayerManage getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioPlayerManage.class) {
                if (instance == null) {
                    instance = new AudioPlayerManage(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Starts paused, sets up the observers and binds AudioService with BIND_AUTO_CREATE. The
     * binder arrives later, so notification updates made before then do nothing.
     */
    public AudioPlayerManage(Context context) {
        this.context = context;
        //初始状态 暂停
        playing.setValue(false);


        //获取系统音频管理服务
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        //监听播放状态
        setupObservers();
        Intent intent = new Intent(this.context, AudioService.class);
        this.serviceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder service) {
                binder = (AudioService.MyBinder) service;
            }

            public void onServiceDisconnected(ComponentName className) {
                binder = null;
            }
        };
        this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void setupObservers() {
        musicServiceConnection = Command.getAppServiceConnection(this.context);

        //监听播放状态
        playingObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean playing) {
                LiveData connected = musicServiceConnection.getIsConnected();
                // 白噪音开始播放时，通过媒体控制处理音乐播放
                if(connected.getValue() != null && (Boolean) connected.getValue() && playing){
                    musicServiceConnection.getTransportControls().pause();
                }

                //更新通知
                PlaybackStateCompat state = musicServiceConnection.getPlaybackState().getValue();
                // The title is sent when sounds start, or when the music state is unknown or not
                // playing; while music plays and sounds stop, the title is left unchanged.
                if (playing || state == null || !PlaybackStateCompatExtKt.isPlaying(state)) {
                    updateNotification();
                }
            }
        };
        //状态监听绑定
        this.playing.observeForever(playingObserver);

        //播放状态监听
        playbackStateObserver = new Observer<PlaybackStateCompat>() {
            @Override
            public void onChanged(PlaybackStateCompat it) {
                // When music starts, the sound notification is cleared and every sound is paused,
                // the reverse of the pause in playingObserver.
                if(PlaybackStateCompatExtKt.isPlaying(it)){
                    clearNotification();
                    pauseAll();
                }
            }
        };
        musicServiceConnection.getPlaybackState().observeForever(this.playbackStateObserver);
    }

    /**
     * An empty title makes AudioService hide the notification.
     */
    public void clearNotification() {
        if (musicServiceConnection != null && binder != null) {
            binder.setNotificationTitle("");
        }
    }

    public boolean isPausedByFocus() {
        return this.pausedByFocus;
    }

    /**
     * True only when the flag is on and at least one player exists, so with no players playAll
     * runs its full body on every call.
     */
    public boolean isPlaying() {
        return this.getPlayingCount() > 0;
    }

    /**
     * Does nothing unless isPlaying. setValue notifies observers at once; postValue sets the same
     * value again from a task posted to the main thread.
     */
    public void pauseAll() {
        if (this.isPlaying()) {
            playing.setValue(false);
            playing.postValue(false);

            for (String audioName : players.keySet()) {
                MediaPlayer player = players.get(audioName);
                if (player.isPlaying()) {
                    player.pause();
                }
            }
        }
    }

    /**
     * Tears the singleton down: players released, focus abandoned, instance cleared so the next
     * getInstance builds a new one, observers detached, the music session stopped and the service
     * unbound.
     */
    public void destroy() {
        this.releaseAll();
        requestAudioFocus(false);
        instance = null;
        playing.removeObserver(this.playingObserver);

        if (musicServiceConnection != null) {
            musicServiceConnection.getPlaybackState().removeObserver(this.playbackStateObserver);
            MediaControllerCompat.TransportControls transportControls = musicServiceConnection.getTransportControls();
            if (transportControls != null) {
                transportControls.stop();
            }
        }

        context.unbindService(serviceConnection);
    }

    public void releaseAll() {
        // Removing through the iterator empties each map while releasing, without a concurrent
        // modification error.
        Iterator<Map.Entry<String, MediaPlayer>> iterator = players.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MediaPlayer> pair = iterator.next();
            MediaPlayer player = pair.getValue();
            player.release();
            iterator.remove();
        }

        Iterator<Map.Entry<String, MediaPlayer>> iterator1 = nextPlayers.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<String, MediaPlayer> pair = iterator1.next();
            MediaPlayer player = pair.getValue();
            player.release();
            iterator1.remove();
        }

        selectedAudios.clear();
        volumes.clear();
        preparingPlayers.clear();
    }


    /**
     * Acts only when not already playing. Players still preparing are skipped here; their prepared
     * listener starts them once the flag is true.
     */
    public void playAll() {
        if (!isPlaying()) {
            this.pausedByFocus = false;
            requestAudioFocus(true);
            playing.setValue(true);
            playing.postValue(true);

            for (String audio : players.keySet()) {
                MediaPlayer player = players.get(audio);
                if (!preparingPlayers.contains(player)) {
                    player.start();
                }
            }
        }
    }

    /**
     * Sends the selected names as the notification title; an empty selection hides the
     * notification.
     */
    public void updateNotification() {
        if (musicServiceConnection != null && binder != null) {
            binder.setNotificationTitle(getAudioNamesText());
        }
    }

    public MutableLiveData<Boolean> getPlayingState() {
        return playing;
    }

    public CustomArrayList<WhiteNoiseDataBean> getSelectedAudios() {
        return selectedAudios;
    }

    public boolean hasAudio(String audioName) {
        return players.containsKey(audioName);
    }

    public void removeAudio(String audioName) {
        releasePlayer(audioName);
    }

    /**
     * Releases both the current and the next player for the URL and forgets its volume, so
     * re-adding it starts again at the default volume of 0.6.
     */
    public void releasePlayer(String audioName) {
        if (players.containsKey(audioName)) {
            MediaPlayer player = players.get(audioName);
            MediaPlayer nextPlayer = nextPlayers.get(audioName);
            preparingPlayers.remove(player);
            player.release();
            nextPlayer.release();

            nextPlayers.remove(audioName);
            players.remove(audioName);
            volumes.remove(audioName);
        }
    }

    /**
     * Uses the copy in the temp directory if one exists. Otherwise it starts a background download
     * to that path and streams from the URL meanwhile, so a later call can use the local file.
     * Volume comes from volumes under the URL key; on first use 0.6 is stored and applied.
     * Preparation is asynchronous, and callers attach the prepared listener.
     */
    private MediaPlayer createPlayer(String path) throws IOException {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        String localPath = PathUtil.getTempDir() + FileUtils.getFileName(path, true);
        Log.d(TAG,"237 下载地址："+localPath);

        //优先使用已下载的文件
        if (FileUtils.isFileExists(localPath)) {
            Uri uri = Uri.parse(localPath);
            player.setDataSource(context, uri);
        }
        else{
            final String url = path;
            final String filePath = localPath;
            FileDownloader.getImpl().create(url)
                    .setPath(filePath)
                    .setAutoRetryTimes(1)
                    .setCallbackProgressTimes(100)
                    .setListener(new FileDownloadListener() {
                @Override
                protected void warn(BaseDownloadTask task) {

                }
                @Override
                protected void completed(BaseDownloadTask task) {
                    Log.d(TAG,"下载成功："+filePath);
                }
                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }
                @Override
                protected void error(BaseDownloadTask task, Throwable e) {

                }
                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }
            }).start();
            Uri uri =Uri.parse(path);
            player.setDataSource(context, uri);
        }
        if (volumes.containsKey(path)) {
            player.setVolume(volumes.get(path), volumes.get(path));
        } else {
            volumes.put(path, 0.6f);
            player.setVolume(0.6f, 0.6f);
        }
        player.prepareAsync();
        return player;
    }

    /**
     * Adds the bean to the selection if absent, otherwise removes it, and refreshes the title
     * before toggling the player by URL.
     */
    public void toggleAudio(WhiteNoiseDataBean audioBean) {
        String audio = audioBean.getAudioUrl();
        if (!this.selectedAudios.contains(audioBean)) {
            this.selectedAudios.add(audioBean);
            updateNotification();
        } else {
            this.selectedAudios.remove(audioBean);
            updateNotification();
        }
        toggleAudioByUrl(audio);
    }

    public float getVolume(String audioName) {
        if (volumes.containsKey(audioName)) {
            return volumes.get(audioName);
        }
        return 0.0f;
    }

    public int getPlayerCount() {
        if (players != null) {
            return players.size();
        }
        return 0;
    }

    public int getPlayingCount() {
        Boolean playing = this.playing.getValue();
        if (playing != null && playing) {
            return players.size();
        }
        return 0;
    }

    public void setPausedByFocus(boolean paused) {
        pausedByFocus = paused;
    }

    public void toggleAudioByUrl(String audio) {
        if (!players.containsKey(audio)) {
            addAudio(audio);
        } else {
            releasePlayer(audio);
        }
    }

    /**
     * Joins at most four names with commas and appends "..." when there are five or more; e.g. A,
     * B, C, D, E, F gives "A,B,C,D..." and an empty selection gives "".
     */
    public String getAudioNamesText() {
        StringBuilder nameText = new StringBuilder();

        for (int index = 0; index < selectedAudios.size(); index++) {
            if (index == 0) {
                nameText.append(selectedAudios.get(index).getAudioName());
            } else if (index < 4) {
                nameText.append(",").append(selectedAudios.get(index).getAudioName());
            } else if (index == 4) {
                nameText.append("...");
            } else {
                break;
            }
        }
        return nameText.toString();
    }

    /**
     * Unlike toggleAudio, this does not refresh the notification title.
     */
    public void removeSelectedAudio(WhiteNoiseDataBean audioBean) {
        String audio = audioBean.getAudioUrl();
        selectedAudios.remove(audioBean);
        releasePlayer(audio);
    }

    //    调节音量
    public void setAudioVolume(String audio, float volume) {
        // Ignored for URLs without a player. The value is stored so later loop hand-offs keep it.
        if (players.containsKey(audio)) {
            MediaPlayer player = players.get(audio);
            player.setVolume(volume, volume);
            volumes.put(audio, volume);
        }
    }

    public void release2() {
        releaseAll();
    }

    /**
     * Changes only the current player and does not store the value, so the stored volume returns
     * when the loop hands off to the next player.
     */
    public void previewVolume(String audio, float volume) {
        if (players.containsKey(audio)) {
            MediaPlayer player = players.get(audio);
            player.setVolume(volume, volume);
        }
    }

    /**
     * Makes currentPlayer the active player for the URL and prepares a new next player behind it.
     * Once prepared, the next player is chained to whatever player is current at that time. When
     * the current player completes, it is released, the next one takes the stored volume and this
     * method runs again with it, so the pair moves forward on each loop.
     */
    private void registerPlayer(String audio, MediaPlayer currentPlayer) {
        try {
            MediaPlayer nextPlayer = createPlayer(audio);
            players.put(audio, currentPlayer);
            nextPlayers.put(audio, nextPlayer);

            nextPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer nextPlayer) {
                    MediaPlayer player = players.get(audio);
                    // Prevents a player from being chained onto itself.
                    if (player != null && player != nextPlayer) {
                        player.setNextMediaPlayer(nextPlayer);
                    } else {
                        LogUtils.debug(TAG, "on prepared fail");
                    }
                }
            });

            currentPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtils.info(TAG, "onCompletion: " + audio);
                    mediaPlayer.release();
                    MediaPlayer nextPlayer = nextPlayers.get(audio);
                    nextPlayer.setVolume(volumes.get(audio), volumes.get(audio));

                    registerPlayer(audio, nextPlayer);
                }
            });

        } catch (IOException e) {
            // On failure the URL is removed from both maps and currentPlayer is released.
            e.printStackTrace();
            players.remove(audio);
            nextPlayers.remove(audio);
            currentPlayer.release();
        }
    }

    /**
     * Does nothing for a URL that is already present. The new player starts from its prepared
     * listener only if the URL is still registered and the flag is on.
     */
    public void addAudio(String audio) {
        try {
            if (!players.containsKey(audio)) {
                MediaPlayer player = createPlayer(audio);
                preparingPlayers.add(player);

                player.setOnPreparedListener(preparedPlayer -> {
                    preparingPlayers.remove(preparedPlayer);
                    // 此音频是否仍被选中 如果已取消 则忽略
                    if(players.containsKey(audio) && playing.getValue()){
                        preparedPlayer.start();
                    }
                });

                // If paused, playAll turns the existing sounds back on before this one is
                // registered; e.g. adding a third sound while two are paused resumes all three,
                // and the new one starts once prepared.
                if(!playing.getValue()){
                    playAll();
                }

                // createPlayer has just stored a volume under this URL, so this lookup finds a
                // value.
                float volume =  volumes.get(audio);
                player.setVolume(volume, volume);

                registerPlayer(audio, player);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug(TAG, "addAudio fail");
        }
    }

    /**
     * Requests lasting music-stream focus with focusListener, or abandons it. The listener also
     * abandons focus itself on a permanent loss.
     */
    private void requestAudioFocus(boolean requestFocus) {
        synchronized (AudioPlayerManage.class) {
            if (audioManager != null) {
                if (requestFocus) {
                    audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                } else {
                    audioManager.abandonAudioFocus(focusListener);
                }
            }
        }
    }
}
