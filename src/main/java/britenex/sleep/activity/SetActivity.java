/*
 * Builds the system settings screen. Its rows open the user agreement and privacy web pages, clear
 * the image and audio caches, check the server for a newer stable build, switch the night mode
 * with a three-stop seek bar and open font settings. onCreate inflates the layout and initView
 * finds the views and wires the listeners. checkVersion is then called to fill systemCheckVersion,
 * which the update row reads later. A night-mode change restyles the open screen through
 * updateNightMode instead of restarting it, except on systems older than API 23.
 */
package britenex.sleep.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.ChannelUtils;
import britenex.sleep.common.DataCleanManager;
import britenex.sleep.common.PreferencesUtil;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.db.DatabaseHelper;
import britenex.sleep.dialog.UpdateDialog;
import britenex.sleep.entity.SystemCheckVersion;
import britenex.sleep.helper.NightModeHelper;
import britenex.sleep.utils.Common;

import com.alibaba.fastjson.JSON;
import com.example.common.LogUtils;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;
import com.example.common.view.widget_helper.RLinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.DeviceConfigInternal;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseActivity {

    // 日志TAG
    protected static String TAG = "SetActivity";
    /**
     * View references are null until initView runs, so the listeners and updateNightMode only work
     * after onCreate has called initView.
     */
    LinearLayout userAgreementLayout, clearCacheLayout, updateLayout, privacyPolicyLayout, setLayout , currentVersionLayout;
    /**
     * Written only by the success callback in checkVersion and read by the update row's click
     * handler.
     */
    SystemCheckVersion systemCheckVersion;
    TextView cacheSizeTv, updateTv, userAgreementTv, privacyPolicyTv, clearCacheTv, currentVersionTv, versionTv, feedbackNumTv;
    ScrollView scrollLayout;
    RLinearLayout shadowLayout;
    ImageView updateMoreIv, privacyPolicyMoreIv,userAgreementMoreIv,clearCacheMoreIv,currentVersionMoreIv;
    /**
     * Progress 0, 50 and the bar's maximum stand for no_night, auto and night, the three stops
     * onStopTrackingTouch snaps to.
     */
    private SeekBar modeBar;//设置深色模式seekbar
    private View textSettingLayout;
    private TextView textSettingTv;

    private void initView(){
        userAgreementLayout = findViewById(R.id.user_agreement);
        currentVersionLayout = findViewById(R.id.current_version);
        currentVersionTv = findViewById(R.id.current_version_text);
        clearCacheLayout = findViewById(R.id.setting_clear);
        updateLayout = findViewById(R.id.setting_update);
        privacyPolicyLayout = findViewById(R.id.privacy_policy);
        cacheSizeTv = findViewById(R.id.tv_cache_size);
        setLayout = findViewById(R.id.set_layout);
        scrollLayout = findViewById(R.id.scroll_layout);
        shadowLayout = findViewById(R.id.set_shadow_layout);
        updateTv = findViewById(R.id.setting_update_text);
        updateMoreIv = findViewById(R.id.setting_update_more);
        privacyPolicyTv = findViewById(R.id.privacy_policy_text);
        clearCacheTv = findViewById(R.id.setting_clear_text);
        userAgreementMoreIv = findViewById(R.id.user_agreement_more);
        clearCacheMoreIv = findViewById(R.id.setting_clear_more);
        textSettingLayout = findViewById(R.id.setting_text_layout);
        textSettingTv = findViewById(R.id.setting_text);
        privacyPolicyMoreIv = findViewById(R.id.privacy_policy_more);
        userAgreementTv = findViewById(R.id.user_agreement_text);
        versionTv = findViewById(R.id.version);
        feedbackNumTv = findViewById(R.id.feedback_num);
        currentVersionMoreIv = findViewById(R.id.current_version_more);


        // The version label joins a fixed prefix with MainApplication.versionName, for example a
        // prefix plus 1.3.6.
        setTitleText("系统设置");
        versionTv.setText("当前版本" + MainApplication.versionName);
        try {
            // The size text comes from DataCleanManager. If it throws, the error is only logged
            // and the cache label keeps its layout text.
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            Log.d("cache", "当前缓存数据大小:" + cacheSize);
            cacheSizeTv.setText(cacheSize);
        } catch (Exception ex) {
            Log.d("cache", "当前缓存数据大小:" + ex.getMessage());
        }
        //用户协议
        userAgreementLayout.setOnClickListener(v -> {
            // Passes WebViewActivity the page title under title_name and, under AppStr.pathKey, a
            // URL built from the ServerUrl base plus the agreement path.
            Intent intent = new Intent(SetActivity.this, WebViewActivity.class);
            intent.putExtra("title_name", getString(R.string.user_protocol));
            intent.putExtra(AppStr.pathKey, ServerUrl.getBaseUrl() + "sleep/user/agreement");
            startActivity(intent);
        });
        //清理缓存
        clearCacheLayout.setOnClickListener(v -> {
            // Clears both ImageLoader caches and resets the "audio" preference to "0".
            ImageLoader.getInstance().clearMemoryCache();//清理内存缓存
            ImageLoader.getInstance().clearDiskCache();//清理磁盘缓存
            PreferencesUtil.putString2(this, "audio", "0");//音频缓存状态重置
            showShortToast("清理完成!");

            // The label is set to "0M" directly and is not measured again.
            cacheSizeTv.setText("0M");
        });
        //查询新版本
        updateLayout.setOnClickListener(v -> {
            // Uses the install's channel, with default_channel as the fallback. Here it is only
            // logged, while checkVersion uses it to look up promoter_id.
            String channelName =
                    ChannelUtils.getChannel(this,getResources().getString(R.string.default_channel));

            LogUtils.d(TAG, "channel"  +  channelName);
            LogUtils.d(TAG, "versionCode:" + MainApplication.versionCode);
            LogUtils.d(TAG, "DataBaseName: " + MainApplication.versionName);
            LogUtils.d(TAG, "DataBaseVersionCode: " + DatabaseHelper.getInstance(this).getVersion());
            try {
                // systemCheckVersion stays null until the query_app_version reply arrives; a click
                // before then shows a toast and asks again. A result of -1 opens the
                // update dialog, 0 reports the current stable build, and anything else shows the
                // in-development toast.
                if (systemCheckVersion == null) {
                    showShortToast("正在获取版本信息，请稍后重试");
                    checkVersion();
                    return;
                }
                int number = Common.compareVersion(MainApplication.versionName, systemCheckVersion.getVersionNum());
                if (number == -1) {
                    UpdateDialog.showUpdateDialog(this, systemCheckVersion);
                } else if (number == 0) {
                    showShortToast("当前已是最新的稳定版本!");
                } else {
                    showShortToast("后续升级版本开发中!");
                }
            } catch (Exception e) {
                // Any exception from the compare or the dialog is only logged, so the click then
                // does nothing visible.
                LogUtils.d(TAG, e.getMessage());
            }
        });
        //隐私政策
        privacyPolicyLayout.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(SetActivity.this, WebViewActivity.class);
                intent.putExtra("title_name", getString(R.string.privacy_protocol));
                intent.putExtra(AppStr.pathKey, ServerUrl.getBaseUrl() + "sleep/user/privacy");
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }
        });
        //版本点击
        currentVersionLayout.setVisibility(View.GONE);
        currentVersionLayout.setOnClickListener(v ->
                currentVersionTv.setText("测试版:" +ServerUrl.getBaseUrl()));
        currentVersionMoreIv.setOnClickListener(v -> {
            Intent intent = new Intent(SetActivity.this, WebViewActivity.class);
            intent.putExtra("title_name", "仅测试展示页面");
            // Opens a test page whose URL is built from the same base as the agreement and privacy
            // pages.
            intent.putExtra(AppStr.pathKey, ServerUrl.getBaseUrl() + "sleep/ai/sleep_aicocah");
            startActivity(intent);

        });

        //夜间模式
        //seekbar的点击设置
        modeBar = findViewById(R.id.mode_bar);
        //进度效果
        String mode = NightModeHelper.getNightMode();
        // Moves the bar to the stored mode. Any other stored value leaves the progress the layout
        // set.
        switch (mode) {
            case "auto":
                modeBar.setProgress(50);
                break;
            case "night":
                modeBar.setProgress(100);
                break;
            case "no_night":
                modeBar.setProgress(0);
                break;
            default:
                break;
        }
        //需要监听的控件
        modeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the released thumb to a stop and stores the mode. For example, 10 becomes
                // no_night at 0 and 60 becomes auto at 50. Exactly 25 becomes auto.
                if (seekBar.getProgress() < 25) {
                    NightModeHelper.setNightMode("no_night");
                    seekBar.setProgress(0);
                } else if (seekBar.getProgress() >= 25 && seekBar.getProgress() < 75) {
                    NightModeHelper.setNightMode("auto");
                    seekBar.setProgress(50);
                } else {
                    NightModeHelper.setNightMode("night");
                    seekBar.setProgress(seekBar.getMax());
                }
                //判断并设置夜间模式
                boolean isNightMode = NightModeHelper.isNightModeActive();
                getDelegate().setLocalNightMode(isNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
                updateNightMode();
            }
        });



        //点击切换字体
        textSettingLayout.setOnClickListener(v -> startActivity(new Intent(this, FontAdjustment.class)));

    }

    /**
     * Asks the server for the stable Android version. promoter_id is the value channelIds
     * holds for this install's channel. An unmapped channel puts null into the map. On success,
     * the feedback badge shows only when the compare returns -1, the same case that opens the
     * update dialog.
     */
    private void checkVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("sys_code", "Android");
        map.put("version_code", "stable");
        String promoter_id = ChannelUtils.getChannel(this, getResources().getString(R.string.default_channel));
        map.put("promoter_id", MainApplication.channelIds.get(promoter_id));
        // Sends the query_app_version request with the token, passing three callbacks: success,
        // network failure and server error.
        RestHelper.queryWithTokenCallbacks("query_app_version", map, (ISuccess) arg0 -> {
            // The reply body is parsed straight into SystemCheckVersion. A parse exception here
            // leaves systemCheckVersion as it was.
            systemCheckVersion = JSON.parseObject(arg0, SystemCheckVersion.class);
            int number = Common.compareVersion(MainApplication.versionName, systemCheckVersion.getVersionNum());
            if (number == -1) {
                feedbackNumTv.setVisibility(View.VISIBLE);
            } else {
                feedbackNumTv.setVisibility(View.GONE);
            }
        }, (IFailure) () -> ToastyUtil.showShortIconToastStyle2(DeviceConfigInternal.context,
                "网络错误请重试"), (IError) (code, errorStr) -> ToastyUtil.showShortIconToastStyle2(DeviceConfigInternal.context
                , errorStr + "错误码：" + code));
    }

    /**
     * Builds a cross-fade: a snapshot of the whole window is laid over it and faded from opaque to
     * clear in 500 ms, so the restyled views show through.
     */
    private void showFadeAnimation(){
        final View view = getWindow().getDecorView();
        Bitmap bitmap = captureView(view);
        // With no snapshot, or a decor view that is not a ViewGroup, nothing is added and no
        // animation runs.
        if (view instanceof ViewGroup && bitmap != null) {
            // A plain View showing the snapshot as its background, sized to fill the decor view.
            final View repeater = new View(this);
            repeater.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) view).addView(repeater, params);
            final ObjectAnimator animator = ObjectAnimator.ofFloat(repeater, "alpha", 1f, 0f);
            animator.setDuration(500L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removing the overlay when the fade ends keeps a fully transparent view from
                    // staying on top of the window.
                    super.onAnimationEnd(animation);
                    ((ViewGroup) view).removeView(repeater);
                }
            });
            animator.start();
        }
    }

    /**
     * Takes a snapshot of a view through its drawing cache and returns null if the cache cannot be
     * built.
     */
    private Bitmap captureView(View v) {
        Bitmap screenshot;
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        screenshot = v.getDrawingCache();
        if (screenshot != null) {
            // The cache bitmap is copied before caching is turned off, so the returned bitmap is
            // separate from the cache.
            screenshot = Bitmap.createBitmap(screenshot);
            v.setDrawingCacheEnabled(false);
        }
        return screenshot;
    }

    /**
     * Recolours every themed view for the current night state. From API 23 on, colours and
     * drawables resolve against the activity theme in place. Below that, the activity is recreated
     * so the layout is inflated again under the new mode.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void updateNightMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Resources.Theme theme = getTheme();
            int color = getResources().getColor(R.color.main_background_color, theme);
            scrollLayout.setBackgroundColor(color);
            int color2 = getResources().getColor(R.color.bg_color_full, theme);
            shadowLayout.getHelper().setBackgroundColorNormal(color2);
            versionTv.setTextColor(getResources().getColor(R.color.text_color_main_text, theme));//版本号
            updateTv.setTextColor(getResources().getColor(R.color.text_color_function_entrance, theme));//版本更新
            userAgreementTv.setTextColor(getResources().getColor(R.color.text_color_function_entrance, theme));//用户协议
            privacyPolicyTv.setTextColor(getResources().getColor(R.color.text_color_function_entrance, theme));//隐私协议
            clearCacheTv.setTextColor(getResources().getColor(R.color.text_color_function_entrance, theme));//清理缓存
            currentVersionTv.setTextColor(getResources().getColor(R.color.text_color_function_entrance, theme));//测试版1.3.6.0
            textSettingTv.setTextColor(getResources().getColor(R.color.text_color_function_entrance, theme));
            cacheSizeTv.setTextColor(getResources().getColor(R.color.text_color_main_text, theme));//当前缓存数据大小:630K
            updateMoreIv.setBackground(getResources().getDrawable(R.mipmap.more1, theme));//版本更新更多
            userAgreementMoreIv.setBackground(getResources().getDrawable(R.mipmap.more1, theme));//用户协议更多
            clearCacheMoreIv.setBackground(getResources().getDrawable(R.mipmap.more1, theme));//清理缓存更多
            privacyPolicyMoreIv.setBackground(getResources().getDrawable(R.mipmap.more1, theme));//隐私政策更多
            getTitleBackIv().setImageDrawable(getResources().getDrawable(R.mipmap.back_white, theme));
            // The thumb and progress drawable are loaded again so they pick up night or day
            // resources.
            modeBar.setThumb(getDrawable(R.mipmap.mode_bar_icon));
            /*实现seekbar进度条效果*/
            Rect rect = modeBar.getProgressDrawable().getBounds();
            modeBar.setProgressDrawable(getDrawable(R.drawable.mode_bar_bg));
            modeBar.getProgressDrawable().setBounds(rect);

            // The title bar background and title colour are set here because they belong to
            // BaseActivity's layout, not this screen's.
            setTitleLayoutBackground(R.color.button_bg_color);
            getTitleNameTv().setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg, theme));//系统设置
            ((TextView) findViewById(R.id.mode_name_tv)).setTextColor(getResources().getColor(R.color.text_color_function_entrance, theme));//夜间模式
            ((TextView) findViewById(R.id.mode_no_night)).setTextColor(getResources().getColor(R.color.text_color_main_text, theme));
            ((TextView) findViewById(R.id.mode_night)).setTextColor(getResources().getColor(R.color.text_color_main_text, theme));
            ((TextView) findViewById(R.id.mode_auto)).setTextColor(getResources().getColor(R.color.text_color_main_text, theme));

            // The system navigation bar is recoloured as well, so it matches the new background.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_color_navigation_bar, theme));

        }else {
            this.recreate();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Common.setupActivity runs before setContentView, and initView runs before checkVersion
        // because the version callback writes to feedbackNumTv.
        Common.setupActivity(this);
        setContentView(R.layout.set_activity);
        initView();
        checkVersion();
        // Runs after initView because modeBar is assigned there.
        modeBar.setProgressDrawable(getDrawable(R.drawable.mode_bar_bg));


    }
}
