/*
 * Keeps one shared MediaBrowserCompat connection to a media browser service and exposes its state
 * as LiveData. The constructor connects at once. onConnected builds a MediaControllerCompat from
 * the session token, and its callback copies each playback-state and metadata change into
 * LiveData, replacing null with the two defaults. Callers read state through the getters and send
 * commands through the transport controls or sendCommand, which work only after a connection.
 */
package com.britenex.audio.common;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Process-wide connection to MusicService through a MediaBrowserCompat. Once connected, the
 * session's playback state and metadata are mirrored into LiveData, and the transport controls
 * drive the service.
 */
public class MusicServiceConnection {

    /**
     * Values before anything is reported, so observers and readers never see null.
     */
    public static final PlaybackStateCompat EMPTY_PLAYBACK_STATE = new PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
            .build();
    /**
     * An empty media ID and zero duration mark that no item is loaded.
     */
    public static final MediaMetadataCompat NOTHING_PLAYING = new MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
            .build();

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile MusicServiceConnection instance;

    private final Context context;
    private final MediaBrowserCompat mediaBrowser;
    /**
     * Built anew on each onConnected and not cleared when the connection is suspended or fails.
     */
    private MediaControllerCompat mediaController;

    /**
     * Starts false and turns true only after the controller is built and its callback registered.
     */
    private final MutableLiveData<Boolean> isConnected = new MutableLiveData<>(false);
    private final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>(EMPTY_PLAYBACK_STATE);
    private final MutableLiveData<MediaMetadataCompat> nowPlaying = new MutableLiveData<>(NOTHING_PLAYING);

    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // A null state from the session resets observers to EMPTY_PLAYBACK_STATE instead of
            // passing null on.
            playbackState.setValue(state != null ? state : EMPTY_PLAYBACK_STATE);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            nowPlaying.setValue(metadata != null ? metadata : NOTHING_PLAYING);
        }

        @Override
        public void onSessionDestroyed() {
            // A destroyed session is reported as a suspension, so observers see the connection
            // drop to false.
            connectionCallback.onConnectionSuspended();
        }
    };

    private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            // The controller exists before observers hear of the connection, since they ask for the
            // transport controls at once.
            mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            mediaController.registerCallback(controllerCallback);
            isConnected.setValue(true);
        }

        @Override
        public void onConnectionSuspended() {
            // Suspension and failure only flip the flag; the controller and the last state and
            // metadata stay as they were.
            isConnected.setValue(false);
        }

        @Override
        public void onConnectionFailed() {
            isConnected.setValue(false);
        }
    };

    /**
     * The context given on the first call is the one that binds the service.
     */
    public static MusicServiceConnection getInstance(Context context, ComponentName serviceComponent) {
        // The unsynchronized check skips locking once the instance exists; the second check inside
        // the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (MusicServiceConnection.class) {
                if (instance == null) {
                    // Like the context, serviceComponent counts only on the first call; later
                    // calls return the existing connection whatever they pass.
                    instance = new MusicServiceConnection(context, serviceComponent);
                }
            }
        }
        return instance;
    }

    private MusicServiceConnection(Context context, ComponentName serviceComponent) {
        this.context = context;
        mediaBrowser = new MediaBrowserCompat(context, serviceComponent, connectionCallback, null);
        // The connection starts in the constructor, so isConnected turns true without any caller
        // asking.
        mediaBrowser.connect();
    }

    public LiveData<Boolean> getIsConnected() {
        return isConnected;
    }

    public LiveData<PlaybackStateCompat> getPlaybackState() {
        return playbackState;
    }

    public LiveData<MediaMetadataCompat> getNowPlaying() {
        return nowPlaying;
    }

    /**
     * Null until the service is first connected.
     */
    public MediaControllerCompat.TransportControls getTransportControls() {
        return mediaController != null ? mediaController.getTransportControls() : null;
    }

    /**
     * Commands sent while not connected are dropped.
     */
    public void sendCommand(String command, Bundle parameters) {
        // The isConnected check excludes a controller kept from before a suspension; no result
        // receiver is passed, so nothing is returned to the sender.
        if (mediaBrowser.isConnected() && mediaController != null) {
            mediaController.sendCommand(command, parameters, null);
        }
    }
}
