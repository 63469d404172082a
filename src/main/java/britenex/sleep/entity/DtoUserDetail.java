/*
 * Holds the data of another user's page as plain get/set pairs: three counts kept as text, three
 * lists and the user record. Nothing is computed, and each getter returns exactly the reference
 * its setter stored.
 */
package britenex.sleep.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Another user's page: the user, counts and lists.
 */
public class DtoUserDetail implements Serializable {

    /**
     * These counts are Strings, so a caller must handle null and parse them before doing
     * arithmetic.
     */
    private String BlessNums;
    private String DynamicCount;
    private String GiftNums;
    /**
     * The lists start null until set. Java serialization of this object also needs every list
     * element, and UserInfo, to be Serializable.
     */
    private List<DtoGroupInfo> Groups;
    private List<MyWork> Lessons;
    private List<DtoMeditation> Meditations;
    private UserInfo UserInfo;

    public String getBlessNums() {
        return BlessNums;
    }

    public void setBlessNums(String blessNums) {
        this.BlessNums = blessNums;
    }

    public String getDynamicCount() {
        return DynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.DynamicCount = dynamicCount;
    }

    public String getGiftNums() {
        return GiftNums;
    }

    public void setGiftNums(String giftNums) {
        this.GiftNums = giftNums;
    }

    public List<DtoGroupInfo> getGroups() {
        // Returns the stored list itself, so a caller's edits change this object.
        return Groups;
    }

    public void setGroups(List<DtoGroupInfo> groups) {
        this.Groups = groups;
    }

    public List<MyWork> getLessons() {
        return Lessons;
    }

    public void setLessons(List<MyWork> lessons) {
        this.Lessons = lessons;
    }

    public List<DtoMeditation> getMeditations() {
        return Meditations;
    }

    public void setMeditations(List<DtoMeditation> meditations) {
        this.Meditations = meditations;
    }

    public UserInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.UserInfo = userInfo;
    }
}

