/*
 * Lets the user report a post, whose id arrives as an intent extra, by toggling six category
 * chips, writing a description of up to 150 characters and attaching up to three images. Each
 * picked image is added to selectedPhotos at once, read as Base64 and uploaded through a GraphQL
 * mutation. The URLs that come back are appended to selectImageUrls only while the photo's
 * selectedStates entry is not false. Submit checks categories, the text, the network and that
 * every photo has a URL, then posts the report through RestHelper and closes on success. Adapter
 * positions run one ahead of list indices, so the code subtracts 1 throughout.
 */
package britenex.sleep.activity;

import android.Manifest;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.adapter.PhotoAdapter;
import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseLoadingActivity;
import britenex.sleep.common.FileUtils;
import britenex.sleep.common.MPermissionUtils;
import britenex.sleep.common.UtilInstance;
import britenex.sleep.config.AppStr;
import britenex.sleep.http.Mutation;
import britenex.sleep.rsa.Base64Helper;
import britenex.sleep.widget.GifSizeFilter;
import britenex.sleep.widget.Glide4Engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.common.LogUtils;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;
import com.example.common.view.widget_helper.RTextView;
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

public class CommunityReport extends BaseLoadingActivity {

    EditText editReportText;
    TextView publishLength;
    TextView submit;
    RTextView reportType0, reportType1, reportType2, reportType3, reportType4, reportType5;


    /**
     * HTML for the counter under the text box: the length fills %1$d, so 42 characters render as
     * 42 /150 in two colours.
     */
    private String publishLengthFormat = "<font color='#62C3D5'>%1$d</font> <font color='#AAAAAA'>/150</font>";
    RecyclerView gridView;
    LinearLayout editPublishLayout;
    LinearLayout editReportLayout, cbReportLayout;

    private PhotoAdapter photoAdapter;
    /**
     * Picked image Uri strings in the order they were added; the adapter shows this list, and
     * upload callbacks address photos by their index here.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();  // 存储选中的图片路径
    /**
     * Server URLs, appended as uploads finish. Submit requires exactly one per entry in
     * selectedPhotos.
     */
    ArrayList<String> selectImageUrls = new ArrayList<>();

    /**
     * Keyed by photo index: set true when a photo is added and false when it is deleted before its
     * URL arrives. Upload callbacks drop URLs for false entries.
     */
    HashMap<Integer, Boolean> selectedStates = new HashMap<>();
    /**
     * Passed to forResult in openAlbum and matched again in onActivityResult.
     */
    static int REQUEST_CODE_CHOOSE = 23;
    /**
     * Holds -1 when the intent lacks the id extra, which makes submit close the screen.
     */
    private int talkId;

    /**
     * Rebuilt on every submit that has photos; holds the comma-joined URL list.
     */
    private StringBuffer imageUrls;

    private void initListeners() {

        editReportText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter stops updating past 150, so it keeps showing the last value, and
                // submit rejects the overlong text.
                if (s.length() <= 150) {
                    Spanned spanned = Html.fromHtml(String.format(publishLengthFormat, s.length()));
                    publishLength.setText(spanned);
                }
            }
        });
        editReportText.setOnFocusChangeListener((v, hasFocus) -> {
        });
    }

    private void initViews() {
        editReportText = (EditText) findViewById(R.id.edit_report_txt);
        publishLength = (TextView) findViewById(R.id.publish_length);
        submit = (TextView) findViewById(R.id.submit);
        editPublishLayout = (LinearLayout) findViewById(R.id.edit_publish_layout);
        gridView = (RecyclerView) findViewById(R.id.noScrollGridView);

        editReportLayout = (LinearLayout) findViewById(R.id.edit_report_layout);
        cbReportLayout = (LinearLayout) findViewById(R.id.cb_report_layout);

        reportType0 = (RTextView) findViewById(R.id.repot_type0);
        reportType0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's selected flag is the only record of the chip's state; submit reads
                // isSelected to build the category list.
                reportType0.setSelected(!reportType0.isSelected());
                if (reportType0.isSelected()) {
                    reportType0.setTextColor(getResources().getColor(R.color.sign_in_thumb_big_select_bg_color));
                } else {
                    reportType0.setTextColor(getResources().getColor(R.color.text_main_title));
                }
            }
        });


        reportType1 = (RTextView) findViewById(R.id.repot_type1);
        reportType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportType1.setSelected(!reportType1.isSelected());
                if (reportType1.isSelected()) {
                    reportType1.setTextColor(getResources().getColor(R.color.sign_in_thumb_big_select_bg_color));
                } else {
                    reportType1.setTextColor(getResources().getColor(R.color.text_main_title));
                }
            }
        });

        reportType2 = (RTextView) findViewById(R.id.repot_type2);
        reportType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportType2.setSelected(!reportType2.isSelected());
                if (reportType2.isSelected()) {
                    reportType2.setTextColor(getResources().getColor(R.color.sign_in_thumb_big_select_bg_color));
                } else {
                    reportType2.setTextColor(getResources().getColor(R.color.text_main_title));
                }
            }
        });

        reportType3 = (RTextView) findViewById(R.id.repot_type3);
        reportType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportType3.setSelected(!reportType3.isSelected());
                if (reportType3.isSelected()) {
                    reportType3.setTextColor(getResources().getColor(R.color.sign_in_thumb_big_select_bg_color));
                } else {
                    reportType3.setTextColor(getResources().getColor(R.color.text_main_title));
                }
            }
        });

        reportType4 = (RTextView) findViewById(R.id.repot_type4);
        reportType4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportType4.setSelected(!reportType4.isSelected());
                if (reportType4.isSelected()) {
                    reportType4.setTextColor(getResources().getColor(R.color.sign_in_thumb_big_select_bg_color));
                } else {
                    reportType4.setTextColor(getResources().getColor(R.color.text_main_title));
                }
            }
        });

        reportType5 = (RTextView) findViewById(R.id.repot_type5);
        reportType5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportType5.setSelected(!reportType5.isSelected());
                if (reportType5.isSelected()) {
                    reportType5.setTextColor(getResources().getColor(R.color.sign_in_thumb_big_select_bg_color));
                } else {
                    reportType5.setTextColor(getResources().getColor(R.color.text_main_title));
                }
            }
        });

        // Four columns, so the add tile and up to three photos fit on one row.
        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(this, 4);

        gridView.setLayoutManager(gridLayoutManager);

        // 初始化图片适配器
        photoAdapter = new PhotoAdapter(this, selectedPhotos, (position, status) -> {
            // View type 1 is the add tile. Any other item is a photo whose index in selectedPhotos
            // is position - 1.
            if (photoAdapter.getItemViewType(position) == 1) {
                // Caps the total at three; openAlbum also limits each pick to the remaining slots.
                if (selectedPhotos.size() == 3) {
                    Toast.makeText(CommunityReport.this, "最多选择3张照片", Toast.LENGTH_SHORT).show();
                } else {
                    requestCameraPermission();
                }

            } else {
                try {
                    // Status 1 is a delete tap; any other status opens a full-size preview
                    // starting at this photo.
                    if (status == 1) {

                        // Guards the index so a stale position cannot throw when removing the
                        // photo.
                        if (position - 1 < selectedPhotos.size()) {
                            selectedPhotos.remove(position - 1);

                        }
                        Log.d("PhotoAdapter", "  selectedPhotos: " + selectedPhotos.size());
                        // If this photo already has a URL, it is removed at the same index to keep
                        // both lists aligned. Otherwise the photo is marked false, so its pending
                        // upload result is ignored.
                        if (selectImageUrls.size() != 0 && position - 1 < selectImageUrls.size()
                                && selectImageUrls.get(position - 1) != null) {
                            selectImageUrls.remove(position - 1);
                            Log.d("PhotoAdapter", "  selectImageUrl: " + selectImageUrls.size());
                        } else {
                            selectedStates.put(position - 1, false);
                            Log.d("PhotoAdapter", "  selectImageUrl:url没有返回 设置选择为false" + selectImageUrls.size());

                            Log.d("PhotoAdapter", "  selectImageUrl:url没有返回 " + selectImageUrls.size());
                        }
                        Log.d("photoAdapter", "刷新134");
                        // A full refresh, because removal shifts the positions of every photo
                        // after it.
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        // 获取原始大小的图片进行预览
                        UtilInstance
                                .getInstance()
                                .previewImages(this, position - 1, selectedPhotos, 100);
                    }
                } catch (Exception e) {
                    Log.d("PhotoAdapter", "error: " + e.getMessage());
                }

            }
        });

        // 设置适配器
        gridView.setAdapter(photoAdapter);


        submit.setOnClickListener(view -> {
            // Each chosen category is appended with a trailing comma: chips 0 and 3 give two
            // labels followed by a comma each. An empty string means none was chosen.
            String typePara = "";

            if (reportType0.isSelected()) {
                typePara = typePara + "色情低俗,";
            }

            if (reportType1.isSelected()) {
                typePara = typePara + "广告骚扰,";
            }

            if (reportType2.isSelected()) {
                typePara = typePara + "政治宗教,";
            }

            if (reportType3.isSelected()) {
                typePara = typePara + "虚假宣传,";
            }

            if (reportType4.isSelected()) {
                typePara = typePara + "违禁内容,";
            }

            if (reportType5.isSelected()) {
                typePara = typePara + "其他,";
            }

            if (typePara.isEmpty()) {
                showShortToast("请选择要投诉分类!");
                return;
            }

            // -1 is the default when the intent had no id, so the report cannot be tied to a post.
            if (talkId < 0) {
                showShortToast("帖子ID获取异常, 请重试");
                finish();
                return;
            }
            // Drops the final comma, turning "A,B," into "A,B". typePara is non-empty here, so the
            // substring is valid.
            String remark = typePara.substring(0, typePara.length() - 1);

            String contentPara = editReportText.getText().toString();
            if (TextUtils.isEmpty(contentPara)) {
                showShortToast("请输入具体描述");
                return;
            } else if (contentPara.length() > 150) {
                showShortToast("内容不能超过150");
                return;
            }

            if (!MainApplication.isNetworkConnected()) {
                Toast.makeText(getApplicationContext(), "请检查网络!", Toast.LENGTH_SHORT).show();
                return;
            }

            // With photos attached, submitting waits until every upload has produced a URL.
            if (selectedPhotos.size() > 0) {
                imageUrls = new StringBuffer();
                // A size mismatch means some uploads are still running or failed.
                if (selectedPhotos.size() != selectImageUrls.size()) {
                    showShortToast(getString(R.string.image_upload_error));
                    return;
                }
                for (int i = 0; i < selectImageUrls.size(); i++) {
                    if (TextUtils.isEmpty(selectImageUrls.get(i))) {
                        showShortToast(getString(R.string.fail_to_read_suggest_image) + "数据返回缓慢,请稍后重试");
                        Log.d("picture", "返回url为null");
                        return;
                    }
                    // Joins the URLs with commas between them and none at the end: [u1,u2,u3]
                    // gives "u1,u2,u3".
                    if (i == selectImageUrls.size() - 1) {
                        if (selectImageUrls.size() == 0) {
                            showShortToast(getString(R.string.fail_to_read_suggest_image));
                            return;
                        }
                        imageUrls.append(selectImageUrls.get(i));
                    } else {
                        imageUrls.append(selectImageUrls.get(i));
                        imageUrls.append(",");
                    }
                }
                //添加进去 content,talk_id,remark,img_url
                submitReport(contentPara.replaceAll("\n", "<br>"),
                        remark,
                        imageUrls.toString().replaceAll("\n", ""));
            } else {
                // Both branches send newlines in the description as <br>; without photos img_url
                // is an empty string.
                submitReport(contentPara.replaceAll("\n", "<br>"),
                        remark,
                        "");
            }
        });
    }

    /**
     * The capture authority is the package name plus ".fileprovider". maxSelectable keeps the
     * total at three: with one photo held, up to two more can be picked.
     */
    private void openAlbum() {
        String authority = getApplicationInfo().packageName + ".fileprovider";
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true) // 是否只显示选择的类型的缩略图，就不会把所有图片视频都放在一起，而是需要什么展示什么
                .maxSelectable(3 - selectedPhotos.size()) // 选择的最大数量
                .capture(true) // 是否在选择图片中展示照相 和相机作用是一样的选择后可以直接使用
                .captureStrategy(new CaptureStrategy(true, authority)) // 是否显示拍照， 并设置包名
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dimen_120_dp)) // 缩略图大小
                .restrictOrientation(-1) // 选择方向
                .thumbnailScale(0.85f) // 缩放比例
                .imageEngine(new Glide4Engine()) // 使用的图片加载引擎
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        //请求权限  第3个参数是一个字符串数组 里边是你需要申请的权限  可以设置申请多个权限
        MPermissionUtils.requestPermissions3(this, 1,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onDenied() {
                        //权限被拒绝后执行
                        MPermissionUtils.showPermissionDeniedDialog(CommunityReport.this);
                    }

                    // Runs after the permission request succeeds and opens the picker; a denial
                    // shows the denial dialog instead.
                    @Override
                    public void onGranted() {
                        //权限同意后执行
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            openAlbum();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    // 多张上传图片
    private void uploadMultipleImages(String compressedBase64) {
        // Strips line breaks that the Base64 encoder may insert before the data goes into the
        // mutation.
        String compressedBase64Trimed = compressedBase64.replaceAll("\n", "");
        // The photos were appended before this call, so the first new index is the list size minus
        // the number of items. For example, one existing photo plus two new ones gives 3 - 2 = 1.
        // Base64 has no commas, so splitting on commas counts the items.
        int start = selectedPhotos.size() - compressedBase64Trimed.split(",").length;
        new GqlQueryAsy(
                CommunityReport.this,
                Mutation.uploadBulkImages(compressedBase64Trimed),
                response -> {
                    try {
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject upload_bulk_images = JSON.parseObject(response)
                                    .getJSONObject(AppStr.dataField)
                                    .getJSONObject("upload_bulk_images");
                            // An empty error field means success. result lists the URLs
                            // comma-joined, in the same order as the uploaded images, so urls[i]
                            // belongs to photo start + i.
                            if (TextUtils.isEmpty(upload_bulk_images.getString("error"))) {
                                String[] urls = upload_bulk_images.getString("result").split(",");
                                for (int i = 0; i < urls.length; i++) {
                                    // Only photos still marked true get their URL recorded and the
                                    // adapter's progress animation; photos deleted meanwhile are
                                    // skipped.
                                    if (Boolean.TRUE.equals(selectedStates.get(start + i))) {
                                        LogUtils.debug("PhotoAdapter", "----多张返回选择-----index:" + i + "测试:获取url成功" + urls[i]);
                                        photoAdapter.startProgressAnimation(start + i);
                                        selectImageUrls.add(urls[i]);
                                    } else {
                                        LogUtils.debug("PhotoAdapter", "----多张返回选择 移除-----index:" + i + "测试:获取url成功" + urls[i]);
                                    }
                                }
                            }
                        } else {
                            showShortToast("发布失败");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast(getString(R.string.image_upload_error));
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from this screen's picker request that ended with OK are handled; a cancel
        // leaves the lists untouched.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            StringBuffer imageBase64 = new StringBuffer();
            // A single image uses the single-image mutation; two or more are joined into one bulk
            // upload.
            if (mSelected.size() == 1) {
                selectedPhotos.add(mSelected.get(0).toString());
                // Marks the new photo as live at its index, so its upload result is kept.
                selectedStates.put(selectedPhotos.size() - 1, true);

                String s = imageBase64.append(readImageBase64(mSelected.get(0).toString(), this)).toString();
                // Passes the new list size, from which the callback derives the photo's index as p
                // - 1.
                uploadSingleImage(s, 0, selectedPhotos.size());

                // The new photo's adapter position equals the list size, because of the one-item
                // offset.
                photoAdapter.notifyItemChanged(selectedPhotos.size());
                Log.d("photoAdapter", "刷新357");
            } else {
                for (int i = 0; i < mSelected.size(); i++) {
                    selectedPhotos.add(mSelected.get(i).toString());
                    selectedStates.put(selectedPhotos.size() - 1, true);
                    // Quotes go only between items. For images A, B and C the result is A","B","C.
                    // With one image, mSelected.size() == 1 takes the other branch, so this loop
                    // always has a first and a last item.
                    if (i == mSelected.size() - 1) {
                        imageBase64.append("\"" + readImageBase64(mSelected.get(i).toString(), this));
                    } else if (i == 0) {
                        imageBase64.append(readImageBase64(mSelected.get(i).toString(), this) + "\"");
                        imageBase64.append(",");
                    } else {
                        imageBase64.append("\"" + readImageBase64(mSelected.get(i).toString(), this) + "\"");
                        imageBase64.append(",");
                    }
                }

                // All picked photos were appended above, so uploadMultipleImages can work out
                // their starting index.
                uploadMultipleImages(imageBase64.toString());

                Log.d("photoAdapter", "刷新376");
                photoAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_report);
        setTitleText("举报证据");

        // Defaults to -1 when the extra is absent; submit checks for this.
        talkId = getIntent().getIntExtra(AppStr.idKey, -1);
        // The views must exist before initListeners attaches the text watcher.
        initViews();
        initListeners();


    }

    /**
     * 读取图片 Base64编码
     *
     * @param picPath 图片 Uri 字符串
     * @return base64编码
     */
    private String readImageBase64(String picPath, Context context) {
        // Any failure while reading or encoding shows a toast and returns an empty string, which
        // the caller still passes on for upload.
        try {
            return Base64Helper.encode(readImageBytes(picPath,context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showShortToast(getString(R.string.fail_to_read_suggest_image));
        return "";
    }

    /**
     * 读取图片字节，Android 10 以下先压缩再读取
     *
     * @return 图片字节，失败时为 null
     */
    public byte[] readImageBytes(String picPath, Context context) {
        byte[] buffer = new byte[1024];
        try {
            int len = 0;
            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;
            // Above API 28, the image is compressed straight from its Uri. Below that, the Uri is
            // resolved to a file, compressed with CompressHelper and read in 1 KB chunks.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return FileUtils.compressImageToBytes(context, Uri.parse(picPath));
            }
            File file = uriToFile(CommunityReport.this, Uri.parse(picPath));
            File f = CompressHelper.getDefault(this).compressToFile(file);
            fis = new FileInputStream(f);
            try {
                bos = new ByteArrayOutputStream();
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            } finally {
                // The file stream is closed even when a read fails; the byte stream is in memory.
                fis.close();
            }
            bos.close();
            return bos.toByteArray();// 从流里面提取数据准备byte数组用
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so null signals failure.
        return null;
    }

    /**
     * uri转file类型
     */
    public static File uriToFile(Context context, Uri uri) {
        String path = null;
        // content Uris are resolved through the MediaStore DATA column, and file Uris use their
        // path directly. Any other scheme, or a lookup with no path, gives null.
        if (uri.getScheme() != null && uri.getScheme().compareTo("content") == 0) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row of the query is read.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    path = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if (uri.getScheme() != null && uri.getScheme().compareTo("file") == 0) {
            return new File(uri.getPath());
        }
        return null;
    }

    private void submitReport(String content,
                              String remark,
                              String imgUrl) {
        // The four form fields of the report; talk_id is sent as an int.
        Map<String, Object> params = new HashMap<>();
        params.put("talk_id", talkId);
        params.put("content", content);
        params.put("remark", remark);
        params.put("img_url", imgUrl);
        // Success shows a confirmation and closes the screen. Failure and server errors show a
        // toast and leave the form open for another try, with the server's message shown for
        // errors.
        RestHelper.queryWithTokenCallbacks("user_report_dynamic", params, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                ToastyUtil.showShortIconToast(CommunityReport.this, "已举报,我们将尽快核实、处理!");
                finish();
            }
        }, new IFailure() {
            @Override
            public void onFailure() {
                ToastyUtil.showShortIconToastStyle2(CommunityReport.this, "提交失败!");
            }
        }, new IError() {
            @Override
            public void onError(int code, String msg) {
                ToastyUtil.showShortIconToastStyle2(CommunityReport.this, msg);
            }
        });
    }

    /**
     * index is used only in log output. p is the photo list size when the image was added, so p -
     * 1 is that photo's index.
     */
    private void uploadSingleImage(String compressedBase64, int index, int p) {
        String compressedBase64Trimed = compressedBase64.replaceAll("\n", "");
        new GqlQueryAsy(
                this,
                Mutation.uploadSingleImage(compressedBase64Trimed)
                , response -> {
            try {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject upload_bulk_images = JSON.parseObject(response).getJSONObject(AppStr.dataField).getJSONObject("upload_single_image");
                    if (TextUtils.isEmpty(upload_bulk_images.getString("error"))) {
                        String url = upload_bulk_images.getString("result");
                        Log.d("PhotoAdapter", "----单张选择-----index:" + index + "测试:获取url成功" + url);

                        // A missing entry also passes here; only an explicit false, set when the
                        // photo was deleted, drops the URL.
                        if (!Boolean.FALSE.equals(selectedStates.get(p - 1))) {
                            selectImageUrls.add(url);
                            photoAdapter.startProgressAnimation(p - 1);
                        }
                        Log.d("PhotoAdapter", "----selectImageUrl-----size:" + selectImageUrls.size());
                        for (int i = 0; i < selectImageUrls.size(); i++) {
                            Log.d("PhotoAdapter", "----selectImageUrl--" + i + "---url:" + selectImageUrls.get(i));
                        }
                    }
                } else {
                    showShortToast("发布失败");
                    Log.d("PhotoAdapter", "----上传单张图片失败--jsonData:为\"\"" + response);
                }
            } catch (Exception e) {
                Log.d("PhotoAdapter", "----上传单张图片失败--" + e.getMessage());
            }
        });
    }
}
