/*
 * Describes one sound entry that is read from data and also stored locally through ORMLite in
 * table tb_DtoSanskritSound. Fifteen content and download fields carry @DatabaseField and become
 * columns, and _id is the generated key. Six other fields (audition count, progress bytes, status
 * label and three flags) are never written to the table. All access goes through plain getters and
 * setters, the class is Java-serializable with a fixed serialVersionUID, and toString dumps the
 * fields for logging.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 梵音实体类
 */
@DatabaseTable(tableName = "tb_DtoSanskritSound")
public class DtoSanskritSound implements Serializable {
    /**
     * Pinned to 1L, so previously serialized instances still deserialize after compatible field
     * changes. The unannotated fields are not transient, so Java serialization includes them even
     * though the database does not.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With no columnName given, ORMLite names each column after its field. Renaming a field such
     * as savePath or Id changes the column it reads and writes and leaves existing rows under the
     * old name.
     */
    @DatabaseField
    private boolean BuddhaMachine; // 是否是佛机里来
    @DatabaseField
    private boolean MorningEveningClasses;
    @DatabaseField
    private boolean downloadComplete;
    @DatabaseField
    private int DownloadTaskId;
    /**
     * Id is an ordinary column with no unique or id flag, so storing the same entry twice creates
     * two rows that differ only in _id.
     */
    @DatabaseField
    private int Id;
    @DatabaseField
    private int SanskritSoundTypeId;
    /**
     * Size and soFarBytes are ints, so they cannot hold byte counts above 2,147,483,647.
     */
    @DatabaseField
    private int Size;
    @DatabaseField
    private int TotalDown;
    @DatabaseField
    private String Singer;
    @DatabaseField
    private String savePath;
    @DatabaseField
    private String CreateTime;
    @DatabaseField
    private String Description;
    @DatabaseField
    private String SongWordsUrl;
    @DatabaseField
    private String Title;
    @DatabaseField
    private String Url;

    /**
     * Not annotated, so TotalAudition is not stored and reads 0 on a reloaded row, unlike
     * TotalDown above it.
     */
    private int TotalAudition;
    /**
     * ORMLite fills _id when the object is created in the table; an instance that was never stored
     * keeps 0.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    private boolean isSpread;
    private int soFarBytes;//下载进度
    /**
     * Starts with a non-null label, so a new instance has status text before setDownType is
     * called. It is not persisted, so a reloaded row gets this starting label again.
     */
    private String downType = "等待中...";
    private boolean isPlay;
    private boolean isDownLoadList;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDescription() {
        return Description;
    }

    public String getDownType() {
        return downType;
    }

    public int getDownloadTaskId() {
        return DownloadTaskId;
    }

    public int getId() {
        return Id;
    }

    public int getSanskritSoundTypeId() {
        return SanskritSoundTypeId;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getSinger() {
        return Singer;
    }

    public int getSize() {
        return Size;
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    public String getSongWordsUrl() {
        return SongWordsUrl;
    }

    public String getTitle() {
        return Title;
    }

    public int getTotalAudition() {
        return TotalAudition;
    }

    public int getTotalDown() {
        return TotalDown;
    }

    public String getUrl() {
        return Url;
    }

    public int get_id() {
        return _id;
    }

    public boolean isBuddhaMachine() {
        return BuddhaMachine;
    }

    public boolean isDownLoadList() {
        return isDownLoadList;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public boolean isMorningEveningClasses() {
        return MorningEveningClasses;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public boolean isSpread() {
        return isSpread;
    }

    public void setBuddhaMachine(boolean buddhaMachine) {
        BuddhaMachine = buddhaMachine;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDownLoadList(boolean isDownLoadList) {
        this.isDownLoadList = isDownLoadList;
    }

    public void setDownType(String downType) {
        this.downType = downType;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    public void setDownloadTaskId(int downloadTaskId) {
        DownloadTaskId = downloadTaskId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMorningEveningClasses(boolean morningEveningClasses) {
        MorningEveningClasses = morningEveningClasses;
    }

    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public void setSanskritSoundTypeId(int sanskritSoundTypeId) {
        SanskritSoundTypeId = sanskritSoundTypeId;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setSinger(String singer) {
        Singer = singer;
    }

    public void setSize(int size) {
        Size = size;
    }

    public void setSoFarBytes(int soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public void setSongWordsUrl(String songWordsUrl) {
        SongWordsUrl = songWordsUrl;
    }

    public void setSpread(boolean isSpread) {
        this.isSpread = isSpread;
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

    public void set_id(int _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Prints every field except TotalAudition.
        return "DtoSanskritSound{" +
                "_id=" + _id +
                ", DownloadTaskId=" + DownloadTaskId +
                ", CreateTime='" + CreateTime + '\'' +
                ", Description='" + Description + '\'' +
                ", Id=" + Id +
                ", SanskritSoundTypeId=" + SanskritSoundTypeId +
                ", Singer='" + Singer + '\'' +
                ", Size=" + Size +
                ", SongWordsUrl='" + SongWordsUrl + '\'' +
                ", Title='" + Title + '\'' +
                ", TotalDown=" + TotalDown +
                ", Url='" + Url + '\'' +
                ", savePath='" + savePath + '\'' +
                ", downloadComplete=" + downloadComplete +
                ", MorningEveningClasses=" + MorningEveningClasses +
                ", BuddhaMachine=" + BuddhaMachine +
                ", isSpread=" + isSpread +
                ", soFarBytes=" + soFarBytes +
                ", downType='" + downType + '\'' +
                ", isPlay=" + isPlay +
                ", isDownLoadList=" + isDownLoadList +
                '}';
    }
}
