package com.britenex.audio.media.extensions;

import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Helpers on a PlaybackStateCompat reported by MusicService.
 */
public class PlaybackStateCompatExtKt {

    /**
     * Buffering counts as playing: the player has been told to play and starts once prepared.
     */
    public static boolean isPlaying(PlaybackStateCompat state) {
        return state.getState() == PlaybackStateCompat.STATE_BUFFERING
                || state.getState() == PlaybackStateCompat.STATE_PLAYING;
    }
}
