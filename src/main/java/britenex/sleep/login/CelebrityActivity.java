/*
 * Screen for submitting a celebrity application: the user always enters a display name. When the
 * user is not logged in or has no mobile number, a phone number and an SMS code are also required.
 * Three TextWatchers restyle the commit button as the fields fill, and touch listeners highlight
 * the underline of the field being edited. A send click validates the number and starts
 * SendMobileCheckCode together with a 60-second CountDown. A commit click either runs
 * MobileCheckCode, which on success chains into BindMobileTask, or starts BindMobileTask directly.
 */
package britenex.sleep.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.WebViewActivity;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.appCenter.User;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.utils.PreferencesUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Executors;

public class CelebrityActivity extends BaseActivity {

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
    @Bind(R.id.title_view)
    View mTitleView;
    @Bind(R.id.Register_logo)
    ImageView mRegisterLogo;
    @Bind(R.id.celebrity_phone)
    EditText mCelebrityPhone;
    @Bind(R.id.celebrity_clear)
    ImageView mCelebrityClear;
    @Bind(R.id.celebrity_view1)
    View mCelebrityView1;
    @Bind(R.id.celebrity_code)
    EditText mCelebrityCode;
    @Bind(R.id.celebrity_sendmsg)
    TextView mCelebritySendmsg;
    @Bind(R.id.celebrity_view2)
    View mCelebrityView2;
    @Bind(R.id.celebrity_view3)
    View mCelebrityView3;
    @Bind(R.id.celebrity_protocol)
    TextView mCelebrityProtocol;
    @Bind(R.id.celebrity_commit)
    TextView mCelebrityCommit;
    @Bind(R.id.celebrity_phone_layout)
    LinearLayout mCelebrityPhoneLayout;
    @Bind(R.id.celebrity_name)
    EditText mCelebrityName;

    private CountDownTimer countDownTimer;
    /**
     * Handles kept so onDestroy can cancel the work with interruption.
     */
    private AsyncTask mobileCheckTask, sendCodeTask, pendingTask;
    /**
     * mobile, checkCode and name are captured from the inputs on the UI thread when a button is
     * clicked and read later by the background tasks. They must therefore be set before the task
     * that uses them starts.
     */
    String mobile;
    String checkCode;
    String name;
    AsyncTask<String, String, Boolean> bindTask;

    private boolean bindingEnabled = true;

    /**
     * 1 when the account already has a mobile number, 2 when binding is needed; it is set once in
     * onCreate. It is passed as a string to BindMobileTask, which parses it back for
     * postCelebrity.
     */
    int bindType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_show_celebrity);
        ButterKnife.bind(this);

        mTitleImg1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);
        mTitleName.setText(getResources().getString(R.string.celebrity_apply));

        // needsMobileBinding is read here once to choose the layout and bindType. The watchers and
        // the commit click call it again, so a login change while the screen is open affects them
        // but not the hidden phone layout.
        if (!needsMobileBinding()) {
            mCelebrityPhoneLayout.setVisibility(View.GONE);
            bindType = 1;
        }else {
            bindType = 2;
        }

        // Returning false leaves the touch unconsumed, so the EditText still gets focus and the
        // cursor. The listener only marks view1 with black_p50 and dims the other two underlines
        // with black_p10.
        mCelebrityPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCelebrityView1.setBackgroundResource(R.color.black_p50);
                mCelebrityView2.setBackgroundResource(R.color.black_p10);
                mCelebrityView3.setBackgroundResource(R.color.black_p10);
                return false;
            }
        });


        mCelebrityCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCelebrityView2.setBackgroundResource(R.color.black_p50);
                mCelebrityView1.setBackgroundResource(R.color.black_p10);
                mCelebrityView3.setBackgroundResource(R.color.black_p10);
                return false;
            }
        });

        mCelebrityName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCelebrityView3.setBackgroundResource(R.color.black_p50);
                mCelebrityView1.setBackgroundResource(R.color.black_p10);
                mCelebrityView2.setBackgroundResource(R.color.black_p10);
                return false;
            }
        });

        mCelebrityPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the phone row does not
                // shift as text appears and disappears.
                if (s.length() > 0) {
                    mCelebrityClear.setVisibility(View.VISIBLE);

                } else {
                    mCelebrityClear.setVisibility(View.INVISIBLE);
                }

                // Commit styling here applies only in binding mode and needs all three fields
                // filled. The phone is checked by raw length, while code and name are checked
                // after trimming, so a name of spaces alone keeps the dimmed style.
                if (needsMobileBinding()) {
                    if (s.length() > 0 && mCelebrityCode.getText().toString().trim().length() > 0 && mCelebrityName.getText().toString().trim().length() > 0) {
                        mCelebrityCommit.setBackgroundResource(R.drawable.register_shape_background);
                        mCelebrityCommit.setTextColor(getResources().getColor(R.color.black_p50));

                    } else {
                        mCelebrityCommit.setBackgroundResource(R.drawable.register_shape_background2);
                        mCelebrityCommit.setTextColor(getResources().getColor(R.color.black_p10));

                    }
                }

            }
        });

        mCelebrityCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same three-field rule as the phone watcher, run whenever the code changes.
                if (needsMobileBinding()) {
                    if (s.length() > 0 && mCelebrityName.getText().toString().trim().length() > 0 && mCelebrityPhone.getText().toString().trim().length() > 0) {
                        mCelebrityCommit.setBackgroundResource(R.drawable.register_shape_background);
                        mCelebrityCommit.setTextColor(getResources().getColor(R.color.black_p50));
                    } else {
                        mCelebrityCommit.setBackgroundResource(R.drawable.register_shape_background2);
                        mCelebrityCommit.setTextColor(getResources().getColor(R.color.black_p10));
                    }
                }
            }
        });


        mCelebrityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the other two watchers, this one checks only the name and runs in both
                // modes. Whichever watcher fired last decides the button's look, so in binding
                // mode typing a name makes commit look active even with phone and code empty.
                if (s.length() > 0) {
                    mCelebrityCommit.setBackgroundResource(R.drawable.register_shape_background);
                    mCelebrityCommit.setTextColor(getResources().getColor(R.color.black_p50));
                } else {
                    mCelebrityCommit.setBackgroundResource(R.drawable.register_shape_background2);
                    mCelebrityCommit.setTextColor(getResources().getColor(R.color.black_p10));
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the timer stops onTick and onFinish from touching views after destruction.
        // Each tracked task is cancelled with interruption, and its field is cleared.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mobileCheckTask != null) {
            mobileCheckTask.cancel(true);
            mobileCheckTask = null;
        }
        if (sendCodeTask != null) {
            sendCodeTask.cancel(true);
            sendCodeTask = null;
        }

        if (pendingTask != null) {
            pendingTask.cancel(true);
            pendingTask = null;
        }
    }

    /**
     * 是否需要绑定手机号码：未登录或未绑定需要进行手机绑定，已经绑定了手机号码不需要进行绑定。
     *
     * @return true：需要进行绑定操作
     */
    static boolean needsMobileBinding() {
        // Short-circuit evaluation means MainApplication.userInfo is not read at all when the user
        // is not logged in. Otherwise a null or empty mobile counts as needing binding, since
        // TextUtils.isEmpty treats null as empty.
        return !UserInfo.isLogin() || TextUtils.isEmpty(MainApplication.userInfo.getMobile());
    }

    @OnClick({R.id.title_back, R.id.title_name, R.id.celebrity_clear, R.id.celebrity_sendmsg, R.id.celebrity_protocol, R.id.celebrity_commit})
    public void onViewClicked(View view) {
        // title_back and title_name share one case and both finish the activity.
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.title_name: // 返回按钮
                finish();
                break;
            case R.id.celebrity_clear: // 清楚手机号码数据
                mCelebrityPhone.setText("");
                break;
            case R.id.celebrity_sendmsg: // 发送验证码
                try {

                    mobile = mCelebrityPhone.getText().toString();
                    // Accepts exactly 11 characters starting with '1', tested on the untrimmed
                    // text, and the other characters are not checked. For example, "1abcdefghij"
                    // passes, while a valid number with a leading space has length 12 and is
                    // rejected.
                    if (TextUtils.isEmpty(mobile) || (mobile.length() != 11) || (mobile.charAt(0) != '1')) {
                        Toast.makeText(this, getResources().getString(R.string.phone_number_invalid), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The button stays disabled until CountDown.onFinish re-enables it, and
                        // the countdown starts whatever the send result turns out to be. Each send
                        // runs on a newly created cached thread pool.
                        mCelebritySendmsg.setEnabled(false);
                        sendCodeTask = new SendMobileCheckCode().executeOnExecutor(Executors.newCachedThreadPool(), "");
                        countDownTimer = new CountDown();
                        countDownTimer.start();
                    }
                } catch (Exception ex) {
                    ExCatch.reportException(ex);
                }

                break;
            case R.id.celebrity_protocol: //跳转到协议详情
                startActivity(new Intent(this, WebViewActivity.class).putExtra("protocolType", 4));

                break;
            case R.id.celebrity_commit: // 提交，绑定
                try {
                    if (needsMobileBinding()) {
                        // Commit trims mobile and code, unlike the send step, so surrounding
                        // spaces are tolerated here; the format rule is otherwise the same.
                        checkCode = mCelebrityCode.getText().toString().trim();
                        mobile = mCelebrityPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(mobile) || (mobile.length() != 11) || (mobile.charAt(0) != '1')) {
                            Toast.makeText(this, getString(R.string.phone_format_error), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (TextUtils.isEmpty(checkCode)) {
                            Toast.makeText(this, getString(R.string.CodeNull), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // The name is required in both modes and is checked after phone and code, so a
                    // bad phone number or empty code is reported first.
                    name = mCelebrityName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        showShortToast(getString(R.string.error_ShowName));
                        return;
                    }

                    // In binding mode the code is verified first, and MobileCheckCode starts
                    // BindMobileTask only on success. Otherwise the application is posted directly
                    // with bindType and name.
                    if (needsMobileBinding()) {
                        mobileCheckTask = new MobileCheckCode().executeOnExecutor(Executors.newCachedThreadPool(), "");
                    }else {
                        bindTask = new BindMobileTask().executeOnExecutor(
                                Executors.newCachedThreadPool(), String.valueOf(bindType), name
                        );
                    }

                } catch (Exception ex) {
                    ExCatch.reportException(ex);
                }

                break;
        }
    }

    @OnClick(R.id.celebrity_name)
    public void onViewClicked() {
    }

    /**
     * 发送验证码倒计时
     */
    class CountDown extends CountDownTimer {
        /**
         * secondsLeft is shown and then decremented on each tick, so the label reads "60s", then
         * "59s" and so on, independent of millisUntilFinished.
         */
        int secondsLeft = 0;

        public CountDown() {
            // 60000 ms in total, ticking every 1000 ms.
            super(60000, 1000);
            try {
                secondsLeft = 60;
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
        }

        @Override
        public void onFinish() {
            try {
                // Restores the send button with the resend label; the null check covers the field
                // being cleared when the timer fires.
                if (mCelebritySendmsg != null) {
                    mCelebritySendmsg.setEnabled(true);
                    mCelebritySendmsg.setText(getString(R.string.resend));
                }
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if (mCelebritySendmsg != null) {
                    mCelebritySendmsg.setText((secondsLeft) + "s");
                }
                secondsLeft--;
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
        }
    }

    /**
     * 发送短信验证码
     */
    class SendMobileCheckCode extends AsyncTask<String, String, Integer> {
        String errorMessage = "";

        @Override
        protected Integer doInBackground(String... params) {
            return requestSendCode();
        }

        /**
         * 获取验证码
         */
        private Integer requestSendCode() {
            // Maps the outcome to a code: a null call gives 10003, an empty Error string gives
            // 10001 (success) and any other Error gives 10002 with the message kept. An exception
            // gives 10004. TYPE is passed to the request unchanged.
            try {
                final int TYPE = 8;
                AppCall call = User.sendMobileCheckCode(mobile, TYPE);
                if (call == null) {
                    return 10003;
                } else if ("".equals(call.Error)) {
                    return 10001;
                } else {
                    // errorMessage is written on the worker thread and read in onPostExecute,
                    // which AsyncTask runs after doInBackground returns.
                    errorMessage = call.Error;
                    return 10002;
                }
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
            return 10004;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            try {
                if (10001 == integer) {
                    // 获取验证码成功
                    Toast.makeText(CelebrityActivity.this, getResources().getString(R.string.SendMobileCheckCode), Toast.LENGTH_SHORT).show();

                    // On success the number is saved through PreferencesUtils under the
                    // "LoginActivity" key.
                    PreferencesUtils.setAppUtilValue(CelebrityActivity.this, "LoginActivity", mobile);
                } else if ((10002 == integer) && !TextUtils.isEmpty(errorMessage)) {
                    // 获取验证码失败
                    showShortToast(errorMessage);
                } else {
                    // 默认失败
                    showShortToast(getString(R.string.ChangePasswordError));
                }
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
        }
    }

    /**
     * 检查验证码是否正确
     */
    private class MobileCheckCode extends AsyncTask<String, String, Integer> {
        String errorMessage = "";

        @Override
        protected Integer doInBackground(String... params) {
            return checkMobileCode();
        }

        /**
         * 验证验证码，验证成功再继续提交
         */
        private Integer checkMobileCode() {
            try {
                final int TYPE = 8;
                // Same result-code mapping as requestSendCode, using the mobile and checkCode
                // captured at commit.
                AppCall call = User.mobileCheckCode(mobile, checkCode, TYPE);
                if (call == null) {
                    return 10003;
                } else if ("".equals(call.Error)) {
                    return 10001;
                } else {
                    errorMessage = call.Error;
                    return 10002;
                }
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
            return 10004;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (integer == null) return;
            try {
                if (10001 == integer) {
                    // Success chains straight into BindMobileTask with the bindType and name
                    // captured at commit, replacing any earlier bindTask handle.
                    bindTask = new BindMobileTask().executeOnExecutor(
                            Executors.newCachedThreadPool(), String.valueOf(bindType), name
                    );

                } else if ((10002 == integer) && !TextUtils.isEmpty(errorMessage)) {
                    // If the server message contains the localized CodeIncorrect text, only that
                    // text is shown; otherwise the full message is. Codes 10003 and 10004, and
                    // 10002 without a message, show nothing at all.
                    if (errorMessage.contains(getString(R.string.CodeIncorrect))) {
                        showShortToast(getString(R.string.CodeIncorrect));
                    } else {
                        showShortToast(errorMessage);
                    }
                }
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
        }
    }


    /**
     * 提交达人申请
     */
    class BindMobileTask extends AsyncTask<String, String, Boolean> {

        String errorMessage = "";

        private int type = 1;

        @Override
        protected Boolean doInBackground(String... strings) {
            return bindMobile(strings);
        }

        private Boolean bindMobile(String... params) {
            try {
                // params[0] is bindType as a string and params[1] the trimmed name. A non-numeric
                // first argument or a missing second one throws, and the task ends in false.
                type = Integer.valueOf(params[0]);
                DataHandle handle = new DataHandle<>(false).appCallPost(AppCallPost.postCelebrity(type, params[1]), new TypeToken<Boolean>() {
                }.getType());
                // Unboxing a null result throws, which lands in the catch and returns false.
                // errorMessage is read only after the cast succeeds, so it stays empty in that
                // case.
                boolean result = (boolean) handle.getResult();
                errorMessage = handle.getErrorToast();
                return result;
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // bindMobile never returns null, so aBoolean can be unboxed directly.
                if (aBoolean) {
                    // On success an EventBusMessage built with 329 is posted to the default bus
                    // before the toast is shown and finish is called.
                    EventBus.getDefault().post(new EventBusMessage(329));
                    showShortToast(getString(R.string.apply_success));
                    finish();
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    showShortToast(errorMessage);
                } else {
                    showShortToast(getString(R.string.apply_fail));
                }
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
        }
    }

}
