/*
 * Holds command name constants and static helpers around the MusicServiceConnection for
 * MusicService. Both getters build a ComponentName for MusicService and ask
 * MusicServiceConnection.getInstance for a connection; they differ only in the context passed.
 * isPlaying and isPlayingUri use the application-context connection and read its current LiveData
 * values for connection, playback state and now-playing metadata. Each returns false when the
 * connected value is null or false.
 */
package com.britenex.audio.common;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

import com.britenex.audio.media.MusicService;
import com.britenex.audio.media.extensions.PlaybackStateCompatExtKt;

public class Command {

    public static final String INIT_DATA = "init_data";
    public static final String SET_DELAY_TIME = "set_delay_time";
    public static final String CANCEL_DELAY_TIME = "cancel_delay_time";
    public static final String SHOW_NOTIFICATION = "show_notification";
    public static final String HIDE_NOTIFICATION = "HIDE_notification";
    public static final String LOCK = "lock";


    /**
     * Passes the caller's context as given, while getAppServiceConnection passes the application
     * context.
     */
    public static MusicServiceConnection getServiceConnection(Context context) {
        ComponentName componentName = new ComponentName(context, MusicService.class);
        return MusicServiceConnection.getInstance(context, componentName);
    }

    public static MusicServiceConnection getAppServiceConnection(Context context) {
        ComponentName componentName = new ComponentName(context, MusicService.class);
        return MusicServiceConnection.getInstance(context.getApplicationContext(), componentName);
    }

    public static boolean isPlaying(Context context){
        MusicServiceConnection serviceConnection = Command.getAppServiceConnection(context);
        Boolean connect = serviceConnection.getIsConnected().getValue();
        // connect != null guards the auto-unboxing of the Boolean; a missing value counts as not
        // playing.
        return connect != null && connect && PlaybackStateCompatExtKt.isPlaying(serviceConnection.getPlaybackState().getValue());
    }

    public static boolean isPlayingUri(Context context, String uri){
        MusicServiceConnection serviceConnection = Command.getAppServiceConnection(context);
        MediaMetadataCompat metadataCompat = serviceConnection.getNowPlaying().getValue();
        Boolean connect = serviceConnection.getIsConnected().getValue();
        // True only when connected, the now-playing METADATA_KEY_MEDIA_URI equals uri, and
        // playback is playing; uri is the receiver of equals, so it must not be null.
        return connect != null && connect && uri.equals(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)) && PlaybackStateCompatExtKt.isPlaying(serviceConnection.getPlaybackState().getValue());
    }
}
