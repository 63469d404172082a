/*
 * Groups the playback values index, list_index, state and volume in one object; every field is a
 * primitive, so unset values read as 0 or 0.0f, and the setters accept any value without range
 * checks.
 */
package britenex.sleep.entity;

/**
 * 音樂控制器的實體
 */

public class audioControl {

    private int index ;
    private int list_index ;
    private int state ;
    private float volume ;//音量

    public int getIndex() {
        return index;
    }

    public int getList_index() {
        return list_index;
    }

    public int getState() {
        return state;
    }

    public float getVolume() {
        return volume;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList_index(int list_index) {
        this.list_index = list_index;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
