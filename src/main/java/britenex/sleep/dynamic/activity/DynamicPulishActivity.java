/*
 * Lets the user compose a post from text, up to nine photos or one video, an optional theme, a
 * place and a visibility flag, then uploads and publishes it. Launch extras preselect media, a
 * theme or a shared item; EventBus messages from other screens later change selectedMedias,
 * location and theme, and refreshImageList rebuilds the grid from them. A theme lives as a
 * "#contents#" prefix in the text, which getContentText strips for every length check and for the
 * sent content. Publishing chains AsyncTasks that upload one file at a time into imageUrls,
 * videoUrl or coverUrl, and the last success calls commitPublish.
 */
package britenex.sleep.dynamic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.appCenter.Http;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dynamic.adapter.PhotoAdapter;
import britenex.sleep.dynamic.media.model.MediasItem;
import britenex.sleep.dynamic.present.LocationPresenter;
import britenex.sleep.entity.DtoMeritResult;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.NineImageBean;
import britenex.sleep.entity.ShareToDynamicItem;
import britenex.sleep.entity.ThemeModel;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.GCDialog;
import britenex.sleep.login.CelebrityActivity;
import britenex.sleep.manage.DialogManage;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.FaceRelativeLayout;
import britenex.sleep.utils.FileUtil;
import britenex.sleep.utils.KeyBoardUtils;
import britenex.sleep.utils.PathUtil;
import britenex.sleep.utils.UserTypeUtil;
import britenex.sleep.utils.Utils;
import britenex.sleep.view.SQYGridView;
import britenex.sleep.view.TextViewUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;


public class DynamicPulishActivity extends BaseActivity{

    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_img1)
    ImageView mTitleImg1;
    @Bind(R.id.title_img2)
    ImageView mTitleImg2;
    @Bind(R.id.title_text1)
    TextView mTitleText1;

    @Bind(R.id.write_content)
    EditText mWriteContent;
    @Bind(R.id.write_ninelayout)
    SQYGridView mWriteNinelayout;
    @Bind(R.id.write_place)
    TextView mWritePlace;
    @Bind(R.id.place_layout)
    RelativeLayout mPlaceLayout;
    @Bind(R.id.face_layout)
    FaceRelativeLayout mFaceLayout;
    @Bind(R.id.camera_btn)
    LinearLayout mCameraBtn;
    @Bind(R.id.theme_btn)
    LinearLayout mThemeBtn;
    @Bind(R.id.share_cicle)
    ImageView mShareCicle;
    @Bind(R.id.share_layout)
    LinearLayout mShareLayout;
    @Bind(R.id.total_numbers_tv)
    TextView mTotalNumbersTv;
    @Bind(R.id.share_type_image)
    ImageView mShareTypeImage;
    @Bind(R.id.share_item_name)
    TextView mShareItemName;
    @Bind(R.id.share_item_auther)
    TextView mShareItemAuther;
    @Bind(R.id.share_content_layout)
    LinearLayout mShareContentLayout;
    @Bind(R.id.share_type_name)
    TextView mShareTypeName;

    @Bind(R.id.publish_emoji_image)
    ImageView publishEmojiImage;
    @Bind(R.id.btn_emoji)
    LinearLayout btnEmoji;
    @Bind(R.id.dynamic_publish_at)
    LinearLayout dynamicPublishAt;
    @Bind(R.id.shuoshuodetail_reply_edit)
    EditText shuoshuodetailReplyEdit;
    @Bind(R.id.shuoshuodetail_expression)
    ImageView shuoshuodetailExpression;
    @Bind(R.id.shuoshuodetail_reply_txt)
    TextView shuoshuodetailReplyTxt;
    @Bind(R.id.rl_input)
    LinearLayout rlInput;
    @Bind(R.id.vp_contains)
    ViewPager vpContains;
    @Bind(R.id.iv_image)
    LinearLayout ivImage;
    @Bind(R.id.ll_facechoose)
    RelativeLayout llFacechoose;
    @Bind(R.id.publish_close_layout)
    LinearLayout mPublishCloseLayout;
    @Bind(R.id.publish_close_tag)
    ImageView mPublishCloseTag;

    private LocationPresenter locationPresenter = null;

    /**
     * Media chosen for the post, in upload order. The 104/106 handler caps it at nine entries, and
     * a video (mediaType 2) is kept alone. The upload tasks index into this list by position, so
     * its contents must stay the same while they run.
     */
    List<MediasItem> selectedMedias = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    private int pageIndex = 1;
    /**
     * Cells of the grid. There is one per selected media item, and while there is room and no
     * video, a trailing add cell whose url is empty. The item click handler tells the add cell
     * apart by that empty url.
     */
    List<NineImageBean> nineImages = new ArrayList<>();
    GCDialog shareDialog;


    boolean shareToCircle = false;

    /**
     * Uploaded image URLs by position in selectedMedias. Slots past the media count stay null and
     * are passed to the publish call as they are.
     */
    String[] imageUrls = new String[9];
    String videoUrl = "";
    String coverUrl = "";
    int videoDuration = 0;
    AMapLocation location;
    int themeId = 0;
    String themeContents = "";
    String content = "";
    ThemeModel theme;

    /**
     * Starts at 1. The close layout toggles it between 1 and 0, and 0 shows the selected mark.
     */
    int publishFlag = 1;

    ShareToDynamicItem shareItem;

    private boolean initialized = false;

    AsyncTask<Integer, String, String> upImageTask;
    AsyncTask<Integer, String, String> upVideoTask;
    private AsyncTask<String, String, DtoMeritResult> commitTask;

    TextWatcher contentWatcher;

    /**
     * Set by the theme event just before its setText, so that the beforeTextChanged call fired by
     * that setText does not take the inserted prefix for an edit of the old one. That same call
     * resets the flag to false.
     */
    boolean themeRemoved;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_write_moods_tuwen_fabu);
        ButterKnife.bind(this);
        // BaseActivity.onCreate has already registered this screen with EventBus.

        mTitleImg1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleName.setText(getString(R.string.ss_write_tittle));
        mTitleText1.setVisibility(View.VISIBLE);
        mTitleText1.setText(getString(R.string.str_publish));
        // Half alpha marks publish as inactive. updatePublishButton raises it to 1 once the post
        // has something to send.
        mTitleText1.setAlpha(0.5f);
        mThemeBtn.setVisibility(View.GONE);
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                MediasItem result = (MediasItem) getIntent().getExtras().getSerializable("media_result");
                if (result != null) {
                    selectedMedias.add(result);
                    // A resource id of -1 marks a media cell. The add cell instead carries a
                    // drawable id and an empty url.
                    NineImageBean bean = new NineImageBean(-1, result.thumbnailPath, 100, 100);
                    // media type 1 is a photo, 2 a video
                    bean.setPhoto(result.mediaType == 1);
                    bean.setMediasItem(result);
                    nineImages.add(bean);
                    // A preselected video hides the camera button, so no further media can be
                    // added that way.
                    if (!bean.isPhoto()) mCameraBtn.setVisibility(View.GONE);
                }

                theme = (ThemeModel) getIntent().getExtras().getSerializable("publish_dynamic_for_theme");
                if (theme != null) {
                    // The watcher is only added further down in onCreate, so this setText cannot
                    // trigger the theme-removal logic. The cursor is then placed after the prefix
                    // and any text that follows it.
                    Spannable spann = buildThemeSpannable("" + mWriteContent.getText().toString().trim(), theme.getContents());
                    mWriteContent.setText(spann);
                    mWriteContent.setSelection(spann.length());
                    mThemeBtn.setVisibility(View.GONE);
                }

                shareItem = (ShareToDynamicItem) getIntent().getExtras().getSerializable("share_to_dynamic");
                // A shared item replaces the media grid with a preview card and hides media and
                // theme entry.
                if (shareItem != null){
                    mWriteNinelayout.setVisibility(View.GONE);
                    mShareContentLayout.setVisibility(View.VISIBLE);
                    mCameraBtn.setVisibility(View.GONE);
                    mThemeBtn.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(shareItem.getTypeName())) {
                        mShareTypeName.setVisibility(View.VISIBLE);
                        mShareTypeName.setText(shareItem.getTypeName());
                    }

                    // A positive local resource id is used when present. Otherwise the icon loads
                    // from the type url, with a default placeholder.
                    if (shareItem.getTypeRes() > 0){
                        mShareTypeImage.setImageResource(shareItem.getTypeRes());
                    }else {
                        ImageLoadingManage.loadImageWithPlaceholder(this, shareItem.getTypeUrl(), mShareTypeImage, R.drawable.walkman_default_bkg);
                    }

                    if (!TextUtils.isEmpty(shareItem.getContent())){
                        mShareItemName.setText(shareItem.getContent());
                    }

                    if (!TextUtils.isEmpty(shareItem.getAuthor())){
                        mShareItemAuther.setText(shareItem.getAuthor());
                    }

                } else {
                    mShareContentLayout.setVisibility(View.GONE);
                    mShareTypeName.setVisibility(View.GONE);
                }

                // This text replaces whatever was set above, including a theme prefix built from
                // the extras.
                String shareStr =  getIntent().getExtras().getString("calendar_share_dynamic");
                if (!TextUtils.isEmpty(shareStr)){
                    mWriteContent.setText(shareStr);
                }
            }

            // The add cell is shown unless the single preselected item is a video. Without extras,
            // selectedMedias is empty and the add cell is the only grid item.
            if (selectedMedias.size() == 0) {
                addPlaceholderImage();
            } else if (selectedMedias.size() > 0) {
                if (selectedMedias.get(0).mediaType != 2) {
                    addPlaceholderImage();
                }
            }
        } catch (Exception e) {
            // A failure while reading the extras is reported, and setup continues with whatever
            // had already been applied.
            ExCatch.reportException(e);
        }
        updatePublishButton();

        // The adapter works on the same nineImages list object, so later edits to that list need
        // only notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, nineImages);
        mWriteNinelayout.setAdapter(photoAdapter);

        mFaceLayout.setWidge(mWriteContent);
        mWriteContent.requestFocus();

        mWriteNinelayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty url identifies the add cell. The picker is told how many slots remain,
                // for example 9 - 3 = 6 with three items chosen.
                if (TextUtils.isEmpty(nineImages.get(position).getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("publish_dynamic_photo_number", 9 - selectedMedias.size());
                    ActivityUtil.startActivity(DynamicPulishActivity.this, PhotoCameraActivity.class, bundle);
                    KeyBoardUtils.closeKeyboard(mWriteContent, DynamicPulishActivity.this);
                } else {
                    if (nineImages.get(position).isPhoto()) {
                        Bundle bundle = new Bundle();
                        // A photo cell previews the whole selection, serialized to JSON, not just
                        // the tapped item.
                        bundle.putString("images_lists", new Gson().toJson(selectedMedias).toString());
                        bundle.putBoolean("images_preview_mode", true);
                        ActivityUtil.startActivity(DynamicPulishActivity.this, PhotoPreviewActivity.class, bundle);
                        KeyBoardUtils.closeKeyboard(mWriteContent, DynamicPulishActivity.this);
                    } else {
                        Bundle bundle = new Bundle();
                        // A video cell opens the player in choose mode, with the replace-video
                        // tip.
                        bundle.putSerializable("video_data", nineImages.get(position).getMediasItem());
                        bundle.putBoolean("video_choose", true);
                        bundle.putString("video_choose_tip", getString(R.string.replace_video));
                        ActivityUtil.startActivity(DynamicPulishActivity.this, VideoPlayActivity2.class, bundle);
                        KeyBoardUtils.closeKeyboard(mWriteContent, DynamicPulishActivity.this);
                    }

                }
            }
        });

        mWriteContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mFaceLayout.setWidge(mWriteContent);
                    mFaceLayout.hideFaceView();
                }
            }
        });

        contentWatcher = new TextWatcher() {

            // start and after are saved in beforeTextChanged so that afterTextChanged can place
            // the cursor after it rewrites the text.
            int start = 0, after = 0;
            boolean themeRemovalPending = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.start = start;
                this.after = after;

                // an edit inside the "#theme#" prefix drops the theme
                if (theme != null && this.start < (theme.getContents().length() + 2)
                        && !themeRemoved
                        && mWriteContent.getText() instanceof SpannableStringBuilder) {
                    // The rewrite waits for afterTextChanged, the callback in which changing the
                    // text is allowed.
                    themeRemovalPending = true;
                } else {
                    // This branch also consumes the themeRemoved flag set by the theme event.
                    themeRemoved = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself so that its own setText below does not re-enter it.
                // It reattaches at the end of this method.
                mWriteContent.removeTextChangedListener(contentWatcher);

                if (themeRemovalPending) {
                    ((SpannableStringBuilder) mWriteContent.getText()).clearSpans();

                    // Replacing the text with the plain string drops the theme styling, but the
                    // "#contents#" characters stay as ordinary text. Because theme becomes null
                    // below, getContentText stops stripping them.
                    mWriteContent.setText(mWriteContent.getText().toString());
                    int index = mWriteContent.getSelectionStart();
                    // The cursor goes to start + after, the end of the inserted text. For example,
                    // typing one character at position 3 puts it at 3 + 1 = 4.
                    index = this.after + this.start;
                    mWriteContent.setSelection(index);

                    theme = null;

                    mThemeBtn.setVisibility(View.GONE);

                    themeRemovalPending = false;
                }
                updatePublishButton();
                String txt = getContentText();
                if (!TextUtils.isEmpty(txt)) {
                    int len = txt.length();

                    // len excludes the theme prefix. Above 1500 only a toast is shown and the
                    // counter keeps its previous value; publishing is then refused.
                    if (len > 1500) {
                        showShortToast(getString(R.string.word_over_tip));
                    } else {
                        mTotalNumbersTv.setText(String.valueOf(len) + "/1500");
                    }

                } else {
                    mTotalNumbersTv.setText("0/1500");
                }

                mWriteContent.addTextChangedListener(contentWatcher);
            }
        };
        mWriteContent.addTextChangedListener(contentWatcher);

        mWriteContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace with the cursor inside the prefix or at its end turns the theme into
                // plain text. For example, with theme "sleep" that means any position up to 5 + 2
                // = 7. Returning false still lets the delete itself happen.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (theme == null) {
                        return false;
                    }

                    int selectionStart = mWriteContent.getSelectionStart();

                    if (selectionStart <= theme.getContents().length() + 2) {
                        // The watcher is detached so that beforeTextChanged does not treat this
                        // setText as an edit.
                        mWriteContent.removeTextChangedListener(contentWatcher);
                        if (mWriteContent.getText() instanceof SpannableStringBuilder) {
                            ((SpannableStringBuilder) mWriteContent.getText()).clearSpans();
                        }
                        mWriteContent.setText(mWriteContent.getText().toString());
                        mWriteContent.setSelection(selectionStart);

                        theme = null;
                        mThemeBtn.setVisibility(View.GONE);

                        mWriteContent.addTextChangedListener(contentWatcher);
                    }
                }

                return false;
            }
        });
    }

    /**
     * Builds the address sent with the post. A location without a POI name gives an empty string,
     * and so does the zero location that commitPublish creates. The order of preference is city
     * plus address, city plus street, city alone, then the POI name alone. For example, city "A"
     * and address "B" give "AB", with no separator.
     */
    final String getLocationAddress() {

        try {
            if (location != null && !TextUtils.isEmpty(location.getPoiName())) {
                if (!TextUtils.isEmpty(location.getAddress())) {
                    if (TextUtils.isEmpty(location.getCity())) {
                        return location.getAddress();
                    } else {
                        return location.getCity() + location.getAddress();
                    }
                } else if (!TextUtils.isEmpty(location.getStreet())) {
                    if (TextUtils.isEmpty(location.getCity())) {
                        return location.getStreet();
                    } else {
                        return location.getCity() + location.getStreet();
                    }
                } else if (TextUtils.isEmpty(location.getCity())) {
                    return location.getPoiName();
                } else {
                    return location.getCity();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Only changes the alpha; onClick checks the same rules again before publishing. With a theme
     * set, text after the prefix is required and media alone is not enough.
     */
    final void updatePublishButton() {
        String edit = getContentText();

        if (theme != null) {

            if (TextUtils.isEmpty(edit)) {
                mTitleText1.setAlpha(.5f);
            } else {
                mTitleText1.setAlpha(1.f);
            }
        } else {
            if (TextUtils.isEmpty(edit) && selectedMedias.size() <= 0) {
                mTitleText1.setAlpha(.5f);
            } else {
                mTitleText1.setAlpha(1.f);
            }
        }

    }


    /**
     * Appends the add cell, with a drawable id and an empty url, which the grid click handler
     * recognizes.
     */
    private void addPlaceholderImage() {
        NineImageBean bean = new NineImageBean(R.drawable.shoucangjia_tianjiatupian, "", 100, 100);
        nineImages.add(bean);
    }

    /**
     * A task counts as running while it is PENDING or RUNNING. null means it was never started.
     */
    private boolean isRunning(AsyncTask<?, ?, ?> task) {
        return task != null && task.getStatus() != AsyncTask.Status.FINISHED;
    }

    /**
     * Handles the eleven clickable views bound by the binder. Any exception is reported instead of
     * propagating.
     */
    @OnClick({R.id.title_img1, R.id.title_img2, R.id.title_back, R.id.title_text1, R.id.camera_btn, R.id.theme_btn, R.id.write_content, R.id.share_layout, R.id.place_layout
            , R.id.publish_close_layout, R.id.title_name})
    public void onClick(View view) {

        try {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.title_back:
                case R.id.title_name:
                    confirmExit();
                    break;
                case R.id.title_img1:
                    break;
                case R.id.title_img2:
                    break;
                case R.id.title_text1:
                    // When isRealNameRequired returns false, a message is shown, CelebrityActivity
                    // is opened and nothing is published.
                    if (!UserTypeUtil.isRealNameRequired()) {
                        showMessage(getString(R.string.sign_real_name));
                        Intent intent = new Intent(this, CelebrityActivity.class);
                        startActivity(intent);
                        return;
                    }

                    String edit = getContentText();

                    if (theme != null) {
                        if (TextUtils.isEmpty(edit)) {
                            showShortToast(getString(R.string.write_dynamic_content_tip));
                            return;
                        }
                    } else if (TextUtils.isEmpty(edit) && selectedMedias.size() <= 0) {
                        showShortToast(getString(R.string.input_content_tip));
                        return;
                    }

                    // The limit counts only the text after the theme prefix, matching the counter
                    // kept by the watcher.
                    if (edit.length() > 1500) {
                        showShortToast(getString(R.string.word_over_tip));
                        return;
                    }

                    // Only one publish runs at a time: a tap while any upload or commit task is
                    // unfinished is ignored.
                    if (isRunning(upImageTask) || isRunning(upVideoTask) || isRunning(commitTask)) {
                        return;
                    }

                    // Results from an earlier attempt are cleared, so a retry after a failed
                    // upload starts again from the first file.
                    Arrays.fill(imageUrls, null);
                    videoUrl = "";
                    coverUrl = "";
                    videoDuration = 0;

                    if (selectedMedias.size() > 0) {
                        // A lone video uploads the file and then the cover, starting with argument
                        // 2. Any other selection uploads images from index 0. Each task gets a new
                        // cached thread pool.
                        if (selectedMedias.size() == 1 && selectedMedias.get(0).mediaType == 2) {
                            upVideoTask = new UpLoadVideo().executeOnExecutor(Executors.newCachedThreadPool(), 2);
                        } else {
                            upImageTask = new UpImage().executeOnExecutor(Executors.newCachedThreadPool(), 0);
                        }
                    } else {
                        // A text-only post skips uploading and commits at once.
                        commitPublish();
                    }
                    break;
                case R.id.camera_btn:
                    bundle.putInt("publish_dynamic_photo_number", 9 - selectedMedias.size());
                    ActivityUtil.startActivity(this, PhotoCameraActivity.class, bundle);
                    KeyBoardUtils.closeKeyboard(mWriteContent, this);
                    break;
                case R.id.theme_btn:
                    KeyBoardUtils.closeKeyboard(mWriteContent, this);
                    break;
                case R.id.write_content:

                    mFaceLayout.setEditClick();
                    break;
                case R.id.share_layout:
                    // CommitDynamicPost reads this flag when the publish succeeds.
                    shareToCircle = !shareToCircle;
                    mShareCicle.setImageResource(shareToCircle ? R.drawable.public_selected : R.drawable.clock_off_mark_default);
                    break;
                case R.id.place_layout:

                    break;
                case R.id.publish_close_layout:
                    publishFlag = publishFlag == 0 ? 1 : 0;
                    mPublishCloseTag.setImageResource(publishFlag == 0 ? R.drawable.public_selected : R.drawable.clock_off_mark_default);
                    break;
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }

    }

    /**
     * Uploads the media at the given index. On success it starts a new task for the next index, so
     * the files go one by one in order, and after the last index commitPublish runs on the main
     * thread. For example, three photos go 0, 1, 2 and then commit.
     */
    private class UpImage extends AsyncTask<Integer, String, String> {

        String errorMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Integer... args) {

            return uploadImage(args);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // A null field means unbind has run, and the result is dropped.
                if (mWriteContent == null) {
                    return;
                }

                // success results carry the uploaded index: "10001-<index>"
                if (result.contains("10001")) {

                    // Takes the index after the last '-', so "10001-2" gives 2.
                    result = result.substring(result.lastIndexOf("-") + 1, result.length());

                    int curIndex = Integer.parseInt(result);

                    if (curIndex < selectedMedias.size() - 1) {
                        upImageTask = new UpImage().executeOnExecutor(Executors.newCachedThreadPool(), curIndex + 1);
                        return;
                    }

                    commitPublish();

                } else {

                    // A failed index stops the chain. imageUrls keeps the URLs already uploaded
                    // until the next publish tap clears them.
                    showShortToast(errorMessage);
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        /**
         * Runs on a worker thread. It re-encodes the source as an 80-quality JPEG in the image
         * directory under a millisecond timestamp name, reads it back and posts the bytes. It
         * returns the success string with the index, or a failure code after setting errorMessage
         * to the server's msg, the empty-data text or the generic upload failure text.
         */
        private String uploadImage(Integer... args) {

            try {

                String savePath = PathUtil.getImageDir() + System.currentTimeMillis() + ".jpg";

                // If the file cannot be decoded, decodeFile returns null and compress throws,
                // which ends in the generic failure.
                Bitmap bitmap = BitmapFactory.decodeFile(selectedMedias.get(args[0]).mediaPath);

                FileOutputStream fos = new FileOutputStream(savePath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                } finally {
                    // The stream is closed even when compress throws.
                    fos.close();
                }

                byte[] imgData = Utils.readFileBytes(savePath);
                String extension = FileUtil.getImageExtension(savePath);

                String url = "http://upload.example:6010?t=15&id=" + MainApplication.userInfo.getCode() + "&f=" + extension;
                String result = Http.httpImgUrlConnection(url, imgData, false);

                if (!TextUtils.isEmpty(result)) {
                    JSONObject jObject = new JSONObject(result);
                    boolean succeed = jObject.getBoolean("succeed");
                    String msgResult = jObject.getString("msg");

                    if (succeed) {
                        // A video in a mixed list is stored as videoUrl with its duration. The
                        // duration must parse as an int, or the upload ends as the generic
                        // failure.
                        if (selectedMedias.get(args[0]).mediaType == 2) {
                            videoUrl = msgResult;
                            videoDuration = Integer.parseInt(selectedMedias.get(args[0]).duration);
                        } else {
                            // Stored at the media's own index, keeping imageUrls aligned with
                            // selectedMedias.
                            imageUrls[args[0]] = msgResult;
                        }

                        return "10001-" + args[0];
                    } else {
                        errorMessage = msgResult;
                        return "10002";
                    }
                } else {
                    errorMessage = getString(R.string.empty_data_fail);
                    return "10003";
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }

            errorMessage = getString(R.string.upload_image_fail);
            return "10004";
        }
    }

    /**
     * Two-step upload for a lone video. Argument 2 sends the video file and any other value sends
     * the thumbnail as the cover. onPostExecute starts the cover step after the video step and
     * commits after the cover, so the order is 2, 1, commit.
     */
    private class UpLoadVideo extends AsyncTask<Integer, String, String> {

        String errorMessage = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Integer... args) {
            return uploadVideo(args);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (mWriteContent == null) {
                    return;
                }

                // after the video (2) the cover (1) is uploaded, then the post is committed
                if (result.contains("10001")) {
                    result = result.substring(result.lastIndexOf("-") + 1, result.length());
                    int curIndex = Integer.parseInt(result);
                    if (curIndex != 1) {
                        upVideoTask = new UpLoadVideo().executeOnExecutor(Executors.newCachedThreadPool(), 1);
                    } else {
                        commitPublish();
                    }

                } else {
                    showShortToast(errorMessage);
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        private String uploadVideo(Integer... args) {

            try {

                byte[] fileData;
                String extension;
                // Both steps read selectedMedias.get(0), so this task relies on the selection
                // holding just the video.
                if (args[0] == 2) {
                    fileData = Utils.readFileBytes(selectedMedias.get(0).mediaPath);
                    extension = FileUtil.getImageExtension(selectedMedias.get(0).mediaPath);
                } else {
                    fileData = Utils.readFileBytes(selectedMedias.get(0).thumbnailPath);
                    extension = FileUtil.getImageExtension(selectedMedias.get(0).thumbnailPath);
                }

                String url = "http://upload.example:6010?t=15&id=" + MainApplication.userInfo.getCode() + "&f=" + extension;
                String result = Http.httpImgUrlConnection(url, fileData, false);

                if (!TextUtils.isEmpty(result)) {
                    JSONObject jObject = new JSONObject(result);
                    boolean succeed = jObject.getBoolean("succeed");
                    String msgResult = jObject.getString("msg");

                    if (succeed) {
                        if (2 == args[0]) {
                            videoUrl = msgResult;
                            // The duration must parse as an int, or the exception ends in the
                            // generic video failure.
                            videoDuration = Integer.parseInt(selectedMedias.get(0).duration);
                        } else {
                            coverUrl = msgResult;
                        }

                        return "10001-" + args[0];
                    } else {
                        errorMessage = msgResult;
                        return "10002";
                    }
                } else {
                    errorMessage = getString(R.string.empty_data_fail);
                    return "10003";
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }

            errorMessage = getString(R.string.upload_video_fail);
            return "10004";

        }
    }

    /**
     * Runs on the main thread once uploads finish. It copies the theme and text into the fields
     * that CommitDynamicPost reads. Text over 1500 characters is sent as empty content.
     */
    final void commitPublish() {
        if (theme != null) {
            themeContents = theme.getContents();

            // A negative theme id leaves themeId as it was: 0, unless an earlier publish on this
            // screen set it.
            if (theme.getId() >= 0) {
                themeId = theme.getId();
            }
        }
        if (!TextUtils.isEmpty(getContentText()) && getContentText().length() <= 1500) {
            content = getContentText();
        } else {
            content = "";
        }

        if (location == null) {
            // A missing location becomes one at latitude and longitude 0 with no POI name, so
            // getLocationAddress sends an empty address.
            location = new AMapLocation("");
            location.setLatitude(0);
            location.setLongitude(0);
        }

        commitTask = new CommitDynamicPost().executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Sends the post on a worker thread through DataHandle and reports the outcome on the main
     * thread. When DataHandle supplied an error text, that text is shown instead of the generic
     * failure toast.
     */
    private class CommitDynamicPost extends AsyncTask<String, String, DtoMeritResult> {


        private String errorToast = "";

        @Override
        protected DtoMeritResult doInBackground(String... args) {
            return publish();
        }

        @Override
        protected void onPostExecute(DtoMeritResult result) {
            super.onPostExecute(result);
            try {
                if (result != null && mWriteContent != null) {
                    if (result.isStatus()) {

                        showShortToast(getString(R.string.ss_write_fb));
                        if (shareToCircle) {
                            int dynamicId = result.getOpId();
                        } else {
                            // On a plain success the post id is broadcast with type 116 and the
                            // screen closes.
                            EventBus.getDefault().post(new EventBusMessage(116, result.getOpId()));
                            finish();
                        }
                    } else {
                        if (!TextUtils.isEmpty(errorToast)) {
                            showMessage(errorToast);
                        } else {
                            showShortToast(getString(R.string.ss_write_fb_info));
                        }
                    }

                } else {
                    // A null result covers no network, an exception, or DataHandle returning
                    // nothing.
                    if (!TextUtils.isEmpty(errorToast)) {
                        showMessage(errorToast);
                    } else {
                        showShortToast(getString(R.string.ss_write_fb_info));
                    }
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        private DtoMeritResult publish() {

            try {
                // Without a network, null is returned before any request is made, so errorToast
                // stays empty and the generic failure toast is shown.
                if (!Common.isNetworkAvailable(DynamicPulishActivity.this)) {
                    return null;
                }
                DataHandle dataHandle = new DataHandle(new DtoMeritResult());
                // A shared item publishes through a separate call that carries the item's type and
                // id instead of theme, video and cover.
                if (shareItem == null) {
                    dataHandle.appCallPost(AppCallPost.publishDynamic(themeId, themeContents, content,
                            location.getLongitude(), location.getLatitude(), getLocationAddress(), imageUrls, videoUrl, videoDuration, coverUrl, publishFlag),
                            new TypeToken<DtoMeritResult>() {
                            }.getType());
                } else {
                    dataHandle.appCallPost(AppCallPost.publishDynamicByShare(content, location.getLongitude(),
                            location.getLatitude(), getLocationAddress(), imageUrls, shareItem.getType(), shareItem.getId(), publishFlag),
                            new TypeToken<DtoMeritResult>() {
                            }.getType());
                }

                DtoMeritResult result = (DtoMeritResult) dataHandle.getResult();
                errorToast = dataHandle.getErrorToast();
                return result;

            } catch (Exception e) {
                ExCatch.reportException(e);
            }

            return null;
        }
    }

    /**
     * Receives updates from other screens on the main thread. Each branch that changes the media
     * list then calls refreshImageList and updatePublishButton to keep the grid and the publish
     * alpha in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage eventBusMessage) {

        try {
            // 109: the selected media list was replaced
            if (109 == eventBusMessage.getType()) {
                selectedMedias.clear();
                // Unchecked cast: the sender must post a List<MediasItem>.
                List<MediasItem> delImages = (List<MediasItem>) eventBusMessage.getContent();
                selectedMedias.addAll(delImages);

                refreshImageList();
                updatePublishButton();

            // 111: a place was picked, null clears it
            } else if (111 == eventBusMessage.getType()) {
                PoiItem result = (PoiItem) eventBusMessage.getContent();
                if (result == null) {
                    location = null;
                    mWritePlace.setText(getString(R.string.where_are_you));
                } else {
                    mWritePlace.setText(result.getTitle());
                    // An existing location object is reused, so only the picked coordinates and
                    // names change.
                    if (location == null) location = new AMapLocation("");
                    location.setLatitude(result.getLatLonPoint().getLatitude());
                    location.setLongitude(result.getLatLonPoint().getLongitude());
                    location.setPoiName(result.getTitle());
                    location.setAoiName(result.getTitle());
                    location.setAddress(result.getSnippet());
                }
            // 112: a theme was selected
            } else if (112 == eventBusMessage.getType()) {
                themeRemoved = true;
                theme = (ThemeModel) eventBusMessage.getContent();
                // The whole current text, any old prefix included, follows the new prefix.
                Spannable spann = buildThemeSpannable("" + mWriteContent.getText().toString().trim(), theme.getContents());
                mWriteContent.setText(spann);
                mWriteContent.setSelection(spann.length());
                mThemeBtn.setVisibility(View.GONE);
                updatePublishButton();
            // 104 / 106: media items added, up to nine in all
            } else if(104 == eventBusMessage.getType() || 106 == eventBusMessage.getType()){
                List<MediasItem> mediasItems = (List<MediasItem>) eventBusMessage.getContent();
                if(mediasItems !=null && mediasItems.size()>0){
                    // A non-empty batch first discards the current selection if it contains a
                    // video.
                    for(int i = 0;i<selectedMedias.size();i++){
                        if(selectedMedias.get(i).mediaType == 2){
                            selectedMedias.clear();
                            break;
                        }
                    }
                }

                // Only as many items are taken as fit within nine; for example, 7 selected and 4
                // incoming adds 2. A null list passes the check above but fails here, and the
                // catch reports it.
                int maxSize = 9 - selectedMedias.size();
                for(int i =0;i<mediasItems.size();i++){
                    if(i>=maxSize) break;
                    selectedMedias.add(mediasItems.get(i));
                }
                refreshImageList();
                updatePublishButton();
            // 105 / 107: a single media item replaces the selection
            } else if(105 == eventBusMessage.getType() || 107 == eventBusMessage.getType()){
                MediasItem mediasItem = (MediasItem) eventBusMessage.getContent();
                if(mediasItem != null){
                    selectedMedias.clear();
                    selectedMedias.add(mediasItem);
                    // A single item replaces everything and hides the camera button.
                    // refreshImageList shows the button again only if the item is not a video.
                    mCameraBtn.setVisibility(View.GONE);
                }
                refreshImageList();
                updatePublishButton();

            // 110: the selection was cleared
            } else if(110 == eventBusMessage.getType()){
                selectedMedias.clear();
                eventBusMessage.getContent();
                refreshImageList();
                updatePublishButton();
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }

    }

    /**
     * Rebuilds nineImages from selectedMedias in order. While there are fewer than nine cells and
     * the first item is not a video, it appends the add cell and shows the camera button. Nine
     * cells hide the camera button; a video leaves its visibility as it was.
     */
    private void refreshImageList() {

        try {
            nineImages.clear();
            for (int i = 0; i < selectedMedias.size(); i++) {
                NineImageBean bean = new NineImageBean(-1, selectedMedias.get(i).thumbnailPath, 100, 100);
                bean.setPhoto(selectedMedias.get(i).mediaType == 1);
                bean.setMediasItem(selectedMedias.get(i));
                nineImages.add(bean);
            }

            if (nineImages.size() < 9) {
                if (selectedMedias.size() == 0) {
                    addPlaceholderImage();
                    mCameraBtn.setVisibility(View.VISIBLE);
                } else if (selectedMedias.size() > 0) {
                    if (selectedMedias.get(0).mediaType != 2) {
                        addPlaceholderImage();
                        mCameraBtn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mCameraBtn.setVisibility(View.GONE);
            }
            photoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ExCatch.reportException(e);
        }

    }


    /**
     * With a theme set, returns the text after the "#contents#" prefix. For example, "#sleep#good
     * night" gives "good night", cutting 5 + 2 = 7 characters. Text shorter than the prefix is
     * returned whole.
     */
    public final String getContentText() {

        String edit = mWriteContent.getText().toString();

        int l = 0;

        // strip the "#theme#" prefix
        if (theme != null) {
            l = theme.getContents().length() + 2;

            if (edit.length() >= l) {
                edit = edit.substring(l);
            }
        }

        return edit;
    }

    /**
     * Produces "#" + theme + "#" + edit, styled over characters 0 to length + 2, which is exactly
     * the span that getContentText strips.
     */
    private SpannableStringBuilder buildThemeSpannable(String edit, String theme) {

        int l = theme.length();

        return TextViewUtil.getSpanableForTheme("#" + theme + "#" + edit
                , 0, 0 + l + 2, (int) mWriteContent.getTextSize()
                , ContextCompat.getColor(DynamicPulishActivity.this, R.color.theme_text_color));
    }

    /**
     * Leaves at once when there is nothing to lose, under the same emptiness rules as the publish
     * button. Otherwise it shows the confirm dialog, created once and reused; confirming finishes
     * the screen.
     */
    private void confirmExit() {
        String edit = getContentText();

        if (theme != null) {

            if (TextUtils.isEmpty(edit)) {
                finish();
                return;
            }
        } else if (TextUtils.isEmpty(edit) && selectedMedias.size() <= 0) {
            finish();
            return;
        }

        if (shareDialog == null) {
            shareDialog = new DialogManage().showConfirmDialog(this, getString(R.string.user_center_register_content_title),
                    getString(R.string.gc_yes), getString(R.string.gc_no),
                    new DialogManage.OnBtn2Listener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            shareDialog.dismiss();
                        }
                    });
        }

        // The check keeps repeated back presses from showing the dialog again while it is open.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the views that the tasks' mWriteContent checks rely on. Each task is
        // then cancelled with interruption allowed, and a cancelled AsyncTask calls onCancelled
        // rather than onPostExecute.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

        if (locationPresenter != null) {
            locationPresenter.destroy();
        }

        if (upImageTask != null) {
            upImageTask.cancel(true);
            upImageTask = null;
        }

        if (upVideoTask != null) {
            upVideoTask.cancel(true);
            upVideoTask = null;
        }

        if (commitTask != null) {
            commitTask.cancel(true);
            commitTask = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
