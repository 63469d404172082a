package britenex.sleep.init;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds the one music player shared by the music screens, so playback goes on between them.
 */
public class InitMusic {
    private static InitMusic instance;
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public static synchronized InitMusic getInstance(Context context) {
        if (instance == null) {
            instance = new InitMusic();
        }
        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
