/*
 * Holds one selectable image entry by id, full path and thumbnail path; selection starts false.
 */
package britenex.sleep.dynamic.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1;
    public String imageId;
    public String imagePath;
    public boolean isSelected = false;
    public String thumbnailPath;
}
