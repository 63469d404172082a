/*
 * Base activity that the app's screens extend. It keeps a static list of live activities and keeps
 * each activity's night mode in step with NightModeHelper: once in onCreate, again when a
 * NightModeHelper event arrives over EventBus, and again in onStop. After any setContentView
 * overload it looks up the shared title-bar views, which the title and right-button setters then
 * drive. It reuses one static Toast and rescales Resources from a saved text-size index.
 */
package britenex.sleep.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import britenex.sleep.R;
import britenex.sleep.gc.GCPermission;
import britenex.sleep.helper.NightModeHelper;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.SpUtil;

import com.example.common.LogUtils;
import com.example.common.dialog.LoadingDialog;
import com.example.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity基类
 */
public class BaseActivity extends BaseUmengActivity {

    /**
     * Static and shared by every subclass. Each overload of showToast and
     * onRequestPermissionsResult logs under it.
     */
    protected static String TAG = BaseActivity.class.getSimpleName();

    /**
     * Dismissed by dismissLoadingDialog and given text by showLoading(String). Both read it from
     * this field, so it must hold a dialog before showLoading is called.
     */
    LoadingDialog loadingDialog;
    /**
     * 应用栈
     */
    private static List<AppCompatActivity> activities = new ArrayList<>();

    /**
     * 结束所有的Activity
     */
    public static void finishAll() {
        // Entries are added in onCreate and removed in onDestroy, so this reaches every activity
        // created and not yet destroyed.
        for (AppCompatActivity app : activities) {
            app.finish();
        }
    }

    /**
     * 关闭loading对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * One Toast for all activities. Each new message replaces the text on screen instead of
     * queueing another toast.
     */
    private static Toast toast;
    private View appTitleLayout;
    private TextView titleRightNumTv;
    // 标题左边的返回按钮
    private ImageView titleBackIv;
    // 标题右边的按钮图标
    private ImageView titleRightIv;
    // 标题右边的按钮文字
    private TextView titleRightTv;
    // 标题的名称
    private TextView titleNameTv;

    public ImageView getTitleBackIv() {
        return titleBackIv;
    }

    public ImageView getTitleRightIv() {
        return titleRightIv;
    }

    public TextView getTitleRightTv() {
        return titleRightTv;
    }

    public TextView getTitleNameTv() {
        return titleNameTv;
    }

    /**
     * Runs after each setContentView overload, so the views it looks for already exist.
     */
    protected void initTitleViews() {
        if (NightModeHelper.isNightModeActive()) {
            // The dark overlay goes only into a layout that has this container, and only while
            // night mode is active.
            ViewGroup viewGroup = findViewById(R.id.web_view_container_layout);
            if (null != viewGroup) {
                //夜间模式遮罩
                FrameLayout coverView = new FrameLayout(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                coverView.setLayoutParams(layoutParams);
                coverView.setBackgroundResource(R.color.cover_color);
                coverView.setFocusableInTouchMode(false);
                coverView.setFocusable(false);
                // The overlay is added last, so it draws above the container's existing children.
                // It is not focusable, so it takes no key focus from them.
                viewGroup.addView(coverView);
            }
        }
        appTitleLayout = findViewById(R.id.app_title_layout);
        LogUtils.debug(getClass().getSimpleName(), "appTitleLayout:" + appTitleLayout);
        // Without an app_title_layout the title fields stay null, and each title setter below then
        // returns without doing anything.
        if (appTitleLayout != null) {
            titleBackIv = findViewById(R.id.title_back_iv);
            if (titleBackIv != null) {
                titleBackIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            titleRightIv = findViewById(R.id.title_right_iv);
            titleRightTv = findViewById(R.id.title_right_tv);
            titleNameTv = findViewById(R.id.title_name_tv);
            titleRightNumTv = findViewById(R.id.title_right_num_tv);

        }
    }

    /**
     * 设置标题右边的图标点击事件
     */
    public void setRightIconClickListener(View.OnClickListener onClickListener) {
        // The icon and the right-hand text share one slot. Showing the icon hides the text.
        if (titleRightIv == null) return;
        titleRightIv.setVisibility(View.VISIBLE);
        titleRightTv.setVisibility(View.GONE);
        titleRightIv.setOnClickListener(onClickListener);
    }



    /**
     * 设置标题
     *
     * @param title    标题名称
     * @param textSize 字号
     */
    protected void setTitleWithSize(String title, float textSize) {
        // An empty or null title hides the title view instead of showing blank text.
        if (titleNameTv == null) return;
        if (TextUtils.isEmpty(title)) {
            titleNameTv.setVisibility(View.GONE);
        } else {
            titleNameTv.setVisibility(View.VISIBLE);
            titleNameTv.setText(title);
            titleNameTv.setTextSize(textSize);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题名称
     */
    protected void setTitle(String title) {
        // Uses 18 as the default title size.
        setTitleWithSize(title, 18);
    }


    /**
     * 显示短时间的toast
     *
     * @param toastStr toast内容
     */
    protected void showShortToast(String toastStr) {
        try {
            showToast(toastStr, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            Log.d("toast", "" + e.getMessage());
        }
    }

    /**
     * 设置标题左边的返回图标
     *
     * @param resId 图片资源
     */
    public void setBackIcon(@DrawableRes int resId) {
        if (titleBackIv != null) {
            titleBackIv.setImageResource(resId);
        }
    }

    /**
     * Each call rebuilds the configuration from the saved "switch_text_size_index", with 0 as the
     * default, and applies it to the returned Resources.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration newConfig = new Configuration();
        //动态调整文字大小
        int textSizeIndex = SpUtil.getIntOrDefault("switch_text_size_index", 0);
        int textSize = 0;
        float proportion = 0.4f;
        // rate is the saved index, because the baseline index is 0. For example, index 2 gives a
        // density multiplier of 1 + 2 × 0.4 = 1.8 and a fontScale of 1 + 2 × 0.07 = 1.14. Index 0
        // gives fontScale 1.
        float rate = textSizeIndex - textSize;
        float densityDpi = (1 + rate * proportion);
        newConfig.densityDpi = (int) (newConfig.densityDpi * densityDpi);
        float fontScale = 0.07f;
        newConfig.fontScale = 1 + rate * fontScale;

        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 设置标题栏的背景
     *
     * @param resId 图片
     */
    public void setTitleLayoutBackground(@DrawableRes int resId) {
        if (appTitleLayout != null) {
            appTitleLayout.setBackgroundResource(resId);
        }
    }

    /**
     * 设置右边的图标
     */
    public void setRightIconResource(@DrawableRes int resId) {
        if (titleRightIv == null) return;
        titleRightIv.setVisibility(View.VISIBLE);
        titleRightTv.setVisibility(View.GONE);
        titleRightIv.setImageResource(resId);
    }

    /**
     * 设置右边的背景
     */
    public void setRightTitleBackground(@DrawableRes int resId) {
        // Changes only the background of the right-hand text and leaves its visibility unchanged.
        if (titleRightTv == null) return;
        titleRightTv.setBackgroundResource(resId);
    }


    /**
     * 设置右角数字
     */
    public void setRightNumber(int number) {
        // Zero hides the badge. Any other number, including a negative one, is shown as its
        // decimal text, so 5 appears as "5".
        if (titleRightNumTv == null || number == 0) {
            if (titleRightNumTv != null) {
                titleRightNumTv.setVisibility(View.GONE);
            }
        } else {
            titleRightNumTv.setVisibility(View.VISIBLE);
            titleRightNumTv.setText(number + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // If the system reports a non-default font scale, calling getResources writes the app's
        // own scale from the saved index back over it.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 显示消息提示框
     *
     * @param message 信息
     * @param time    显示时间
     */
    protected void showToast(String message, int time) {
        try {
            // An empty or null message is logged and ignored, so no blank toast appears.
            if (TextUtils.isEmpty(message)) {
                LogUtils.error(BaseActivity.TAG, "toast内容不能为空!!!!!");
                return;
            }
            // The first call creates the Toast on the application context, which is not tied to
            // this activity. Later calls only change its text and duration.
            if (toast == null) {
                toast = Toast.makeText(getApplicationContext(), message, time);
            } else {
                toast.setText(message);
                toast.setDuration(time);
            }
            toast.show();
        } catch (Exception e) {
            Log.d(BaseActivity.TAG, "" + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 判断当前Activity主题是否与夜间模式主题匹配
        boolean isNightActive = NightModeHelper.isNightModeActive();
        // 得到当前Activity主题
        int currenNightMode = getDelegate().getLocalNightMode();
        // In AppCompatDelegate, 2 means night mode on and 1 means off. The mode is set before
        // super.onCreate so the first layout inflation already uses the matching theme.
        if (currenNightMode != (isNightActive ? 2 : 1)) {
            getDelegate().setLocalNightMode(isNightActive ? 2 : 1);
        }
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        // Each instance registers with EventBus here and unregisters in onDestroy. EventBus needs
        // at least one @Subscribe method to register, and updateNightMode provides it.
        Common.setupActivity(this);
        //所有Activity都加到队列里面
        activities.add(this);
    }

    /**
     * 创建Dialog 提示框
     */
    public static Dialog createDialog(Context activity, int mesResourceId, boolean cancelable) {
        // The dialog shows the text of mesResourceId.
        LoadingDialog dialog = new LoadingDialog(activity);
        // Builds the dialog but does not show it. The caller must call show().
        dialog.setMessage(activity.getString(mesResourceId));
        dialog.setCancelable(cancelable);
        return dialog;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing this activity keeps finishAll from calling finish on an activity that is
        // already destroyed.
        activities.remove(this);
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Passes the result on to the GCPermission singleton. An exception from either call is
            // logged and swallowed.
            GCPermission.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } catch (Exception e) {
            Log.d(TAG, "" + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 在onStop() 判断夜间模式是否切换
        boolean isNightActive = NightModeHelper.isNightModeActive();
        // 得到当前Activity主题
        int currenNightMode = getDelegate().getLocalNightMode();
        // 判断当前Activity主题是否与夜间模式主题匹配
        if (currenNightMode != (isNightActive ? 2 : 1)) {
            // A theme that no longer matches the global night-mode state causes a recreate, so the
            // activity comes back with the current theme when the user returns.
            getDelegate().setLocalNightMode(currenNightMode);
            // 重建Activity
            recreate();
        }
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Each setContentView overload initialises the title views once the layout is in place.
        initTitleViews();
    }

    /**
     * 更新Activity夜间模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNightMode(NightModeHelper mode) {

        // 部分页面不自动切换夜间模式
        String activityStr = this.getClass().getName();
        LogUtils.debug(TAG, "updateNightMode:" + activityStr);
        // Activities on the exclusion list keep their current theme when night mode changes.
        if (CommonUtils.isNightModeExcluded(this.getApplicationContext(), activityStr)) {
            return;
        }

        boolean isNightActive = NightModeHelper.isNightModeActive();
        int nightMode = isNightActive ? 2 : 1;
        // Applies the new mode right away to every registered activity that is not excluded. The
        // event object itself is not read; the state comes from NightModeHelper.
        getDelegate().setLocalNightMode(nightMode);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitleViews();
    }

    /**
     * 设置右边的标题文字
     *
     * @param title    标题文字
     * @param textSize 文字大小
     */
    public void setRightTitleWithSize(String title, float textSize) {
        if (titleRightTv == null) return;
        titleRightTv.setVisibility(View.VISIBLE);
        // Showing the right-hand text hides the icon that shares its slot.
        titleRightIv.setVisibility(View.GONE);
        titleRightTv.setText(title);
        titleRightTv.setTextSize(textSize);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initTitleViews();
    }

    /**
     * 设置右边标题文字点击事件
     *
     * @param onClickListener 点击事件
     */
    public void setRightTitleClickListener(View.OnClickListener onClickListener) {
        if (titleRightTv == null) return;
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.GONE);
        titleRightTv.setOnClickListener(onClickListener);
    }

    /**
     * 设置右边标题文字内边距
     *
     * @param left   左间距
     * @param top    上间距
     * @param right  右间距
     * @param bottom 下间距
     */
    public void setRightTitlePadding(int left, int top, int right, int bottom) {
        if (titleRightTv == null) return;
        titleRightTv.setPadding(left, top, right, bottom);
    }

    /**
     * 设置title右边文字
     *
     * @param title 标题文字
     */
    public void setRightTitle(String title) {
        // Uses 12 as the default size for the right-hand text.
        setRightTitleWithSize(title, 12);
    }


    protected void showLoading(String message) {
        // Only changes the message of loadingDialog; it neither shows nor creates the dialog.
        loadingDialog.setMessage(message);
    }
}
