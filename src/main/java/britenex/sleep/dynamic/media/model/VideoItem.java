/*
 * Holds one selectable video entry with id, path, thumbnail, name, title and size as text;
 * selection starts false.
 */
package britenex.sleep.dynamic.media.model;

import java.io.Serializable;

public class VideoItem implements Serializable {
    private static final long serialVersionUID = 1;
    public String name;
    public String size;
    public String thumbnailPath;
    public String title;
    public String videoId;
    public String videoPath;
    public boolean isSelected = false;
}
