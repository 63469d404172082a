package britenex.sleep.editImage.interf;

/**
 * One editor of the image editing screen (mosaic, filters).
 */
public interface ImageEditInte {

    /** Takes over the image view when its mode is chosen. */
    void activate();

    /** Gives the image view back unchanged. */
    void resetImage();

    /** Applies the edit to the activity's bitmap, then tells sc. */
    void saveImage(SaveCompletedInte sc);
}
