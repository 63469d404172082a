/*
 * Lets the user choose a text size step with a five-position slider and previews it live on three
 * sample texts, the page title and the save button. initViews records each preview's unscaled size
 * in pixels, then initSliderBar reads the saved step from preferences, applies it and configures
 * the slider, so the two must run in that order. Moving the slider rescales from the recorded
 * sizes, and save or back with a changed step opens a confirmation dialog. Confirming writes the
 * step under "switch_text_size_index".
 */
package britenex.sleep.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.dialog.FontWarnDialog;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.view.fontsliderbar.FontSliderBar;

import com.umeng.analytics.MobclickAgent;

/**
 * 应用中字体大小个性化页面
 * 允许用户通过交互式滑块调整文字大小
 */
public class FontAdjustment extends BaseActivity {

    protected static String TAG5 = "FontAdjustment";


    // UI 组件
    private TextView mainTitleText;      // 预览文本（正文）
    private TextView smallTitleText;     // 预览文本（副标题）
    private TextView bigTitleText;       // 预览文本（大标题）
    /**
     * Scaling always starts from these recorded sizes, so moving the slider back and forth never
     * compounds.
     */
    private float baseMainTextSize;      // 正文区的基础字体大小
    private float baseTitleTextSize;     // 标题区的基础字体大小
    private float baseSmallTextSize;     // 次标题区的基础字体大小
    private float baseBigTextSize;       // 大标题区的基础字体大小
    private float baseSaveTextSize;      // 保存按钮区的基础字体大小

    /**
     * 初始化字体大小滑块、持久化设置的字体大小索引，并应用监听器
     */
    private void initSliderBar() {
        // 加载已保存的字体大小索引（默认为 0 - 正常大小）
        initialIndex = SpUtil.getIntOrDefault("switch_text_size_index", 0);
        Log.d(TAG5, "字体大小设置: " + initialIndex);
        // The previews are scaled to the saved step before the slider exists, because
        // applyTextScale touches only the text views.
        applyTextScale(initialIndex);
        // 配置滑块栏外观和行为
        sliderBar.setTickCount(5)  // 5 个离散位置
                .setNormalCount(0)
                .setTickHeight(ScreenUtil.dp2px(this, 15.0F))
                .setBarColor(getResources().getColor(R.color.font_bar_color))
                .setTextColor(getResources().getColor(R.color.text_color_main_text))
                .setTextPadding(ScreenUtil.dp2px(this, 10.0F))
                .setTextSize(ScreenUtil.dp2px(this, 14.0F))
                .setThumbRadius(ScreenUtil.dp2px(this, 10.0F))
                .setThumbColorNormal(getResources().getColor(R.color.gray))
                .setThumbColorPressed(getResources().getColor(R.color.gray))
                .setOnSliderBarChangeListener((bar, progressIndex) -> {
                    try {
                        // 滑块值改变时实时更新字体大小
                        applyTextScale(progressIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setThumbIndex(initialIndex)  // 初始化滑块位置
                .withAnimation(false)  // 禁用动画
                .applay();
    }


    /**
     * 初始化 UI 组件并设置事件监听器
     */
    private void initViews() {
        // 绑定字体滑块
        sliderBar = findViewById(R.id.fontSliderBar);
        setTitle(getResources().getString(R.string.font_size));

        // 创建保存按钮（右标题）
        setRightTitleWithSize("保存", 12.0F);
        getTitleRightTv().setBackgroundResource(R.drawable.font_save_btn_bg);
        getTitleRightTv().setPadding(ScreenUtil.dp2px(this, 29.0F), ScreenUtil.dp2px(this, 5.0F), ScreenUtil.dp2px(this, 29.0F), ScreenUtil.dp2px(this, 5.0F));

        // 绑定预览文本显示
        bigTitleText = findViewById(R.id.font_big_title_tv);
        smallTitleText = findViewById(R.id.font_small_title_tv);
        mainTitleText = findViewById(R.id.font_main_title_tv);

        // 保存各个文本元素的基础字体大小，用于缩放计算
        baseBigTextSize = bigTitleText.getTextSize();
        baseSmallTextSize = smallTitleText.getTextSize();
        baseMainTextSize = mainTitleText.getTextSize();
        baseSaveTextSize = getTitleRightTv().getTextSize();
        baseTitleTextSize = getTitleNameTv().getTextSize();

        // 设置保存按钮点击监听器
        setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontWarnDialog();
            }
        });
    }

    /**
     * 显示字体大小更改确认对话框
     */
    private void showFontWarnDialog() {
        // 创建带自定义标签的警告对话框
        final FontWarnDialog warnDialog = new FontWarnDialog(this);
        warnDialog.setLeftVisible(true);
        warnDialog.setRightVisible(true);

        // 确认按钮：保存设置并关闭所有页面
        warnDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 持久化用户对字体大小的选择
                saveFontSize();

                // 通知统计并关闭所有页面
                MobclickAgent.onKillProcess(FontAdjustment.this);
                BaseActivity.finishAll();
            }
        });
        warnDialog.setRightLabel("确定");


        // 取消按钮：不保存更改而关闭
        warnDialog.setLeftLabel("取消设置");
        warnDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warnDialog.dismiss();
                // Cancelling closes the dialog and the page without writing, so the stored step
                // stays as it was.
                finish();
            }
        });

        warnDialog.show();
    }

    /**
     * 将选定的字体大小索引保存到共享首选项
     */
    private void saveFontSize() {
        Log.d(TAG5, "字体大小调整" + sliderBar.getCurrentIndex());

        // 将字体大小索引保存到首选项
        SpUtil.getEditor().putInt("switch_text_size_index", sliderBar.getCurrentIndex()).commit();
    }

    /**
     * 通过缩放因子将基础字体大小应用到所有文本元素
     *
     * @param index 滑块位置（0-4）转换为字体缩放因子
     */
    private void applyTextScale(int index) {
        // 从滑块索引计算缩放因子：每档增加 0.07 倍
        float scalingFactor = (FontAdjustment.DEFAULT_INDEX + index) * 0.07F + 1.0F;

        // 根据缩放因子应用字体大小
        // 每个文本元素从其基础大小缩放，并转换为 sp（可缩放像素）
        mainTitleText.setTextSize(ScreenUtil.px2sp(this, baseMainTextSize * scalingFactor));
        smallTitleText.setTextSize(ScreenUtil.px2sp(this, baseSmallTextSize * scalingFactor));
        bigTitleText.setTextSize(ScreenUtil.px2sp(this, baseBigTextSize * scalingFactor));
        getTitleNameTv().setTextSize(ScreenUtil.px2sp(this, baseTitleTextSize * scalingFactor));
        getTitleRightTv().setTextSize(ScreenUtil.px2sp(this, baseSaveTextSize * scalingFactor));
    }

    @Override
    public Resources getResources() {
        // Every call applies a default Configuration, including the default font scale, to the
        // returned resources. Sizes on this page therefore come out without the system's font
        // scale.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    @Override
    public void onBackPressed() {
        // The dialog appears only when the slider moved away from the step it opened on. The null
        // check covers a back press before the slider is bound.
        if (sliderBar != null && sliderBar.getCurrentIndex() != initialIndex) {
            showFontWarnDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(this);
        setContentView(R.layout.font_adjust_layout);
        // initViews must come first, because initSliderBar needs the bound views and the recorded
        // base sizes.
        initViews();  // 初始化 UI 组件和监听器
        initSliderBar();  // 加载已保存设置并初始化滑块
    }

    // 滑块 UI 引用
    FontSliderBar sliderBar;

    // 初始化时滑块的初始状态索引，用于检测更改
    private int initialIndex = 0;

    /**
     * This is added to the slider index in applyTextScale, so with 0, step 0 maps to the factor
     * 1.0.
     */
    public static final int DEFAULT_INDEX = 0;

}
