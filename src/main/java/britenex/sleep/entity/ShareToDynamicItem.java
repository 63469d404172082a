/*
 * Describes what a new post shares as seven private fields with get/set pairs: author, content
 * text, id, an int Type with its TypeName, an int TypeRes and a TypeUrl. Nothing is derived: each
 * getter returns what its setter stored.
 */
package britenex.sleep.entity;

import java.io.Serializable;

/**
 * What a new post shares: its type, title, author and link.
 */
public class ShareToDynamicItem implements Serializable {

    private String Author;
    private String Content;
    private int Id;
    /**
     * Type and TypeName are set separately, so nothing keeps them in step.
     */
    private int Type;
    private String TypeName;
    /**
     * TypeRes is an int and reads 0 when never set.
     */
    private int TypeRes;
    private String TypeUrl;

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        this.Author = author;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        this.TypeName = typeName;
    }

    public int getTypeRes() {
        return TypeRes;
    }

    public void setTypeRes(int typeRes) {
        this.TypeRes = typeRes;
    }

    public String getTypeUrl() {
        return TypeUrl;
    }

    public void setTypeUrl(String typeUrl) {
        this.TypeUrl = typeUrl;
    }
}

