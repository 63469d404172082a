/*
 * Carries one music playback event. mType is one of the int constants, and each constructor fills
 * only the extra data that its type needs. Readers should check getType first, because the other
 * getters return 0 or null when their constructor was not used.
 */
package britenex.sleep.entity;

import android.media.MediaPlayer;

public class MusicEventBusMessage {

    public final static int PLAY = 0;
    public final static int PLAY_NEW = 1;
    public final static int ON_COMPLETION_LISTENER = 2;
    public final static int STOP = 3;
    public final static int PROGRESS = 4;
    public final static int MUSICMODEL = 5;
    public final static int PLAY_PREPEPARE = 6;
    public final static int CACHE_COMPLETE = 7;
    public final static int UPDATE_PLAY_QUEUE = 8;//更新播放队列广播
    public final static int RESET_PLAYER = 9;//重置播放器
    public final static int PLAY_COUNT_DOWN_TIME=10;


    private int mType;
    private int mModel;
    private MediaPlayer mMp;

    public long getCountDowntime() {
        return countDowntime;
    }

    private long countDowntime;

    public int getMusicModel() {
        return mModel;
    }


    /**
     * Returns the MediaPlayer given to the (type, MediaPlayer) constructor, and null for any other
     * constructor.
     */
    public MediaPlayer getOnCompletionListener() {
        return mMp;
    }

    /**
     * Holds two entries, current time then total time. It is null unless the three-int constructor
     * was used.
     */
    public int[] getProgress() {
        return mProgress;
    }

    private int[] mProgress;

    public MusicEventBusMessage(int type) {
        this.mType = type;
    }

    public MusicEventBusMessage(int type, long countDowntimem) {
        this.mType = type;
        countDowntime = countDowntimem;
    }

    public MusicEventBusMessage(int type, MediaPlayer mp) {
        this.mType = type;
        this.mMp = mp;
    }

    public MusicEventBusMessage(int type, int currentTime, int totalTime) {
        this.mType = type;
        mProgress = new int[]{currentTime, totalTime};
    }

    /**
     * A call with one int after the type, such as (PLAY, 5), picks this constructor and not the
     * long one. Pass a long literal such as 60000L to reach the countdown constructor.
     */
    public MusicEventBusMessage(int type, int musicModel) {
        this.mType = type;
        this.mModel = musicModel;
    }

    public int getType() {
        return mType;
    }

}
