/*
 * Maps one recorded event to the ORMLite table matter, where each @DatabaseField becomes a column
 * named after its field. Beyond the event's description and dates it stores a solution reminder
 * text, four reminder times and flags for whether reminders are wanted and finished. Every
 * accessor reads or assigns one field with no checks, so any link between the flags and the
 * reminder fields has to be kept by callers.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 記錄事件
 */
@DatabaseTable(tableName = "matter")
public class matter {


    /**
     * With generatedId the database assigns this value when the row is created and ORMLite writes
     * it back into the object, so it reads 0 before the first insert and afterwards is the key
     * that updates and deletes by id rely on.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String whatMatter;//這件事的名字

    @DatabaseField
    private String result;//事件的結果

    @DatabaseField
    private String personage;//主要人物

    @DatabaseField
    private String site;//地點

    @DatabaseField
    private String date;//事件的日期

    @DatabaseField
    private String updateDate;//事件更改的日期

    /**
     * saveDate is a text column separate from date and updateDate; like them it holds an unparsed
     * string, so ordering by it in a query compares text, not time.
     */
    @DatabaseField
    private String saveDate;

    @DatabaseField
    private String process;//整個事件的進程

    /**
     * accomplish, overDate and has_Solution are Boolean objects, so a row saved without setting
     * them holds null, and unboxing such a getter's result into boolean throws
     * NullPointerException.
     */
    @DatabaseField
    private Boolean accomplish;//是否已經完成了

    /**
     * type is a primitive int, so an event saved without setting it is stored as 0; nothing in
     * this class checks which values are allowed.
     */
    @DatabaseField
    private int type ;//儲存該事件是做的事情還是未做的事情

    @DatabaseField
    private String content;//內容

    @DatabaseField
    private String title;//對該事件的審視目標

    @DatabaseField
    private String notepad_solution_text;//解決方案提醒文字

    /**
     * The four reminder times are independent string columns with no order or format enforced
     * here, so a caller may fill only some of them and must parse them itself.
     */
    @DatabaseField
    private String notepad_solution_firstReminder;//第一次提醒的時間

    @DatabaseField
    private String notepad_solution_secondReminder;//第二次提醒的時間

    @DatabaseField
    private String notepad_solution_thirdReminder;//第三次提醒的時間

    @DatabaseField
    private String notepad_solution_fourReminder;//第四次提醒的時間

    @DatabaseField
    private Boolean overDate ;//提醒過程是否結束了

    @DatabaseField
    private Boolean has_Solution;//是否需要設置解決方案提醒

    public Boolean getAccomplish() {
        return accomplish;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public Boolean getHas_Solution() {
        return has_Solution;
    }

    public int getId() {
        return id;
    }

    public String getNotepad_solution_firstReminder() {
        return notepad_solution_firstReminder;
    }

    public String getNotepad_solution_fourReminder() {
        return notepad_solution_fourReminder;
    }

    public String getNotepad_solution_secondReminder() {
        return notepad_solution_secondReminder;
    }

    public String getNotepad_solution_text() {
        return notepad_solution_text;
    }

    public String getNotepad_solution_thirdReminder() {
        return notepad_solution_thirdReminder;
    }

    public Boolean getOverDate() {
        return overDate;
    }

    public String getPersonage() {
        return personage;
    }

    public String getProcess() {
        return process;
    }

    public String getResult() {
        return result;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public String getSite() {
        return site;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getWhatMatter() {
        return whatMatter;
    }

    public void setAccomplish(Boolean accomplish) {
        this.accomplish = accomplish;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHas_Solution(Boolean has_Solution) {
        this.has_Solution = has_Solution;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotepad_solution_firstReminder(String notepad_solution_firstReminder) {
        this.notepad_solution_firstReminder = notepad_solution_firstReminder;
    }

    public void setNotepad_solution_fourReminder(String notepad_solution_fourReminder) {
        this.notepad_solution_fourReminder = notepad_solution_fourReminder;
    }

    public void setNotepad_solution_secondReminder(String notepad_solution_secondReminder) {
        this.notepad_solution_secondReminder = notepad_solution_secondReminder;
    }

    public void setNotepad_solution_text(String notepad_solution_text) {
        this.notepad_solution_text = notepad_solution_text;
    }

    public void setNotepad_solution_thirdReminder(String notepad_solution_thirdReminder) {
        this.notepad_solution_thirdReminder = notepad_solution_thirdReminder;
    }

    public void setOverDate(Boolean overDate) {
        this.overDate = overDate;
    }

    public void setPersonage(String personage) {
        this.personage = personage;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setWhatMatter(String whatMatter) {
        this.whatMatter = whatMatter;
    }
}
