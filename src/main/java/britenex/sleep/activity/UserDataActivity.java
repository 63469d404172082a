/*
 * Shows and edits the signed-in user's profile: photo, name, age, sex, birthday, city and
 * signature, plus rows for phone binding and real-name verification. onCreate binds the views,
 * registers for EventBus messages and prepares the city dialog. onResume refills the fields from
 * MainApplication.userInfo, so edits made on other screens appear when the user comes back. Every
 * tap goes through one onClick switch, which either opens another activity or shows a picker whose
 * result starts one of four AsyncTask subclasses. Each task sends its change to the server on a
 * background executor; on success its onPostExecute updates the view and posts
 * EventBusMessage(80), and all but UpImage also update userInfo. onDestroy dismisses the dialogs
 * and cancels any task still referenced.
 */
package britenex.sleep.activity;

import britenex.sleep.common.FileProviderUtils;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.Http;
import britenex.sleep.appCenter.User;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.db.CityDao;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.GCDialog;
import britenex.sleep.gc.GCMedia;
import britenex.sleep.gc.GCPermission;
import britenex.sleep.gc.interf.GCMediaCall;
import britenex.sleep.gc.interf.GCPermissionCall;
import britenex.sleep.login.BindMobileActivity;
import britenex.sleep.login.CelebrityActivity;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.manage.DialogManage;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.DateUtil;
import britenex.sleep.utils.FileUtil;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.utils.SexUtil;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.utils.UserTypeUtil;
import britenex.sleep.utils.Utils;
import britenex.sleep.view.BirthdayDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class UserDataActivity extends BaseActivity {

    @Bind(R.id.img_user_photo)      //头像图片
            ImageView imgUserPhoto;

    /**
     * Rebuilt on every tap of the photo row; keeping it in a field lets the dialog's own button
     * listeners dismiss it.
     */
    Dialog photoDialog;

    @Bind(R.id.text_user_name)      //名字
            TextView textUserName;

    @Bind(R.id.text_user_age)       //年龄
            TextView textUserAge;

    @Bind(R.id.text_user_sex)       //用户性别
            TextView textUserSex;

    @Bind(R.id.text_user_birthday)  //生日
            TextView textUserBirthday;

    @Bind(R.id.user_merit)  //签名
            TextView userMerit;

    @Bind(R.id.text_user_city)      //城市
    TextView textUserCity;


    /**
     * Hand-off between the photo callbacks and UpImage. The task is given only an empty string and
     * reads the image from this field when its upload starts.
     */
    byte[] imageBytes;      //照片的bytes

    ProgressDialog progressDialog;

    @Bind(R.id.title_back)      //返回
            ImageView mTitleBack;

    @Bind(R.id.title_name)
            TextView mTitleName;

    @Bind(R.id.title_img1)      //修改密码
            ImageView mTitleImg1;

    @Bind(R.id.title_img2)
            ImageView mTitleImg2;

    @Bind(R.id.title_text1)
            TextView mTitleText1;
    @Bind(R.id.title_view)
            View mTitleView;
    @Bind(R.id.ll_user_img)      //头像
            LinearLayout mLlUserImg;
    @Bind(R.id.ll_user_name)      //名字
            LinearLayout mLlUserName;
    @Bind(R.id.textView5)
            TextView mTextView5;
    @Bind(R.id.ll_user_age)      //年龄
            LinearLayout mLlUserAge;
    @Bind(R.id.ll_user_sex)      //性别
            LinearLayout mLlUserSex;
    @Bind(R.id.ll_user_birthday) //生日
            LinearLayout mLlUserBirthday;
    @Bind(R.id.ll_user_city)    //地区
            LinearLayout mLlUserCity;
    /**
     * Rebuilt on each sex choice and passed to ModifyInfo as its string form.
     */
    JSONObject modifyParams;
    /**
     * Each field keeps the most recently started task of its kind so onDestroy can cancel it.
     * Starting another task of the same kind overwrites the reference without cancelling the
     * earlier task.
     */
    AsyncTask cityTask;
    AsyncTask sexTask;
    AsyncTask imageTask;
    AsyncTask birthdayTask;

    @Bind(R.id.text_sign)
    TextView mTextSign;

    @Bind(R.id.img_edit_sign)
    ImageView mImgEditSign;

    @Bind(R.id.rl_edit_sign)
    RelativeLayout mRlEditSign;

    @Bind(R.id.user_data_layout)
    LinearLayout mUserDataLayout;

    @Bind(R.id.user_mobile_layout)
    LinearLayout mUserMobileLayout;

    @Bind(R.id.status_mobile_tv)
    TextView mStatusMobileTv;

    @Bind(R.id.user_celebrity_layout)
    LinearLayout mUserCelebrityLayout;

    @Bind(R.id.status_celebrity_tv)
    TextView mStatusCelebrityTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binder looks the views up
        // in the inflated layout.
        setContentView(R.layout.activity_user_data);
        ButterKnife.bind(this);
        // Registration here is undone in onDestroy; onEventMainThread handles message types 306
        // and 329.
        EventBus.getDefault().register(this);

        // Both rows start hidden, so their onClick branches cannot be reached from a tap while
        // they stay GONE. Their status text is still filled in below.
        mUserMobileLayout.setVisibility(View.GONE);
        mUserCelebrityLayout.setVisibility(View.GONE);

        mTitleName.setText(getString(R.string.exit_modification));
        mTitleImg1.setImageResource(R.mipmap.button_change_password);
        mTitleImg2.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);

        // The change-password icon is hidden only when the stored IS_WX_QQ_LOGIN flag is true; if
        // the flag is absent it defaults to false and the icon shows.
        if (SpUtil.getBooleanOrDefault("IS_WX_QQ_LOGIN", false)) {
            mTitleImg1.setVisibility(View.GONE);
        }else {
            mTitleImg1.setVisibility(View.VISIBLE);
        }
        showMobileStatus();
        if(UserTypeUtil.isRealNameVerified()){ //已实名
            mStatusCelebrityTv.setText(getString(R.string.has_merit));
            mStatusCelebrityTv.setTextColor(ContextCompat.getColor(this, R.color.color_red));
        }else{
            mStatusCelebrityTv.setText(getString(R.string.status_reputation));
        }
        // The city dialog is built only when CityDao.getInstance() returns an instance; otherwise
        // cityDialog stays null.
        CityDao cityDao = CityDao.getInstance();
        if (cityDao != null) {
            // The picker callback passes the city, its name and its id as a string, and CityPost
            // parses the id back to an int: 4101 becomes "4101" and then 4101 again. Every task
            // launch in this screen creates a new cached thread pool.
            cityDialog = new DialogManage().showCityDialog(this, cityDao, (city, cityName, cityId) -> {
                //向服务申请城市
                cityTask = new UserDataActivity.CityPost().executeOnExecutor(Executors.newCachedThreadPool(), city, cityName, String.valueOf(cityId));
            });
        }
    }

    /**
     * 生日选择弹窗
     */
    BirthdayDialog birthdayDialog;


    /**
     * 城市选择弹窗
     */
    private GCDialog cityDialog;

    @Override
    protected void onDestroy() {
        // super.onDestroy() runs first. All the cleanup after it sits in one try, so an exception
        // at any step skips the dismissals and cancellations that follow.
        super.onDestroy();
        try {
            // Unbinding nulls the view fields. Cancelling the tasks below keeps their
            // onPostExecute from touching those nulls, because AsyncTask calls onCancelled instead
            // of onPostExecute once a task has been cancelled.
            ButterKnife.unbind(this);
            EventBus.getDefault().unregister(this);
            if (cityDialog != null) {
                cityDialog.dismissCancel();
                cityDialog = null;
            }
            if (birthdayDialog != null) {
                birthdayDialog.dismissCancel();
                birthdayDialog = null;
            }
            if (cityTask != null) {
                // cancel(true) also interrupts the worker thread if the task is already running.
                cityTask.cancel(true);
                cityTask = null;
            }
            if (sexTask != null) {
                sexTask.cancel(true);
                sexTask = null;
            }
            if (imageTask != null) {
                imageTask.cancel(true);
                imageTask = null;
            }
            if (birthdayTask != null) {
                birthdayTask.cancel(true);
                birthdayTask = null;
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    /**
     * Called from onCreate and again in every onResume, so a number bound in BindMobileActivity
     * shows up on return. Any exception, such as a null userInfo, is only printed and leaves the
     * label unchanged.
     */
    private void showMobileStatus() {
        try {
            if (isMobileBound()) {
                // Appending "" turns the mobile value into text; a null value would show as the
                // string "null".
                mStatusMobileTv.setText(MainApplication.userInfo.getMobile() + "");
            } else {
                mStatusMobileTv.setText(getString(R.string.wait_bind));
                // The red color is set only in this branch and is not reset by the other branch.
                mStatusMobileTv.setTextColor(ContextCompat.getColor(this, R.color.color_red));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * An account whose open type id is 0 always counts as bound; any other type counts as bound
     * only with a non-empty mobile. For example, type 2 with mobile "" gives false, while type 0
     * with mobile "" gives true.
     */
    private static boolean isMobileBound(){

        if (MainApplication.userInfo.getOpenTypeId() != 0) {
            return !TextUtils.isEmpty(MainApplication.userInfo.getMobile());
        }
        return true;
    }



    @Override
    protected void onResume() {
        super.onResume();
        showMobileStatus();
        try {
            // With no user info the screen closes instead of showing empty fields.
            if (MainApplication.userInfo != null) {

                // With a birthday, the age is the years from it to today's date formatted with
                // DateUtil.DATE_FORMAT. Without one, the age is counted from the fixed date
                // 2002-1-1 and the birthday label is left as it was.
                if (MainApplication.userInfo.getBirthday() != null && !"".equals(MainApplication.userInfo.getBirthday())) {

                    textUserBirthday.setText("" + MainApplication.userInfo.getBirthday());
                    int age = DateUtil.yearsBetween(DateUtil.formatNow(DateUtil.DATE_FORMAT), MainApplication.userInfo.getBirthday());
                    textUserAge.setText(age + getString(R.string.yearsUnit));
                } else {
                    int age = DateUtil.yearsBetween(DateUtil.formatNow(DateUtil.DATE_FORMAT), "2002-1-1");
                    textUserAge.setText(age + getString(R.string.yearsUnit));
                }
                // The cached location text is shown first. It is then replaced by the name looked
                // up from the user's city id, and that name is written back under the same key.
                String location = SpUtil.getStringOrDefault("location", "");
                if ("".equals(location)) {
                    textUserCity.setText(getString(R.string.city_text));
                } else {
                    textUserCity.setText(String.valueOf(location));
                }
                textUserName.setText(MainApplication.userInfo.getName());
                textUserSex.setText(SexUtil.getSexLabel(this, MainApplication.userInfo.isSex()));
                // A null or empty signature clears the label.
                if (null!=MainApplication.userInfo.getSignFaith()&&MainApplication.userInfo.getSignFaith().length()>0){ //签名
                    userMerit.setText(MainApplication.userInfo.getSignFaith());
                }else {
                    userMerit.setText("");
                }

                ImageLoadingManage.loadUserFaceImage(imgUserPhoto);
                CityDao dao = CityDao.getInstance();
                String cityName = dao.getCityName(MainApplication.userInfo.getCityId());
                textUserCity.setText(cityName);
                SpUtil.putString3("location", cityName);
            } else {
                finish();
            }
        } catch (Exception e) {
            // Exceptions are reported; fields set before the failing step keep their new text and
            // the rest keep their old text.
            ExCatch.reportException(e);
        }
    }

    /**
     * With no thread mode given, EventBus uses its default posting mode, so this runs on whichever
     * thread posts the message. Type 306 closes the screen. Type 329 switches the verification
     * label to the same verified text and red color that onCreate uses.
     */
    @Subscribe
    public void onEventMainThread(EventBusMessage busMessage) {
        try {
            if (306 == busMessage.getType()) {
                finish();
            }else if (329==busMessage.getType()){ //认证成功
                mStatusCelebrityTv.setText(getString(R.string.has_merit));
                mStatusCelebrityTv.setTextColor(ContextCompat.getColor(this, R.color.color_red));
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @OnClick({R.id.title_back, R.id.ll_user_img, R.id.title_img1, R.id.ll_user_name, R.id.ll_user_birthday
            , R.id.ll_user_age, R.id.ll_user_sex, R.id.rl_edit_sign, R.id.ll_user_city, R.id.user_data_layout, R.id.user_mobile_layout, R.id.user_celebrity_layout
    ,R.id.title_name})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon and the title text both just close the screen.
            case R.id.title_back:
                finish();
                break;
            case R.id.title_name:
                finish();
                break;
            case R.id.ll_user_img:
                try {
                    // A new dialog is built on each tap and replaces the reference to the previous
                    // one.
                    photoDialog = new Dialog(this, R.style.DialogCustomStyle);
                    photoDialog.setContentView(R.layout.activity_choose_photo);
                    TextView cameraTxt = (TextView) photoDialog.findViewById(R.id.choose_photo_camera_txt);
                    TextView photoTxt = (TextView) photoDialog.findViewById(R.id.choose_photo_txt);
                    TextView cancelTxt = (TextView) photoDialog.findViewById(R.id.choose_photo_cancel_txt);
                    cameraTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GCPermission.getInstance().requestPermissions(UserDataActivity.this, new GCPermissionCall() {
                                        @Override
                                        public void onPermissionResult(boolean isSuccessful) {
                                            // Only a true result from GCPermission leads to
                                            // capture and crop; otherwise a toast explains the
                                            // missing permission.
                                            if (isSuccessful) {
                                                GCMedia.getInstance().takePhotoAndCrop(UserDataActivity.this, new GCMediaCall() {
                                                    @Override
                                                    public void onMediaResult(String path) {
                                                        //把图片转成byte
                                                        LogUtil.log();
                                                        // The cropped file at path is read whole into
                                                        // imageBytes before UpImage starts, and the task
                                                        // ignores the empty-string argument.
                                                        imageBytes = FileUtil.readFileBytes(path);
                                                        imageTask = new UserDataActivity.UpImage().executeOnExecutor(
                                                                Executors.newCachedThreadPool(), "");
                                                    }
                                                });
                                            } else {
                                                showShortToast(getString(R.string.no_photo_permission));
                                            }
                                        }
                                    },
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                            // The chooser closes as soon as the request is issued, without waiting
                            // for the permission result.
                            photoDialog.dismiss();

                        }
                    });
                    //从相册选择
                    photoTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GCMedia.getInstance().pickFromAlbum(UserDataActivity.this, new GCMediaCall() {
                                @Override
                                public void onMediaResult(String path) {
                                    //把图片转成byte
                                    imageBytes = FileUtil.readFileBytes(path);
                                    imageTask = new UserDataActivity.UpImage().executeOnExecutor(
                                            Executors.newCachedThreadPool(), "");
                                }
                            });
                            photoDialog.dismiss();
                        }
                    });
                    cancelTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoDialog.dismiss();
                        }
                    });
                    photoDialog.setCanceledOnTouchOutside(true);
                    //获取对话框所在的窗体
                    Window dialogWindow = photoDialog.getWindow();
                    //获取屏幕尺寸
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // The dialog width is 90% of the screen width, cut down by the int cast; on a
                    // 1080 px wide screen it is 972 px.
                    int width = (int) (metrics.widthPixels * 0.9);
                    //获取对话框当前的参数值
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();
                    p.width = width;
                    //将属性设置给窗体
                    dialogWindow.setAttributes(p);
                    //对话框显示在底部
                    photoDialog.getWindow().setGravity(Gravity.BOTTOM);
                    photoDialog.show();
                } catch (Exception e) {
                    ExCatch.reportException(e);
                }
                break;
            case R.id.ll_user_name:
                // The current name is passed along as the editor's starting value, and onResume
                // shows the saved name on return.
                startActivity(new Intent(this, ResetNickNameActivity.class)
                        .putExtra("UserData_ResetNickName", textUserName.getText().toString()));
                break;
            case R.id.ll_user_birthday:
                // The birthday dialog is created only once, seeded with the shown date with its
                // dots changed to dashes, so 1990.05.01 becomes 1990-05-01. Later taps reuse the
                // same dialog.
                if (birthdayDialog == null) {
                    birthdayDialog = new BirthdayDialog(this, textUserBirthday.getText().toString().replace(".", "-"));
                }
                birthdayDialog.show();
                // The listener is set again on every tap and replaces the previous one.
                birthdayDialog.setOnClickListener(new BirthdayDialog.OnClickListener() {

                    @Override
                    public void onYesClick() {
                        try {
                            String birth = birthdayDialog.getBirth();
                            int age = birthdayDialog.getAge();
                            JSONObject object = new JSONObject();
                            // Only the Birthday key goes to the server. The date and age strings
                            // travel as extra task arguments so the labels can be updated on
                            // success.
                            object.put("Birthday", birth);
                            //向服务器提交生日
                            birthdayTask = new BirthDay().executeOnExecutor(
                                    Executors.newCachedThreadPool(),
                                    object.toString(), birth, Integer.toString(age));
                        } catch (Exception e) {
                            ExCatch.reportException(e);
                        }
                    }


                    @Override
                    public void onNoClick() {

                    }
                });
                break;
            // The age row has no action of its own; the age follows from the birthday.
            case R.id.ll_user_age:
                break;
            case R.id.ll_user_sex:
                new DialogManage().showTypeDialog(this, new DialogManage.OnBtnTypeListener() {
                    @Override
                    public void onBtnType(int btnType) {
                        modifyParams = new JSONObject();
                        try {
                            // Button type 10 maps to Sex "1" and any other type to "0"; ModifyInfo
                            // reads the value back as an int.
                            if (btnType == 10) {
                                modifyParams.put("Sex", "1");
                            } else {
                                modifyParams.put("Sex", "0");
                            }

                            //向服务器申请性别
                            sexTask = new UserDataActivity.ModifyInfo().executeOnExecutor(
                                    Executors.newCachedThreadPool(), modifyParams + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.ll_user_city:
                // Shows the dialog built in onCreate; its callback starts CityPost.
                cityDialog.show();
                break;

            case R.id.rl_edit_sign: //编辑个性签名
                startActivity(new Intent(this, UserSignActivity.class)
                        .putExtra("UserData_Usersign", userMerit.getText().toString()));
                break;


            case R.id.user_data_layout:
                // If the user is not logged in, this opens login with a toast and returns before
                // building the web address.
                if (!UserInfo.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    Toast.makeText(UserDataActivity.this, getString(R.string.login_comunity), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The user's code is URL-encoded before it is appended as the uid query value.
                String mallUrl = "https://m.appsite.example/h5/my.html?p=&uc=&uid="
                        +  URLEncoder.encode(MainApplication.userInfo.getCode());
                CommonWebActivity.start(this, getString(R.string.my_data),  mallUrl, mallUrl,true);
                break;
            case R.id.user_mobile_layout:
                // The binding screen opens only while the number is unbound; once it is bound,
                // taps do nothing.
                if(!isMobileBound()){
                    startActivity(new Intent(this, BindMobileActivity.class));
                }
                break;

            case R.id.user_celebrity_layout:
                // Likewise, the verification screen opens only until real-name verification is
                // done.
                if(!UserTypeUtil.isRealNameVerified()){
                    startActivity(new Intent(this, CelebrityActivity.class));
                }
                break;

            case R.id.title_img1:       //修改密码界面
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here; any other code goes straight to super.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Uri photoUri = FileProviderUtils.getFileUri(this,
                                new File(Environment
                                        .getExternalStorageDirectory(),
                                        "faceImage.jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    }
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    ExCatch.reportException(e);
                }
            } else {
                Toast.makeText(UserDataActivity.this,
                        getString(R.string.no_setting_photo_permission),
                        Toast.LENGTH_SHORT).show();
            }
        }
        // super runs after the handling above for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //头像修改
    class UpImage extends AsyncTask {
        /**
         * Written by uploadFace on the worker thread and read in onPostExecute on the UI thread;
         * AsyncTask makes the write visible there.
         */
        String errorMsg = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return uploadFace();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The result is one of uploadFace's string codes: "10001" success, "10002"
                // rejection, "10003" no reply, "10004" exception. Any code other than "10001"
                // shows errorMsg.
                String code = (String) o;
                if ("10001".equals(code)) {   //修改图索引成功
                    ImageLoadingManage.loadUserFaceImage(imgUserPhoto);
                    // Event 80 is posted after each successful profile change made on this screen.
                    EventBus.getDefault().post(new EventBusMessage(80));
                } else {
                    Toast.makeText(UserDataActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }


        /**
         * 1、向网关服务发送图片
         * 2、向服务申请保存图片索引
         */
        private String uploadFace() {
            // If the upload fails, the service's "msg" becomes the error; if the save fails, the
            // server's Error text is kept instead.
            try {
                //向网关服务上传图片
                String jsonStr = Http.httpImgUrlConnection(
                        "http://img.appsite.example:6010?t=1&id="
                                + MainApplication.userId
                                + "&f=.jpg", imageBytes, false);
                // The face code changes only after modifyFace succeeds. Then it is replaced with
                // the "msg" value.
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // getBoolean and getString throw when "succeed" or "msg" is absent, which
                    // lands in the catch and returns "10004".
                    boolean state = jsonObject.getBoolean("succeed");
                    String res = jsonObject.getString("msg");
                    if (state) {        //图片上传成功
                        AppCall appCall = User.modifyFace(res);
                        if (appCall != null) {
                            if ("".equals(appCall.Error)) {
                                MainApplication.userInfo.setFaceImageCode(res);
                                return "10001";
                            } else {    //修改失败
                                errorMsg = appCall.Error;
                                return "10002";
                            }
                        } else {    //没有返回值
                            return "10003";
                        }
                    } else {    //图片上传失败
                        errorMsg = res;
                        return "10002";
                    }
                } else {    //没有返回值
                    errorMsg = getString(R.string.http_no_response);
                    return "10003";
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
                errorMsg = getString(R.string.json_exception);
                return "10004";
            }
        }
    }

    //城市信息修改
    class CityPost extends AsyncTask {
        /**
         * Filled in by modifyCity on the worker thread and read by onPostExecute.
         */
        String requestJson;
        String errorMsg = "";
        String cityName;
        int cityId;

        @Override
        protected Object doInBackground(Object[] params) {
            return modifyCity(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // Only 10001 and 10002 give feedback; 10003 and 10004 end without any message.
                Integer code = (Integer) o;
                if (10001 == code) {   //请求成功
                    if (cityName != null) {
                        textUserCity.setText(cityName);
                    }
                    // The stored city id changes only after the server accepts the change.
                    MainApplication.userInfo.setCityId(cityId);
                    Toast.makeText(UserDataActivity.this, getString(R.string.city_modify_success), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new EventBusMessage(80));
                } else if (10002 == code) {     //请求失败
                    Toast.makeText(UserDataActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        /**
         * 向服务申请修改城市
         */
        private Integer modifyCity(Object[] params) {
            try {
                // params[0] is kept in requestJson, but only the id string in params[2] is sent to
                // User.ModifyInfoSingle.
                requestJson = (String) params[0];
                cityName = (String) params[1];
                // A non-numeric id throws NumberFormatException before any request is made, which
                // ends in 10004.
                cityId = Integer.parseInt((String) params[2]);
                AppCall appCall = User.ModifyInfoSingle((String) params[2]);
                if (appCall != null) {
                    if ("".equals(appCall.Error)) {
                        return 10001;
                    } else {    //修改失败
                        errorMsg = appCall.Error;
                        return 10002;
                    }
                } else {
                    return 10003;
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
                return 10004;
            }
        }
    }

    //用户性别
    class ModifyInfo extends AsyncTask {
        /**
         * Parsed from the request JSON in modifySex, so the UI update uses the value that was
         * actually sent.
         */
        int sex;
        String errorMsg = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return modifySex(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                Integer code = (Integer) o;
                if (10001 == code) {   //请求成功
                    Toast.makeText(UserDataActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new EventBusMessage(80));
                    // Sex 1 maps to true and any other value to false, and the label is then
                    // rebuilt from userInfo.
                    if (sex == 1) {
                        MainApplication.userInfo.setSex(true);
                    } else {
                        MainApplication.userInfo.setSex(false);
                    }
                    textUserSex.setText(SexUtil.getSexLabel(UserDataActivity.this, MainApplication.userInfo.isSex()));
                } else if (10002 == code) {     //请求失败
                    Toast.makeText(UserDataActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        private Integer modifySex(Object[] params) {
            try {
                // The same JSON string is parsed for the sex value and then sent unchanged to
                // User.modifyInfo.
                String json = (String) params[0];
                JSONObject jsonObject = new JSONObject(json);
                sex = Integer.parseInt(jsonObject.getString("Sex"));
                AppCall appCall = User.modifyInfo(json);
                if (appCall != null) {
                    if ("".equals(appCall.Error)) {     //验证成功
                        return 10001;
                    } else {
                        errorMsg = appCall.Error;
                        return 10002;   //验证失败
                    }
                } else {        //没有返回值
                    return 10003;
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
                return 10004;
            }
        }
    }

    //用户生日
    class BirthDay extends AsyncTask {
        /**
         * Set from params[1] and params[2] in modifyBirthday and read in onPostExecute once the
         * server accepts the change.
         */
        private String birthday;
        private String age;

        String errorMsg = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return modifyBirthday(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                Integer code = (Integer) o;
                if (10001 == code) {   //申请成功
                    Toast.makeText(UserDataActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                    //生日需要保存本地
                    MainApplication.userInfo.setBirthday(birthday);
                    textUserBirthday.setText(birthday);
                    // Shows the age string as passed, followed by the years unit.
                    textUserAge.setText(age + getString(R.string.yearsUnit));
                    EventBus.getDefault().post(new EventBusMessage(80));
                } else if (10002 == code) {     //申请失败
                    Toast.makeText(UserDataActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        /**
         * params[0] is the JSON request; params[1] and params[2] are the display date and age
         * string and are never sent.
         */
        private Integer modifyBirthday(Object[] params) {
            try {
                birthday = (String) params[1];
                age = (String) params[2];
                AppCall appCall = User.modifyInfo((String) params[0]);      //将生日发送到服务端
                if (appCall != null) {
                    if ("".equals(appCall.Error)) {     //验证成功
                        return 10001;
                    } else {
                        errorMsg = appCall.Error;
                        return 10002;   //验证失败
                    }
                } else {        //没有返回值
                    return 10003;
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
                return 10004;
            }
        }
    }
}
