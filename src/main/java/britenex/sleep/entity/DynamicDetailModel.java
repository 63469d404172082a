package britenex.sleep.entity;

import java.io.Serializable;
import java.util.List;
import britenex.sleep.entity.DynamicListModel.ShareObject;

/**
 * One post with its comments, as the detail page shows it.
 */
public class DynamicDetailModel implements Serializable {

    private String Address;
    private String CityId;
    private String Code;
    private String Contents;
    private String CreateTime;
    private String FaceImageCode;
    private int Id;
    private int IsDel;
    private int IsMaster;
    private int IsMasterAuth;
    private int IsTempleAuth;
    private int IsThumb;
    private double Lat;
    private double Lon;
    private List<MediasItemModel> Medias;
    private String Name;
    private int Orders;
    private String RId;
    private String RealName;
    private int Sex;
    private ShareObject ShareObject;
    private String SignFaith;
    private String Tags;
    private String TopicContents;
    private int TopicId;
    private int TotalComments;
    private int TotalGifts;
    private int TotalThumbs;
    private int TypeId;
    private int BestCommentNums;
    private List<DynamicCommentItemModel> Comments;
    private int IsCanComment;
    private int IsFollow;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        this.CityId = cityId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        this.Contents = contents;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getFaceImageCode() {
        return FaceImageCode;
    }

    public void setFaceImageCode(String faceImageCode) {
        this.FaceImageCode = faceImageCode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getIsDel() {
        return IsDel;
    }

    public void setIsDel(int isDel) {
        this.IsDel = isDel;
    }

    public int getIsMaster() {
        return IsMaster;
    }

    public void setIsMaster(int isMaster) {
        this.IsMaster = isMaster;
    }

    public int getIsMasterAuth() {
        return IsMasterAuth;
    }

    public void setIsMasterAuth(int isMasterAuth) {
        this.IsMasterAuth = isMasterAuth;
    }

    public int getIsTempleAuth() {
        return IsTempleAuth;
    }

    public void setIsTempleAuth(int isTempleAuth) {
        this.IsTempleAuth = isTempleAuth;
    }

    public int getIsThumb() {
        return IsThumb;
    }

    public void setIsThumb(int isThumb) {
        this.IsThumb = isThumb;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        this.Lat = lat;
    }

    public double getLon() {
        return Lon;
    }

    public void setLon(double lon) {
        this.Lon = lon;
    }

    public List<MediasItemModel> getMedias() {
        return Medias;
    }

    public void setMedias(List<MediasItemModel> medias) {
        this.Medias = medias;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public int getOrders() {
        return Orders;
    }

    public void setOrders(int orders) {
        this.Orders = orders;
    }

    public String getRId() {
        return RId;
    }

    public void setRId(String rId) {
        this.RId = rId;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        this.RealName = realName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        this.Sex = sex;
    }

    public ShareObject getShareObject() {
        return ShareObject;
    }

    public void setShareObject(ShareObject shareObject) {
        this.ShareObject = shareObject;
    }

    public String getSignFaith() {
        return SignFaith;
    }

    public void setSignFaith(String signFaith) {
        this.SignFaith = signFaith;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        this.Tags = tags;
    }

    public String getTopicContents() {
        return TopicContents;
    }

    public void setTopicContents(String topicContents) {
        this.TopicContents = topicContents;
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        this.TopicId = topicId;
    }

    public int getTotalComments() {
        return TotalComments;
    }

    public void setTotalComments(int totalComments) {
        this.TotalComments = totalComments;
    }

    public int getTotalGifts() {
        return TotalGifts;
    }

    public void setTotalGifts(int totalGifts) {
        this.TotalGifts = totalGifts;
    }

    public int getTotalThumbs() {
        return TotalThumbs;
    }

    public void setTotalThumbs(int totalThumbs) {
        this.TotalThumbs = totalThumbs;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        this.TypeId = typeId;
    }

    public int getBestCommentNums() {
        return BestCommentNums;
    }

    public void setBestCommentNums(int bestCommentNums) {
        this.BestCommentNums = bestCommentNums;
    }

    public List<DynamicCommentItemModel> getComments() {
        return Comments;
    }

    public void setComments(List<DynamicCommentItemModel> comments) {
        this.Comments = comments;
    }

    public int getIsCanComment() {
        return IsCanComment;
    }

    public void setIsCanComment(int isCanComment) {
        this.IsCanComment = isCanComment;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int isFollow) {
        this.IsFollow = isFollow;
    }
}

