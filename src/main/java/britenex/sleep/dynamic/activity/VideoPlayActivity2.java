/*
 * Plays one video handed over in the launching intent and, in choose mode, lets the user confirm
 * it as a selection. onCreate reads the item and mode extras and sets up the title tip. Once the
 * storage permission request answers, it starts the JzvdStd player. Tapping the tip posts the item
 * over EventBus and closes the activity.
 */
package britenex.sleep.dynamic.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dynamic.model.MediasItem;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.GCPermission;
import britenex.sleep.utils.BitmapUtil;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.PathUtil;
import britenex.sleep.widget.StrokeTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频播放页面
 */
public class VideoPlayActivity2 extends BaseActivity {
    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_layout)
    RelativeLayout mTitleLayout;
    @Bind(R.id.title_text1)
    StrokeTextView titleText1;
    @Bind(R.id.videoplayer)
    JzvdStd mVideoplayer;
    private boolean chooseMode = false;
    private String chooseTip = "";
    private boolean useCompactLayout;
    MediasItem mediaItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_scrren_video_play);
        ButterKnife.bind(this);

        // Without extras there is no item to play, so the activity shows a no-data message,
        // finishes and returns before any view or player setup reads mediaItem.
        if (getIntent().getExtras() != null) {
            mediaItem = (MediasItem) getIntent().getExtras().getSerializable("video_data");
            chooseMode = getIntent().getExtras().getBoolean("video_choose", false);//两种模式，浏览视频与选择视频
            chooseTip = getIntent().getExtras().getString("video_choose_tip", "");//选择视频时的提示文字
        } else {
            showMessage(getResources().getString(R.string.no_data));
            finish();
            return;
        }
        // In browse mode the tip view is hidden, so its click branch cannot be reached; in choose
        // mode it is tinted with the main color.
        if (chooseMode) {
            titleText1.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        } else {
            titleText1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(chooseTip)) {
            titleText1.setText(chooseTip);
        }
        useCompactLayout = Common.getLayoutMode(this) == 50;
        // The player is set up inside the permission callback because mediaPath is read from
        // storage. The poster goes through Glide into the player's own posterImageView with a
        // loading placeholder, and playback starts right after setUp.
        GCPermission.getInstance().requestPermissionsCompat(this, (granted) -> {
            mVideoplayer.setUp(mediaItem.mediaPath, "", 0);
            Glide.with(VideoPlayActivity2.this)
                    .load(mediaItem.thumbnailPath)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_media_loading)
                    .into(mVideoplayer.posterImageView);
            mVideoplayer.startVideo();
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    @OnClick({R.id.title_back, R.id.title_text1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_text1:
                if (chooseMode) {
                    try {
                        // When the thumbnail path is the video file itself, a frame is extracted
                        // and saved as a JPEG at quality 50, named by the current time in
                        // milliseconds. thumbnailPath then points to that image.
                        if (mediaItem.thumbnailPath.equals(mediaItem.mediaPath)) {
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mediaItem.mediaPath, 3);
                            mediaItem.thumbnailPath = BitmapUtil.saveBitmap(bitmap, PathUtil.getImageDir(), System.currentTimeMillis() + ".JPEG", 50);
                        }
                    } catch (Exception e) {
                        // A failed extraction or save is only reported, and the item is still
                        // posted below with its earlier thumbnailPath.
                        ExCatch.reportException(e);
                    }
                    // Receivers of event code 110 get this same mediaItem instance, including any
                    // thumbnailPath replaced above.
                    EventBus.getDefault().post(new EventBusMessage(110, mediaItem));
                }
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releasing all players stops playback when the activity leaves the foreground, and
        // onResume does not restart it.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // If the player consumes the back press the activity stays open; otherwise normal back
        // handling closes it.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
