package britenex.sleep.talk.publish;

import britenex.sleep.dynamic.model.ImageItem;

import java.util.List;

/**
 * One album of the media store: its name, image count and images.
 */
public class ImageBucket {

    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
