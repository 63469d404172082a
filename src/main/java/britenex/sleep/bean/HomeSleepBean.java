/*
 * Bundles one AudioDTO with a list of UserImgsDTO, all public fields filled by fastjson from the
 * keys in each @JSONField.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HomeSleepBean {

    @JSONField(name = "audio")
    public AudioDTO audio;
    @JSONField(name = "user_imgs")
    public List<UserImgsDTO> userImgs;

    /**
     * Colour values and play_time are kept as raw strings; id and playCount are boxed, so absent
     * keys leave null.
     */
    public static class AudioDTO {

        @JSONField(name = "audio_desc")
        public String audioDesc;
        @JSONField(name = "audio_img")
        public String audioImg;
        @JSONField(name = "audio_name")
        public String audioName;
        @JSONField(name = "audio_pic")
        public String audioPic;
        @JSONField(name = "audio_url")
        public String audioUrl;
        @JSONField(name = "day_bg_color")
        public String dayBgColor;
        @JSONField(name = "day_title_color")
        public String dayTitleColor;
        @JSONField(name = "id")
        public Integer id;
        @JSONField(name = "night_bg_color")
        public String nightBgColor;
        @JSONField(name = "night_title_color")
        public String nightTitleColor;
        @JSONField(name = "play_count")
        public Integer playCount;
        @JSONField(name = "play_time")
        public String playTime;
    }

    /**
     * Each list element is an object with a single face_img key, not a bare string, so the JSON
     * array must hold objects.
     */
    public static class UserImgsDTO {

        @JSONField(name = "face_img")
        public String faceImg;
    }
}
