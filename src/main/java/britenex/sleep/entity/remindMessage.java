/*
 * Holds one reminder message: its text, its date and image as strings, and a read flag. Only the
 * text and the read flag have setters, so date and image are read-only here.
 */
package britenex.sleep.entity;

/**
 * 提醒消息
 */
public class remindMessage {

    private String content;
    private String date;
    private String image;
    private boolean read;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
