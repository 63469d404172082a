/*
 * Describes one meditation audio item decoded from JSON: its id, name, description, several image
 * values and a count. It implements Serializable so instances can pass through Java serialization.
 * Every field is a String or an Integer, both serializable themselves, so no field blocks that.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MeditationBean  implements Serializable {
    /**
     * id : 4
     * audio_name : 失眠呢喃4
     * audio_desc : 失眠呢喃4
     * count : 4
     */
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "audio_name")
    private String audioName;
    @JSONField(name = "audio_desc")
    private String audioDesc;
    @JSONField(name = "bg_url")
    private String bgUrl;
    /**
     * audio_img, audio_pic and home_img are three separate keys, each held in its own String with
     * no fallback from one to another.
     */
    @JSONField(name = "audio_img")
    private String audioImg;
    @JSONField(name = "audio_pic")
    private String audioPic;
    @JSONField(name = "home_img")
    private String homeImg;
    /**
     * Boxed like id, so a missing count key leaves null; getCount can return null and must not be
     * unboxed unchecked.
     */
    @JSONField(name = "count")
    private Integer count;

    public Integer getId() {
        return id;
    }

    public String getAudioDesc() {
        return audioDesc;
    }

    public String getAudioImg() {
        return audioImg;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPic() {
        return audioPic;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public Integer getCount() {
        return count;
    }

    public String getHomeImg() {
        return homeImg;
    }

    public void setAudioDesc(String audioDesc) {
        this.audioDesc = audioDesc;
    }

    public void setAudioImg(String audioImg) {
        this.audioImg = audioImg;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPic(String audioPic) {
        this.audioPic = audioPic;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setHomeImg(String homeImg) {
        this.homeImg = homeImg;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
