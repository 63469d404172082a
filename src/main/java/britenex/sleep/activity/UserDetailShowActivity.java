/*
 * Shows and edits the signed-in user's profile: name, gender, birthday and avatar, plus logout and
 * closing the account. initViews binds the views and wires the listeners, and every displayed
 * value comes from the shared UserProfile singleton. Edits go to the server as GraphQL mutations
 * and also update that profile. The avatar path runs through the camera or album, a crop step, and
 * then onActivityResult request code 3. That step compresses the crop into faceImage.jpg,
 * Base64-encodes it and uploads it on a worker thread. Logout and closing the account clear local
 * sleep data and finish the activity.
 */
package britenex.sleep.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.sleep.R;
import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.common.DialogUtils;
import britenex.sleep.common.FileProviderUtils;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.MPermissionUtils;
import britenex.sleep.common.SystemProgramUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.sleepDataDao;
import britenex.sleep.db.slumberSetDao;
import britenex.sleep.dialog.BirthdayDialog;
import britenex.sleep.dialog.LogoutDialog;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.http.Mutation;
import britenex.sleep.utils.Common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.common.LogUtils;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserDetailShowActivity extends BaseActivity{

    ImageView userPhotoView;

    ConstraintLayout userNameLayout;

    ConstraintLayout birthdayLayout;

    ConstraintLayout sexLayout;

    LinearLayout logoutLayout;

    TextView birthdayText;

    TextView sexText;

    TextView nameText;

    ConstraintLayout userImgLayout;

    LinearLayout moduleLayout;

    TextView accountText;

    TextView nickNameText;

    TextView sexLabelText;

    TextView birthdayLabelText;

    ImageView editNameIcon;

    ImageView editSexIcon;

    ImageView editBirthdayIcon;

    ConstraintLayout detailLayout;

    /**
     * Set to 0 when the name editor is launched. onResume sees a value other than -1, refreshes
     * the displayed profile once and resets the field, so ordinary resumes do not reload.
     */
    int pendingRefresh = -1;

    private static final String FACE_IMAGE_FILE_NAME = "faceImage.jpg";
    public static final String TAG = UserDetailShowActivity.class.getSimpleName();

    /**
     * Holds the last encoded avatar. It is assigned on the UI thread before the upload thread
     * starts, so the thread reads the finished string.
     */
    private String faceImageBase64;

    /**
     * CameraPermissionListener uses this to decide whether the capture can be written to external
     * storage.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout.
     * applyDarkBackground and refreshUserInfo both depend on the views bound above them.
     */
    private void initViews(){
        userPhotoView = findViewById(R.id.img_user_photo);
        userNameLayout = findViewById(R.id.ll_user_name);
        nameText =  findViewById(R.id.text_user_name);
        birthdayLayout = findViewById(R.id.ll_user_birthday);
        sexText =  findViewById(R.id.text_user_sex);
        sexLayout = findViewById(R.id.ll_user_sex);
        logoutLayout =  findViewById(R.id.ll_login_out);
        birthdayText =  findViewById(R.id.text_user_birthday);

        userImgLayout = findViewById(R.id.ll_user_img);
        moduleLayout = findViewById(R.id.module);
        accountText  = findViewById(R.id.account);
        nickNameText = findViewById(R.id.nick_name);
        sexLabelText = findViewById(R.id.text_sex);
        birthdayLabelText = findViewById(R.id.birthday);
        editNameIcon = findViewById(R.id.edit_user_name);
        editSexIcon = findViewById(R.id.edit_sex_more);
        editBirthdayIcon = findViewById(R.id.edit_birthday);
        detailLayout = findViewById(R.id.user_detail_layout);

        applyDarkBackground();

        setTitle(getResources().getString(R.string.account_data));
        setRightTitleWithSize(getString(R.string.logout_account),15);

        refreshUserInfo();

        // Starts the avatar flow: the source dialog leads to the camera or the album, and their
        // results arrive in onActivityResult.
        userPhotoView.setOnClickListener(v -> {

            new UMengEventBuilder().setEventId("User_Info").addData("name","更换头像").report();
            showImageSourceDialog(this);
        });

        userNameLayout.setOnClickListener(v ->  {

            new UMengEventBuilder().setEventId("User_Info").addData("name","修改名字").report();
            startActivity(new Intent(this, EditName.class));
            // Flags the screen for a refresh when the editor returns, so onResume rereads the new
            // name from the profile.
            pendingRefresh = 0;
        });

        birthdayLayout.setOnClickListener(v -> {
            new UMengEventBuilder().setEventId("User_Info").addData("name","修改生日").report();
            BirthdayDialog dialog = new BirthdayDialog(this);
            // The dialog starts from the stored birthday, which refreshUserInfo has already filled
            // with today's date if it was empty.
            dialog.setBirthday(UserProfileHelper.getInstance().getUserProfile().getBirthday());
            dialog.setCommitCallback(new BirthdayCommitListener(this));
            dialog.show();
        });

        sexLayout.setOnClickListener(v -> DialogUtils.showGenderDialog(this, sex -> {

            // The event is reported for any choice, but only 0 and 1 lead to a change. Other
            // values leave both the label and the server untouched.
            new UMengEventBuilder().setEventId("User_Info").addData("name","修改性别").report();
            if (sex == 0 || sex == 1){

                // The label changes before the server replies. 1 is shown as male and 0 as female,
                // matching refreshUserInfo.
                if (sex == 1){

                    sexText.setText("男");
                } else {

                    sexText.setText("女");
                }

                new GqlQueryAsy(getApplicationContext(), Mutation.updateUserGender(sex), mResults -> {
                    if (!TextUtils.isEmpty(mResults)){

                        JSONObject jsonObject = JSON.parseObject(mResults);
                        JSONObject json_data = jsonObject.getJSONObject(AppStr.dataField);
                        JSONObject json_updateUser = json_data == null ? null : json_data.getJSONObject("update_user");
                        String error = json_updateUser == null ? null : json_updateUser.getString("error");
                        if (json_updateUser != null && TextUtils.isEmpty(error)){

                            // Unlike the birthday path, the stored gender changes only after the
                            // server confirms. After a failed update, the label therefore shows
                            // the new choice while the profile keeps the old one.
                            UserProfileHelper.getInstance().getUserProfile().setGender(sex);

                            TaskHelper.markTaskDone(11);

                            ToastyUtil.showShortToastOnMainThread(getApplicationContext(),"修改成功");
                        }else {

                            ToastyUtil.showShortToastOnMainThread(getApplicationContext(),"修改失败");
                        }
                    }
                });
            }
        }));

        logoutLayout.setOnClickListener(v -> {

            new UMengEventBuilder().setEventId("User_Info").addData("name","退出登陆").report();
            new GqlQueryAsy(getApplicationContext(), Mutation.logoutUser(), mResults -> {
                if (!TextUtils.isEmpty(mResults)){

                    JSONObject jsonObject = JSON.parseObject(mResults);
                    JSONObject json_logoutUser = jsonObject.getJSONObject(AppStr.dataField).getJSONObject("user_logout");
                    String error = json_logoutUser.getString("error");
                    // The cookie is cleared and the screen exits only when user_logout reports an
                    // empty error. Otherwise nothing visible happens.
                    if (TextUtils.isEmpty(error)){

                        LogUtils.log("AiFragmentUserDetails","205 退出成功");
                        CookieUtils.clearCookie(getApplicationContext());
                        clearUserDataAndExit("已退出");
                    }
                }
            });
        });

        // The title-bar action closes the account after the user confirms in LogoutDialog. A false
        // from the dialog does nothing.
        setRightTitleClickListener((View.OnClickListener) view -> {

            new UMengEventBuilder().setEventId("User_Info").addData("name","注销用户").report();
            LogoutDialog logoutDialog = new LogoutDialog(this);
            logoutDialog.setListener(type -> {
                if (type){
                    int userId = UserProfileHelper.getInstance().getUserProfile().getUserId();
                    // The int user id is widened to long for the mutation.
                    new GqlQueryAsy(getApplicationContext(), Mutation.closeUser((long)userId), mResults -> {
                        if (!TextUtils.isEmpty(mResults)){

                            JSONObject jsonObject = JSON.parseObject(mResults);
                            JSONObject json_closeUser = jsonObject.getJSONObject(AppStr.dataField).getJSONObject("close_user");
                            String error = json_closeUser.getString("error");
                            if (TextUtils.isEmpty(error)){

                                LogUtils.log("AiFragmentUserDetails","228 注销成功");

                                CookieUtils.clearCookie(getApplicationContext());
                            }
                            // Local data is cleared and the activity finishes whenever a non-empty
                            // response arrives, whether or not close_user reported an error. Only
                            // the cookie removal depends on success.
                            clearUserDataAndExit("已注销");
                        }
                    });
                }
            });
            logoutDialog.show();
        });

    }

    /**
     * Also called from onResume after the name editor returns, so it rereads every value from the
     * profile rather than trusting the current label text.
     */
    private void refreshUserInfo() {

        setTitle(getResources().getString(R.string.account_data));

        UserProfile userProfile = UserProfileHelper.getInstance().getUserProfile();

        nameText.setText(userProfile.getNickName());
        // An empty birthday is replaced in the profile itself with today's date in yyyy-MM-dd
        // form, so later reads, such as the birthday dialog, see that date too.
        if(britenex.sleep.common.TextUtils.isEmpty(userProfile.getBirthday())){

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            userProfile.setBirthday(str);
        }
        birthdayText.setText(userProfile.getBirthday());

        // Any gender value other than 1 is displayed as female.
        if (userProfile.getGender() == 1){

            sexText.setText("男");
        } else {

            sexText.setText("女");
        }

        String headPic = userProfile.getFaceImg();
        ImageLoadUtils.displayCircleImage(this, headPic, userPhotoView);

    }

    private void applyDarkBackground() {
        // Recolors only when the AppStr.enabled flag is set; otherwise the layout's own colors
        // stay.
        if (AppStr.enabled){
            userImgLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            detailLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            moduleLayout.setBackground(getResources().getDrawable(R.mipmap.shadow_16726));
            accountText.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            nickNameText.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            nameText.setTextColor(getResources().getColor(R.color.white_50));
            sexLabelText.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            sexText.setTextColor(getResources().getColor(R.color.white_50));
            birthdayLabelText.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            birthdayText.setTextColor(getResources().getColor(R.color.white_50));
            editNameIcon.setBackground(getResources().getDrawable(R.mipmap.user_module_more_white));
            editSexIcon.setBackground(getResources().getDrawable(R.mipmap.user_module_more_white));
            editBirthdayIcon.setBackground(getResources().getDrawable(R.mipmap.user_module_more_white));
            logoutLayout.setBackground(getResources().getDrawable(R.drawable.exit_login_background_dark));
        }
    }

    /**
     * The tag serves as both the toast text and the log prefix on failure. finish runs even if
     * clearing the profile or the databases throws an exception, so the screen is still left.
     */
    private void clearUserDataAndExit(String tag) {
        try {
            UserProfileHelper.getInstance().logout();

            Toast.makeText(getApplicationContext(), tag,Toast.LENGTH_SHORT).show();
            sleepDataDao sleepDataDao = new sleepDataDao(getApplicationContext());
            sleepDataDao.deleteAll();

            slumberSetDao slumberSetDao = new slumberSetDao(getApplicationContext());
            slumberSetDao.deleteAll();

        } catch (Exception e) {
            LogUtils.log(TAG, tag + e.getMessage());
        }
        UserDetailShowActivity.this.finish();
    }

    private void uploadFaceImage(String base64Img) {

        // Base64.DEFAULT inserts line breaks, which are stripped here so the payload is one
        // continuous string.
        base64Img = base64Img.replaceAll("\n", "");

        // The cap is 5 × 1024 × 1024 = 5,242,880 Base64 characters, which encode 3,932,160 image
        // bytes.
        if (base64Img.length() > 1024 * 1024 * 5) {
            // Called from a worker thread, so the toast has to go through the UI thread
            runOnUiThread(() -> Toast.makeText(this,"上传图片过大",Toast.LENGTH_SHORT).show());
            return;
        }

        UserProfile userProfile = UserProfileHelper.getInstance().getUserProfile();
        Map<String, Object> map = new HashMap<>();
        // The user id and the encoded image are sent as the arguments of the update_face_img
        // mutation.
        map.put("user_id", userProfile.getUserId());
        map.put("base64", base64Img);

        RestHelper.mutateWithCallbacks("update_face_img", map, new ISuccess() {
            @Override
            public void onSuccess(String response) {

                // The response string is treated as the new image location: it is loaded into the
                // circle view and saved to the profile, and task 9 is marked done.
                TaskHelper.markTaskDone(9);

                ImageLoadUtils.displayCircleImage(UserDetailShowActivity.this, response, userPhotoView);

                UserProfileHelper.getInstance().getUserProfile().setFaceImg(response);

            }
        }, new IFailure() {
            @Override
            public void onFailure() {

                Toast.makeText(
                        getApplicationContext(), "网络错误", Toast.LENGTH_SHORT)
                        .show();
            }
        }, new IError() {
            @Override
            public void onError(int code, String msg) {

                new UMengEventBuilder().setEventId("Error").addData("StackTrace", LogUtils.getStackTrace()).addData("edit_image_face","1.Exception:" + msg).report();
                Toast.makeText(getApplicationContext(), msg + "",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the whole file into memory and returns its Base64 text, with the line breaks of
     * Base64.DEFAULT still in place.
     */
    private String encodeFileToBase64(String imageFile) {
        byte[] byteArray = readFileBytes(imageFile);
        return new String(Base64.encode(byteArray, Base64.DEFAULT));
    }

    /**
     * Copies the file in 1 KB chunks into a growing buffer. Any exception is printed and yields
     * null instead of bytes.
     */
    public byte[] readFileBytes(String filepath) {
        int byteRead = 0;
        byte[] buffer = new byte[1024];

        try {
            FileInputStream in = new FileInputStream(filepath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            while (((byteRead = in.read(buffer)) != -1)) {
                out.write(buffer, 0, byteRead);
            }

            out.close();
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results end here and also skip the super call below.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Every step uses the same faceImage.jpg path: the camera writes it, the crop overwrites
        // it and step 3 reads it.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + FACE_IMAGE_FILE_NAME);
        // 1: camera capture, 2: album pick, 3: cropped result
        switch (requestCode) {
            case 1:
                try {
                    // The camera wrote the file directly, so its URI is rebuilt through
                    // FileProviderUtils as the crop source, and the crop output goes back to the
                    // same file.
                    SystemProgramUtils.cropImage(this, FileProviderUtils.getFileUri(this, new File(Environment.getExternalStorageDirectory().getPath() + "/" + FACE_IMAGE_FILE_NAME)), file);

                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            case 2:
                // An album result without a content URI is dropped.
                if (data == null || data.getData() == null) {
                    return;
                }
                SystemProgramUtils.cropImage(this, data.getData(), file);
                break;
            case 3:
                try {
                    // The cropped file is decoded into a bitmap and handed to onAvatarBitmapReady,
                    // which recompresses, encodes and uploads it.
                    Uri cropImgUri = Uri.fromFile(file);
                    Log.d("picture", "当前版本: " + Build.VERSION.SDK_INT);
                    InputStream is = getContentResolver().openInputStream(cropImgUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    onAvatarBitmapReady(bitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(this);

        setContentView(R.layout.activity_user_detail_2);

        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result is passed on to MPermissionUtils, which received the permission
        // listeners in showImageSourceDialog.
        MPermissionUtils
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (pendingRefresh != -1){

            pendingRefresh = -1;
            refreshUserInfo();
        }
    }

    /**
     * Overwrites faceImage.jpg with the size-reduced bitmap saved as JPEG at quality 80. A null
     * bitmap shows an error toast instead.
     */
    private void saveCompressedBitmap(Bitmap bitmap) {

        try {
            if (bitmap != null) {

                Bitmap bitmap2 = compressBitmap(bitmap);
                FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getPath() + "/" + FACE_IMAGE_FILE_NAME));
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
            } else {
                Toast.makeText(this, "出现错误，请稍后再试 ！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lowers the JPEG quality step by step until the image is at most 100 KB
    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        int size = baos.toByteArray().length / 1024;

        // Size is counted in whole kilobytes by integer division, so 102,400 bytes counts as 100
        // and stops the loop. For example, a 350 KB encode at quality 100 is retried at 90, 80 and
        // so on until one is at most 100.
        while (size > 100) {
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            size = baos.toByteArray().length / 1024;
        }

        // The bytes are decoded back into a bitmap, so the caller encodes it again;
        // saveCompressedBitmap writes it at quality 80.
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * context must be an Activity, because it is cast to reach the window manager.
     */
    public void showImageSourceDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_modify_image);
        TextView textPhoto =  dialog.findViewById(R.id.text_photo);
        TextView textAlbums =  dialog.findViewById(R.id.text_albums);
        TextView textCancel =  dialog.findViewById(R.id.text_cancel);
        textPhoto.setOnClickListener(v ->
        {
            // The camera option leaves the dialog open, and CameraPermissionListener dismisses it
            // once permission is granted. Both options use request code 1.
            MPermissionUtils.requestPermissions3(this, 1,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new CameraPermissionListener(this, dialog));
        });

        textAlbums.setOnClickListener(v -> {

            // The album option closes the dialog before asking, so it stays closed even if
            // permission is denied.
            dialog.dismiss();
            MPermissionUtils.requestPermissions3(this, 1,
                    new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new AlbumPermissionListener(this));
        });

        textCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();

        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        // The dialog spans 90% of the screen width and sits at the bottom; for example, a 1080 px
        // wide screen gives 972 px.
        int width = (int) (d.widthPixels * 0.9);
        // The dialog is shown only when it has a window to size.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            window.setAttributes(params);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.show();
        }
    }

    /**
     * A null bitmap is ignored. Compression and Base64 encoding run on the calling thread; only
     * the upload moves to a new thread.
     */
    public void onAvatarBitmapReady(Bitmap bitmap) {

        if (bitmap != null) {

            saveCompressedBitmap(bitmap);
            String filePath = Environment.getExternalStorageDirectory() + "/" + FACE_IMAGE_FILE_NAME;
            faceImageBase64 = encodeFileToBase64(filePath);

            Log.d("picture", "加密后的字符串大小-:\n " + faceImageBase64);

            new Thread(() -> uploadFaceImage(faceImageBase64)).start();
        }
    }

}
