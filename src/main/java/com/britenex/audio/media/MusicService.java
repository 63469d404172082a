/*
 * Runs the media session that plays a playlist through one MediaPlayer at a time. A client fills
 * the playlist with the init_data command, then picks items with play-from-media-ID, play, skip or
 * completion. Each of these goes through playItem, which replaces the player, publishes the item's
 * metadata and prepares asynchronously. updateState publishes each state change with the player's
 * position, and onCompletion follows repeatMode. The fields player, prepared, current and state
 * are shared by the session callbacks and the player listeners, and releasePlayer and playItem
 * keep them consistent.
 */
package com.britenex.audio.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import britenex.sleep.helper.PlaybackRecordHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the courses and music of the detail screens. The playlist arrives with the "init_data"
 * command (bundle "data": MediaMetadataCompat items, each with METADATA_KEY_MEDIA_ID and the URL
 * to play in METADATA_KEY_MEDIA_URI); the transport controls then pick and drive the item. State
 * and metadata go to the media session, where MusicServiceConnection reads them.
 */
public class MusicService extends MediaBrowserServiceCompat {
    public static final String TAG = MusicService.class.getSimpleName();

    /**
     * The only root; onLoadChildren ignores the parent ID and always lists the whole playlist.
     */
    private static final String ROOT_ID = "/";

    private MediaSessionCompat mediaSession;
    private MediaPlayer player;
    /**
     * True only from the prepared callback until the next releasePlayer; it gates start, pause,
     * seek and position reads, which MediaPlayer does not allow before preparation.
     */
    private boolean prepared;

    private List<MediaMetadataCompat> playlist = new ArrayList<>();
    /**
     * Set by playItem, then replaced by a copy that carries the real duration once prepared;
     * releasePlayer leaves it, so onPlay after a stop can replay it.
     */
    private MediaMetadataCompat current;
    private int repeatMode = PlaybackStateCompat.REPEAT_MODE_ALL;
    /**
     * The last reported state, sent again after a seek so that only the position changes.
     */
    private int state = PlaybackStateCompat.STATE_NONE;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, TAG);
        mediaSession.setCallback(sessionCallback);
        setSessionToken(mediaSession.getSessionToken());
        // Publishes an initial state so clients see the supported actions before anything plays.
        updateState(PlaybackStateCompat.STATE_NONE);
    }

    @Override
    public void onDestroy() {
        // Releases the player before the session it reports to.
        releasePlayer();
        mediaSession.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client is given the same root.
        return new BrowserRoot(ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        for (MediaMetadataCompat metadata : playlist) {
            items.add(new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        // The items reflect the playlist at the moment of the call; an empty playlist gives an
        // empty list.
        result.sendResult(items);
    }

    private final MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            Log.d(TAG, "onCommand:" + command);
            if ("init_data".equals(command)) {
                ArrayList<MediaMetadataCompat> data = extras.getParcelableArrayList("data");
                // A missing list empties the playlist, and any playing item keeps playing even
                // when it is not in the new list.
                playlist = data != null ? data : new ArrayList<>();
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // IDs not in the playlist are only logged.
            int index = indexOf(mediaId);
            if (index >= 0) {
                playItem(playlist.get(index));
            } else {
                Log.d(TAG, "not in playlist:" + mediaId);
            }
        }

        /**
         * Resumes the paused item; with no player, replays the last item if it is still in the
         * playlist, else starts the playlist's first one.
         */
        @Override
        public void onPlay() {
            // While a new item is still preparing, player exists but prepared is false, so no
            // branch runs and the call is ignored.
            if (player != null && prepared) {
                player.start();
                updateState(PlaybackStateCompat.STATE_PLAYING);
            } else if (player == null && current != null && indexOf(current.getDescription().getMediaId()) >= 0) {
                playItem(current);
            } else if (player == null && !playlist.isEmpty()) {
                playItem(playlist.get(0));
            }
        }

        @Override
        public void onPause() {
            // Pausing anything that is not playing, such as a preparing item, changes nothing.
            if (player != null && prepared && player.isPlaying()) {
                player.pause();
                updateState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onSeekTo(long pos) {
            if (player != null && prepared) {
                // The new position is published when the seek completes, by the listener set in
                // playItem.
                player.seekTo((int) pos);
            }
        }

        @Override
        public void onStop() {
            // Stop keeps current and the playlist, so onPlay can restart from them.
            releasePlayer();
            updateState(PlaybackStateCompat.STATE_STOPPED);
            mediaSession.setActive(false);
        }

        @Override
        public void onSkipToNext() {
            skip(1);
        }

        @Override
        public void onSkipToPrevious() {
            skip(-1);
        }

        @Override
        public void onSetRepeatMode(int mode) {
            // Kept locally for onCompletion and echoed to the session so controllers see the mode.
            repeatMode = mode;
            mediaSession.setRepeatMode(mode);
        }
    };

    private int indexOf(String mediaId) {
        for (int i = 0; i < playlist.size(); i++) {
            // IDs match exactly and the first equal item wins; every item must carry a media ID.
            if (playlist.get(i).getDescription().getMediaId().equals(mediaId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves through the playlist, wrapping at either end.
     */
    private void skip(int step) {
        if (playlist.isEmpty()) {
            return;
        }
        // A current item missing from the playlist counts as index -1, so stepping forward starts
        // at the first item.
        int index = current != null ? indexOf(current.getDescription().getMediaId()) : -1;
        // Adding the size before the second modulo keeps negatives in range: with three items,
        // index 0 and step -1 give (-1 % 3 + 3) % 3 = 2, the last item, and index 2 with step 1
        // gives 0.
        index = ((index + step) % playlist.size() + playlist.size()) % playlist.size();
        playItem(playlist.get(index));
    }

    private void playItem(MediaMetadataCompat metadata) {
        // Releasing first also clears prepared, so calls that arrive during preparation leave the
        // new player alone.
        releasePlayer();
        current = metadata;
        // Metadata is published before preparation so observers switch to the new item at once;
        // its duration is corrected once the player is prepared.
        mediaSession.setMetadata(metadata);
        mediaSession.setActive(true);

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            // From here on, start, pause, seek and position reads are allowed.
            prepared = true;
            // The player knows the real length; the item's duration is replaced by it.
            current = new MediaMetadataCompat.Builder(current)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mp.getDuration())
                    .build();
            mediaSession.setMetadata(current);
            mp.start();
            updateState(PlaybackStateCompat.STATE_PLAYING);
            // Heard marks and the list's "start" label read the audio URLs played.
            PlaybackRecordHelper.getInstance().addRecord(current.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        });
        // Sending the last state again carries the new position for readers to extrapolate from.
        player.setOnSeekCompleteListener(mp -> updateState(state));
        player.setOnCompletionListener(mp -> onCompletion());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            Log.d(TAG, "onError:" + what + "," + extra);
            releasePlayer();
            updateState(PlaybackStateCompat.STATE_ERROR);
            return true;
        });
        try {
            player.setDataSource(this, Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)));
            // Preparation runs in the background and the prepared listener starts playback;
            // buffering is reported in the meantime.
            player.prepareAsync();
            updateState(PlaybackStateCompat.STATE_BUFFERING);
        } catch (IOException e) {
            e.printStackTrace();
            // A data source that can't be set releases the player and reports an error, leaving
            // current on the failed item.
            releasePlayer();
            updateState(PlaybackStateCompat.STATE_ERROR);
        }
    }

    /**
     * REPEAT_MODE_ONE plays the item again; a group or all repeat moves on and wraps; no repeat
     * moves on and stops after the last item.
     */
    private void onCompletion() {
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            // The same prepared player restarts from zero without loading again.
            player.seekTo(0);
            player.start();
            updateState(PlaybackStateCompat.STATE_PLAYING);
            return;
        }
        // current is non-null here, because only a player created by playItem can complete.
        int index = indexOf(current.getDescription().getMediaId());
        // With no repeat, the last item, or one dropped from the playlist, rewinds and pauses, so
        // a later play starts it from the beginning; REPEAT_MODE_ALL and REPEAT_MODE_GROUP fall
        // through to skip, which wraps to the first item.
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE && (index < 0 || index == playlist.size() - 1)) {
            player.seekTo(0);
            player.pause();
            updateState(PlaybackStateCompat.STATE_PAUSED);
            return;
        }
        skip(1);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when there was no player, so prepared is false whenever player is null.
        prepared = false;
    }

    /**
     * Reports the state with the player's position; while playing, readers extrapolate the
     * position from the update time.
     */
    private void updateState(int state) {
        this.state = state;
        // The position is 0 while buffering, stopped or in error, as there is no prepared player
        // to ask.
        long position = player != null && prepared ? player.getCurrentPosition() : 0;
        // With a 10,000 ms position and speed 1, a reader two seconds later computes 12,000 ms;
        // every other state freezes the position.
        float speed = state == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f;
        // The same action set is advertised in every state.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SET_REPEAT_MODE)
                .setState(state, position, speed, SystemClock.elapsedRealtime())
                .build());
    }
}
