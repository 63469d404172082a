/*
 * Models a meditation list entry from JSON: an audio group with its name, description, background,
 * play and pause images, a lock flag and a list of sub-audios. Only the nested SubAudiosDTO
 * implements Parcelable, so single sub-audio items can travel in an Android Parcel while the outer
 * bean stays plain. writeToParcel and the Parcel constructor must handle the fields in the same
 * order and with the same encoding. A field added to one has to be added to the other at the same
 * position.
 */
package britenex.sleep.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MeditationListDataBean{
    /**
     * id : 1
     * audio_name : 失眠呢喃1
     * audio_desc : 失眠呢喃1
     * is_lock : false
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
     * The key is audio_paly as written; the Java field and accessors can be renamed, but the
     * annotation value must keep matching the JSON key.
     */
    @JSONField(name = "audio_paly")
    private String audioPaly;
    @JSONField(name = "audio_pause")
    private String audioPause;
    @JSONField(name = "audio_pic")
    private String audioPic;
    /**
     * Boxed Boolean, so an entry without is_lock leaves null; getLock can return null and needs a
     * check before use in a condition.
     */
    @JSONField(name = "is_lock")
    private Boolean isLock;
    @JSONField(name = "sub_audios")
    private List<SubAudiosDTO> subAudios;

    public Integer getId() {
        return id;
    }
    public String getAudioDesc() {
        return audioDesc;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPaly() {
        return audioPaly;
    }

    public String getAudioPause() {
        return audioPause;
    }

    public String getAudioPic() {
        return audioPic;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public Boolean getLock() {
        return isLock;
    }

    public List<SubAudiosDTO> getSubAudios() {
        return subAudios;
    }

    public void setAudioDesc(String audioDesc) {
        this.audioDesc = audioDesc;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPaly(String audioPaly) {
        this.audioPaly = audioPaly;
    }

    public void setAudioPause(String audioPause) {
        this.audioPause = audioPause;
    }

    public void setAudioPic(String audioPic) {
        this.audioPic = audioPic;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLock(Boolean lock) {
        isLock = lock;
    }

    public void setSubAudios(List<SubAudiosDTO> subAudios) {
        this.subAudios = subAudios;
    }
    /**
     * Each sub-audio carries its own is_lock, separate from the outer entry's flag, and a type_id;
     * play_time is kept as a String, not a number.
     */
    public static class SubAudiosDTO implements Parcelable {
        /**
         * id : 1
         * audio_name : 失眠呢喃1
         * audio_desc : 失眠呢喃1
         * play_time : 17.00
         */
        @JSONField(name = "id")
        private Integer id;
        @JSONField(name = "audio_name")
        private String audioName;
        @JSONField(name = "audio_pic")
        private String audioPic;
        @JSONField(name = "audio_desc")
        private String audioDesc;
        @JSONField(name = "audio_url")
        private String audioUrl;
        @JSONField(name = "type_id")
        private Integer typeId;
        @JSONField(name = "play_time")
        private String playTime;
        @JSONField(name = "is_lock")
        private Boolean isLock;

        public Integer getId() {
            return id;
        }

        public String getAudioDesc() {
            return audioDesc;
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

        public Boolean getLock() {
            return isLock;
        }

        public String getPlayTime() {
            return playTime;
        }

        public Integer getTypeId() {
            return typeId;
        }

        public void setAudioDesc(String audioDesc) {
            this.audioDesc = audioDesc;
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

        public void setLock(Boolean lock) {
            isLock = lock;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public void setTypeId(Integer typeId) {
            this.typeId = typeId;
        }

        /**
         * Parcelable needs this static CREATOR; it rebuilds an item through the protected Parcel
         * constructor and sizes arrays for typed reads.
         */
        public static final Creator<SubAudiosDTO> CREATOR = new Creator<SubAudiosDTO>() {
            @Override
            public SubAudiosDTO createFromParcel(Parcel parcel) {
                return new SubAudiosDTO(parcel);
            }

            @Override
            public SubAudiosDTO[] newArray(int i) {
                return new SubAudiosDTO[i];
            }
        };

        public SubAudiosDTO() {
        }

        /**
         * Returns 0 because none of the written fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nullable Integers are written as a marker byte, 0x00 for null or 0x01 followed by
            // the int, because writeInt cannot carry null; id = 7 writes 0x01 then 7, a null id
            // writes only 0x00.
            if (id == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeInt(id);
            }
            dest.writeString(this.audioName);
            dest.writeString(this.audioPic);
            dest.writeString(this.audioDesc);
            dest.writeString(this.audioUrl);
            if (typeId == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeInt(typeId);
            }
            dest.writeString(this.playTime);
            // 0 = null, 1 = true, 2 = false
            dest.writeByte((byte) (this.isLock == null ? 0x00 : this.isLock ? 0x01 : 0x02));
        }

        protected SubAudiosDTO(Parcel in) {
            // Reads the marker byte first; the order here mirrors writeToParcel exactly, and
            // reading in any other order would misalign every later value.
            if (in.readByte() == 0x00) {
                id = null;
            } else {
                id = in.readInt();
            }
            this.audioName = in.readString();
            this.audioPic = in.readString();
            this.audioDesc = in.readString();
            this.audioUrl = in.readString();
          if (in.readByte() == 0x00) {
              typeId = null;
          } else {
              typeId = in.readInt();
          }
            this.playTime = in.readString();
            byte tmpIsLock = in.readByte();
            // Decodes the tri-state byte: 0x00 gives null, 0x01 gives true, and any other value,
            // including the 0x02 written for false, gives false.
            isLock = tmpIsLock == 0x00 ? null : tmpIsLock == 0x01;
        }
    }
}
