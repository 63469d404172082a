/*
 * Holds two lists of PrepareItemsDTO and an int relax time, bound by fastjson from the keys named
 * in each @JSONField. PrepareItemsDTO is Parcelable: writeToParcel and the Parcel constructor must
 * stay in the same field order, with a presence byte before each nullable Integer. Its equals and
 * hashCode look only at itemId.
 */
package britenex.sleep.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Objects;

public class BetTimeBean {

    /**
     * prepare_items and relax_items share the same element type, so one item class describes both
     * lists.
     */
    @JSONField(name = "prepare_items")
    private List<PrepareItemsDTO> prepareItems;
    @JSONField(name = "relax_items")
    private List<PrepareItemsDTO> relaxItems;
    /**
     * Primitive int: if the key is absent, relaxTime stays 0 rather than null.
     */
    @JSONField(name = "relax_time")
    private int relaxTime;

    public List<PrepareItemsDTO> getPrepareItems() {
        return prepareItems;
    }

    public List<PrepareItemsDTO> getRelaxItems() {
        return relaxItems;
    }

    public int getRelaxTime() {
        return relaxTime;
    }

    public void setPrepareItems(List<PrepareItemsDTO> prepareItems) {
        this.prepareItems = prepareItems;
    }

    public void setRelaxItems(List<PrepareItemsDTO> relaxItems) {
        this.relaxItems = relaxItems;
    }

    public void setRelaxTime(int relaxTime) {
        this.relaxTime = relaxTime;
    }

    public static class PrepareItemsDTO implements Parcelable {

        public PrepareItemsDTO() {
        }

        /**
         * Reads fields in the exact order writeToParcel writes them: itemId flag and value, six
         * strings, then time and status each as flag and value. Any mismatch shifts every later
         * read.
         */
        protected PrepareItemsDTO(Parcel in) {
            // A flag of 0 means the writer stored no int, so nothing more is read for this field;
            // for itemId 7 the parcel holds byte 1 then int 7.
            if (in.readByte() == 0) {
                itemId = null;
            } else {
                itemId = in.readInt();
            }
            itemName = in.readString();
            description = in.readString();
            icon = in.readString();
            bgDay = in.readString();
            bgNight = in.readString();
            flagTips = in.readString();
            if (in.readByte() == 0) {
                time = null;
            } else {
                time = in.readInt();
            }
            if (in.readByte() == 0) {
                status = null;
            } else {
                status = in.readInt();
            }
        }

        /**
         * Parcel.writeInt cannot carry null, so each Integer is preceded by a byte: 0 for null, or
         * 1 followed by the value. A new field must be added at the same position here and in the
         * reading constructor.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            if (itemId == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(itemId);
            }
            parcel.writeString(itemName);
            parcel.writeString(description);
            parcel.writeString(icon);
            parcel.writeString(bgDay);
            parcel.writeString(bgNight);
            parcel.writeString(flagTips);
            if (time == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(time);
            }
            if (status == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(status);
            }
        }

        /**
         * 0 means the parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR; createFromParcel delegates to the reading
         * constructor and newArray allocates an array of nulls.
         */
        public static final Creator<PrepareItemsDTO> CREATOR = new Creator<PrepareItemsDTO>() {
            @Override
            public PrepareItemsDTO createFromParcel(Parcel in) {
                return new PrepareItemsDTO(in);
            }

            @Override
            public PrepareItemsDTO[] newArray(int size) {
                return new PrepareItemsDTO[size];
            }
        };

        /**
         * Equality uses itemId alone: two items with the same id but different names are equal,
         * two with null ids are equal, and the exact-class check keeps subclasses unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || PrepareItemsDTO.class != o.getClass()) return false;
            PrepareItemsDTO that = (PrepareItemsDTO) o;
            return Objects.equals(itemId, that.itemId);
        }

        /**
         * Hashes only itemId, matching equals, so items behave consistently as keys in hash-based
         * collections.
         */
        @Override
        public int hashCode() {
            return Objects.hash(itemId);
        }

        public String getBgDay() {
            return bgDay;
        }

        public String getBgNight() {
            return bgNight;
        }

        public String getDescription() {
            return description;
        }

        public String getFlagTips() {
            return flagTips;
        }

        public String getIcon() {
            return icon;
        }

        public Integer getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public Integer getStatus() {
            return status;
        }
        public Integer getTime() {
            return time;
        }

        public void setBgDay(String bgDay) {
            this.bgDay = bgDay;
        }

        public void setBgNight(String bgNight) {
            this.bgNight = bgNight;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFlagTips(String flagTips) {
            this.flagTips = flagTips;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setItemId(Integer itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setTime(Integer time) {
            this.time = time;
        }

        /**
         * Boxed so a missing item_id stays null; the parcel code writes that as a 0 flag.
         */
        @JSONField(name = "item_id")
        private Integer itemId;
        @JSONField(name = "item_name")
        private String itemName;
        @JSONField(name = "description")
        private String description;
        @JSONField(name = "icon")
        private String icon;
        @JSONField(name = "bg_day")
        private String bgDay;
        @JSONField(name = "bg_night")
        private String bgNight;
        @JSONField(name = "flag_tips")
        private String flagTips;
        @JSONField(name = "time")
        private Integer time;
        @JSONField(name = "status")
        private Integer status;
    }
}
