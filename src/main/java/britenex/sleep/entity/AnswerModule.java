/*
 * ORMLite entity for the answerModule table, where each annotated field becomes a column named
 * after it. The fields are package-private and filled by ORMLite through reflection, so the
 * implicit no-argument constructor must stay. No field is marked id or generatedId, so article_id
 * is only a plain column.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name is fixed here, so renaming the class keeps the table, while renaming a field
 * renames its column.
 */
@DatabaseTable(tableName = "answerModule")
public class AnswerModule {
	public String getArticle_content() {
		return article_content;
	}
	/**
	 * Reads 0 whenever article_id was never set, because the field is a primitive int.
	 */
	public int getArticle_id() {
		return article_id;
	}
	public String getArticle_tags() {
		return article_tags;
	}
	public String getArticle_title() {
		return article_title;
	}
	public String getArticle_url() {
		return article_url;
	}
	public String getContent() {
		return content;
	}
	public String getCover_img() {
		return cover_img;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getQuestion() {
		return question;
	}
	public void setArticle_content(String article_content) {
		this.article_content = article_content;
	}
	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}
	public void setArticle_tags(String article_tags) {
		this.article_tags = article_tags;
	}
	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}
	public void setArticle_url(String article_url) {
		this.article_url = article_url;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCover_img(String cover_img) {
		this.cover_img = cover_img;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	/**
	 * 文章标题
	 */
	@DatabaseField
	String article_title;
	
	/**
	 * 文章ID
	 */
	@DatabaseField
	int article_id;
	/**
	 * 文章路径
	 */
	@DatabaseField
	String article_url;
	/**
	 * 文章内容
	 */
	@DatabaseField
	String article_content;
	/**
	 * 关键字
	 */
	@DatabaseField
	String keyword;
	
	/**
	 * 标签
	 */
	@DatabaseField
	String article_tags;
	
	/**
	 * 文章内容
	 */
	@DatabaseField
	String content;
	
	/**
	 * 文章封面图
	 */
	@DatabaseField
	String cover_img;
	
	/**
	 * 问题
	 */
	@DatabaseField
	String question;
}
