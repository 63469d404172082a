/*
 * Holds a sign-in state decoded from JSON: the current day number, a Boolean sign flag and a list
 * of per-day entries. Each SignListDTO gives a day, the points for it and a state code. The sample
 * lists seven days with points rising by 5 each day and state 1 only on day 1.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SignInBean {
    /**
     * cur_day : 1
     * sign_flag : false
     * sign_list : [{"day":1,"point":5,"state":1},{"day":2,"point":10,"state":0},{"day":3,"point":15,"state":0},{"day":4,"point":20,"state":0},{"day":5,"point":25,"state":0},{"day":6,"point":30,"state":0},{"day":7,"point":35,"state":0}]
     */
    @JSONField(name = "cur_day")
    private int curDay;
    @JSONField(name = "sign_flag")
    private Boolean signFlag;
    @JSONField(name = "sign_list")
    private List<SignListDTO> signList;

    /**
     * curDay is a primitive int, so it reads 0 if never set, while signFlag is a boxed Boolean
     * that can be null.
     */
    public int getCurDay() {
        return curDay;
    }

    public Boolean getSignFlag() {
        return signFlag;
    }

    public List<SignListDTO> getSignList() {
        return signList;
    }

    public void setCurDay(int curDay) {
        this.curDay = curDay;
    }

    public void setSignFlag(Boolean signFlag) {
        this.signFlag = signFlag;
    }

    public void setSignList(List<SignListDTO> signList) {
        this.signList = signList;
    }
    /**
     * All three fields are boxed Integers, so each getter may return null and must be checked
     * before arithmetic or unboxing.
     */
    public static class SignListDTO {
        /**
         * day : 1
         * point : 5
         * state : 1
         */
        @JSONField(name = "day")
        private Integer day;
        @JSONField(name = "point")
        private Integer point;
        @JSONField(name = "state")
        private Integer state;

        public Integer getDay() {
            return day;
        }

        public Integer getPoint() {
            return point;
        }

        public Integer getState() {
            return state;
        }

        public void setDay(Integer day) {
            this.day = day;
        }

        public void setPoint(Integer point) {
            this.point = point;
        }

        public void setState(Integer state) {
            this.state = state;
        }
    }
}
