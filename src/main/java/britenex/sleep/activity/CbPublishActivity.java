/*
 * Lets a user with a bound mobile number write a text post, attach up to three photos and publish
 * it. Photos chosen in the Matisse picker are appended to selectedPhotos, each with a null slot in
 * the parallel selectedImageUrls list. They are then compressed, Base64-encoded and uploaded at
 * once through GqlQueryAsy. pendingSlot places each returned URL in its photo's current slot, so
 * responses that arrive late, out of order or after a removal land correctly. Removing a photo in
 * the grid drops the entries at the same position in both lists. Submitting checks the text and
 * the user's state, requires every slot to hold a URL, joins the URLs with commas and sends the
 * publish mutation, which on success clears everything and finishes the activity.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.adapter.PhotoAdapter;
import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.FileUtils;
import britenex.sleep.common.MPermissionUtils;
import britenex.sleep.common.UtilInstance;
import britenex.sleep.config.AppStr;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.http.Mutation;
import britenex.sleep.rsa.Base64Helper;
import britenex.sleep.widget.GifSizeFilter;
import britenex.sleep.widget.Glide4Engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.common.LogUtils;
import com.example.common.utils.ToastyUtil;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CbPublishActivity extends BaseActivity {

    TextView submitView;
    EditText contentEdit;
    TextView lengthText;
    LinearLayout editPublishLayout;
    LinearLayout editTextLayout;
    LinearLayout cbPublishLayout;
    //显示选择图片网格布局
    RecyclerView photoGrid;
    private PhotoAdapter photoAdapter;
    /**
     * %1$d is filled with the current text length, so 12 characters show "12 /200": the count in
     * the first colour and the limit in grey, rendered through Html.fromHtml.
     */
    private String lengthTemplate = "<font color='#62C3D5'>%1$d</font> <font color='#AAAAAA'>/200</font>";
    /**
     * Passed to Matisse's forResult and matched in onActivityResult, so only a result carrying
     * this code is read as a photo pick.
     */
    static int imagePickRequestCode = 23;
    /**
     * Local Uri strings of the picked photos in pick order. selectedImageUrls grows and shrinks
     * with it, so position i of one list describes position i of the other.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * One slot per entry of selectedPhotos: null until that photo's URL comes back.
     */
    ArrayList<String> selectedImageUrls = new ArrayList<>();
    /**
     * Rebuilt on each submit from selectedImageUrls and sent as the comma-joined image list.
     */
    private StringBuffer imageUrlBuffer;
    /**
     * Position in selectedPhotos of the first photo of the latest multi-pick.
     */
    private int bulkPickStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cb_publish);
        setTitleText("动态发布");
        // initViews must come before initListeners, because the listeners use contentEdit and
        // lengthText, which only initViews assigns.
        initViews();
        initListeners();
    }

    private void initListeners() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only changes while the text is at most 200 characters; past that it
                // keeps its last value, although submit accepts up to 2000.
                if (s.length() <= 200) {
                    Spanned text = Html.fromHtml(String.format(lengthTemplate, s.length()));
                    lengthText.setText(text);
                }
            }
        });
        // The hint is moved into the view's tag while the field has focus and put back when focus
        // leaves, so this relies on focus being gained before it is lost.
        contentEdit.setOnFocusChangeListener((v, hasFocus) -> {
            EditText editText = (EditText) v;
            if (!hasFocus) {
                editText.setHint(editText.getTag().toString());
            } else {
                editText.setTag(editText.getHint().toString());
                editText.setHint("");
            }
        });
    }

    private void initViews() {
        contentEdit = findViewById(R.id.edit_publish_txt);
        lengthText = findViewById(R.id.publish_length);
        submitView = findViewById(R.id.submit);
        editPublishLayout = findViewById(R.id.edit_publish_layout);

        photoGrid = findViewById(R.id.noScrollGridView);
        editTextLayout = findViewById(R.id.edit_text_layout);
        cbPublishLayout = findViewById(R.id.cb_publish_layout);

        //设置Grid布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        photoGrid.setLayoutManager(layoutManager);
        // The adapter reports a tapped position and an action type. View type 1 is the add cell;
        // for any other cell, index - 1 is the photo's position in selectedPhotos, so adapter
        // positions run one ahead of the list.
        photoAdapter = new PhotoAdapter(this, selectedPhotos, (index, type) -> {
            // Adding is refused once three photos are held; otherwise the permission request leads
            // on to the picker.
            if (photoAdapter.getItemViewType(index) == 1) {
                //当前选择的照片数量 是否超过3张
                if (selectedPhotos.size() >= 3) {
                    Toast.makeText(this, "最多选择3张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                //点击添加，请求权限并打开相册
                requestPhotoPermission();
            } else {
                try {
                    // type 1 removes the photo; any other type opens a preview that starts at that
                    // photo.
                    if (type == 1) {
                        Log.d("PhotoAdapter", "  移除index: " + type);
                        if (index - 1 < selectedPhotos.size()) {
                            selectedPhotos.remove(index - 1);
                        }
                        Log.d("PhotoAdapter", "  selectedPhotos: " + selectedPhotos.size());
                        //从已经获取imeUrl的集合 移除对应的item        移除已经获得 imageUrl
                        if (selectedImageUrls.size() != 0 && index - 1 < selectedImageUrls.size() && selectedImageUrls.get(index - 1) != null) {
                            selectedImageUrls.remove(index - 1);
                            Log.d("PhotoAdapter", "  selectImageUrl: " + selectedImageUrls.size());
                        } else {
                            if (index - 1 < selectedImageUrls.size()) {
                                selectedImageUrls.remove(index - 1);
                            }
                            Log.d("PhotoAdapter", "  selectImageUrl:url没有返回 " + selectedImageUrls.size());
                        }
                        Log.d("photoAdapter", "刷新134");
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        // Request code 100 goes to UtilInstance; onActivityResult here only acts
                        // on imagePickRequestCode.
                        UtilInstance.getInstance().previewImages(CbPublishActivity.this, index - 1, selectedPhotos, 100);
                    }
                } catch (Exception e) {
                    Log.d("PhotoAdapter", "error: " + e.getMessage());
                }
            }
        });
        photoGrid.setAdapter(photoAdapter);
        //提交
        submitView.setOnClickListener(v -> {
            // A bound mobile number is required; without one the user is sent to MobileLogin and
            // nothing else runs.
            String mobile = UserProfileHelper.getInstance().getUserProfile().getMobile();
            if (mobile != null && UserProfileHelper.getInstance().getUserProfile().getMobile().length() != 0) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", "发布社区动态");
                // The analytics event is reported on every tap with a bound number, before any of
                // the checks below can reject the post.
                new UMengEventBuilder()
                        .setEventId("SuggestFeedback")
                        .addAllData(map)
                        .report();
                String content = contentEdit.getText().toString();
                // Content must be 5 to 2000 characters, and each bound has its own string resource
                // message.
                if (TextUtils.isEmpty(content)) {
                    showMessage(getString(R.string.input_publish_tip));
                    return;
                } else if (content.length() < 5) {
                    showMessage(getString(R.string.suggest_content_length_limit));
                    return;
                } else if (content.length() > 2000) {
                    showMessage(getString(R.string.suggest_content_length_limit_max));
                    return;
                }
                if (!MainApplication.isNetworkConnected()) {
                    Toast.makeText(getApplicationContext(), "请检查网络!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!UserProfileHelper.isLoggedIn()) {
                    Toast.makeText(getApplicationContext(), "请先登录!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (UserProfileHelper.getInstance().getUserProfile().getMobile() == null || UserProfileHelper.getInstance().getUserProfile().getMobile().length() == 0) {
                    Toast.makeText(getApplicationContext(), "请先绑定手机号码!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, MobileLogin.class));
                    return;
                }
                //有图片时拼接图片url
                if (selectedPhotos.size() > 0) {
                    // Each submit starts a new buffer, so URLs from an earlier rejected attempt
                    // are not carried over.
                    imageUrlBuffer = new StringBuffer();
                    //返回的url数量须与照片张数相等
                    if (selectedPhotos.size() != selectedImageUrls.size()) {
                        // Unequal list sizes stop the post with an upload error message and an
                        // analytics event.
                        HashMap<String, Object> upLoadImageFail = new HashMap<>();
                        upLoadImageFail.put("action", "返回图片地址与当前选择图片数不相等,上传失败");
                        new UMengEventBuilder()
                                .setEventId("SuggestFeedback")
                                .addAllData(upLoadImageFail)
                                .report();
                        showMessage(getString(R.string.image_upload_error));
                        return;
                    }
                    // A null or empty slot means that photo's upload has not answered, so the user
                    // is asked to retry instead of posting without it. Otherwise URLs are joined
                    // without a trailing comma: [u1, u2, u3] gives "u1,u2,u3".
                    for (int i = 0; i < selectedImageUrls.size(); i++) {
                        if (TextUtils.isEmpty(selectedImageUrls.get(i))) {
                            showMessage(getString(R.string.fail_to_read_suggest_image) + "数据返回缓慢,请稍后重试");
                            Log.d("picture", "返回url为null");
                            return;
                        }
                        if (i == selectedImageUrls.size() - 1) {
                            //如果imageurl为空
                            if (selectedImageUrls.size() == 0) {
                                showMessage(getString(R.string.fail_to_read_suggest_image));
                                return;
                            }
                            imageUrlBuffer.append(selectedImageUrls.get(i));
                        } else {
                            imageUrlBuffer.append(selectedImageUrls.get(i));
                            imageUrlBuffer.append(",");
                        }
                    }
                    // Newlines in the text are sent as <br>, and any line breaks are stripped from
                    // the URL list.
                    publishDynamic(content.replaceAll("\n", "<br>"), imageUrlBuffer.toString().replaceAll("\n", ""));
                } else {
                    publishDynamic(content.replaceAll("\n", "<br>"), "");
                }

            } else {
                Toast.makeText(getApplicationContext(), "请先绑定手机号码!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, MobileLogin.class));
            }
        });
    }


    //发布动态，成功后清空输入框和已选择的照片集
    private void publishDynamic(String data, String imgUrl) {
        // The reply is read as the AppStr.dataField object, then "publish_dynamic_data". An empty "error"
        // counts as success.
        new GqlQueryAsy(this, Mutation.publishDynamicData(data, imgUrl), content -> {
            // On success the text, both lists and the adapter's states are cleared, a map with
            // type 3 is posted on the default EventBus and the activity finishes. An empty reply,
            // or any exception while parsing, shows a failure message and reports an analytics
            // event. A reply with a non-empty error changes nothing on screen.
            try {
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonMain = JSON.parseObject(content);
                    JSONObject jisonEntery = jsonMain.getJSONObject(AppStr.dataField);
                    jisonEntery = jisonEntery.getJSONObject("publish_dynamic_data");
                    if (TextUtils.isEmpty(jisonEntery.getString("error"))) {
                        jisonEntery.getString("result");
                        contentEdit.setText("");
                        //发布成功之后 清空集合
                        //清空已选择的图片集合
                        selectedPhotos.clear();
                        //清空已选择图片url的集合
                        selectedImageUrls.clear();
                        photoAdapter.clearStates();
                        Log.d("photoAdapter", "刷新505");
                        HashMap<String, Object> sendSuccessMap = new HashMap<>();
                        sendSuccessMap.put("action", "发布成功");
                        new UMengEventBuilder()
                                .setEventId("sendCommunity")
                                .addAllData(sendSuccessMap)
                                .report();
                        ToastyUtil.showShortIconToast(this, "发布成功!");
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", 3);
                        EventBus.getDefault().post(params);
                        finish();
                    }
                } else {
                    showMessage("发布失败");
                    HashMap<String, Object> sendFailMap = new HashMap<>();
                    sendFailMap.put("action", "发布失败");
                    new UMengEventBuilder()
                            .setEventId("sendCommunity")
                            .addAllData(sendFailMap)
                            .report();
                }
            } catch (Exception e) {
                showMessage("发布失败");
                HashMap<String, Object> sendFailMap = new HashMap<>();
                sendFailMap.put("action", "发布异常" + e.getMessage());
                new UMengEventBuilder()
                        .setEventId("sendCommunity")
                        .addAllData(sendFailMap)
                        .report();
            }
        });
    }


    //上传单张获取imageUrl
    private void uploadSingleImage(String data, int index, int size) {
        // Line breaks are removed from the Base64 text before it goes into the mutation.
        data = data.replaceAll("\n", "");
        // size is the photo count just after this photo was appended, so size - 1 is its position.
        // The Uri string is captured now, so the response can still find the photo's slot if other
        // photos are removed before it arrives.
        final String photo = selectedPhotos.get(size - 1);
        new GqlQueryAsy(this, Mutation.uploadSingleImage(data), content -> {
            try {
                // A reply with a non-empty error leaves the slot null, so submit keeps treating
                // the upload as pending until the photo is removed.
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonMain = JSON.parseObject(content);
                    JSONObject jsonEntery = jsonMain.getJSONObject(AppStr.dataField);
                    jsonEntery = jsonEntery.getJSONObject("upload_single_image");
                    if (TextUtils.isEmpty(jsonEntery.getString("error"))) {
                        String url = jsonEntery.getString("result");
                        Log.d("PhotoAdapter", "----单张选择-----" + "index:" + index + "测试:获取url成功" + url);
                        // The URL takes the photo's current slot, whatever order responses arrive
                        // in; a photo removed meanwhile has none. index is only logged.
                        int slot = pendingSlot(photo);
                        if (slot >= 0) {
                            selectedImageUrls.set(slot, url);
                            // The adapter animates the slot only when the URL found a place.
                            photoAdapter.startProgressAnimation(slot);
                        }
                        Log.d("PhotoAdapter", "----selectImageUrl-----" + "size:" + selectedImageUrls.size());
                        for (int i = 0; i < selectedImageUrls.size(); i++) {
                            Log.d("PhotoAdapter", "----selectImageUrl--" + i + "---" + "url:" + selectedImageUrls.get(i));
                        }
                    }
                } else {
                    showMessage("发布失败");
                    Log.d("PhotoAdapter", "----上传单张图片失败--" + "jsonData:为" + "\"\"" + content);
                }
            } catch (Exception e) {
                Log.d("PhotoAdapter", "----上传单张图片失败--" + e.getMessage());
            }
        });
    }

    //上传多张图片,返回imageUrl
    private void uploadBulkImages(String data) {
        // bulkPickStart and the copied sublist are read before the request is sent, so they hold
        // exactly the photos appended by the current pick. Example: with one photo already held
        // and two picked, start is 1 and photos holds entries 1 and 2.
        final int start = bulkPickStart;
        final List<String> photos = new ArrayList<>(selectedPhotos.subList(start, selectedPhotos.size()));
        data = data.replaceAll("\n", "");
        new GqlQueryAsy(this, Mutation.uploadBulkImages(data), content -> {
            try {
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonMain = JSON.parseObject(content);
                    JSONObject jsonEntery = jsonMain.getJSONObject(AppStr.dataField);
                    jsonEntery = jsonEntery.getJSONObject("upload_bulk_images");
                    if (TextUtils.isEmpty(jsonEntery.getString("error"))) {
                        String imgUrls = jsonEntery.getString("result");
                        // The result is comma-separated. Entry i belongs to photo i of this pick,
                        // and photos removed in the meantime are left out.
                        String[] imgUrl = imgUrls.split(",");
                        for (int i = 0; i < imgUrl.length; i++) {
                            // Result entries beyond the number of photos in this pick also get -1
                            // and are skipped.
                            int slot = i < photos.size() ? pendingSlot(photos.get(i)) : -1;
                            if (slot >= 0) {
                                LogUtils.d("PhotoAdapter", "----多张返回选择-----" + "index:" + i + "测试:获取url成功" + imgUrl[i]);
                                photoAdapter.startProgressAnimation(slot);
                                selectedImageUrls.set(slot, imgUrl[i]);
                            } else {
                                LogUtils.d("PhotoAdapter", "----多张返回选择 移除-----" + "index:" + i + "测试:获取url成功" + imgUrl[i]);
                            }
                        }
                    }
                } else {
                    showMessage("发布失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getString(R.string.image_upload_error));
            }
        });
    }

    /**
     * maxSelectable is 3 minus the photos already held, so a holder of two can pick one more.
     * Camera captures are stored through the FileProvider authority packageName + ".fileprovider".
     */
    private void openImagePicker() {
        String authorities = getApplicationInfo().packageName + ".fileprovider";
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .maxSelectable(3 - selectedPhotos.size())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, authorities))
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dimen_120_dp))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(imagePickRequestCode);
    }

    //申请相机和存储卡权限
    private void requestPhotoPermission() {
        // Camera and both storage permissions are requested together with request code 1. A denial
        // shows the denied-permission dialog, and a grant opens the picker.
        MPermissionUtils.requestPermissions3(this, 1, new String[]{Manifest.permission
                .CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onDenied() {
                MPermissionUtils.showPermissionDeniedDialog(CbPublishActivity.this);
            }

            @Override
            public void onGranted() {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    openImagePicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks get only the base call.
        if (requestCode == imagePickRequestCode && resultCode == RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            StringBuffer imgStr = new StringBuffer();
            //如果选择一张
            if (uriList.size() == 1) {
                // The photo and its null URL slot are appended before the upload starts, so
                // pendingSlot can find that slot when the response arrives; encoding runs here,
                // before the request is sent.
                selectedPhotos.add(uriList.get(0).toString());
                selectedImageUrls.add(null);
                imgStr.append(encodeUriToBase64(uriList.get(0).toString(), CbPublishActivity.this));
                uploadSingleImage(imgStr.toString(), 0, selectedPhotos.size());
                // Refreshes the cell at selectedPhotos.size(), matching the adapter positions that
                // run one ahead of the list.
                photoAdapter.notifyItemChanged(selectedPhotos.size());
                Log.d("photoAdapter", "刷新357");
            }
            //选择多张
            else {
                // Each pick flags its photos by their position in selectedPhotos. The string leaves off the
                // outer quotes: three images give A","B","C and two give A","B.
                bulkPickStart = selectedPhotos.size();
                // Each photo gets its null slot in the same pass that appends it, so both lists
                // grow together.
                for (int i = 0; i < uriList.size(); i++) {
                    selectedPhotos.add(uriList.get(i).toString());
                    selectedImageUrls.add(null);
                    //最后一张
                    if (i == uriList.size() - 1) {
                        imgStr.append("\"" + encodeUriToBase64(uriList.get(i).toString(), CbPublishActivity.this));
                    } else if (i == 0) {
                        imgStr.append(encodeUriToBase64(uriList.get(i).toString(), CbPublishActivity.this) + "\"");
                        imgStr.append(",");
                    } else {
                        imgStr.append("\"" + encodeUriToBase64(uriList.get(i).toString(), CbPublishActivity.this) + "\"");
                        imgStr.append(",");
                    }
                }
                // Called after the loop, so bulkPickStart and all the new photos are in place when
                // uploadBulkImages copies them.
                uploadBulkImages(imgStr.toString());
                Log.d("photoAdapter", "刷新376");
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Slot of the first copy of photo whose URL has not come back yet, or -1 once it is removed.
     */
    private int pendingSlot(String photo) {
        // Matching only a still-null slot fills duplicates of one Uri in order: with photos [a, a]
        // and URLs [null, null], the first response for a takes slot 0 and the next takes slot 1.
        // Bounding the loop by both sizes keeps it from reading past the end of a shorter URL
        // list.
        for (int i = 0; i < selectedPhotos.size() && i < selectedImageUrls.size(); i++) {
            if (selectedPhotos.get(i).equals(photo) && selectedImageUrls.get(i) == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any failure in reading or encoding yields an empty string and a message to the user; the
     * caller still uploads whatever is returned.
     */
    private String encodeUriToBase64(String uriOri, Context context) {
        String imgData = "";
        try {
            imgData = Base64Helper.encode(readUriBytes(uriOri, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imgData)) {
            showMessage(getString(R.string.fail_to_read_suggest_image));
        }

        return imgData;
    }


    /**
     * Above API 28, FileUtils compresses the image straight from the Uri. Otherwise the Uri is
     * resolved to a file, compressed with CompressHelper and read in 1024-byte chunks. Any
     * exception gives null.
     */
    public byte[] readUriBytes(String uri, Context context) {
        FileInputStream fis;
        int len;
        byte[] buffer = new byte[1024];
        byte[] bss = null;
        try {
            //如果SDK版本大于android 9
            if (Build.VERSION.SDK_INT > 28) {
                bss = FileUtils.compressImageToBytes(context, Uri.parse(uri));
                return bss;
            } else {
                File file = CbPublishActivity.uriToFile(this, Uri.parse(uri));
                file = CompressHelper.getDefault(this).compressToFile(file);
                // The stream is closed in finally, so a failing read does not leave it open.
                fis = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    while (-1 != (len = fis.read(buffer))) {
                        bos.write(buffer, 0, len);
                    }
                } finally {
                    fis.close();
                }
                bos.close();
                bss = bos.toByteArray();
                return bss;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A content Uri is resolved through the MediaStore DATA column of the first row, and a file
     * Uri through its path. Any other scheme, a null cursor, no row or a null column value gives
     * null.
     */
    public static File uriToFile(Context context, Uri uri) {
        if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
            Cursor c = context.getContentResolver().query(uri, null, null, null, null);
            if (c != null) {
                final boolean hasRow = c.moveToFirst();
                final int column_index = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                final String s = hasRow ? c.getString(column_index) : null;
                c.close();
                if (s != null) {
                    return new File(s);
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0) {
            return new File(uri.getPath());
        }
        return null;
    }
}
