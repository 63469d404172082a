/*
 * Checks a stored privacy flag first. Without it, the agreement dialog's callback state picks the
 * path: 1 proceeds and anything else closes this screen. enter then chooses the next screen by a
 * stored guided marker and finishes itself, so Back does not return here.
 */
package britenex.sleep.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import britenex.sleep.MainActivity;
import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.DialogUtils;
import britenex.sleep.common.PreferencesUtil;
import britenex.sleep.utils.SpUtil;

/**
 * 启动页：首次启动先征得隐私协议同意（不同意则退出），未看过引导页时进入引导页，否则进入首页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpUtil.getBoolean3("privacy")) {
            enter();
        } else {
            DialogUtils.showAgreementDialog(this, new Dialog(this, R.style.SexDialog), state -> {
                if (state == 1) {
                    enter();
                } else {
                    finish();
                }
            });
        }
    }

    private void enter() {
        // Only the exact string "1" counts as guided; a missing value opens the guide.
        boolean guided = "1".equals(PreferencesUtil.getString2(this, "guided"));
        startActivity(new Intent(this, guided ? MainActivity.class : GuideActivity.class));
        finish();
    }
}
