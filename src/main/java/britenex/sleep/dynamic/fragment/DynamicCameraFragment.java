/*
 * Runs a capture screen around a camera view that takes photos and records videos and hands each
 * result on as a MediasItem. Captures arrive through the JCameraLisenter callbacks and are saved
 * under the image directory with timestamped names. They then go to finishWithResult, which opens
 * the publish screen or posts on EventBus and then finishes the host activity. A preview photo
 * detours through EditImageActivity, and an edited result is put back into the camera view.
 * Permission results only toggle a notice, and capture failures open a dialog leading to the app's
 * settings page.
 */
package britenex.sleep.dynamic.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.dynamic.activity.DynamicPulishActivity;
import britenex.sleep.dynamic.interf.JCameraLisenter;
import britenex.sleep.dynamic.media.model.MediasItem;
import britenex.sleep.editImage.EditImageActivity;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.ThemeModel;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.GCPermission;
import britenex.sleep.gc.interf.GCPermissionCall;
import britenex.sleep.gc.interf.GCPermissionClick;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.BitmapUtil;
import britenex.sleep.utils.ErrorLisenter;
import britenex.sleep.utils.FileUtil;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.utils.PathUtil;
import britenex.sleep.view.JCameraView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicCameraFragment extends BaseFragment implements JCameraLisenter {
    @Bind(R.id.jcameraview)
    JCameraView mJcameraview;
    @Bind(R.id.camera_not_permisson)
    TextView mNotPersissionTv;
    private final int recordLimit = 100;
    private boolean cameraReady = false;
    /**
     * Replaced with a millisecond timestamp plus .JPEG on every capture, so successive captures
     * get separate files.
     */
    private String imageFileName = "image.JPEG";
    private String videoSavePath = "";
    /**
     * Chooses where finishWithResult sends the capture; read from the arguments in onViewCreated.
     */
    private boolean fromDynamicHome = false;
    private String outputPath;
    private ThemeModel theme;


    /**
     * These keys must match the ones read in onViewCreated. The theme is passed on unchanged to
     * the publish screen.
     */
    public static DynamicCameraFragment newInstance(boolean isFromDynamicHome, ThemeModel theme) {
        DynamicCameraFragment fragment = new DynamicCameraFragment();
        Bundle args = new Bundle();
        args.putBoolean("from_dy_home", isFromDynamicHome);
        args.putSerializable("from_dy_theme", theme);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_dynamic_camera, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, fromDynamicHome and theme keep their defaults, false and null.
        videoSavePath = PathUtil.getVideoDir();
        if(getArguments() != null){
            fromDynamicHome = getArguments().getBoolean("from_dy_home",false);
            theme = (ThemeModel) getArguments().getSerializable("from_dy_theme");
        }
        // Gives the camera view the video directory and fixed feature and quality values. It then
        // routes its errors to CameraErrorListener and its captures to this fragment's
        // JCameraLisenter methods.
        mJcameraview.setSaveVideoPath(videoSavePath);
        mJcameraview.setFeatures(259);
        mJcameraview.setMediaQuality(1600 * 1000);
        mJcameraview.setErrorLisenter(new CameraErrorListener(this));
        mJcameraview.setJCameraLisenter(this);

        mNotPersissionTv.setOnClickListener(new NoPermissionClickListener(this));

        // Registered here and unregistered in onDestroyView, so the pair stays balanced each time
        // the view is recreated.
        EventBus.getDefault().register(this);

        // The result only toggles the no-permission notice; the camera view is configured whatever
        // the outcome.
        GCPermission.getInstance().requestPermissions(getActivity(),new PermissionResultCall(this), Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE);

    }



    @Override
    public final void onPhotoPreview(Bitmap bitmap) {
        try {
            // The source file and the edit output path each take their own currentTimeMillis call,
            // so the two names can differ.
            imageFileName = String.valueOf(System.currentTimeMillis()) + ".JPEG";
            String filePath = BitmapUtil.saveBitmap(bitmap, PathUtil.getImageDir(), imageFileName, 100);
            outputPath = PathUtil.getImageDir() + System.currentTimeMillis() + ".JPEG";
            Intent intent = new Intent(getContext(),EditImageActivity.class);
            intent.putExtra("file_path",filePath);
            intent.putExtra("extra_output",outputPath);
            // Request code 9 is the value onActivityResult checks to take the edited image back.
            startActivityForResult(intent,9);
        }catch (Exception e){
            // Failures are reported and swallowed, leaving the camera screen open.
            ExCatch.reportException(e);
        }

    }

    @Override
    public final void onPhotoTaken(Bitmap bitmap) {
        try {
            LogUtil.log();
            new StringBuilder("bitmap = ").append(bitmap.getWidth());
            imageFileName = String.valueOf(System.currentTimeMillis()) + ".JPEG";
            // Saved at quality 100. An empty returned path counts as a failed save and finishes
            // with no item.
            String filePath = BitmapUtil.saveBitmap(bitmap, PathUtil.getImageDir(), imageFileName, 100);
            MediasItem item = new MediasItem();
            item.mediaPath = filePath;
            item.thumbnailPath = filePath;
            item.mediaType = 1;
            if (TextUtils.isEmpty(filePath)) {
                finishWithResult(null);
            } else {
                finishWithResult(item);
            }
        }catch (Exception e){
            ExCatch.reportException(e);
        }

    }


    @Override
    public final void onVideoTaken(String videoPath, Bitmap firstFrame) {
        try {
            LogUtil.log();
            imageFileName = String.valueOf(System.currentTimeMillis()) + ".JPEG";
            // The first frame is saved at quality 50 as the thumbnail, while the video stays at
            // the path the camera view gave.
            String imagePath = BitmapUtil.saveBitmap(firstFrame, PathUtil.getImageDir(), imageFileName, 50);
            MediasItem item = new MediasItem();
            item.mediaPath = videoPath;
            item.mediaType = 2;
            item.thumbnailPath = imagePath;
            item.size = String.valueOf(FileUtil.getFileSize(videoPath));
            // Only the thumbnail save decides success, so a recorded video whose frame failed to
            // save is finished with null.
            if (TextUtils.isEmpty(imagePath)) {
                finishWithResult(null);
            } else {
                finishWithResult(item);
            }
        }catch (Exception e){
            ExCatch.reportException(e);
        }

    }

    @Override
    public final void onCameraCancel() {
        // Cancel takes the same path as a failed capture. From the dynamic home, the publish
        // screen still opens with a null media item.
        finishWithResult(null);
    }

    private void finishWithResult(MediasItem item) {
        try {
            // Outside the dynamic home, a video item is posted alone under code 105 and an image
            // is wrapped in a one-element list under code 104. A null item posts nothing.
            if (fromDynamicHome) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("media_result",item);
                bundle.putSerializable("publish_dynamic_for_theme",theme);
                ActivityUtil.startActivity(getContext(), DynamicPulishActivity.class, bundle);
            }else{
                if(item != null){
                    if(item.mediaType == 2){
                        EventBus.getDefault().post(new EventBusMessage(105,item));
                    }else{
                        List<MediasItem> temp = new ArrayList<>();
                        temp.add(item);
                        EventBus.getDefault().post(new EventBusMessage(104,temp));
                    }
                }
            }

            // The host activity is finished in every branch. If the fragment is detached,
            // getActivity() returns null and the exception is reported by the catch.
            getActivity().finish();
        }catch (Exception e){
            ExCatch.reportException(e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 9 with image_is_edit true reaches the camera view; an
        // unedited photo leaves it unchanged.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 9){
                // This local path comes from the returned save_file_path and hides the outputPath
                // field that was sent to the editor.
                String outputPath = data.getStringExtra("save_file_path");
                boolean isEdit = data.getBooleanExtra("image_is_edit",false);
                if(isEdit){
                    Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
                    mJcameraview.changeEditBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera view resumes only while cameraReady is true, which onPause sets after pausing it.
        if (cameraReady) {
            mJcameraview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mJcameraview.onPause();
        cameraReady = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets both bound view fields to null through the view binder, and the EventBus
        // unregister matches the register in onViewCreated.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    // Shows the permission prompt shortly after, so it runs once the view is ready
    static void postPermissionTip(DynamicCameraFragment fragment, String message) {
        try {
            // If the views are already unbound, the null notice view throws here, and the
            // exception is reported instead of a dialog being shown.
            fragment.mNotPersissionTv.postDelayed(new PermissionDialogTask(fragment, message), 100L);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage message) {
    }

    static class CameraErrorListener implements ErrorLisenter {
        final DynamicCameraFragment fragment;

        CameraErrorListener(DynamicCameraFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onRecordFailed() {
            LogUtil.log();
            DynamicCameraFragment.postPermissionTip(this.fragment, fragment.getString(R.string.camera_record_failed));
        }

        @Override
        public final void onCaptureFailed() {
            DynamicCameraFragment.postPermissionTip(this.fragment, fragment.getString(R.string.camera_capture_failed));
        }
    }

    static class NoPermissionClickListener implements View.OnClickListener {
        final DynamicCameraFragment fragment;

        NoPermissionClickListener(DynamicCameraFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
        }
    }

    static class PermissionDialogTask implements Runnable {
        final DynamicCameraFragment fragment;
        final String message;

        PermissionDialogTask(DynamicCameraFragment fragment, String message) {
            this.fragment = fragment;
            this.message = message;
        }

        @Override
        public void run() {
            // The context is read when the task runs, 100 ms after posting, not when the task was
            // created.
            GCPermission.getInstance().showSettingsDialog(fragment.getContext(), message, new SettingsDialogClick(this));
        }
    }

    static class SettingsDialogClick implements GCPermissionClick {
        final PermissionDialogTask outerTask;

        SettingsDialogClick(PermissionDialogTask task) {
            this.outerTask = task;
        }

        @Override
        public final void onCancel() {
        }

        @Override
        public final void onGoToSettings() {
            // Opens this app's details page in system settings. Request code 102 goes to the
            // activity's onActivityResult, not this fragment's.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + outerTask.fragment.getActivity().getPackageName()));
            outerTask.fragment.getActivity().startActivityForResult(intent, 102);
        }
    }

    static class PermissionResultCall implements GCPermissionCall {
        final DynamicCameraFragment fragment;

        PermissionResultCall(DynamicCameraFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onPermissionResult(boolean hasPermission) {
            // True hides the no-permission notice and false shows it; nothing else changes here.
            if(hasPermission){
                this.fragment.mNotPersissionTv.setVisibility(View.GONE);
            }else{
                this.fragment.mNotPersissionTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
