/*
 * Drives a two-step account sign-up screen that accepts either an 11-digit phone number or an
 * email address. The first panel collects the account, a verification code and a password. Tapping
 * send starts SendMobileCheckCode or SendEmailCheckCode together with a 60-second CountDown.
 * Tapping commit runs MobileCheckCode or EmailCheckCode, and their success hides that panel and
 * reveals the nickname panel. The nickname commit hashes the password, grades it with
 * checkPwdStrength and runs MobileRegistNew or EmailRegistNew, which store the new user in
 * MainApplication.userInfo, post two EventBus messages and close the screen. The background tasks
 * read the activity's phone and code fields as they run, so those fields are set on the UI thread
 * before each task starts, and onDestroy cancels the tasks and the timer.
 */
package britenex.sleep.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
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
import britenex.sleep.activity.CommonWebActivity;
import britenex.sleep.activity.WebViewActivity;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.appCenter.User;
import britenex.sleep.appCenter.UtilsMd5;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.config.Config;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.GCDialog;
import britenex.sleep.manage.DialogManage;
import britenex.sleep.utils.PatternUtils;
import britenex.sleep.utils.PreferencesUtils;
import britenex.sleep.view.TextViewUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The account kind is decided from the typed text, not from a setting. An 11-character string
 * accepted by PatternUtils.isPhoneNumber goes through the mobile tasks. Any other non-empty string
 * containing "@" goes through the email tasks. Anything else only shows the phone hint toast.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Account text read by every background task while it runs. It is assigned from the phone
     * field on send, on commit and, if still empty, on nickname commit.
     */
    String phone ;
    /**
     * Trimmed verification code captured on commit and read in the background by MobileCheckCode
     * and EmailCheckCode.
     */
    String code;
    /**
     * Latest send, check and register tasks, kept so onDestroy can cancel them; each new start
     * replaces the stored handle.
     */
    private AsyncTask registerTask, checkTask, sendTask;
    /**
     * Filled just before registration: the MD5 of the password plus a fixed suffix, the strength
     * label from checkPwdStrength, and the device's Settings.Secure.ANDROID_ID.
     */
    private String encryptedPwd, pwdStrength, androidId;
    /**
     * Cooldown timer for the send button; a new one is created on each accepted send and it is
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * True while the password field masks its text; flipped by the show-password toggle and set
     * back by hidePassword.
     */
    private boolean pwdHidden = true;
    /**
     * Two-button dialog shared by both send tasks; both click listeners dismiss it and set it back
     * to null.
     */
    GCDialog dialog;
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
    @Bind(R.id.register_protocol)
    TextView mRegisterProtocol;
    @Bind(R.id.register_commit)
    TextView mRegisterCommit;
    @Bind(R.id.register_mainview)
    LinearLayout mRegisterMainview;
    @Bind(R.id.register_name)
    EditText mRegisterName;
    @Bind(R.id.register_view4)
    View mRegisterView4;
    @Bind(R.id.edtext_num)
    TextView mEdtextNum;
    @Bind(R.id.register_namerepeat)
    TextView mRegisterNamerepeat;
    @Bind(R.id.register_namecommit)
    TextView mRegisterNamecommit;
    @Bind(R.id.register_nameview)
    LinearLayout mRegisterNameview;
    /**
     * Agreement checkbox whose selected state records consent; the commit branch refuses to
     * continue while it is unselected.
     */
    @Bind(R.id.recharge_secret_checkbox)
    ImageView rechargeSecretCheckbox;
    @Bind(R.id.recharge_secret_tip)
    TextView rechargeSecretTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binds every @Bind field, so it must run after setContentView and before any bound view
        // is touched below.
        ButterKnife.bind(this);
        // Hides the three optional title widgets so only the title text and back control are used
        // on this screen.
        mTitleImg1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);
        mTitleName.setText(getResources().getString(R.string.register_title));
        // The nickname panel stays hidden until a code check succeeds and swaps it in.
        mRegisterNameview.setVisibility(View.GONE);
        // The counter starts at zero; the nickname watcher rewrites it as length/16 on each edit.
        mEdtextNum.setText("0/16");
        // Consent starts off, so the user must tap the checkbox before commit can pass validation.
        rechargeSecretCheckbox.setSelected(false);
        String tip = getString(R.string.setting_login_pwd_tips2);
        // Colors the tip from character index 5 to its end in the green text color, leaving the
        // first five characters in the default color.
        rechargeSecretTip.setText(TextViewUtil.getSpanableForColor(tip, 5, tip.length(), ContextCompat.getColor(this, R.color.TextGreen)));
        // The mode flag only changes the hint; which flow runs is still decided later from what
        // the user types.
        if (Config.isEmailMode) {
            mRegisterPhone.setHint(getString(R.string.email));
        } else {
            mRegisterPhone.setHint(getString(R.string.register_phone_hint));
        }

        // Starts the password masked so the toggle icon and pwdHidden agree from the first frame.
        hidePassword();
        // Each of the three touch listeners turns its own underline green and the other two grey.
        // Returning false lets the EditText still handle the touch, so focus and cursor placement
        // work as usual.
        mRegisterPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRegisterView1.setBackgroundResource(R.color.TextGreen);
                mRegisterView2.setBackgroundResource(R.color.BackGray);
                mRegisterView3.setBackgroundResource(R.color.BackGray);
                return false;
            }
        });
        mRegisterCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRegisterView2.setBackgroundResource(R.color.TextGreen);
                mRegisterView1.setBackgroundResource(R.color.BackGray);
                mRegisterView3.setBackgroundResource(R.color.BackGray);
                return false;
            }
        });
        mRegisterPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRegisterView3.setBackgroundResource(R.color.TextGreen);
                mRegisterView1.setBackgroundResource(R.color.BackGray);
                mRegisterView2.setBackgroundResource(R.color.BackGray);
                return false;
            }
        });
        // The three watchers apply one rule: the commit button takes the green style only when
        // phone, code and password are all non-empty, and otherwise the grey style. The button
        // stays clickable either way, and onViewClicked does the real checks.
        mRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is made invisible rather than gone, so it keeps its space and the
                // row does not shift.
                if (s.length() > 0) {
                    mRegisterClear.setVisibility(View.VISIBLE);
                } else {
                    mRegisterClear.setVisibility(View.INVISIBLE);
                }
                // The edited field is tested untrimmed while the other two are trimmed. A field
                // holding only spaces therefore counts as filled for its own watcher but as empty
                // when another field is edited.
                if (s.length() > 0 && mRegisterCode.getText().toString().trim().length() > 0 && mRegisterPwd.getText().toString().trim().length() > 0) {
                    mRegisterCommit.setBackgroundResource(R.drawable.cut_btn_left_right_green2);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.TextGreen));
                } else {
                    mRegisterCommit.setBackgroundResource(R.drawable.cut_btn_left_right_green);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.BackGray));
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
                if (s.length() > 0 && mRegisterPwd.getText().toString().trim().length() > 0 && mRegisterPhone.getText().toString().trim().length() > 0) {
                    mRegisterCommit.setBackgroundResource(R.drawable.cut_btn_left_right_green2);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.TextGreen));
                } else {
                    mRegisterCommit.setBackgroundResource(R.drawable.cut_btn_left_right_green);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.BackGray));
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
                if (s.length() > 0 && mRegisterCode.getText().toString().trim().length() > 0 && mRegisterPhone.getText().toString().trim().length() > 0) {
                    mRegisterCommit.setBackgroundResource(R.drawable.cut_btn_left_right_green2);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.TextGreen));
                } else {
                    mRegisterCommit.setBackgroundResource(R.drawable.cut_btn_left_right_green);
                    mRegisterCommit.setTextColor(getResources().getColor(R.color.BackGray));
                }
            }
        });
        // Updates the counter on every edit and lights the nickname commit button once any
        // character is present; the two-character minimum is enforced only on click.
        mRegisterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "Ann" shows "3/16".
                mEdtextNum.setText(s.length() + "/16");
                if (s.length() > 0) {
                    mRegisterNamecommit.setBackgroundResource(R.drawable.cut_btn_left_right_green2);
                    mRegisterNamecommit.setTextColor(getResources().getColor(R.color.TextGreen));
                } else {
                    mRegisterNamecommit.setBackgroundResource(R.drawable.cut_btn_left_right_green);
                    mRegisterNamecommit.setTextColor(getResources().getColor(R.color.BackGray));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown from writing to views after the screen is gone.
        // Cancelled AsyncTasks skip onPostExecute, so none of the result handlers below run
        // against a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (checkTask != null) {
            checkTask.cancel(true);
            checkTask = null;
        }
        if (sendTask != null) {
            sendTask.cancel(true);
            sendTask = null;
        }
        if (registerTask != null) {
            registerTask.cancel(true);
            registerTask = null;
        }
    }

    /**
     * One handler for every clickable view, dispatched by view id. Each network branch is wrapped
     * so an exception is reported through ExCatch and the tap simply does nothing further.
     */
    @OnClick({R.id.title_back, R.id.title_name, R.id.register_clear, R.id.register_sendmsg, R.id.register_pwdshow, R.id.register_protocol, R.id.register_commit, R.id.register_namecommit, R.id.recharge_secret_checkbox,R.id.recharge_secret_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.title_name:
                // Both the back arrow and the title text close the screen.
                finish();
                break;
            case R.id.register_clear:
                mRegisterPhone.setText("");
                break;
            case R.id.register_sendmsg:
                try {
                    // Read untrimmed, unlike the commit branch. An 11-digit number followed by a
                    // space has length 12, fails the phone test, lacks "@", and only shows the
                    // hint toast.
                    phone = mRegisterPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        showShortToast(getString(R.string.register_phone_hint));
                    } else if (phone.length() == 11 && PatternUtils.isPhoneNumber(phone)) {
                        // The button is disabled and the CountDown started immediately, whatever
                        // the send result turns out to be; only CountDown.onFinish enables it
                        // again.
                        sendTask = new SendMobileCheckCode().executeOnExecutor(Executors.newCachedThreadPool(), "");
                        mRegisterSendmsg.setEnabled(false);
                        countDownTimer = new CountDown().start();
                    } else if (phone.length() > 0 && phone.contains("@")) {
                        // The email path gets the same immediate disable and 60-second cooldown as
                        // the phone path.
                        sendTask = new SendEmailCheckCode().executeOnExecutor(Executors.newCachedThreadPool(), "");
                        mRegisterSendmsg.setEnabled(false);
                        countDownTimer = new CountDown().start();
                    } else  showShortToast(getString(R.string.register_phone_hint));
                } catch (Exception e) {
                    ExCatch.reportException(e);
                }
                break;
            case R.id.register_commit:
                try {
                    // Both values are trimmed and stored in fields because the check task reads
                    // them later from its background thread.
                    code = mRegisterCode.getText().toString().trim();
                    phone = mRegisterPhone.getText().toString().trim();
                    // Validation runs in order: account present, code present, trimmed password of
                    // at least 6 characters, agreement selected. The first failing rule shows its
                    // toast and stops the rest.
                    if (TextUtils.isEmpty(phone)) {
                        showShortToast(getString(R.string.register_phone_hint));
                    } else if (TextUtils.isEmpty(code)) {
                        Toast.makeText(this, getString(R.string.register_code_hint), Toast.LENGTH_SHORT).show();
                    } else if (mRegisterPwd.getText().toString().trim().length() < 6) {
                        Toast.makeText(this, getString(R.string.register_pmd_wrong), Toast.LENGTH_SHORT).show();
                    } else if (!rechargeSecretCheckbox.isSelected()){
                        showShortToast(getString(R.string.login_need_agree));
                    }
                    else {
                        // Passing validation only verifies the code; registration itself waits for
                        // the nickname panel that a successful check reveals.
                        if (phone.length() == 11 && PatternUtils.isPhoneNumber(phone)) {
                            checkTask = new MobileCheckCode().executeOnExecutor(Executors.newCachedThreadPool(), "");
                        } else if (phone.length() > 0 && phone.contains("@")) {
                            checkTask = new EmailCheckCode().executeOnExecutor(Executors.newCachedThreadPool(), "");

                        } else  showShortToast(getString(R.string.register_phone_hint));
                    }
                } catch (Exception e) {
                    ExCatch.reportException(e);
                }
                break;
            case R.id.register_namecommit:
                try {
                    // Nicknames shorter than 2 characters are rejected; the length is taken
                    // untrimmed, so two spaces pass this test.
                    if (mRegisterName.getText().length() < 2) {
                        Toast.makeText(this, getString(R.string.register_nmae_error), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(phone)) {
                        phone = mRegisterPhone.getText().toString().trim();

                    } else {
                        // Everything sent to the register task is computed here on the UI thread.
                        // The array order must match the parameter order used by registerMobile
                        // and registerEmail: name, hashed password, strength label, device id, app
                        // id, then "1".
                        androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                        pwdStrength = checkPwdStrength(mRegisterPwd.getText().toString());
                        // Only this hash goes into the task parameters, not the typed password.
                        // Because the fixed suffix is appended before hashing, the same password
                        // always yields the same value.
                        encryptedPwd = UtilsMd5.encodeByMD5(mRegisterPwd.getText().toString() + "PASSWORD_SALT");
                        if (phone.length() == 11 && PatternUtils.isPhoneNumber(phone)) {
                            // Passing a String[] as the Object... argument makes it the params
                            // array itself, which is why doInBackground can cast params back to
                            // String[].
                            registerTask = new MobileRegistNew().executeOnExecutor(Executors.newCachedThreadPool(),
                                    new String[]{mRegisterName.getText().toString(), encryptedPwd, pwdStrength, androidId, "" + Config.appId, "1"});
                        } else if (phone.length() > 0 && phone.contains("@")) {
                            registerTask = new EmailRegistNew().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{mRegisterName.getText().toString(), encryptedPwd, pwdStrength, androidId, Config.appId + "", "1"});
                        } else  showShortToast(getString(R.string.register_phone_hint));
                    }
                } catch (Exception e) {
                    ExCatch.reportException(e);
                }
                break;
            case R.id.register_pwdshow:
                // Reveal path: shows plain text with HideReturnsTransformationMethod, switches to
                // the pressed icon and keeps the cursor at the end after the swap.
                if (pwdHidden) {
                    mRegisterPwdshow.setImageResource(R.drawable.setting_icon_press);
                    mRegisterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mRegisterPwd.setSelection(mRegisterPwd.getText().length());
                    pwdHidden = false;
                } else {
                    hidePassword();
                }
                break;
            case R.id.register_protocol:
                // Opens the protocol page, passing protocolType 4 for WebViewActivity to
                // interpret.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("protocolType", 4));
                break;
            case R.id.recharge_secret_checkbox:
                // Flips the selected flag that the commit branch checks before starting a code
                // check.
                if (rechargeSecretCheckbox.isSelected())rechargeSecretCheckbox.setSelected(false);
                else rechargeSecretCheckbox.setSelected(true);
                break;
            case R.id.recharge_secret_tip:
                // Opens the privacy agreement page in CommonWebActivity under the
                // user_private_protocol title.
                CommonWebActivity.start(this, getString(R.string.user_private_protocol), "http://m.provider.example/h5/sleep/agreement.html", "http://m.provider.example/h5/sleep/agreement.html", false);
                break;
        }
    }

     /**
      * Sixty-second cooldown that ticks once a second. secondsLeft is shown before it is
      * decremented, so the first tick displays "60s", the next "59s", and so on.
      */
     class CountDown extends CountDownTimer {
        /**
         * Counter shown on the send button, kept apart from the millisecond value that onTick
         * receives.
         */
        int secondsLeft = 0;

        public CountDown() {
            // Total length 60 000 ms with a 1000 ms interval; secondsLeft is then set to the
            // matching 60.
            super(60 * 1000, 1000);// 设定倒计时总长度以及间隔
            try {
                secondsLeft = 60;
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }

        @Override
        public void onTick(long arg0) {// 间隔触发函数
            try {
                // Skips the label update when the bound view is null, but still counts down.
                if (mRegisterSendmsg != null) {
                    mRegisterSendmsg.setText(secondsLeft + "s");
                }
                secondsLeft--;
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }

        @Override
        public void onFinish() {// 倒计时结束触发函数
            try {
                if (mRegisterSendmsg != null) {
                    // Re-enables the send button and restores its label, ending the cooldown
                    // started in onViewClicked.
                    mRegisterSendmsg.setEnabled(true);
                    mRegisterSendmsg.setText(getString(R.string.register_sendmsg));
                }
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }
    }

     /**
      * Verifies the phone code in the background and maps the outcome to a numeric code. It
      * returns 10001 for an empty Error, 10002 with Error kept in errorMessage, 10003 for a null
      * call result and 10004 after an exception.
      */
     private class MobileCheckCode extends AsyncTask<Object, Void, Integer> {
        String errorMessage = "";

        @Override
        protected Integer doInBackground(Object... params) {
            return checkMobileCode();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == null) return;
            try {
                //手机号验证正确并且验证码正确
                if (10001 == result) {
                    // Success swaps panels: the nickname panel appears, the account panel hides
                    // and the title changes. This is how register_namecommit becomes reachable.
                    mRegisterNameview.setVisibility(View.VISIBLE);
                    mRegisterMainview.setVisibility(View.GONE);
                    mTitleName.setText(getResources().getString(R.string.register_title2));
                } else if (10002 == result) {
                    Toast.makeText(RegisterActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }

        private Integer checkMobileCode() {
            try {
                AppCall appCall = User.mobileCheckCode(phone, code, 5);
                if (appCall != null) {
                    // An empty Error string means success; any other text becomes the toast shown
                    // in onPostExecute.
                    if ("".equals(appCall.Error)) {
                        return 10001;
                    } else {
                        errorMessage = appCall.Error;
                        return 10002;
                    }
                } else {
                    return 10003;
                }
            } catch (Exception e) {
                ExCatch.reportException( e);
                return 10004;
            }
        }

    }

     /**
      * Requests an SMS code for phone in the background, using the same four result codes as
      * MobileCheckCode.
      */
     class SendMobileCheckCode extends AsyncTask<Object, Void, Integer> {
        String errorMessage = "";

        @Override
        protected Integer doInBackground(Object... params) {
            return sendMobileCode();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (10001 == result) {
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.login_sendmessage), Toast.LENGTH_SHORT).show();
                    // On success the phone is saved under the "LoginActivity" preference key.
                    PreferencesUtils.setAppUtilValue(RegisterActivity.this, "LoginActivity", phone);
                } else if (10002 == result) {
                    // When the error text equals the Http_1003 string, a yes/no dialog replaces
                    // the toast. clickListenerNegative then saves the phone and closes the screen,
                    // while clickListenerPositive only dismisses the dialog.
                    if (getString(R.string.Http_1003).equals(errorMessage)) {
                        dialog = new GCDialog(RegisterActivity.this).loadLayout(R.layout.dialog_normal_layout_two)
                                .setText(R.id.dialog_twobtn_tip, getString(R.string.dialog_normal_title2))
                                .setText(R.id.dialog_twobtn_title, getString(R.string.dialog_normal_title))
                                .setText(R.id.dialog_normal_twobtn_yes, getString(R.string.business_yes))
                                .setText(R.id.dialog_normal_twobtn_no, getString(R.string.business_no))
                                .setOnClickListener(R.id.dialog_normal_twobtn_yes, clickListenerPositive)
                                .setOnClickListener(R.id.dialog_normal_twobtn_no, clickListenerNegative);
                        if (dialog != null)
                            dialog.show();
                    } else {
                        Toast.makeText(RegisterActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }

        private Integer sendMobileCode() {
            try {
                AppCall appCall = User.sendMobileCheckCode(phone, 5);
                if (appCall != null) {
                    if ("".equals(appCall.Error)) {
                        return 10001;
                    } else {
                        errorMessage = appCall.Error;
                        return 10002;
                    }
                } else {
                    return 10003;
                }
            } catch (Exception e) {
                ExCatch.reportException( e);
                return 10004;
            }
        }
    }

     /**
      * Creates the account from the six-element parameter array. A loading dialog is shown from
      * onPreExecute until onPostExecute dismisses it.
      */
     private class MobileRegistNew extends AsyncTask<Object, Void, Integer> {

        String errorMessage = "";
        private GCDialog progressDialog;

        @Override
        protected Integer doInBackground(Object... params) {
            return registerMobile((String[]) params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null)
                    progressDialog.dismissCancel();
                // On success it shows a toast, posts EventBus messages 58 and 80 for other
                // subscribers, and closes the screen.
                if (10001 == result) {
                    Toast.makeText(RegisterActivity.this, getString(R.string.modifyPwd_succ), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new EventBusMessage(58));
                    EventBus.getDefault().post(new EventBusMessage(80));
                    finish();
                } else if (10002 == result) {
                    // A server message equal to Http_2002 is shown inline under the nickname field
                    // rather than as a toast, so the user can choose another name on the same
                    // panel.
                    if (getString(R.string.Http_2002).equals(errorMessage)) {
                        mRegisterNamerepeat.setText(getString(R.string.Http_2002));
                    } else if (errorMessage != null) {
                        Toast.makeText(RegisterActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Runs on the UI thread before doInBackground, so the dialog stays visible for the
                // whole network call.
                progressDialog = new DialogManage().showLoadingDialog(RegisterActivity.this);
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }

        private Integer registerMobile(String... params) {
            try {
                // The last element arrives as a String and is parsed back to an int; a non-numeric
                // value throws and ends up as 10004.
                AppCall appCall = User.mobileRegistNew(params[0], params[1], params[2], params[3], params[4], Integer.parseInt(params[5]));
                if (appCall != null) {
                    if ("".equals(appCall.Error)) {
                        // Round-trips the untyped Result through Gson JSON to get a UserInfo,
                        // whatever concrete object the call produced.
                        String userJson = new Gson().toJson(appCall.Result);
                        UserInfo UserInfo = new Gson().fromJson(userJson, UserInfo.class);
                        // Set from the background thread before onPostExecute runs, so the global
                        // user already exists when the success toast and events fire.
                        MainApplication.userInfo = UserInfo;
                        return 10001;
                    } else {
                        errorMessage = appCall.Error;
                        return 10002;
                    }
                } else {
                    return 10003;
                }
            } catch (Exception e) {
                ExCatch.reportException( e);
                return 10004;
            }
        }
    }

     /**
      * Email counterpart of MobileCheckCode. It returns the Boolean that DataHandle parses instead
      * of numeric codes, and errorMessage takes DataHandle's error toast text.
      */
     private class EmailCheckCode extends AsyncTask<Object, Void, Boolean> {
        String errorMessage = "";

        @Override
        protected Boolean doInBackground(Object... params) {
            return checkEmailCode();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result == null) return;
            try {
                if (result) {
                    mRegisterNameview.setVisibility(View.VISIBLE);
                    mRegisterMainview.setVisibility(View.GONE);
                    mTitleName.setText(getResources().getString(R.string.register_title2));
                } else {
                    // A false result with no message shows nothing, and the account panel stays in
                    // place.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Toast.makeText(RegisterActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }

        private Boolean checkEmailCode() {
            try {
                boolean result = false;
                Object[] json = AppCallPost.emailCheckCode(phone, code, 7);
                // DataHandle starts with false as its value, and appCallPost parses the response
                // as a Boolean.
                DataHandle dataHandle = new DataHandle(false);
                dataHandle = dataHandle.appCallPost(json, new TypeToken<Boolean>(){}.getType());
                // The Boolean is unboxed into a primitive here; any exception, including one from
                // a null result, is reported and turned into false.
                result = (Boolean) dataHandle.getResult();
                errorMessage = dataHandle.getErrorToast();
                return result;
            } catch (Exception e) {
                ExCatch.reportException( e);
                return false;
            }
        }
    }

     /**
      * Email registration that returns the parsed UserInfo. Success needs a non-null result with a
      * non-empty code and an empty error message, and the same condition is tested in
      * registerEmail and onPostExecute.
      */
     private class EmailRegistNew extends AsyncTask<Object, Void, UserInfo> {
        String errorMessage = "";
        private GCDialog progressDialog;

        @Override
        protected UserInfo doInBackground(Object... params) {
            return registerEmail((String[]) params);
        }

        @Override
        protected void onPostExecute(UserInfo result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null)
                    progressDialog.dismissCancel();
                // A UserInfo with a non-empty code but a non-empty errorMessage counts as failure,
                // and the message is shown instead.
                if (result != null && !TextUtils.isEmpty(result.getCode()) && TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(RegisterActivity.this, getString(R.string.modifyPwd_succ), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new EventBusMessage(58));
                    EventBus.getDefault().post(new EventBusMessage(80));
                    finish();
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    if (getString(R.string.Http_2002).equals(errorMessage)) {
                        mRegisterNamerepeat.setText(getString(R.string.Http_2002));
                    } else if (errorMessage != null) {
                        Toast.makeText(RegisterActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }else showShortToast(getString(R.string.Http_2001));
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new DialogManage().showLoadingDialog(RegisterActivity.this);
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }

        private UserInfo registerEmail(String... params) {
            try {
                // Same six-element order as the mobile path; the last element is parsed to an int.
                Object[] json = AppCallPost.emailRegistNew(params[0], params[1], params[2], params[3], params[4], Integer.parseInt(params[5]));
                UserInfo result = new UserInfo();
                DataHandle dataHandle = new DataHandle(result);
                dataHandle = dataHandle.appCallPost(json, new TypeToken<UserInfo>(){}.getType());
                result = (UserInfo) dataHandle.getResult();
                dataHandle.getAppcall();
                errorMessage = dataHandle.getErrorToast();
                // Only a fully successful result is published as the global user.
                if (result != null && !TextUtils.isEmpty(result.getCode()) && TextUtils.isEmpty(errorMessage))
                    MainApplication.userInfo = result;
                return result;
            } catch (Exception e) {
                ExCatch.reportException( e);
                return null;
            }
        }
    }

     /**
      * Requests an email code. Success saves the address like the mobile send does, and the
      * Http_1002 error text triggers the same two-button dialog.
      */
     class SendEmailCheckCode extends AsyncTask<Object, Void, Boolean> {
        String errorMessage = "";

        @Override
        protected Boolean doInBackground(Object... params) {
            return sendEmailCode();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // sendEmailCode returns a boxed primitive or false, so this unboxing always has a
                // value.
                if (result) {
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.login_sendmessage), Toast.LENGTH_SHORT).show();
                    PreferencesUtils.setAppUtilValue(RegisterActivity.this, "LoginActivity", phone);
                } else {
                    if (getString(R.string.Http_1002).equals(errorMessage)) {
                        dialog = new GCDialog(RegisterActivity.this).loadLayout(R.layout.dialog_normal_layout_two)
                                .setText(R.id.dialog_twobtn_tip, getString(R.string.dialog_normal_title2))
                                .setText(R.id.dialog_twobtn_title, getString(R.string.dialog_normal_title))
                                .setText(R.id.dialog_normal_twobtn_yes, getString(R.string.business_yes))
                                .setText(R.id.dialog_normal_twobtn_no, getString(R.string.business_no))
                                .setOnClickListener(R.id.dialog_normal_twobtn_yes, clickListenerPositive)
                                .setOnClickListener(R.id.dialog_normal_twobtn_no, clickListenerNegative);
                        if (dialog != null)
                            dialog.show();
                    } else {
                        // Falls back to the generic send-failed toast when DataHandle supplied no
                        // message.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            Toast.makeText(RegisterActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }else {
                            showShortToast(getString(R.string.login_send_msg_failed));
                        }
                    }
                }
            } catch (Exception e) {
                ExCatch.reportException( e);
            }
        }

        private Boolean sendEmailCode() {
            try {
                boolean result = false;
                Object[] json = AppCallPost.sendEmailCheckCode(phone, 7);
                DataHandle dataHandle = new DataHandle(false);
                dataHandle = dataHandle.appCallPost(json, new TypeToken<Boolean>(){}.getType());
                result = (Boolean) dataHandle.getResult();
                errorMessage = dataHandle.getErrorToast();
                return result;
            } catch (Exception e) {
                ExCatch.reportException(e);
                return false;
            }
        }

    }

    /**
     * The positive button only closes the dialog and keeps the user on this screen.
     */
    View.OnClickListener clickListenerPositive = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dialog != null) {
                dialog.dismissCancel();
                dialog = null;
            }
        }
    };
    /**
     * The negative button closes the dialog, saves the account under the "LoginActivity"
     * preference key and finishes this screen.
     */
    View.OnClickListener clickListenerNegative = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dialog != null) {
                dialog.dismissCancel();
                dialog = null;
            }
            PreferencesUtils.setAppUtilValue(RegisterActivity.this, "LoginActivity", phone);
            finish();
        }
    };

    //密码强度检测：1-字母小写,2-字母大写,3-数字,4-特殊字符,5-长度大于6位(含),6-长度大于10位(含),7-长度大于12位(含),8-长度大于15位(含)
    private String checkPwdStrength(String pwd) {
        // Scores one point each for a digit, a lowercase letter and an uppercase letter, two for
        // any other character, and one per length threshold reached. That gives 0 to 9: 0–3 maps
        // to level1, 4–6 to level2 and 7–9 to level3.
        try {
            // An empty password returns an empty label, and so does any exception below.
            if (TextUtils.isEmpty(pwd)) return "";
            int level = 0;
            String regex = "";

            regex = "[0-9]";//数字
            Matcher matcher = Pattern.compile(regex).matcher(pwd);
            if (matcher.find()) {
                level = level + 1;
            }
            regex = "[a-z]";//字母小写
            matcher = Pattern.compile(regex).matcher(pwd);
            if (matcher.find()) {
                level = level + 1;
            }
            regex = "[A-Z]";//字母大写
            matcher = Pattern.compile(regex).matcher(pwd);
            if (matcher.find()) {
                level = level + 1;
            }
            regex = "[^0-9A-Za-z]";//特殊字符
            matcher = Pattern.compile(regex).matcher(pwd);
            if (matcher.find()) {
                // Special characters weigh double, unlike the other three character classes.
                level = level + 2;
            }

            if (pwd.length() >= 6) {
                level = level + 1;
            }
            if (pwd.length() >= 10) {
                level = level + 1;
            }
            if (pwd.length() >= 12) {
                level = level + 1;
            }
            if (pwd.length() >= 15) {
                level = level + 1;
            }
            // "abc" scores 1 and gets level1. "Abc12345" scores 3 for its classes plus 1 for
            // length 8, so 4 and level2. A 15-character password with all four classes scores 5
            // plus 4, so 9 and level3.
            if (level < 4) {
                return getString(R.string.set_pwd_level1);
            } else if (level >= 4 && level < 7) {
                return getString(R.string.set_pwd_level2);
            } else {
                return getString(R.string.set_pwd_level3);
            }
        } catch (Exception e) {
            ExCatch.reportException( e);
        }
        return "";
    }

    /**
     * Masks the password, restores the normal icon and keeps the cursor at the end; used at
     * start-up and when the toggle hides the text again.
     */
    private void hidePassword() {
        mRegisterPwdshow.setImageResource(R.drawable.setting_icon);
        mRegisterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mRegisterPwd.setSelection(mRegisterPwd.getText().length());
        pwdHidden = true;
    }

}
