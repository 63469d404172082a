/*
 * Collects a feedback text and up to three photos, and posts them as a GraphQL mutation. Each
 * photo is compressed, Base64-encoded and uploaded as soon as it is picked. A single pick and a
 * multi-pick use different upload mutations. The returned URL is stored in selectImageUrls at the
 * index its photo has in selectedPhotos; the two lists stay index-aligned, and a null slot means
 * that upload has not returned. Submit refuses to send until every slot holds a URL, then joins
 * the URLs with commas and sends them with the text.
 */
package britenex.sleep.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.adapter.PhotoAdapter;
import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.FileUtils;
import britenex.sleep.common.MPermissionUtils;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.common.UtilInstance;
import britenex.sleep.config.AppStr;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.http.Mutation;
import britenex.sleep.rsa.Base64Helper;
import britenex.sleep.utils.Common;
import britenex.sleep.widget.GifSizeFilter;
import britenex.sleep.widget.Glide4Engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nanchen.compresshelper.CompressHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuggestFeedbackActivity extends BaseActivity {
    EditText editSuggest;
    TextView lengthText;
    TextView submitView;
    RecyclerView photoGrid;
    LinearLayout editTextLayout;
    LinearLayout suggestLayout;
    private PhotoAdapter photoAdapter;
    /**
     * Html.fromHtml renders this with the current length as %1$d, so 12 typed characters show "12
     * /400" in two colours. It is only refreshed while the text is at most 400 characters long.
     */
    private String lengthFormat = "<font color='#62C3D5'>%1$d</font> <font color='#AAAAAA'>/400</font>";
    /**
     * Intent extra read in onCreate, defaulting to 0 when absent, and shown through
     * setRightNumber.
     */
    public static final String SUGGEST_NUM_KEY = "suggest_num_key";
     /**
      * Passed to Matisse.forResult and matched in onActivityResult to recognise the picker's
      * result.
      */
     static int requestCodeChoose = 23;
    /**
     * URI strings of the picked photos, shared with PhotoAdapter. Adapter positions are one higher
     * than list indices, so photo index i is shown at position i + 1.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    //记录返回的图片地址
    ArrayList<String> selectImageUrls = new ArrayList<>();
    /**
     * Keys are photo indices within the latest multi-pick. uploadImages takes that many photos from
     * the end of selectedPhotos as the ones it uploads.
     */
    HashMap<Integer, Boolean> selectState = new HashMap<>();
    /**
     * Rebuilt on every submit that has photos, as the comma-joined URL list.
     */
    private StringBuffer imageUrls;
    LinearLayout feedbackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(this);
        setContentView(R.layout.activity_suggest2);
        // Read before initViews so the right-title number is set from the launching intent.
        int suggestNum = getIntent().getIntExtra(SUGGEST_NUM_KEY, 0);
        setRightNumber(suggestNum);
        // initViews must run first, because initListeners attaches to editSuggest, which is found
        // there.
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each Integer event delivered through EventBus, refreshing the
     * right-title number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSuggestNum(Integer num) {
        setRightNumber(num);
    }

    /**
     * Finds the views and wires the photo grid, the submit button and the right title. Both photo
     * lists are shared with the adapter callback below.
     */
    private void initViews() {
        editSuggest = findViewById(R.id.edit_suggest);
        lengthText = findViewById(R.id.suggest_length);
        submitView = findViewById(R.id.submit);
        setTitle(getString(britenex.sleep.R.string.suggest_title));
        setRightTitle(getString(R.string.my_suggest));
        setRightTitleBackground(R.drawable.my_feedback_background);
        // A 12 dp horizontal and 4 dp vertical padding, converted to pixels for this screen's
        // density.
        setRightTitlePadding(
                ScreenUtil.dpToPx(this, 12.0F),
                ScreenUtil.dpToPx(this, 4.0F),
                ScreenUtil.dpToPx(this, 12.0F),
                ScreenUtil.dpToPx(this, 4.0F)
        );
        feedbackLayout = findViewById(R.id.edit_feedback_layout);
        photoGrid = findViewById(R.id.noScrollGridView);
        editTextLayout = findViewById(R.id.edit_text_layout);
        suggestLayout = findViewById(R.id.suggest_layout);

        // 初始化网格布局，4列
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        photoGrid.setLayoutManager(manager);
        // View type 1 is the add cell. For photo cells, code 1 means remove, and any other code
        // opens a preview starting at index position - 1.
        photoAdapter = new PhotoAdapter(SuggestFeedbackActivity.this, selectedPhotos, (position, code) -> {
            if (photoAdapter.getItemViewType(position) == 1) {
                // Once three photos are held, the add cell only shows a toast. The picker limit 3
                // - size keeps later picks within the same total.
                if (selectedPhotos.size() == 3) {
                    Toast.makeText(SuggestFeedbackActivity.this, "最多选择3张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestPermissionsAndPick();
            } else {
                // 点击已选照片
                try {
                    //移除
                    if (code == 1) {
                        Log.d("PhotoAdapter", "  移除index: " + code);
                        //判断不越界
                        if (position - 1 < selectedPhotos.size()) {
                            selectedPhotos.remove(position - 1);
                        }

                        Log.d("PhotoAdapter", "  selectedPhotos: " + selectedPhotos.size());

                        // If that photo's URL has not come back yet, drop its empty slot so a
                        // later result finds no photo to fill. Otherwise drop the URL at the same
                        // index so the two lists stay aligned.
                        if (selectImageUrls.size() == 0 || position - 1 >= selectImageUrls.size() || selectImageUrls.get(position - 1) == null) {
                            if (position - 1 < selectImageUrls.size()) {
                                selectImageUrls.remove(position - 1);
                            }
                            Log.d("PhotoAdapter", "  selectImageUrl:url没有返回 设置选择为false" + selectImageUrls.size());
                            Log.d("PhotoAdapter", "  selectImageUrl:url没有返回 " + selectImageUrls.size());
                        } else {
                            selectImageUrls.remove(position - 1);
                            Log.d("PhotoAdapter", "  selectImageUrl: " + selectImageUrls.size());
                        }
                        Log.d("photoAdapter", "刷新" + 134);
                        // Uses the adapter position, not the list index, because the grid is
                        // offset by one.
                        photoAdapter.notifyItemRemoved(position);
                    } else {
                        // 查看大图
                        UtilInstance.getInstance().previewImages(SuggestFeedbackActivity.this, position - 1, selectedPhotos, 100);
                    }
                } catch (Exception e) {
                    // An exception from removal or preview is only logged. Whatever list changes
                    // ran before it stay in place.
                    Log.d("PhotoAdapter", "error: " + e.getMessage());
                }
            }
        });

        photoGrid.setAdapter(photoAdapter);

        // Reports the analytics event before validating, so every tap is counted. The checks then
        // run in order: empty text, under 5 characters, over 2000 characters, no network, not
        // logged in, and pending uploads. The text is sent with newlines turned into <br>, and
        // anonymous is sent as an empty string.
        submitView.setOnClickListener(v -> {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("name", "反馈意见添加提交");
            new UMengEventBuilder().setEventId("SuggestFeedback").addAllData(eventMap).report();
            String content = editSuggest.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showShortToast(getString(R.string.input_suggest));
                return;
            }
            // Bounds are inclusive: 5 and 2000 characters pass, while 4 or 2001 show a toast and
            // stop.
            if (content.length() < 5) {
                showShortToast(getString(R.string.suggest_content_length_limit));
                return;
            }
            if (content.length() > 2000) {
                showShortToast(getString(R.string.suggest_content_length_limit_max));
                return;
            }

            if (!MainApplication.isNetworkConnected()) {
                Toast.makeText(getApplicationContext(), "请检查网络!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Opens the login screen but keeps this one, so the typed text is still there on
            // return.
            if (!UserProfileHelper.isLoggedIn()) {
                Toast.makeText(getApplicationContext(), "请先登录!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(SuggestFeedbackActivity.this, LoginActivity.class));
                return;
            }
            //判断是否选择图片
            if (selectedPhotos.size() > 0) {
                // A fresh buffer per attempt, so URLs from an earlier aborted submit are not
                // carried over.
                imageUrls = new StringBuffer();
                //判断图片是否上传成功
                if (selectedPhotos.size() != selectImageUrls.size()) {
                    // The sizes differ only if a removal or result left the lists misaligned. The
                    // submit is reported and refused.
                    HashMap<String, String> eventMap2 = new HashMap<>();
                    eventMap2.put("action","返回图片地址与当前选择图片数不相等,上传失败");
                    new UMengEventBuilder().setEventId("SuggestFeedback").addAllData(eventMap2).report();
                    showShortToast(getString(R.string.image_upload_error));
                    return;
                }

                // Joins the URLs with a comma after every URL but the last, so ["a","b","c"] gives
                // "a,b,c". A null or empty slot means that upload is still pending or has failed,
                // and the submit stops with a retry toast.
                for (int i = 0; i < selectImageUrls.size(); i++) {
                    String imageUrl = selectImageUrls.get(i);
                    if (TextUtils.isEmpty(imageUrl)) {
                        showShortToast(getString(R.string.fail_to_read_suggest_image) + "数据返回缓慢,请稍后重试");
                        Log.d("picture", "返回url为null");
                        return;
                    } else {
                        if (i == selectImageUrls.size() - 1) {
                            if (selectImageUrls.size() == 0) {
                                showShortToast(getString(R.string.fail_to_read_suggest_image));
                                return;
                            }
                            imageUrls.append(selectImageUrls.get(i));
                            continue;
                        }
                        imageUrls.append(selectImageUrls.get(i));
                        imageUrls.append(",");
                    }

                }
                //防止含有换行符 无法提交
                submitFeedback("", content.replaceAll("\n", "<br>"), imageUrls.toString().replaceAll("\n", ""));
            } else {
                //图片没有选择
                submitFeedback("", content.replaceAll("\n", "<br>"), "");
            }
        });

        // Opens the list of past feedback and finishes this screen, so going back does not return
        // here.
        setRightTitleClickListener(v -> {
            Intent intent = new Intent(SuggestFeedbackActivity.this, MySuggestFeedback.class);
            startActivity(intent);
            finish();
        });

    }

    /**
     * Opens Matisse for images only, with camera capture stored through the packageName +
     * ".fileprovider" authority. The limit is the room left under three, so with one photo held,
     * two more can be chosen. The result comes back to onActivityResult under requestCodeChoose.
     */
    private void openImagePicker() {
        String authority = getApplicationInfo().packageName + ".fileprovider";

        Matisse.from(SuggestFeedbackActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .maxSelectable(3 - selectedPhotos.size())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, authority))
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dimen_120_dp))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(requestCodeChoose);
    }

    private void requestPermissionsAndPick() {
        // Asks for camera and storage access under request code 1. The picker opens only after all
        // are granted.
        MPermissionUtils.requestPermissions3(this, 1
                , new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        try {
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            openImagePicker();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied() {
                        // On denial no picker opens; a dialog tells the user about the missing
                        // permission.
                        MPermissionUtils.showPermissionDeniedDialog(getApplicationContext());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from this picker is handled. A cancelled pick or another
        // request code changes nothing.
        if (requestCode == requestCodeChoose && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            StringBuffer imageArray = new StringBuffer();
            // One photo goes through the single-image mutation. Any other count appends all the
            // photos and sends them in one bulk mutation.
            if (mSelected.size() == 1) {
                //如果只选择1张图片
                selectedPhotos.add(mSelected.get(0).toString());
                selectImageUrls.add(null);
                //上传1张图片 返回1个url 存在一个返回集合内
                uploadSingleImage(imageArray.append(encodeImageBase64(mSelected.get(0).toString(), SuggestFeedbackActivity.this)).toString(), 0, selectedPhotos.size());
                // The new photo sits at index size - 1, which is adapter position size.
                photoAdapter.notifyItemInserted(selectedPhotos.size());
                Log.d("photoAdapter", "刷新" + 357);
            } else {
                // Cleared so that its size equals this pick's count, which uploadImages uses to
                // find the picked photos.
                selectState.clear();
                for (int i = 0; i < mSelected.size(); i++) {
                    //存放地址用于展示图片
                    selectedPhotos.add(mSelected.get(i).toString());
                    selectImageUrls.add(null);
                    // Keys start at 0 for this pick, so uploadImages can tell how many photos it
                    // uploads.
                    selectState.put(i, true);

                    // Builds a quoted list without its outer quotes. For photos A, B, C the loop
                    // gives A", then "B", then "C, so the string is A","B","C. With two photos it
                    // is A","B. The last-index check runs first, so the final element never gets a
                    // trailing quote or comma.
                    if (i == mSelected.size() - 1) {
                        imageArray.append("\"" + encodeImageBase64(mSelected.get(i).toString(), SuggestFeedbackActivity.this));
                        continue;
                    }

                    if (i == 0) {
                        imageArray.append(encodeImageBase64(mSelected.get(i).toString(), SuggestFeedbackActivity.this) + "\"");
                        imageArray.append(",");
                        continue;
                    }

                    imageArray.append("\"" + encodeImageBase64(mSelected.get(i).toString(), SuggestFeedbackActivity.this) + "\"");
                    imageArray.append(",");
                }
                //上传图片
                uploadImages(imageArray.toString());
                Log.d("photoAdapter", "刷新" + 376);
                // Several items were appended at once, so the whole grid is refreshed.
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initListeners() {

        // Only afterTextChanged does work: it updates the length counter.
        editSuggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 400) {
                    Spanned sp = Html.fromHtml(String.format(lengthFormat, s.length()));
                    lengthText.setText(sp);
                }
            }
        });


        // On focus the hint is moved into the view's tag and cleared; on blur it is restored from
        // that tag. A blur therefore relies on a prior focus having set the tag.
        editSuggest.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            EditText editText = (EditText) v;
            if (!hasFocus) {
                String str = editText.getTag().toString();
                editText.setHint(str);
            } else {
                String strTag = editText.getHint().toString();
                editText.setTag(strTag);
                editText.setHint("");
            }
        });
    }

    /**
     * Base64-encodes the compressed image bytes. Any exception gives an empty string instead of a
     * failure.
     */
    private String encodeImageBase64(String uri, Context context) {
        try {
            return Base64Helper.encode(readImageBytes(uri, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A content URI is resolved through the MediaStore DATA column of its first row, and a file
     * URI through its path. Any other scheme, a missing cursor or a null path returns null. The
     * cursor is closed in finally, even if reading the column throws.
     */
    public static File uriToFile(Context context, Uri uri) {
        if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null,
                    null, null, null);
            if (cursor != null) {
                String path;
                try {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cursor.getString(idx);
                } finally {
                    cursor.close();
                }
                if (path != null) {
                    return new File(path);
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0) {
            return new File(uri.getPath());
        }
        return null;
    }

    /**
     * Above API 28, the URI is compressed directly by FileUtils. On older versions it is resolved
     * to a file, compressed by CompressHelper and read back in 1024-byte chunks. Any exception
     * returns null.
     */
    public byte[] readImageBytes(String uri, Context context) {
        byte[] buffer = new byte[1024];
        try {
            int current = android.os.Build.VERSION.SDK_INT;
            if (current > 28) {
                return FileUtils.compressImageToBytes(context, Uri.parse(uri));
            } else {
                File file = uriToFile(this, Uri.parse(uri));
                File newFile = CompressHelper.getDefault(this).compressToFile(file);
                FileInputStream fis = new FileInputStream(newFile);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len = 0;
                while (-1 != (len = fis.read(buffer))) {
                    bos.write(buffer, 0, len);
                }
                bos.close();
                fis.close();
                return bos.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the feedback mutation. On a response whose advice_feedback.error is empty, it clears
     * the text, both photo lists and the adapter states, reports success, marks the task done and
     * shows a toast. A non-empty error changes nothing and shows nothing. An empty response shows
     * a failure toast, and a parse exception is only reported with its message.
     */
    private void submitFeedback(String anonymous, String feedback, String images) {
        String mutation = Mutation.adviceFeedback(anonymous, feedback, images);
        new GqlQueryAsy(this, mutation, jsonData -> {
            try {
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject jsonObject = JSON.parseObject(jsonData);
                    JSONObject dataObject = jsonObject.getJSONObject(AppStr.dataField);
                    JSONObject adviceObject = dataObject.getJSONObject("advice_feedback");
                    if (TextUtils.isEmpty(adviceObject.getString("error"))) {
                        String result = adviceObject.getString("result");

                        editSuggest.setText("");
                        selectedPhotos.clear();
                        selectImageUrls.clear();
                        photoAdapter.clearStates();
                        Log.d("photoAdapter", "刷新" + 505);
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("action", "提交成功");
                        new UMengEventBuilder().setEventId("SuggestFeedback").addAllData(eventMap).report();
                        //任务完成埋点
                        TaskHelper.markTaskDone(8);
                        showShortToast(getResources().getString(R.string.suggest_remind));
                    }
                } else {
                    showShortToast("发布失败");
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("action", "发布失败");
                    new UMengEventBuilder().setEventId("SuggestFeedback").addAllData(eventMap).report();
                }
            } catch (Exception e) {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("action", "发布异常" + e.getMessage());
                new UMengEventBuilder().setEventId("SuggestFeedback").addAllData(eventMap).report();
            }
        });
    }


    // 多张图片上传 返回多个url
    private void uploadImages(String base64) {
        // Sends all photos of one multi-pick in a single mutation, after stripping newlines from
        // the encoded string.
        Log.d("picture", "转换类型后的上传图片信息为: " + base64.length());
        //防止含有换行符 无法提交
        String replaceStr = base64.replaceAll("\n", "");
        String mutation = Mutation.uploadBulkImages(replaceStr);
        // Snapshots the photos of this pick before the asynchronous call, so removals made before
        // the response cannot shift them. With one photo already held and two picked, the size is
        // 3 and selectState holds 2, so the snapshot is subList(1, 3).
        final List<String> pickedPhotos = new ArrayList<>(selectedPhotos.subList(selectedPhotos.size() - selectState.size(), selectedPhotos.size()));
        new GqlQueryAsy(SuggestFeedbackActivity.this, mutation, jsonData -> {
            try {
                if (!TextUtils.isEmpty(jsonData)) {
                    Log.d("picture", "多张图片上传结果:" + jsonData);
                    JSONObject object = JSON.parseObject(jsonData);
                    JSONObject dataObject = object.getJSONObject(AppStr.dataField);
                    JSONObject uploadBulkImages = dataObject.getJSONObject("upload_bulk_images");//获取json
                    String error = uploadBulkImages.getString("error");
                    if (TextUtils.isEmpty(error)) {   //对象中无error返回
                        String result = uploadBulkImages.getString("result");// 转换成string
                        // The i-th URL is taken to belong to the i-th photo of the pick. Each URL
                        // is stored in that photo's slot.
                        String[] imageUrlsArray = result.split(",");//将string转换成数组
                        // Bounded by both counts: extra URLs are ignored, and photos without a URL
                        // keep a null slot, which blocks submit.
                        for (int i = 0; i < imageUrlsArray.length && i < pickedPhotos.size(); i++) {
                            //将结果保存
                            if (putImageUrl(pickedPhotos.get(i), imageUrlsArray[i])) {
                                Log.d("PhotoAdapter", "----多张返回选择-----index:" + i + "测试:获取url成功" + imageUrlsArray[i]);
                            } else {
                                Log.d("PhotoAdapter", "----多张返回选择 移除-----index:" + i + "测试:获取url成功" + imageUrlsArray[i]);
                            }
                        }
                    }
                } else {
                    // An empty response gives a toast. A response with a non-empty error leaves
                    // the slots null and shows nothing.
                    showShortToast("发布失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    // 上传单张图片
    private void uploadSingleImage(String base64, int index, int selectSize) {
        //防止含有换行符 无法提交
        String replaceStr = base64.replaceAll("\n", "");
        String mutation = Mutation.uploadSingleImage(replaceStr);
        // The caller passes the size after adding, so this is the photo just picked. It is
        // captured now because the list may change before the response arrives. index is only used
        // for logging.
        final String photo = selectedPhotos.get(selectSize - 1);
        new GqlQueryAsy(SuggestFeedbackActivity.this, mutation, jsonData -> {
            try {
                if (!TextUtils.isEmpty(jsonData)) {
                    JSONObject object = JSON.parseObject(jsonData);
                    JSONObject dataObject = object.getJSONObject(AppStr.dataField);
                    JSONObject uploadSingleImageObject = dataObject.getJSONObject("upload_single_image");//获取json
                    String error = uploadSingleImageObject.getString("error");
                    if (TextUtils.isEmpty(error)) {
                        String rulr = uploadSingleImageObject.getString("result");
                        Log.d("PhotoAdapter", "----单张选择-----index:" + index + "测试:获取url成功" + rulr);
                        // The photo was captured when the upload started, so the URL goes to
                        // that photo's current slot, and is dropped if the photo was removed.
                        putImageUrl(photo, rulr);
                        Log.d("PhotoAdapter", "----selectImageUrl-----size:" + selectImageUrls.size());
                        for (int i = 0; i < selectImageUrls.size(); i++) {
                            Log.d("PhotoAdapter", "----selectImageUrl--" + i + "---url:" + selectImageUrls.get(i));
                        }
                    }
                } else {
                    showShortToast("发布失败");
                    Log.d("PhotoAdapter", "----上传单张图片失败--jsonData:为\"\"" + jsonData);
                }
            } catch (Exception e) {
                Log.d("PhotoAdapter", "----上传单张图片失败--" + e.getMessage());
            }

        });
    }

    /**
     * Stores url in the first still-empty slot whose photo is photo. Returns false when that photo
     * is no longer selected.
     */
    private boolean putImageUrl(String photo, String url) {
        // Scans only indices present in both lists. Choosing the first empty slot means that if
        // the same URI was picked twice, each returned URL fills a separate slot. It returns false
        // when no empty slot matches, either because the photo was removed or because its slots
        // are already filled. The adapter is passed the list index j.
        for (int j = 0; j < selectedPhotos.size() && j < selectImageUrls.size(); j++) {
            if (selectImageUrls.get(j) == null && photo.equals(selectedPhotos.get(j))) {
                selectImageUrls.set(j, url);
                photoAdapter.startProgressAnimation(j);
                return true;
            }
        }
        return false;
    }


}
