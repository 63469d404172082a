/*
 * Plays several looping sounds at once, keyed by their source path, using a pair of MediaPlayers
 * per path: a live player and a successor that is chained to it with setNextMediaPlayer once
 * prepared. When the live player completes, it is released, the successor is promoted, and a new
 * successor is created, so each sound repeats without a gap. createPlayer prefers a cached copy in
 * the audio directory; otherwise it starts a background download into that directory and streams
 * from the original path. A shared playing flag, changed by playAll and pauseAll, decides whether
 * newly prepared players start. A single instance is shared through getInstance until destroy
 * clears it.
 */
package britenex.sleep.audio.manage;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import britenex.sleep.common.FileUtils;
import britenex.sleep.utils.PathUtil;

import com.example.common.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AudioPlayerManage {


    protected static String TAG = "AudioPlayer";
    private Context context;
    /**
     * Global play flag: set by playAll, cleared by pauseAll, and read in the prepared callback so
     * players that finish preparing while paused stay silent.
     */
    private boolean playing = false;
    /**
     * Path to the live player; a path is "added" exactly when it has an entry here.
     */
    private Map<String, MediaPlayer> players;
    /**
     * Path to volume level; createPlayer stores 0.6 the first time it sees a path, and
     * releaseAudio and releaseAll drop it.
     */
    private Map<String, Float> volumes;
    /**
     * Path to the prepared successor that takes over when the live player completes.
     */
    private Map<String, MediaPlayer> nextPlayers;

    public AudioPlayerManage(Context context) {
        players = new HashMap<>();
        this.volumes = new HashMap<>();
        this.nextPlayers = new HashMap<>();
        this.context = context;
    }

    /**
     * Builds one player for path and returns it before preparation ends; prepareAsync returns at
     * once, and callers attach their OnPreparedListener to the returned player.
     */
    private MediaPlayer createPlayer(String path) throws IOException {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The cache file name comes from FileUtils.getFileName(path, true) under the audio
        // directory, and the download below writes to the same location.
        String localPath = PathUtil.getAudioDir() + FileUtils.getFileName(path, true);
        Log.d(TAG, "237 下载地址：" + localPath);

        //为声音文件设置播放器

        if (FileUtils.fileExists(localPath)) {
            mediaPlayer.setDataSource(context, Uri.parse(localPath));
        } else {
            // The download runs with one automatic retry and its listener only logs; this player
            // does not wait for it and streams the remote path directly.
            FileDownloader.getImpl().create(path).setPath(PathUtil.getAudioDir() + FileUtils.getFileName(path, true)).setAutoRetryTimes(1).setCallbackProgressTimes(100)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask baseDownloadTask, int i, int i1) {

                        }

                        @Override
                        protected void paused(BaseDownloadTask baseDownloadTask, int i, int i1) {
                            Log.d(TAG, "下载暂停：" + localPath);
                        }

                        @Override
                        protected void progress(BaseDownloadTask baseDownloadTask, int i, int i1) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask baseDownloadTask) {
                            Log.d(TAG, "下载成功：" + localPath);
                        }

                        @Override
                        protected void warn(BaseDownloadTask baseDownloadTask) {
                            Log.d(TAG, "下载警告：" + localPath);
                        }

                        @Override
                        protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                            Log.d(TAG, "下载异常：" + localPath);

                        }
                    }).start();
            mediaPlayer.setDataSource(context, Uri.parse(path));
        }


        // For example, the first createPlayer call for a path stores 0.6, and the successor
        // created right after finds and reuses 0.6; after setVolume2(path, 0.3), every later
        // successor starts at 0.3.
        if (volumes.containsKey(path)) {
            mediaPlayer.setVolume(volumes.get(path), volumes.get(path));
        } else {
            volumes.put(path, 0.6f);
            mediaPlayer.setVolume(0.6f, 0.6f);
        }
        //准备播放
        mediaPlayer.prepareAsync();
        return mediaPlayer;
    }

    /**
     * Returns 0 for a path with no player, which callers cannot tell apart from a path set to zero
     * volume.
     */
    public float getVolume(String resid) {
        if (this.volumes.containsKey(resid)) {
            return this.volumes.get(resid);
        } else {
            return 0;
        }
    }

    public void stopAudio(String resid) {
        this.releaseAudio(resid);
    }

    /**
     * Releases both the live player and its successor and forgets the volume, so adding the same
     * path again starts at 0.6.
     */
    public void releaseAudio(String resid) {
        if (players.containsKey(resid)) {
            players.get(resid).release();
            nextPlayers.get(resid).release();
            nextPlayers.remove(resid);
            players.remove(resid);
            volumes.remove(resid);
        }
    }

    /**
     * Chooses add or release based only on whether the path has a live player.
     */
    public void toggleAudio(String resid) {
        if (!players.containsKey(resid)) {
            addAudio(resid);
        } else {
            releaseAudio(resid);
        }
    }

    /**
     * Clears the singleton, so the next getInstance call builds a fresh manager with empty maps.
     */
    public void destroy() {
        releaseAll();
        instance = null;
    }

    private static volatile AudioPlayerManage instance = null;

    /**
     * Uses double-checked locking on the volatile field and keeps only the application context; a
     * context passed after the first call is ignored.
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
     * Clears the flag before pausing, so players still preparing will not start; successors are
     * not touched because they have not been started yet.
     */
    public void pauseAll() {
        this.playing = false;
        for (String resid : players.keySet()) {
            MediaPlayer player = players.get(resid);
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    /**
     * While the flag is set, counts registered paths, including players that are still preparing,
     * rather than checking isPlaying on each one.
     */
    public int getPlayingCount() {
        if (this.playing) {
            return players.size();
        }
        return 0;
    }

    public void setVolume2(String resid, float volume) {
        if (players.containsKey(resid)) {
            MediaPlayer player = players.get(resid);
            // The live player and its successor change, and volumes keeps the level for later
            // looped players.
            player.setVolume(volume, volume);
            nextPlayers.get(resid).setVolume(volume, volume);
            volumes.put(resid, volume);
        }
    }

    /**
     * 只按资源地址切换播放状态，其余参数不使用
     */
    public void onDownloadEvent(int type, String id, int progress, int current) {
        toggleAudio(id);
    }

    /**
     * Removes entries through the iterator during the loop, which avoids a
     * ConcurrentModificationException; the playing flag is left as it was.
     */
    public void releaseAll() {
        Iterator<Map.Entry<String, MediaPlayer>> itr = players.entrySet().iterator();
        Map.Entry entry;
        while (itr.hasNext()) {
            entry = itr.next();
            ((MediaPlayer) entry.getValue()).release();
            itr.remove();
        }
        itr = nextPlayers.entrySet().iterator();
        while (itr.hasNext()) {
            entry = itr.next();
            ((MediaPlayer) entry.getValue()).release();
            itr.remove();
        }
        volumes.clear();
    }

    public void release2() {
        this.releaseAll();
    }

    /**
     * Changes only the live player: the queued successor and the stored level keep the old value.
     * For example, if the stored level is 0.6 and this sets 0.2, the next loop plays at 0.6 again.
     */
    public void setVolume3(String resid, float volume) {
        if (players.containsKey(resid)) {
            MediaPlayer player = players.get(resid);
            player.setVolume(volume, volume);
        }
    }

    public void addAudio(String path) {
        try {
            // Calling again for a path that already has a live player does nothing.
            if (!players.containsKey(path)) {
                MediaPlayer onePlayer = createPlayer(path);
                onePlayer.setOnPreparedListener(player -> {
                    // Starts only if the path is still registered and playback is on when
                    // preparation finishes.
                    if (this.players.containsKey(path)) {
                        if (this.playing) {
                            LogUtils.log(TAG, "211 播放");
                            player.start();
                        }
                    }
                });
                // playAll runs before registerPlayer, so the new player is not yet in players and
                // is not started here; because the flag is now true, the prepared callback above
                // starts it.
                if (!playing) {
                    this.playAll();
                }
                registerPlayer(path, onePlayer);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.log(TAG, "addAudio fail");
        }
    }

    public void playAll() {
        this.playing = true;
        for (String resid : players.keySet()) {
            MediaPlayer player = players.get(resid);
            player.start();
        }
    }

    /**
     * Creates the successor before touching the maps, so if that fails nothing is registered for
     * this path.
     */
    private void registerPlayer(final String path, final MediaPlayer mediaPlayer) {
        try {
            MediaPlayer nextPlayer = createPlayer(path);
            this.players.put(path, mediaPlayer);
            this.nextPlayers.put(path, nextPlayer);
            nextPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg) {
                    // Chains the successor to whichever player is live for the path when it
                    // finishes preparing, so the platform switches to it with no gap when the live
                    // one completes.
                    players.get(path).setNextMediaPlayer(arg);

                }
            });
            // Example: A is live and B is next. When A ends, A is released and
            // registerPlayer(path, B) makes B live, creates C as next, and chains B to C once C is
            // prepared.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg) {
                    Log.e(TAG, "onCompletion: " + path);
                    arg.release();
                    final MediaPlayer nextPlayer = nextPlayers.get(path);
                    registerPlayer(path, nextPlayer);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
