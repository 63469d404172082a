/*
 * Holds one audio entry that fastjson fills from snake_case JSON keys, which the JSONField
 * annotations map onto camelCase fields. Equality and hashing use only the audio URL, so two
 * entries with different ids or names but the same URL count as equal in a HashSet or a list
 * contains check.
 */
package com.example.common.bean;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class WhiteNoiseDataBean {
    /**
     * The JSONField names are the wire keys: a Java field can be renamed freely, but changing one
     * of these names breaks parsing of that key.
     */
    @JSONField(name="audio_img")
    private String audioImg;

    @JSONField(name="audio_name")
    private String audioName;

    @JSONField(name="audio_pic")
    private String audioPic;

    @JSONField(name="audio_url")
    private String audioUrl;

    /**
     * Boxed Integer, so a missing id stays null instead of defaulting to 0.
     */
    @JSONField(name="id")
    private Integer id;

    @JSONField(name="is_recommend")
    private String isRecommend;

    @JSONField(name="type_id")
    private Integer typeId;

    public String getAudioImg() {
        return audioImg;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPic() {
        return audioPic;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public Integer getTypeId() {
        return typeId;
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

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        // Must stay consistent with equals, since both depend on audioUrl alone; a null URL still
        // hashes without error.
        return Objects.hash(audioUrl);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this==obj){
            return true;
        }
        // Exact class comparison rather than instanceof, so a subclass instance never equals a
        // base instance.
        if (obj==null||WhiteNoiseDataBean.class!=obj.getClass()){
            return false;
        }
        WhiteNoiseDataBean whiteNoiseDataBean = (WhiteNoiseDataBean) obj;
        // Objects.equals treats two null URLs as equal.
        return Objects.equals(audioUrl, whiteNoiseDataBean.audioUrl);
    }
}
