/*
 * Lets the user change their nickname. onCreate inflates the layout, then initViews binds the
 * views and, when AppStr.enabled is set, applies the dark colours. The field is then prefilled
 * with the cached nickname and the avatar is loaded. Save sends a GraphQL mutation through
 * GqlQueryAsy. A reply whose update_user object has no error updates the cached profile, passes 10
 * to TaskHelper.markTaskDone and closes the page.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.sleep.R;
import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.http.Mutation;
import britenex.sleep.utils.Common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.common.LogUtils;
import com.example.common.utils.ToastyUtil;

/**
 * 编辑用户名页面
 * 用于修改用户昵称
 */
public class EditName extends BaseActivity {

    protected static String TAG4 = "EditName";

    /**
     * 根据夜间模式切换应用深色主题到 UI 元素
     */
    private void applyTheme() {
        // The fields are only recoloured when AppStr.enabled is set. Otherwise they keep the
        // colours the layout gives them.
        if (AppStr.enabled) {
            // 夜间模式启用 - 应用深色主题
            userImgLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            editNameLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            nameEdit.setBackground(getResources().getDrawable(R.drawable.edit_name_background_dark));
            nameEdit.setTextColor(getResources().getColor(R.color.text_color_navigation_bar_title_bg));
        }
        // else: 保持默认浅色主题不变
    }

    /**
     * 初始化所有 UI 视图元素和事件监听器
     */
    public void initViews() {
        nameEdit = findViewById(R.id.edit_userName);
        saveButton = findViewById(R.id.save);
        userImgLayout = findViewById(R.id.ll_user_img);
        editNameLayout = findViewById(R.id.edit_name_layout);

        // 应用夜间模式主题
        applyTheme();

        // 保存按钮点击 - 更新用户昵称
        saveButton.setOnClickListener(v -> {
            // The selected flag alternates on each click. A click that finds it clear sets it and
            // sends the request, while a click that finds it set only clears it, so the next click
            // sends again.
            if (saveButton.isSelected()) {
                // 防止重复快速点击
                saveButton.setSelected(false);
            } else {
                saveButton.setSelected(true);
                String nickName = nameEdit.getText().toString();

                // 通过 GraphQL mutation 发送昵称更新请求
                new GqlQueryAsy(getApplicationContext(), Mutation.updateUserNickName(nickName), data -> {
                    // An empty reply shows no toast and leaves the page open.
                    if (!TextUtils.isEmpty(data)) {
                        // 解析响应以检查是否有错误
                        JSONObject json_data = JSON.parseObject(data).getJSONObject(AppStr.dataField);
                        JSONObject json_updateUser = json_data == null ? null : json_data.getJSONObject("update_user");
                        String error = json_updateUser == null ? null : json_updateUser.getString("error");
                        // Success needs update_user to be present with an empty error. A missing
                        // data object or a missing update_user both count as failure.
                        if (json_updateUser != null && TextUtils.isEmpty(error)) {
                            // 成功 - 更新本地用户资料和任务
                            UserProfileHelper.getInstance().getUserProfile().setNickName(nickName);
                            TaskHelper.markTaskDone(10);
                            ToastyUtil.showShortToastOnMainThread(getApplicationContext(),"修改成功");
                            finish();
                        } else {
                            ToastyUtil.showShortToastOnMainThread(getApplicationContext(),"修改失败");
                        }
                    }
                });
            }
        });

        userPhoto = findViewById(R.id.img_user_photo);

        // 设置页面标题
        setTitle(getResources().getString(R.string.edit_name));
    }

    /**
     * Activity 创建生命周期方法
     * 设置视图并预填当前用户昵称
     *
     * @param savedInstanceState 已保存的实例状态数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_name_layout);

        Common.setupActivity(this);

        // 初始化视图
        this.initViews();

        // A missing profile or nickname makes one of these calls throw. The exception is only
        // logged, leaving the field empty or the avatar unloaded.
        try {
            // 预填充当前用户昵称
            nameEdit.setText(UserProfileHelper.getInstance().getUserProfile().getNickName());
            // 将光标移到最后
            nameEdit.setSelection(UserProfileHelper.getInstance().getUserProfile().getNickName().length());

            // 加载用户头像图片
            ImageLoadUtils.displayCircleImage(this, UserProfileHelper.getInstance().getUserProfile().getFaceImg(), userPhoto);
        } catch (Exception e) {
            // 记录异常
            LogUtils.log(TAG4, e.getMessage());
        }
    }

    // UI 组件
    ImageView userPhoto;           // 用户头像图片
    /**
     * These fields are filled by initViews, so applyTheme and the code in onCreate work only after
     * it has run.
     */
    EditText nameEdit;             // 昵称输入字段
    TextView saveButton;           // 保存按钮
    ConstraintLayout userImgLayout;  // 头像容器布局
    ConstraintLayout editNameLayout; // 主布局容器
}
