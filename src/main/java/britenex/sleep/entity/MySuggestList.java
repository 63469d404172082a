/*
 * fastjson binding for one feedback entry; each JSONField maps a snake_case key such as
 * content_img or read_status onto its camelCase field. Besides the text, image path, creation
 * time, id and title, it carries two int flags that say whether unread items or replies exist.
 */
package britenex.sleep.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class MySuggestList {

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentImg() {
		return contentImg;
	}

	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getReplyStatus() {
		return replyStatus;
	}

	/**
	 * Takes a boxed Integer and unboxes it into an int field, so passing null throws
	 * NullPointerException; setReadStatus behaves the same.
	 */
	public void setReplyStatus(Integer replyStatus) {
		this.replyStatus = replyStatus;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setReadStatus(Integer readStatus) {
		this.readStatus = readStatus;
	}

	public int getReadStatus() {
		return readStatus;
	}

	/**
	 * 内容
	 */
	@JSONField(name = "content")
	private String content;

	/**
	 * 图片路径
	 */
	@JSONField(name = "content_img")
	private String contentImg;

	/**
	 * 创建时间
	 */
	@JSONField(name = "created_at")
	private String createdAt;

	/**
	 * 反馈的id
	 */
	@JSONField(name = "id")
	private int id;

	/**
	 * 1存在未读,0 不存在未读
	 */
	@JSONField(name = "read_status")
	private int readStatus;

	/**
	 * 1存在回复,0 不存在回复
	 */
	@JSONField(name = "reply_status")
	private int replyStatus;

	/**
	 * 标题
	 */
	@JSONField(name = "title")
	private String title;
}
