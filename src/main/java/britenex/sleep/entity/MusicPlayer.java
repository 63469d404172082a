/*
 * Serializable record for one audio track: title, singer, description, creation time, cover URL,
 * lyrics URL and audio URL, size, listen and download counts, and the ids of the referenced item
 * and its category. Fields are private and reached only through the getters and setters; there is
 * no other logic. CreateTime is a plain string that is neither parsed nor checked here.
 */
package britenex.sleep.entity;

import java.io.Serializable;

public class MusicPlayer implements Serializable {

	// 显示时间
	private String CreateTime;

	// 描述
	private String Description;


	// 主键
	private int Id;

	// 封面url
	private String LogoUrl;

	// 引用梵音ID
	private int SanskritSoundId;

	// 引用梵音分类ID
	private int SanskritSoundTypeId;

	// 歌手
	private String Singer;

	// 大小
	private int Size;

	// 歌词url地址
	private String SongWordsUrl;

	// 标题
	private String Title;

	// 总试听数
	private int TotalAudition;

	// 总下载数
	private int TotalDown;

	// 语音url地址
	private String Url;

	public String getCreateTime() {
		return CreateTime;
	}

	public String getDescription() {
		return Description;
	}

	public int getId() {
		return Id;
	}

	public String getLogoUrl() {
		return LogoUrl;
	}

	public int getSanskritSoundId() {
		return SanskritSoundId;
	}

	public int getSanskritSoundTypeId() {
		return SanskritSoundTypeId;
	}

	public String getSinger() {
		return Singer;
	}

	/**
	 * Size is an int, so no value above 2147483647 can be stored.
	 */
	public int getSize() {
		return Size;
	}

	public String getSongWordsUrl() {
		return SongWordsUrl;
	}

	public String getTitle() {
		return Title;
	}

	/**
	 * The counts are only what was last set; nothing in this class increments them.
	 */
	public int getTotalAudition() {
		return TotalAudition;
	}

	public int getTotalDown() {
		return TotalDown;
	}

	/**
	 * Url is the audio itself. It is separate from SongWordsUrl for the lyrics and LogoUrl for the
	 * cover.
	 */
	public String getUrl() {
		return Url;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}

	public void setSanskritSoundId(int sanskritSoundId) {
		SanskritSoundId = sanskritSoundId;
	}

	public void setSanskritSoundTypeId(int sanskritSoundTypeId) {
		SanskritSoundTypeId = sanskritSoundTypeId;
	}

	public void setSinger(String singer) {
		Singer = singer;
	}

	public void setSize(int size) {
		Size = size;
	}

	public void setSongWordsUrl(String songWordsUrl) {
		SongWordsUrl = songWordsUrl;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTotalAudition(int totalAudition) {
		TotalAudition = totalAudition;
	}

	public void setTotalDown(int totalDown) {
		TotalDown = totalDown;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
