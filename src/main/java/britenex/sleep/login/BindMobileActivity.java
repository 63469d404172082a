/*
 * Lets a logged-in user bind a mobile number: they enter the phone, request an SMS code, type the
 * code and a password, then submit. Submitting starts a chain of background tasks. MobileCheckCode
 * verifies the code, BindMobileTask then binds the account, and after a type 2 bind LogOut ends
 * the session and opens the login screen. The fields mobile and code are set on the UI thread just
 * before a task starts, and the task reads them on its worker thread. A 60-second CountDown locks
 * the send-code button between requests, and onDestroy cancels the timer and the tracked tasks.
 */
package britenex.sleep.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.WebViewActivity;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.appCenter.User;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.chat.UdpHeartBeat;
import britenex.sleep.chat.UdpSocketClient;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.GCDialog;
import britenex.sleep.utils.PreferencesUtils;
import britenex.sleep.utils.SpUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Executors;

/**
 * Every nested task is an inner class. Besides the activity reference it is given, each one reads
 * the outer fields mobile, code, dialog and the task handles directly.
 */
public class BindMobileActivity extends BaseActivity    {
    //title部分
    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_img_1)
    ImageView mTitleImg1;
    @Bind(R.id.title_img_2)
    ImageView mTitleImg2;
    @Bind(R.id.title_text_1)
    TextView mTitleText1;
    @Bind(R.id.title_View)
    View mTitleView;

    //主体部分
    @Bind(R.id.register_logo)
    ImageView mRegisterLogo;
    @Bind(R.id.register_phone)
    EditText mRegisterPhone;
    @Bind(R.id.register_clear)
    ImageView mRegisterClear;
    @Bind(R.id.register_view1)
    View mRegisterView1;
    @Bind(R.id.register_code)
    EditText mRegisterCode;
    @Bind(R.id.register_sendmsg)
    TextView mRegisterSendmsg;
    @Bind(R.id.register_view2)
    View mRegisterView2;
    @Bind(R.id.register_pwd)
    EditText mRegisterPwd;
    @Bind(R.id.register_pwdshow)
    ImageView mRegisterPwdshow;
    @Bind(R.id.register_view3)
    View mRegisterView3;
    @Bind(R.id.register_Protocol)
    TextView mRegisterProtocol;
    @Bind(R.id.register_commit)
    TextView mRegisterCommit;
    @Bind(R.id.register_mainview)
    LinearLayout mRegisterMainview;

    /**
     * Holds the 60-second lock on the send-code button. It is replaced each time a code is sent
     * and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * True while the password is masked. The eye button flips it, and showPasswordMasked sets it
     * back to true.
     */
    private boolean pwdShow = true;
    /**
     * Set from the inputs when a button is clicked and read later by the background tasks. They
     * hold the values from the last click, not whatever the fields contain now.
     */
    String mobile, code;
    /**
     * Kept as a field because the dialog's own click listeners look up its views through it after
     * it is built.
     */
    GCDialog dialog;

    /**
     * These handles are cancelled with interruption in onDestroy. Each click that starts a task
     * overwrites the previous handle.
     */
    private AsyncTask sendCodeTask, checkCodeTask, pendingTask;
    AsyncTask<String, String, Integer> logOutTask;
    AsyncTask<String, String, Boolean> bindTask;

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        ButterKnife.bind(this);

        try
        {
            // The title bar layout is shared, and this screen uses only the back arrow and the
            // title text, so the extra icons and text slot are hidden.
            mTitleImg1.setVisibility(View.GONE);
            mTitleImg2.setVisibility(View.GONE);
            mTitleText1.setVisibility(View.GONE);

            // The title reads as a rebind when the account already counts as having a mobile, and
            // as a first bind otherwise. See isMobileBound for the exact rule.
            if (isMobileBound())
            {
                mTitleName.setText(getString(R.string.txt_reBind));
            }
            else
            {
                mTitleName.setText(getResources().getString(R.string.txt_gc_bind_phone));
            }

        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }

        // Start with the password hidden and the closed-eye icon, so that pwdShow (true) matches
        // what is on screen.
        showPasswordMasked();

        // Each of the three touch listeners turns the underline of the touched field white and the
        // other two grey, so one divider marks the active field. Returning false lets the EditText
        // still take focus and place the cursor.
        mRegisterPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRegisterView1.setBackgroundResource(R.color.white);
                mRegisterView2.setBackgroundResource(R.color.text_lightGray_color);
                mRegisterView3.setBackgroundResource(R.color.text_lightGray_color);
                return false;
            }
        });

        mRegisterCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRegisterView2.setBackgroundResource(R.color.white);
                mRegisterView1.setBackgroundResource(R.color.text_lightGray_color);
                mRegisterView3.setBackgroundResource(R.color.text_lightGray_color);
                return false;
            }
        });

        mRegisterPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRegisterView3.setBackgroundResource(R.color.white);
                mRegisterView1.setBackgroundResource(R.color.text_lightGray_color);
                mRegisterView2.setBackgroundResource(R.color.text_lightGray_color);
                return false;
            }
        });

        // The three watchers share one rule: the commit button turns green with white text only
        // when phone, code and password are all non-empty, and grey otherwise. This only styles
        // the button; a click still runs the full validation.
        mRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the row does not
                // shift when the icon appears.
                if (s.length()>0){
                    mRegisterClear.setVisibility(View.VISIBLE);
                }else {
                    mRegisterClear.setVisibility(View.INVISIBLE);
                }
                // The edited field is counted untrimmed while the other two are trimmed. For
                // example, a phone field of two spaces, with code "1" and password "1", still
                // turns the button green.
                if (s.length()>0 && mRegisterCode.getText().toString().trim().length()>0 && mRegisterPwd.getText().toString().trim().length()>0){
                    mRegisterCommit.setBackgroundResource(R.drawable.style_corner_button_green_3);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.white));
                }else {
                    mRegisterCommit.setBackgroundResource(R.drawable.style_corner_button_gray);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.text_lightGray_color));
                }
            }
        });
        mRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0 && mRegisterPwd.getText().toString().trim().length()>0 && mRegisterPhone.getText().toString().trim().length()>0){
                    mRegisterCommit.setBackgroundResource(R.drawable.style_corner_button_green_3);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.white));
                }else {
                    mRegisterCommit.setBackgroundResource(R.drawable.style_corner_button_gray);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.text_lightGray_color));
                }
            }
        });

        mRegisterPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0 && mRegisterCode.getText().toString().trim().length()>0 && mRegisterPhone.getText().toString().trim().length()>0){
                    mRegisterCommit.setBackgroundResource(R.drawable.style_corner_button_green_3);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.white));
                }else {
                    mRegisterCommit.setBackgroundResource(R.drawable.style_corner_button_gray);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.text_lightGray_color));
                }
            }
        });
    }

    /**
     * Activity 销毁时取消计时器和后台任务
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // 取消计时器
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (checkCodeTask != null)
        {
            // With cancel(true) the worker thread may be interrupted. A cancelled AsyncTask does
            // not run onPostExecute, so no toast or dialog appears for a destroyed screen.
            checkCodeTask.cancel(true);
            checkCodeTask = null;
        }

        if (sendCodeTask != null)
        {
            sendCodeTask.cancel(true);
            sendCodeTask = null;
        }

        if (pendingTask != null)
        {
            pendingTask.cancel(true);
            pendingTask = null;
        }
    }

    /**
     * Returns true only when the user has a non-zero open type id and a non-empty mobile. An id of
     * 0 gives false whatever the mobile is. Any exception, such as from a null userInfo, is
     * reported and also gives false.
     */
    private static boolean isMobileBound()
    {
        try
        {
            if (MainApplication.userInfo.getOpenTypeId() != 0)
            {
                return !(TextUtils.isEmpty(MainApplication.userInfo.getMobile()));
            }
        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }
        return false;
    }

    @OnClick({R.id.title_back, R.id.title_name, R.id.register_clear, R.id.register_sendmsg, R.id.register_pwdshow, R.id.register_Protocol, R.id.register_commit})
    public void onViewClicked(View view){
        // title_back and title_name both fall through to finish(), so tapping the title text also
        // leaves the screen.
        switch (view.getId()){
            case R.id.title_back://返回
            case R.id.title_name:
                finish();
                break;
            case R.id.register_clear://清除手机号
                mRegisterPhone.setText("");
                break;
            case R.id.register_sendmsg://发送验证码
                try
                {
                    mobile = mRegisterPhone.getText().toString();
                    // The number must be exactly 11 characters and start with '1'. For example
                    // "12345678901" passes, while "1234567890" (10 characters) or "22345678901"
                    // only show a toast. This path checks the raw text; the commit path trims it
                    // first.
                    if (TextUtils.isEmpty(mobile) || mobile.length() != 11||mobile.charAt(0)!= '1' )
                    {
                        Toast.makeText(this, getResources().getString(R.string.txt_verify_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The button is disabled before the request and enabled again only in
                    // CountDown.onFinish. Even a failed send keeps it locked for the full 60
                    // seconds.
                    mRegisterSendmsg.setEnabled(false);
                    // Each send runs the task on a newly created cached thread pool.
                    sendCodeTask = new SendMobileCheckCode(this).executeOnExecutor(Executors.newCachedThreadPool(), "");
                    // Storing the started timer lets onDestroy cancel it. An earlier timer cannot
                    // still be running here, because the disabled button receives no clicks until
                    // that timer finishes.
                    countDownTimer = new CountDown(this).start();
                }
                catch (Exception e) { ExCatch.reportException(e); }
                break;
            case R.id.register_pwdshow://显示密码
                // pwdShow true means the text is masked. This branch reveals it and clears the
                // flag; the else branch masks it again.
                if (pwdShow){
                    mRegisterPwdshow.setImageResource(R.drawable.icon_open_password);
                    mRegisterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method resets the cursor, so it is moved back to
                    // the end of the text.
                    mRegisterPwd.setSelection(mRegisterPwd.getText().length());
                    pwdShow = false;
                }else {
                    showPasswordMasked();
                }
                break;
            case R.id.register_Protocol://用户协议
                // Opens the agreement page with the extra protocolType set to 4, which
                // WebViewActivity reads.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("protocolType", 4));
                break;
            case R.id.register_commit://绑定手机
                try {
                    code = mRegisterCode.getText().toString().trim();
                    mobile = mRegisterPhone.getText().toString().trim();
                    // The checks run in order (phone, code, password) and stop at the first
                    // failure with its own toast. Only when all three pass is the code sent for
                    // verification.
                    if (TextUtils.isEmpty(mobile) || mobile.length() != 11||mobile.charAt(0)!= '1')
                    {
                        Toast.makeText(this, getString(R.string.txt_error_phone), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(code))
                    {
                        Toast.makeText(this, getString(R.string.txt_verification_code_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String pwd = mRegisterPwd.getText().toString().trim();
                    // Length is counted after trimming, so "  abc12 " (5 characters) is rejected
                    // while "abc123" passes.
                    if (pwd.length() < 6)
                    {
                        Toast.makeText(this, getString(R.string.txt_password_length), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // mobile and code were just set from the trimmed inputs, and MobileCheckCode
                    // reads exactly these on its worker thread.
                    checkCodeTask = new MobileCheckCode(this).executeOnExecutor(Executors.newCachedThreadPool(), "");
                }
                catch (Exception e) { ExCatch.reportException(e); }
                break;
        }
    }

    /**
     * Used by onCreate and by the eye toggle. It hides the text, shows the closed-eye icon, keeps
     * the cursor at the end and records the masked state.
     */
    private void showPasswordMasked() {
        mRegisterPwdshow.setImageResource(R.drawable.icon_close_password);
        mRegisterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mRegisterPwd.setSelection(mRegisterPwd.getText().length());
        pwdShow = true;
    }

    /**
     * 发送验证码消息
     */
    class SendMobileCheckCode extends AsyncTask<String, String, Integer>
    {
        /**
         * The result codes are shared with the other tasks: 10001 means success, 10002 means the
         * server returned an error text, 10003 means no response, and 10004 means an exception was
         * thrown and reported.
         */
        final BindMobileActivity activity;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step completes.
         */
        String errorMessage = "";

        SendMobileCheckCode(BindMobileActivity activity)
        {
            this.activity = activity;
        }

        @Override
        protected Integer doInBackground(String... data)
        {
            return sendCode();
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try
            {
                // On success the number is saved under the "LoginActivity" key in the app
                // preferences.
                if (10001 == result)
                {
                    Toast.makeText(activity, activity.getResources().getString(R.string.txt_send_ok), Toast.LENGTH_SHORT).show();
                    PreferencesUtils.setAppUtilValue(activity, "LoginActivity", mobile);
                    return;
                }

                // A 10002 with empty error text falls through to the generic busy message, as
                // 10003 and 10004 do.
                if (10002 == result)
                {
                    if (!TextUtils.isEmpty(errorMessage))
                    {
                        showMessage(errorMessage);
                        return;
                    }
                }

                showMessage(getString(R.string.txt_too_busy));
            }
            catch (Exception e) { ExCatch.reportException(e); }
        }

        private int sendCode()
        {
            try
            {
                // Reads the outer field mobile on the worker thread. The 8 is passed to
                // User.sendMobileCheckCode unchanged.
                AppCall ret = User.sendMobileCheckCode(mobile, 8);

                if (ret != null)
                {
                    // An empty Error string marks success. "".equals also copes with a null Error:
                    // that case is treated as an error whose text is empty to TextUtils.isEmpty,
                    // so it ends in the busy message.
                    if ("".equals(ret.Error))
                    {
                        return 10001;
                    }
                    errorMessage = ret.Error;
                    return 10002;
                }
                else
                {
                    return 10003;
                }
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
            // Reached only after an exception was caught and reported.
            return 10004;
        }
    }

    /**
     * CountDownTimer启动计时器
     */
    class CountDown extends CountDownTimer
    {
        /**
         * Keeps its own seconds counter rather than using millisUntilFinished.
         */
        final BindMobileActivity activity;
        int remainingSeconds = 0;


        public CountDown(BindMobileActivity activity)
        {
            // 定义计时器，构造方法的第一个参数表示总时间，精确到毫秒；第二个参数表示间隔时间，精确到毫秒
            super(60000, 1000);
            this.activity = activity;
            try
            {
                // The label starts at 60 to match the 60000 ms total. Each tick shows the current
                // value and then lowers it by one, so the ticks read 60s, 59s, and so on.
                remainingSeconds = 60;
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            try
            {
                // The null check lets the timer keep running without failing if the bound button
                // is missing.
                if (activity.mRegisterSendmsg != null)
                {
                    activity.mRegisterSendmsg.setText(remainingSeconds + "s");
                }
                remainingSeconds--;
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }

        }

        @Override
        public void onFinish()
        {
            try
            {
                if (activity.mRegisterSendmsg != null)
                {
                    // This is the only place where the send button is enabled again, now showing
                    // the resend label.
                    activity.mRegisterSendmsg.setEnabled(true);
                    activity.mRegisterSendmsg.setText(activity.getString(R.string.txt_resends));
                }
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
        }

    }

    /**
     * 手机验证码消息
     */
    class MobileCheckCode extends AsyncTask<String, String, Integer>
    {

        final BindMobileActivity activity;
        String errorMessage = "";

        private MobileCheckCode(BindMobileActivity activity)
        {
            this.activity = activity;
        }

        @Override
        protected Integer doInBackground(String... data)
        {
            return checkCode();
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            // A null result leaves the screen unchanged.
            if (result == null){
                return;
            }
            try
            {
                if (10001 == result)
                {
                    // A verified code binds at once with type "1". bindAccount reads only the
                    // first argument.
                    bindTask = new BindMobileTask(activity).executeOnExecutor(Executors.newCachedThreadPool(), "1","");
                    return;
                }

                if (10002 == result)
                {
                    if (!TextUtils.isEmpty(errorMessage))
                    {
                        // When the server error contains the text of R.string.txt_user_bind, a
                        // dialog asks the user to choose a bind type instead of showing a toast.
                        if (errorMessage.contains(getString(R.string.txt_user_bind)))
                        {
                            // The two option views act like radio buttons through their activated
                            // state, and choosing either one enables the OK button and turns it
                            // green. OK checks dialog_bind_weChat: activated gives bindType 1, and
                            // anything else gives 2.
                            dialog = new GCDialog(activity)
                                    .loadLayout(R.layout.dialog_bind_phone)//加载布局
                                    .setOnClickListener(R.id.dialog_bind_weChat, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.getView(R.id.dialog_bind_weChat).setActivated(true);
                                            dialog.getView(R.id.dialog_bind_erWeima).setActivated(false);
                                            dialog.getView(R.id.dialog_bind_ok).setEnabled(true);
                                            dialog.getView(R.id.dialog_bind_ok).setBackgroundResource(R.drawable.style_corner_button_green_3);
                                            ((TextView)dialog.getView(R.id.dialog_bind_ok)).setTextColor(ContextCompat.getColor(activity,R.color.white));
                                        }
                                    })
                                    .setOnClickListener(R.id.dialog_bind_ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int bindType;
                                            if (dialog.getView(R.id.dialog_bind_weChat).isActivated()){
                                                bindType=1;//与微信绑定
                                            }else {
                                                bindType=2;//与二维码绑定
                                            }
                                            bindTask = new BindMobileTask(activity).executeOnExecutor(Executors.newCachedThreadPool(), bindType+"","");
                                        }
                                    })
                                    .setOnClickListener(R.id.dialog_bind_erWeima, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.getView(R.id.dialog_bind_weChat).setActivated(false);
                                            dialog.getView(R.id.dialog_bind_erWeima).setActivated(true);
                                            dialog.getView(R.id.dialog_bind_ok).setEnabled(true);
                                            dialog.getView(R.id.dialog_bind_ok).setBackgroundResource(R.drawable.style_corner_button_green_3);
                                            ((TextView)dialog.getView(R.id.dialog_bind_ok)).setTextColor(ContextCompat.getColor(activity,R.color.white));
                                        }
                                    });
                            // OK starts disabled, so no bind can run before an option is picked.
                            dialog.getView(R.id.dialog_bind_ok).setEnabled(false);

                            if (dialog != null)
                                dialog.show();
                        }
                        else
                            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // 10003 and 10004 show the busy message. A 10002 whose text is empty shows
                    // nothing.
                    showMessage(getString(R.string.txt_too_busy));
                }
            }
            catch (Exception e) { ExCatch.reportException(e); }
        }

        private int checkCode()
        {
            try
            {
                // Verifies with the outer mobile and code captured when commit was clicked.
                AppCall ret = User.mobileCheckCode(mobile, code, 8);
                if (ret != null)
                {
                    if ("".equals(ret.Error))
                    {
                        return 10001;
                    }
                    errorMessage = ret.Error;
                    return 10002;
                }
                else
                {
                    return 10003;
                }
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
            return 10004;
        }
    }

    /**
     * Ends the session after a type 2 bind. Local state is cleared only on 10001. For every result
     * code, as long as no exception occurs, it posts event 306, opens LoginActivity and finishes
     * the activity it holds.
     */
    class LogOut extends AsyncTask<String, String, Integer>
    {
        final BindMobileActivity activity;
        String errorMessage = "";

        LogOut(BindMobileActivity activity)
        {
            this.activity = activity;
        }

        @Override
        protected Integer doInBackground(String... data)
        {
            return logOut();
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try
            {
                if (10001 == result)
                {
                    // The user, session, UDP heartbeat, UDP socket and token are torn down in that
                    // order, then events 74, 83 and 80 are posted so other screens can react.
                    MainApplication.userInfo=null;
                    PreferencesUtils.setSession(activity, "");
                    //停止udp 心跳包
                    UdpHeartBeat.getInstance(activity).stop();
                    //关闭udp 通道
                    UdpSocketClient.getInstance(activity).stop();
                    //清除数据
                    MainApplication.token="";
                    // The session is stored again, now holding the just-emptied token.
                    PreferencesUtils.setSession(MainApplication.getAppContext(),MainApplication.token);
                    //通知其他页面

                    EventBus.getDefault().post(new EventBusMessage(74));
                    EventBus.getDefault().post(new EventBusMessage(83));
                    EventBus.getDefault().post(new EventBusMessage(80));


                }

                if (10002 == result)
                {
                    if (!TextUtils.isEmpty(errorMessage))
                    {
                        showMessage(errorMessage);
                    }
                }
                // Runs whatever the result, so even a failed server logout sends the user to the
                // login screen.
                EventBus.getDefault().post(new EventBusMessage(306));
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();

            }
            catch (Exception e) { ExCatch.reportException(e); }
        }

        private int logOut()
        {
            try
            {
                // "CollectionLifoId" is reset to 0 before the server call, so it is cleared even
                // when the logout request fails.
                SpUtil.putInt2("CollectionLifoId", 0);
                AppCall ret = User.logOut();

                if (ret != null)
                {
                    if ("".equals(ret.Error))
                    {
                        return 10001;
                    }
                    errorMessage = ret.Error;
                    return 10002;
                }
                else
                {
                    return 10003;
                }
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }

            return 10004;
        }
    }

    /**
     * Performs the bind. data[0] is the bind type as text ("1" or "2"), and it is parsed into
     * bindType before the request is sent.
     */
    class BindMobileTask extends AsyncTask<String, String, Boolean>
    {
        final BindMobileActivity activity;
        String errorMessage = "";
        /**
         * Written by bindAccount on the worker thread and read in onPostExecute to decide between
         * logging out and updating the cached mobile.
         */
        private int bindType=1;

        BindMobileTask(BindMobileActivity activity)
        {
            this.activity = activity;
        }

        @Override
        protected Boolean doInBackground(String... data)
        {
            return bindAccount(data);
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            try
            {
                // On success it confirms the bind and saves the number under the "LoginActivity"
                // key, as a sent code does.
                if (result)
                {
                    activity.showMessage(getString(R.string.txt_bind_ok));
                    PreferencesUtils.setAppUtilValue(activity, "LoginActivity", activity.mobile);

                    if (bindType == 2){ //如果是二维码绑定账号 需要退出登录
                        logOutTask = new LogOut(activity).executeOnExecutor(Executors.newCachedThreadPool());
                    }else {
                        MainApplication.userInfo.setMobile(mobile);
                    }
                    // The screen finishes right away. LogOut keeps its own activity reference and
                    // later uses it to open LoginActivity.
                    finish();
                    return;

                }

                // A failure shows the server's error toast text when there is one, and otherwise
                // the generic bind error.
                if (!TextUtils.isEmpty(errorMessage))
                {
                    activity.showMessage(errorMessage);
                    return;
                }

                activity.showMessage(getString(R.string.txt_bind_error));
            }
            catch (Exception e) { ExCatch.reportException(e); }
        }

        private boolean bindAccount(String... type)
        {
            try
            {
                // Integer.valueOf("2") gives 2. A non-numeric value throws; the exception is
                // reported and the bind returns false.
                bindType = Integer.valueOf(type[0]);
                // The request is built by AppCallPost.bindMobile with bindType and an empty
                // string, and the reply is parsed as a Boolean through the TypeToken.
                DataHandle<Boolean> ret = new DataHandle<>(false).appCallPost(AppCallPost.bindMobile(bindType,""), new TypeToken<Boolean>(){}.getType());
                if (ret != null)
                {
                    // A null handle skips this block and returns false with no errorMessage, which
                    // leads to the generic bind error.
                    boolean result = ret.getResult();
                    errorMessage = ret.getErrorToast();
                    return result;
                }
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
            return false;
        }
    }
}
