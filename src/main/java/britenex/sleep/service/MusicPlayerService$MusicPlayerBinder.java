package britenex.sleep.service;

import android.os.Binder;

/**
 * Gives bound clients a direct reference to the service object, which only works for clients in
 * the same process.
 */
public class MusicPlayerService$MusicPlayerBinder extends Binder {
    final MusicPlayerService service;
    public MusicPlayerService$MusicPlayerBinder(MusicPlayerService service){
        this.service = service;
    }

    public final MusicPlayerService getService() {
        return service;
    }
}
