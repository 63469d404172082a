/*
 * Holds one feedback entry with its reply data: ids, type, user, contents, URLs, creation and
 * reply times, a comment, a score, and lists of replies and picture URLs. Some fields are public
 * and some private, but each one has a getter and setter. The setters store lists by reference, so
 * later changes to a list passed in show through the getter.
 */
package britenex.sleep.entity;

import java.util.List;

public class Suggestion {

	// 建议反映编号
	public int Id;

	// 建议反映类型（1-建议反映，2-悟境反映）
	public int TypeId;

	// 用户编号
	public int UserId;

	// 用户名称
	public String UserName;

	// 内容
	public String Contents;

	// 上传文件网络地址
	public String Url;

	// 创建时间
	public String CreateTime;

	private String Img;

	public String ReplyTime;

	public int ReplyUserId;

	private String ReplyUserName;

	/**
	 * Read through isReply and written through setReply. There is no setIsReply here, unlike
	 * SuggestionReply.
	 */
	public boolean IsReply;

	private String Comment;

	// 回复列表
	public List<SuggestionReply> ReplyList;

	/**
	 * An int that defaults to 0, so an unscored entry reads 0.
	 */
	private int Score;

	/**
	 * Null until setPicUrlList is called, so check before iterating.
	 */
	private List<String> PicUrlList;

	public String getComment() {
		return Comment;
	}

	public String getContents() {
		return Contents;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public int getId() {
		return Id;
	}

	public String getImg() {
		return Img;
	}

	public List<String> getPicUrlList() {
		return PicUrlList;
	}

	/**
	 * Null until setReplyList is called or the public field is assigned, so check before
	 * iterating.
	 */
	public List<SuggestionReply> getReplyList() {
		return ReplyList;
	}

	public String getReplyTime() {
		return ReplyTime;
	}

	public int getReplyUserId() {
		return ReplyUserId;
	}

	public String getReplyUserName() {
		return ReplyUserName;
	}

	public int getScore() {
		return Score;
	}

	public int getTypeId() {
		return TypeId;
	}

	public String getUrl() {
		return Url;
	}

	public int getUserId() {
		return UserId;
	}

	public String getUserName() {
		return UserName;
	}

	public boolean isReply() {
		return IsReply;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public void setContents(String contents) {
		Contents = contents;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setImg(String img) {
		Img = img;
	}

	public void setPicUrlList(List<String> picUrlList) {
		PicUrlList = picUrlList;
	}

	public void setReply(boolean reply) {
		IsReply = reply;
	}

	public void setReplyList(List<SuggestionReply> replyList) {
		ReplyList = replyList;
	}

	public void setReplyTime(String replyTime) {
		ReplyTime = replyTime;
	}

	public void setReplyUserId(int replyUserId) {
		ReplyUserId = replyUserId;
	}

	public void setReplyUserName(String replyUserName) {
		ReplyUserName = replyUserName;
	}

	public void setScore(int score) {
		Score = score;
	}

	public void setTypeId(int typeId) {
		TypeId = typeId;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
