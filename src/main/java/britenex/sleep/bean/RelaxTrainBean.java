/*
 * Describes one training audio item from JSON: id, name, description, background and image values,
 * an audio URL and a recommendation value.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class RelaxTrainBean {
    /**
     * id : 4
     * audio_name : 失眠呢喃4
     * audio_desc : 失眠呢喃4
     * is_recommend : true
     */
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "audio_name")
    private String audioName;
    @JSONField(name = "audio_desc")
    private String audioDesc;
    @JSONField(name = "bg_url")
    private String bgUrl;
    @JSONField(name = "audio_img")
    private String audioImg;
    @JSONField(name = "audio_url")
    private String audioUrl;
    /**
     * The sample shows is_recommend as true, but the field is a String, so callers receive text
     * and must compare it as text rather than as a boolean.
     */
    @JSONField(name = "is_recommend")
    private String isRecommend;

    /**
     * Returns the boxed id, which stays null when it was never set; the String fields likewise
     * stay null.
     */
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

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getIsRecommend() {
        return isRecommend;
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

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }
}
