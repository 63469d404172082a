/*
 * Single-method interface: id names the item, state is its new playback state.
 */
package britenex.sleep.interf;

/**
 * 条目声音播放状态变化
 */
public interface SoundState {
    void onSoundStateChanged(int id, int state);
}
