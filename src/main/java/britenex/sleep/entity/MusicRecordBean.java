/*
 * ORMLite entity for the music_record table, with one row per record holding a song code, name,
 * cover image, music link and creation time, all stored as strings.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "music_record")
public class MusicRecordBean {

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getSongName() {
		return SongName;
	}

	public void setSongName(String songName) {
		SongName = songName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getMusicUrl() {
		return MusicUrl;
	}

	public void setMusicUrl(String musicUrl) {
		MusicUrl = musicUrl;
	}

	public String getCreatTime() {
		return CreatTime;
	}

	public void setCreatTime(String creatTime) {
		CreatTime = creatTime;
	}

	/**
	 * ORMLite fills id from the database on create, so a new bean keeps 0 until it is inserted.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * SongId
	 */
	@DatabaseField
	private String Code;

	/**
	 * 歌名
	 */
	@DatabaseField
	private String SongName;

	/**
	 * 封面
	 */
	@DatabaseField
	private String ImageUrl;

	/**
	 * 音乐链接
	 */
	@DatabaseField
	private String MusicUrl;

	/**
	 * CreatTime is stored as text, so ordering by it compares strings.
	 */
	@DatabaseField
	private String CreatTime;
}
