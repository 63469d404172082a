package britenex.sleep.utils;

/**
 * Failures the camera view reports: a video that could not be recorded, a photo that could not be
 * taken.
 */
public interface ErrorLisenter {

    void onRecordFailed();

    void onCaptureFailed();
}
