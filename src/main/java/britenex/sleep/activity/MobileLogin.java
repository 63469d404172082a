/*
 * Binds a mobile number to the user's profile: the user requests an SMS code and then submits it.
 * The send button posts the number to "get_mobile_code". On success, it starts a countdown from
 * the server's expire_seconds; until the countdown finishes, codeSendable and remainingSeconds
 * block another send. The submit button posts the number and code to "verify_bind_mobile_phone",
 * writes the number into the cached user profile and closes the screen. Each request shows a toast
 * on failure or server error, and onDestroy cancels any running timer.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseLoadingActivity;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;

import java.util.HashMap;
import java.util.Map;

public class MobileLogin extends BaseLoadingActivity implements View.OnClickListener{

    LinearLayout titleLayout;
    ImageView titleBackImage;
    TextView sendCodeButton;
    EditText mobileEditText;
    EditText codeEditText;
    TextView submitButton;
    /**
     * False from the start of a countdown until its onFinish; while false, the send button only
     * shows a wait message.
     */
    boolean codeSendable = true;
    /**
     * Seconds left before another send is allowed, used only in that wait message.
     */
    int remainingSeconds;
    CountDownTimer countDownTimer;
    /**
     * Must run after setContentView, since it looks up views from the inflated layout.
     */
    private void initViews(){
        titleLayout = findViewById(R.id.app_title_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
        titleBackImage = findViewById(R.id.title_back_iv);
        titleBackImage.setImageResource(R.mipmap.back_black_white);
        sendCodeButton = findViewById(R.id.send_code_btn);
        sendCodeButton.setOnClickListener(this);
        mobileEditText = findViewById(R.id.mobile_tv);
        codeEditText = findViewById(R.id.edit_code_et);
        submitButton = findViewById(R.id.ml_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_code_btn) {
            if (!codeSendable) {
                ToastyUtil.showShortIconToastStyle3(this, "请" + remainingSeconds + "秒后再尝试");
                return;
            }
            String mobile = mobileEditText.getText().toString();
            // Only the length is checked: an 11-digit number passes, and 9 characters are rejected
            // before any request is made.
            if (mobile.length() < 10) {
                ToastyUtil.showShortIconToastStyle2(this, "请输入正确的手机号码");
                return;
            }
            Map<String, Object> body = new HashMap<>();
            body.put("mobile", mobile);
            body.put("type", 2);
            RestHelper.queryWithTokenCallbacks("get_mobile_code", body, new ISuccess(){

                @Override
                public void onSuccess(String response) {
                    JSONObject obj = JSON.parseObject(response);
                    // The server's expiry for the code drives the resend countdown.
                    Integer expireSeconds = obj.getInteger("expire_seconds");
                    ToastyUtil.showShortIconToast(MobileLogin.this, "已发送");
                    startCountdown(expireSeconds);
                }
            }, new IFailure(){
                @Override
                public void onFailure() {
                    ToastyUtil.showShortIconToastStyle2(MobileLogin.this, "请求失败, 请重试!");
                }
            }, new IError() {
                @Override
                public void onError(int code, String msg) {
                    ToastyUtil.showShortIconToastStyle2(MobileLogin.this, msg);
                }
            });
        }
        else if (v.getId() == R.id.ml_submit){
            String mobile = mobileEditText.getText().toString();
            if (mobile.length() < 10) {
                ToastyUtil.showShortIconToastStyle2(this, "请输入正确的手机号码");
                return;
            }
            String code = codeEditText.getText().toString();
            // The code also gets only a length check, needing at least 3 characters.
            if (code.length() < 3) {
                ToastyUtil.showShortIconToastStyle2(this, "请输入正确的验证码");
                return;
            }
            Map<String, Object> body = new HashMap<>();
            body.put("mobile", mobile);
            body.put("code", code);
            RestHelper.mutateWithCallbacks("verify_bind_mobile_phone", body, new ISuccess(){
                @Override
                public void onSuccess(String response) {
                    ToastyUtil.showShortIconToast(MobileLogin.this, "绑定成功!");
                    // Updates the locally held profile so later reads show the bound number
                    // without another request.
                    UserProfileHelper.getInstance().getUserProfile().setMobile(mobile);
                    MobileLogin.this.finish();
                }
            }, new IFailure(){
                @Override
                public void onFailure() {
                    ToastyUtil.showShortIconToastStyle2(MobileLogin.this, "提交失败, 请重试!");
                }
            }, new IError() {
                @Override
                public void onError(int code, String msg) {
                    ToastyUtil.showShortIconToastStyle2(MobileLogin.this, msg);
                }
            });
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        Common.setStatusBarMode(this, true);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the button of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountdown(Integer expireSeconds) {
        // The text colour change marks the button as waiting; onFinish restores the clickable
        // colour.
        sendCodeButton.setTextColor(getResources().getColor(R.color.text_main_title));
        codeSendable = false;
        remainingSeconds = expireSeconds;
        // The run lasts expireSeconds × 1000 ms with a tick roughly every second; 60 gives a 60000
        // ms run.
        countDownTimer = new CountDownTimer(expireSeconds * 1000, 1000) {
            @Override
            public void onTick(long l) {
                sendCodeButton.setText("还剩" + (l / 1000) + "秒");
                // Counted down separately from l, and reset to 0 in onFinish.
                remainingSeconds--;
            }

            @Override
            public void onFinish() {
                codeSendable = true;
                sendCodeButton.setTextColor(getResources().getColor(R.color.click_relax));
                sendCodeButton.setText("发送验证码");
                remainingSeconds = 0;
            }
        };
        countDownTimer.start();
    }
}
