/*
 * Holds one reply record, the element type of Suggestion's reply list: code, contents, creation
 * time, its own id, a QuestionId, and the user id and name. It only has getters and setters and no
 * logic.
 */
package britenex.sleep.entity;

public class SuggestionReply {
	
	private String Code;

	private String Contents;

	private String CreateTime;

	private int Id;

	/**
	 * An int here, while Suggestion keeps IsReply as a boolean. Code that copies between the two
	 * must convert, for example by treating nonzero as true.
	 */
	private int IsReply;

	private int QuestionId;

	private int UserId;

	private String UserName;

	public String getCode() {
		return Code;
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

	public int getIsReply() {
		return IsReply;
	}

	public int getQuestionId() {
		return QuestionId;
	}

	public int getUserId() {
		return UserId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setCode(String code) {
		Code = code;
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

	public void setIsReply(int isReply) {
		IsReply = isReply;
	}

	public void setQuestionId(int questionId) {
		QuestionId = questionId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
