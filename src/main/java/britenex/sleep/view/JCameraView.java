/*
 * Runs a camera screen on the android.hardware.Camera API. onResume opens the camera and starts a
 * preview on the SurfaceView, and onPause releases it. The button row on top either takes a still
 * picture or starts and stops a MediaRecorder on the same camera. Results go out through
 * JCameraLisenter (photo for editing, photo as taken, video path with thumbnail, cancel) and
 * failures through ErrorLisenter. The camera must be open before a photo or video is started, and
 * changeEditBitmap swaps the photo that the edit and use buttons hand on.
 */
package britenex.sleep.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.dynamic.interf.JCameraLisenter;
import britenex.sleep.utils.ErrorLisenter;

import java.io.File;

/**
 * Camera screen: a preview, "photo" (tap), "video" (tap to start, tap again to stop) and "cancel".
 * A taken photo is shown with "edit" (hands it on for editing) and "use" (hands it on as taken).
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** setFeatures: photos only, videos only, or both. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private final SurfaceView surfaceView;
    private final ImageView photoView;
    private final TextView photoButton;
    private final TextView videoButton;
    private final TextView editButton;
    private final TextView useButton;
    private Camera camera;
    private MediaRecorder recorder;
    private String saveVideoPath = "";
    private String videoFile;
    /**
     * Video bit rate in bits per second for setVideoEncodingBitRate; the default is 1,600,000.
     */
    private int mediaQuality = 1600 * 1000;
    private Bitmap photo;
    private JCameraLisenter jCameraLisenter;
    private ErrorLisenter errorLisenter;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are added in drawing order: the preview first, the photo over it, and the
        // button row last so it stays on top, pinned to the bottom edge.
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
        photoView = new ImageView(context);
        photoView.setVisibility(GONE);
        addView(photoView);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        photoButton = button(buttons, R.string.camera_photo);
        videoButton = button(buttons, R.string.camera_video);
        editButton = button(buttons, R.string.camera_edit);
        useButton = button(buttons, R.string.camera_use);
        TextView cancelButton = button(buttons, R.string.cancel);
        // Edit and use stay hidden until the capture callback shows them.
        editButton.setVisibility(GONE);
        useButton.setVisibility(GONE);
        photoButton.setOnClickListener(v -> takePhoto());
        videoButton.setOnClickListener(v -> toggleRecording());
        editButton.setOnClickListener(v -> jCameraLisenter.onPhotoPreview(photo));
        useButton.setOnClickListener(v -> jCameraLisenter.onPhotoTaken(photo));
        cancelButton.setOnClickListener(v -> jCameraLisenter.onCameraCancel());
    }

    private TextView button(LinearLayout parent, int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setPadding(24, 24, 24, 24);
        parent.addView(button);
        return button;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setFeatures(int features) {
        photoButton.setVisibility(features == BUTTON_STATE_ONLY_RECORDER ? GONE : VISIBLE);
        videoButton.setVisibility(features == BUTTON_STATE_ONLY_CAPTURE ? GONE : VISIBLE);
    }

    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setErrorLisenter(ErrorLisenter errorLisenter) {
        this.errorLisenter = errorLisenter;
    }

    public void setJCameraLisenter(JCameraLisenter jCameraLisenter) {
        this.jCameraLisenter = jCameraLisenter;
    }

    /** The edited photo replaces the one taken. */
    public void changeEditBitmap(Bitmap bitmap) {
        // Both the field and the shown image are replaced, so a later tap on edit or use passes
        // the edited bitmap.
        photo = bitmap;
        photoView.setImageBitmap(bitmap);
    }

    public void onResume() {
        try {
            // Camera.open() takes the first back-facing camera. If opening, attaching or starting
            // fails, any opened camera is released and the field is left null, so takePhoto then
            // reports onCaptureFailed.
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    public void onPause() {
        // Frees the camera while the screen is paused; onResume opens a new instance.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private void takePhoto() {
        if (camera == null) {
            errorLisenter.onCaptureFailed();
            return;
        }
        // Only the JPEG callback is given. Its bytes are decoded to a bitmap and shown over the
        // preview, and edit and use are revealed.
        camera.takePicture(null, null, (data, c) -> {
            photo = BitmapFactory.decodeByteArray(data, 0, data.length);
            photoView.setImageBitmap(photo);
            photoView.setVisibility(VISIBLE);
            editButton.setVisibility(VISIBLE);
            useButton.setVisibility(VISIBLE);
        });
    }

    private void toggleRecording() {
        // A live recorder means this tap stops recording. After stop and release, the camera is
        // locked back for this view, and a thumbnail is made from the saved file; both are handed
        // on with the path.
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            camera.lock();
            Bitmap firstFrame = ThumbnailUtils.createVideoThumbnail(videoFile, MediaStore.Images.Thumbnails.MINI_KIND);
            jCameraLisenter.onVideoTaken(videoFile, firstFrame);
            return;
        }
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it. The file is
            // named by the current time in milliseconds inside saveVideoPath.
            camera.unlock();
            videoFile = new File(saveVideoPath, System.currentTimeMillis() + ".mp4").getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // The setter order follows MediaRecorder's state rules: sources, then output format,
            // then encoders and bit rate, then output file, with prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoEncodingBitRate(mediaQuality);
            recorder.setOutputFile(videoFile);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any failure the partly built recorder is released and the camera is relocked. A
            // lock failure is ignored so that onRecordFailed still fires.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException ignored) {
                }
            }
            errorLisenter.onRecordFailed();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When the surface appears after onResume has opened the camera, the preview is attached
        // and started here. Errors are dropped and the camera stays open.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
