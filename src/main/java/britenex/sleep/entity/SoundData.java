/*
 * One sound for the soundData table. ORMLite stores only the annotated fields: ids, type, index,
 * the audio strings, the recommend, description and gender columns, count, leftVolume, type_id,
 * play_time and use_state. soundID, name, show, state, rightVolume, priority, loop, rate and
 * playState are held only in memory and come back at Java defaults on objects loaded from the
 * table. updateState moves volume and rate settings between instances.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "soundData")
public class SoundData {

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSoundID() {
        return soundID;
    }

    public void setSoundID(int soundID) {
        this.soundID = soundID;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getAudio_img() {
        return audio_img;
    }

    public void setAudio_img(String audio_img) {
        this.audio_img = audio_img;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getAudio_pic() {
        return audio_pic;
    }

    public void setAudio_pic(String audio_pic) {
        this.audio_pic = audio_pic;
    }

    public String getHome_img() {
        return home_img;
    }

    public void setHome_img(String home_img) {
        this.home_img = home_img;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    /**
     * show is not a column, so every object read from the table starts with false.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public float getLeftVolume() {
        return leftVolume;
    }

    public void setLeftVolume(float leftVolume) {
        this.leftVolume = leftVolume;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getAudio_desc() {
        return audio_desc;
    }

    public void setAudio_desc(String audio_desc) {
        this.audio_desc = audio_desc;
    }

    public String getAudio_gender() {
        return audio_gender;
    }

    public void setAudio_gender(String audio_gender) {
        this.audio_gender = audio_gender;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public int getUse_state() {
        return use_state;
    }

    public void setUse_state(int use_state) {
        this.use_state = use_state;
    }

    public float getRightVolume() {
        return rightVolume;
    }

    public void setRightVolume(float rightVolume) {
        this.rightVolume = rightVolume;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public float getRate() {
        return rate;
    }

    /**
     * No check keeps rate inside its noted range, so any float is stored.
     */
    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }


    /**
     * id is a plain column, not marked id or generatedId, so the database never assigns it and
     * callers must set it themselves.
     */
    @DatabaseField
    private int id;
    @DatabaseField
    int type;

    @DatabaseField
    int tempId;

    /*** 选中看音频name */
    @DatabaseField
    int index;

    /**
     * Not a column, so soundID reads 0 after an object is loaded.
     */
    int soundID;

    // 音频名称
    String name;


    /*** 子音频名称 */
    @DatabaseField
    String audio_name;

    /*** 子音频图片 */
    @DatabaseField
    String audio_img;

    /*** 子音频音频 */
    @DatabaseField
    String audio_url;

    /*** 子音频cover_img */
    @DatabaseField
    String audio_pic;

    /*** 子音频home_img*/
    @DatabaseField
    String home_img;

    /*** 子音频bg_url*/
    @DatabaseField
    String bg_url;


    /*** 详情选中 */
    boolean show;

    @DatabaseField
    String is_recommend;// 是否推荐

    @DatabaseField
    String audio_desc;// 解说

    @DatabaseField
    String audio_gender;// 性别

    @DatabaseField
    int count;// 下载次数

    /**
     * leftVolume is persisted but rightVolume is not, so a reloaded row gets its left volume back
     * and a right volume of 0.
     */
    @DatabaseField
    float leftVolume;

    /**
     * state lives only in memory and is separate from the persisted use_state.
     */
    int state;

    @DatabaseField
    int type_id;

    @DatabaseField
    String play_time;

    @DatabaseField
    int use_state;

    float rightVolume;// 右声道音量
    /**
     * priority, loop, rate and playState are memory-only too and read 0 after a load.
     */
    int priority;// 优先级
    int loop;// 是否循环

    float rate;// 播放速率0.5--2.0（0.5为半速，1.0为正常速度，2.0为两倍速）

    int playState;// 播放状态


    /**
     * Includes the fields that are not columns, so two objects with identical rows can still print
     * differently.
     */
    @Override
    public String toString() {
        return "SoundData{" +
                "id=" + id +
                ", type=" + type +
                ", tempId=" + tempId +
                ", index=" + index +
                ", soundID=" + soundID +
                ", name='" + name + '\'' +
                ", audio_name='" + audio_name + '\'' +
                ", audio_img='" + audio_img + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", audio_pic='" + audio_pic + '\'' +
                ", home_img='" + home_img + '\'' +
                ", bg_url='" + bg_url + '\'' +
                ", show=" + show +
                ", is_recommend='" + is_recommend + '\'' +
                ", audio_desc='" + audio_desc + '\'' +
                ", audio_gender='" + audio_gender + '\'' +
                ", count=" + count +
                ", leftVolume=" + leftVolume +
                ", state=" + state +
                ", type_id=" + type_id +
                ", play_time='" + play_time + '\'' +
                ", use_state=" + use_state +
                ", rightVolume=" + rightVolume +
                ", priority=" + priority +
                ", loop=" + loop +
                ", rate=" + rate +
                ", playState=" + playState +
                '}';
    }

    /**
     * Copies only the two volumes and the rate from data, leaving the ids, audio fields and play
     * state untouched; data must not be null.
     */
    public void updateState(SoundData data) {
        this.leftVolume = data.leftVolume;
        this.rightVolume = data.rightVolume;
        this.rate = data.rate;
    }
}
