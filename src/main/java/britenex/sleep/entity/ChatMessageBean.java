/*
 * Holds one chat message as a row of the ORMLite table "tab_chat_message_bean". Fields marked
 * @DatabaseField are persisted; fileContent and unReadNums are not and live only in memory.
 * Several accessors share one field. getAmrSecond and setAmrSecond use FileSize. isFromMe, isMy,
 * setIsFromMe and setMy all use IsMy. setIsRead and setRead share isRead, and setIsSex and setSex
 * share isSex. toString prints every field, including the raw bytes.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 聊天消息对象
 */
@DatabaseTable(tableName = "tab_chat_message_bean")
public class ChatMessageBean implements Serializable {

	public byte[] fileContent; // 表情文件的流

	/**
	 * With generatedId, ORMLite fills this on create. Leave it 0 on a new object so the database
	 * assigns the key.
	 */
	@DatabaseField(generatedId = true)
	public int id;// 存在表里的主键
	@DatabaseField
	public String myUserCode;// 保存MyCode下面的多个key，是哪个key的数据（MyUserCode）
	@DatabaseField
	public String SendCode; // 发消息的用户Code
	/**
	 * Starts at -1 so that a message without an id can be told apart from one whose id is 0.
	 */
	@DatabaseField
	public int MsgId = -1;// 消息的ID
	@DatabaseField
	public String SendTime; // 接收的时间
	@DatabaseField
	public String Content; // 当消息类型为文本时表示为消息文本；

	// 当消息类型为图片时表示为文件的URL地址；
	// 当消息类型为语音时表示为语音文件的URL地址
	// 为语音时显示第一段语音时间以秒为单位，其他分割时间以毫秒为单位
	@DatabaseField
	public int GroupId; // 群组ID
	@DatabaseField
	public int GroupTypeId;
	@DatabaseField
	public String SendFaceImageCode; // 发消息的头像Code
	@DatabaseField
	private String Code; // 消息ID

	@DatabaseField
	public String GroupName; // 群或点对点名称

	@DatabaseField
	public int MsgTypeId;

	@DatabaseField
	public boolean IsMy; // 是否为自己发出的消息
	@DatabaseField
	public String Name; // 发消息的用户名
	@DatabaseField
	public String SendName; // 发消息的用户名
	@DatabaseField
	public boolean isRead; // 是否已读该消息
	@DatabaseField
	public long sendTimeLong; // 用来记录消息发送时间，多长时间内的只显示一次时间
	@DatabaseField
	public int GroupClassId;
	@DatabaseField
	public String LocalPath;// 本地文件目录
	@DatabaseField
	public boolean isAmrRead;// amr文件语音是否已读

	@DatabaseField
	public String MsgNo;

	/**
	 * Defaults to false, so the safety line appears only when a caller sets it to true.
	 */
	@DatabaseField
	public boolean showSafety = false; // 显示安全提示行

	@DatabaseField
	public int state;// 消息状态。 0为从点对点中来的消息，1为从通知中来的消息 ,2是大家都能看的

	/**
	 * Not a column, so it is kept only in memory and reads 0 after a row is loaded.
	 */
	public long unReadNums;

	@DatabaseField
	public String FileUrl;

	/**
	 * Also serves as the voice length. getAmrSecond and setAmrSecond read and write this same
	 * field, so setting the seconds overwrites the file size and the other way round.
	 */
	@DatabaseField
	public int FileSize;

	@DatabaseField
	public String FaceImageCode;

	@DatabaseField
	public boolean isSex;

	/**
	 * Returns FileSize; there is no separate seconds field.
	 */
	public int getAmrSecond() {
		return FileSize;
	}

	public String getCode() {
		return Code;
	}

	public String getContent() {
		return Content;
	}

	public String getFaceImageCode() {
		return FaceImageCode;
	}

	public byte[] getFileContent() {
		return fileContent;
	}

	public int getFileSize() {
		return FileSize;
	}

	public String getFileUrl() {
		return FileUrl;
	}

	public int getGroupClassId() {
		return GroupClassId;
	}

	public int getGroupId() {
		return GroupId;
	}

	public String getGroupName() {
		return GroupName;
	}

	public int getGroupTypeId() {
		return GroupTypeId;
	}

	public int getId() {
		return id;
	}

	public String getLocalPath() {
		return LocalPath;
	}

	public int getMsgId() {
		return MsgId;
	}

	public String getMsgNo() {
		return MsgNo;
	}

	public int getMsgTypeId() {
		return MsgTypeId;
	}

	public String getMyUserCode() {
		return myUserCode;
	}

	public String getName() {
		return Name;
	}

	public String getSendCode() {
		return SendCode;
	}

	public String getSendFaceImageCode() {
		return SendFaceImageCode;
	}

	public String getSendName() {
		return SendName;
	}

	public String getSendTime() {
		return SendTime;
	}

	public long getSendTimeLong() {
		return sendTimeLong;
	}

	public int getState() {
		return state;
	}

	public long getUnReadNums() {
		return unReadNums;
	}

	public boolean isAmrRead() {
		return isAmrRead;
	}

	/**
	 * Gives the same value as isMy, since both read IsMy.
	 */
	public boolean isFromMe() {
		return IsMy;
	}

	public boolean isMy() {
		return IsMy;
	}

	public boolean isRead() {
		return isRead;
	}

	public boolean isSex() {
		return isSex;
	}

	public boolean isShowSafety() {
		return showSafety;
	}

	public void setMsgId(int msgId) {

	}

	public void setAmrRead(boolean isAmrRead) {
		this.isAmrRead = isAmrRead;
	}

	/**
	 * Writes FileSize, which replaces any file size stored before.
	 */
	public void setAmrSecond(int amrSecond) {
		FileSize = amrSecond;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setFaceImageCode(String faceImageCode) {
		FaceImageCode = faceImageCode;
	}

	public void setFileContent(byte[] fileContent) {
		this.fileContent = fileContent;
	}

	public void setFileSize(int fileSize) {
		FileSize = fileSize;
	}

	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}

	public void setGroupClassId(int groupClassId) {
		GroupClassId = groupClassId;
	}

	public void setGroupId(int groupId) {
		GroupId = groupId;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public void setGroupTypeId(int groupTypeId) {
		GroupTypeId = groupTypeId;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Writes the same IsMy flag that setMy writes.
	 */
	public void setIsFromMe(boolean isFromMe) {
		this.IsMy = isFromMe;
	}

	/**
	 * Sets the same isRead flag as setRead.
	 */
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	/**
	 * Sets the same isSex flag as setSex.
	 */
	public void setIsSex(boolean isSex) {
		this.isSex = isSex;
	}

	public void setLocalPath(String localPath) {
		LocalPath = localPath;
	}

	public void setMsgNo(String msgNo) {
		MsgNo = msgNo;
	}

	public void setMsgTypeId(int msgTypeId) {
		MsgTypeId = msgTypeId;
	}

	public void setMy(boolean isMy) {
		this.IsMy = isMy;
	}

	public void setMyUserCode(String myUserCode) {
		this.myUserCode = myUserCode;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setSendCode(String sendCode) {
		SendCode = sendCode;
	}

	public void setSendFaceImageCode(String sendFaceImageCode) {
		SendFaceImageCode = sendFaceImageCode;
	}

	public void setSendName(String sendName) {
		SendName = sendName;
	}

	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}

	public void setSendTimeLong(long sendTimeLong) {
		this.sendTimeLong = sendTimeLong;
	}

	public void setSex(boolean isSex) {
		this.isSex = isSex;
	}

	public void setShowSafety(boolean showSafety) {
		this.showSafety = showSafety;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUnReadNums(long unReadNums) {
		this.unReadNums = unReadNums;
	}

	@Override
	public String toString() {
		// Arrays.toString lists every byte of fileContent, so a large file makes a very long
		// string. It prints "null" when there is no content.
		return "ChatMessageBean{" +
				"id=" + id +
				", myUserCode='" + myUserCode + '\'' +
				", SendCode='" + SendCode + '\'' +
				", MsgId=" + MsgId +
				", SendTime='" + SendTime + '\'' +
				", Content='" + Content + '\'' +
				", GroupId=" + GroupId +
				", SendFaceImageCode='" + SendFaceImageCode + '\'' +
				", Code='" + Code + '\'' +
				", GroupName='" + GroupName + '\'' +
				", MsgTypeId=" + MsgTypeId +
				", FileUrl='" + FileUrl + '\'' +
				", fileContent=" + Arrays.toString(fileContent) +
				", isAmrRead=" + isAmrRead +
				", FileSize=" + FileSize +
				", LocalPath='" + LocalPath + '\'' +
				", sendTimeLong=" + sendTimeLong +
				", state=" + state +
				", unReadNums=" + unReadNums +
				", FaceImageCode='" + FaceImageCode + '\'' +
				", isSex=" + isSex +
				", IsMy=" + IsMy +
				", Name='" + Name + '\'' +
				", SendName='" + SendName + '\'' +
				", isRead=" + isRead +
				", GroupClassId=" + GroupClassId +
				", MsgNo='" + MsgNo + '\'' +
				'}';
	}
}
