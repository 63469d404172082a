/*
 * Bound service that owns a single MediaPlayer; a client binds, casts the returned IBinder to
 * MusicPlayerBinder and reaches the player through getService().getMediaPlayer().
 */
package britenex.sleep.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import britenex.sleep.utils.LogUtil;

public class MusicPlayerService extends Service {
    private final IBinder binder = new MusicPlayerBinder(this);
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        try{
            LogUtil.log();
            // Any creation failure is caught and printed, leaving mediaPlayer null, so callers of
            // getMediaPlayer must allow for null.
            if(mediaPlayer==null) mediaPlayer = new MediaPlayer();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static class MusicPlayerBinder extends Binder {
        final MusicPlayerService service;
        public MusicPlayerBinder(MusicPlayerService service){
            this.service = service;
        }

        public final MusicPlayerService getService() {
            return service;
        }
    }
}
