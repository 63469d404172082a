/*
 * Lets the user pick photos or use a camera view, showing one of two fragments in the
 * photo_camera_content container. onCreate reads launch options from the intent extras, sets up
 * the title bar and asks GCPermission for camera, audio recording and storage read access.
 * Fragments are created only when CameraPermissionCall reports a grant, and the camera fragment
 * comes first if fromDynamicHome is true. Button clicks arrive at onViewClicked, and EventBus
 * messages update the photos button label.
 */
package britenex.sleep.dynamic.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dynamic.fragment.DynamicCameraFragment;
import britenex.sleep.dynamic.fragment.DynamicPhotoesFragment;
import britenex.sleep.dynamic.media.model.MediaBucketItem;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.ThemeModel;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.GCPermission;
import britenex.sleep.gc.interf.GCPermissionCall;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoCameraActivity extends BaseActivity {

    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_name )
    TextView titleName;
    @Bind(R.id.title_img1 )
    ImageView titleImg1;
    @Bind(R.id.title_img2 )
    ImageView titleImg2;
    @Bind(R.id.title_text1 )
    TextView titleText1;
    @Bind(R.id.title_layout )
    RelativeLayout mTitleLayout;
    @Bind(R.id.photoes_btn)
    TextView mPhotoesBtn;
    @Bind(R.id.camera_btn)
    TextView mCameraBtn;
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    /**
     * Set from the is_from_dynamic_home extra. It decides which fragment appears first and is also
     * passed to the camera fragment.
     */
    public boolean fromDynamicHome = false;
    private DynamicPhotoesFragment photoesFragment;
    private DynamicCameraFragment cameraFragment;
    private int photoNumber = 9; // 最多发布多少张图片
    /**
     * Read from the publish_dynamic_for_theme extra and null when that key is absent. It is only
     * passed on to the camera fragment.
     */
    private ThemeModel theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_camera_layout);
        ButterKnife.bind(this);
        // BaseActivity.onCreate has already registered this screen with EventBus.

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Each missing key keeps its default: without extras the photos fragment comes first,
            // there is no theme, and the photo limit stays 9.
            fromDynamicHome = getIntent().getExtras().getBoolean("is_from_dynamic_home", false);
            theme = (ThemeModel) getIntent().getExtras().getSerializable("publish_dynamic_for_theme");
            photoNumber = getIntent().getExtras().getInt("publish_dynamic_photo_number", 9);
        }

        titleName.setText(getString(R.string.activity_photo_camera_title));
        titleImg1.setVisibility(View.GONE);
        titleImg2.setVisibility(View.GONE);
        titleText1.setVisibility(View.GONE);

        // Fragments are not created here; setupFragments runs only from CameraPermissionCall after
        // it reports a grant.
        GCPermission.getInstance().requestPermissions(this, new CameraPermissionCall(this),
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Set by CameraPermissionCall. The camera button checks it, so the camera fragment is shown
     * only after a grant.
     */
    boolean cameraGranted = false;

    /**
     * 加入Fragment
     */
    protected final void setupFragments() {
        mTitleLayout.setVisibility(View.GONE);
        // The photo limit comes from the intent here; for example, an extra of 3 makes this call
        // newInstance(3).
        photoesFragment = DynamicPhotoesFragment.newInstance(photoNumber);
        cameraFragment = DynamicCameraFragment.newInstance(fromDynamicHome, theme);
        showFragment(fromDynamicHome);
    }

    private void switchFragment(androidx.fragment.app.Fragment fragment) {
        // replace removes whatever fragment the container already holds, so only one of the two
        // fragments sits there at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.photo_camera_content, fragment).commit();
    }

    private void showFragment(boolean isCamera) {
        if (isCamera) {
            // Only the camera branch changes the bottom bar. The photo branch leaves it as it is,
            // so once the camera has been shown the bar stays invisible.
            mBottomLayout.setVisibility(View.INVISIBLE);
            switchFragment(cameraFragment);
        } else {
            switchFragment(photoesFragment);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage eventBusMessage) {
        // A type 108 message carries a MediaBucketItem as its content, and its bucketName becomes
        // the photos button label. Other types are ignored.
        switch (eventBusMessage.getType()) {
            case 108:
                MediaBucketItem item = (MediaBucketItem) eventBusMessage.getContent();
                mPhotoesBtn.setText(item.bucketName);
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.photoes_btn, R.id.camera_btn, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.photoes_btn:
                try {
                    // Any exception while showing the bucket popup goes to ExCatch.reportException
                    // instead of escaping the click. This includes the case where setupFragments
                    // never ran and photoesFragment is still null.
                    photoesFragment.showBucketPopup(mBottomLayout);
                } catch (Exception e) {
                    ExCatch.reportException(e);
                }
                break;
            case R.id.camera_btn:
                // Without a grant the click does nothing.
                if (cameraGranted) {
                    showFragment(true);
                }
                break;
            default:
                break;
        }
    }


    static class CameraPermissionCall implements GCPermissionCall {
        final PhotoCameraActivity activity;

        CameraPermissionCall(PhotoCameraActivity photoCameraActivity) {
            this.activity = photoCameraActivity;
        }

        @Override
        public final void onPermissionResult(boolean isGranted) {
            // setupFragments runs before cameraGranted is set, so the fragments exist by the time
            // the camera button can act. On a denial no fragments are created and the title bar is
            // shown.
            if (isGranted) {
                activity.setupFragments();
                activity.cameraGranted = true;
            } else {
                activity.mTitleLayout.setVisibility(View.VISIBLE);
                activity.cameraGranted = false;
            }
        }
    }
}
