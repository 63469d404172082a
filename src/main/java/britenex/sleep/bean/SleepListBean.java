/*
 * Public-field holder for one entry and its subAudios list, filled by fastjson. Java names mix
 * underscore and camelCase, but binding follows the annotation keys.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SleepListBean {

    @JSONField(name = "id")
    public int id;
    @JSONField(name = "audio_name")
    public String audio_name;
    @JSONField(name = "audio_desc")
    public String audio_desc;
    @JSONField(name = "audio_pic")
    public String audio_pic;
    @JSONField(name = "audio_pause")
    public String audio_pause;
    /**
     * Bound from the audio_paly key exactly as spelled in the annotation.
     */
    @JSONField(name = "audio_paly")
    public String audioPaly;
    @JSONField(name = "bg_url")
    public String bg_url;
    @JSONField(name = "sub_audios")
    public List<SubAudiosDTO> subAudios;

    /**
     * Nested entry; its numeric fields are boxed, so absent keys leave null.
     */
    public static class SubAudiosDTO {

        @JSONField(name = "id")
        public Integer id;
        @JSONField(name = "audio_name")
        public String audioName;
        @JSONField(name = "audio_desc")
        public String audioDesc;
        @JSONField(name = "audio_img")
        public String audioImg;
        @JSONField(name = "audio_url")
        public String audioUrl;
        @JSONField(name = "audio_pic")
        public String audioPic;
        @JSONField(name = "type_id")
        public Integer typeId;
        @JSONField(name = "play_time")
        public String playTime;
        @JSONField(name = "play_count")
        public Integer playCount;
        /**
         * Boxed Boolean: unboxing isLock in a condition throws NullPointerException when is_lock
         * was absent.
         */
        @JSONField(name = "is_lock")
        public Boolean isLock;
    }
}
