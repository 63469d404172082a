/*
 * Models a weekly points ranking decoded from JSON: one UserPointDTO with the current user's own
 * points and rank, plus a list of DataListDTO entries, one per ranked user. Both nested classes
 * read the user_id, user_name and points keys. They differ in the rest: list entries add avatar
 * and rank image values, while the user entry adds a rank number.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class IntegralWeekRankBean {

    /**
     * user_point : {"user_id":13,"points":0,"rank":-1}
     * data_list : [{"user_id":13,"avatar_url":"","points":0,"rank_img":""}]
     */

    @JSONField(name = "user_point")
    private UserPointDTO userPoint;
    @JSONField(name = "data_list")
    private List<DataListDTO> dataList;

    /**
     * Null until set or decoded, so callers must handle a response that lacks user_point.
     */
    public UserPointDTO getUserPoint() {
        return userPoint;
    }

    public List<DataListDTO> getDataList() {
        return dataList;
    }

    public void setUserPoint(UserPointDTO userPoint) {
        this.userPoint = userPoint;
    }

    public void setDataList(List<DataListDTO> dataList) {
        this.dataList = dataList;
    }

    /**
     * The current user's own standing; the sample shows a rank of -1 alongside zero points, so
     * rank is not always a positive position.
     */
    public static class UserPointDTO {
        /**
         * user_id : 13
         * points : 0
         * rank : -1
         */
        @JSONField(name = "user_id")
        private Integer userId;
        @JSONField(name = "user_name")
        private String userName;
        @JSONField(name = "points")
        private int points;
        @JSONField(name = "rank")
        private int rank;

        /**
         * userId is boxed here, unlike the int userId in DataListDTO, so an unset user_id stays
         * null in this class but reads as 0 in a list entry.
         */
        public Integer getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getPoints() {
            return points;
        }

        public int getRank() {
            return rank;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * One row of the ranking list; the sample shows empty strings for avatar_url and rank_img, so
     * callers should expect blank image values as well as null.
     */
    public static class DataListDTO {
        /**
         * user_id : 13
         * avatar_url :
         * points : 0
         * rank_img :
         */
        @JSONField(name = "user_id")
        private int userId;
        @JSONField(name = "user_name")
        private String userName;
        @JSONField(name = "avatar_url")
        private String avatarUrl;
        @JSONField(name = "points")
        private int points;
        @JSONField(name = "rank_img")
        private String rankImg;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getPoints() {
            return points;
        }

        public String getRankImg() {
            return rankImg;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setRankImg(String rankImg) {
            this.rankImg = rankImg;
        }
    }
}
