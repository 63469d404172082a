/*
 * Base activity that reports each screen to Umeng analytics, starting the page in onResume and
 * ending it in onPause, and gives subclasses shortcuts for the status bar, title text and short
 * toasts.
 */
package britenex.sleep.base;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import britenex.sleep.R;
import britenex.sleep.utils.Common;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟页面统计：每个页面以类名统计展示时长
 */
public class BaseUmengActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // getSimpleName resolves to the concrete subclass, so each screen is counted under its own
        // name without overriding.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * 沉浸式状态栏，在setContentView前调用
     */
    protected void initWindow() {
        Common.setupActivity(this);
    }

    /**
     * 状态栏文字颜色：darkText为true时深色文字
     */
    protected void setStatusBarMode(Activity activity, boolean darkText) {
        Common.setStatusBarMode(activity, darkText);
    }

    /**
     * 设置标题栏(title_name_tv)的文字
     */
    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.title_name_tv);
        // Layouts without title_name_tv are left unchanged rather than failing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showMessage(String message) {
        // The application context keeps the toast from holding this activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
