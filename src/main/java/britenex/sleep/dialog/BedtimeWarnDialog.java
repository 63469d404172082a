/*
 * Bottom dialog that cannot be cancelled. It asks the server for the user's bedtime preparation
 * status and fills its title, message and one or two buttons from the reply. A tap is routed by
 * the clicked button's current label, which handleAction matches against the ACTION_ constants, so
 * the labels set in loadPrepareStatus must equal those strings exactly. Integral mode shows a
 * points message with gentle-sleep and back-to-coach buttons instead of the server's text. After a
 * tap the dialog dismisses itself, then notifies the external listener.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.sleep.R;
import britenex.sleep.activity.RelaxTrainShowActivity;
import britenex.sleep.async.RestHelper;
import britenex.sleep.bean.PrepareStatusBean;
import britenex.sleep.common.HtmlStr;
import britenex.sleep.config.AppStr;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.utils.Common;

import com.alibaba.fastjson.JSON;
import com.example.common.LogUtils;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ScreenUtils;

import java.util.HashMap;

public class BedtimeWarnDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "BedtimeWarnDialog";

    /**
     * These strings are both button labels and switch keys; changing one changes which action a
     * tap runs.
     */
    public static final String ACTION_BACK_COACH = "返回AI睡眠教练";
    public static final String ACTION_RELAX = "放松训练";
    public static final String ACTION_GENTLE_SLEEP = "轻拍哄睡";
    /**
     * Null until the status response has been parsed.
     */
    private PrepareStatusBean prepareStatus;
    private BedtimeWarnDialog.OnMineDismissListener dismissListener;
    private TextView titleTv;
    private TextView contentTv;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Read inside the response callback, so it must be set before the response arrives; calling it
     * before show() ensures that.
     */
    private boolean integralMode;

    public BedtimeWarnDialog(@NonNull Context context) {
        super(context, R.style.SexDialog);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler; the id only selects which label to act on.
        switch (v.getId()) {
            case R.id.btn_one:
                handleAction(leftButton.getText().toString());
                dismiss();
                break;
            case R.id.btn_two:
                handleAction(rightButton.getText().toString());
                dismiss();
                break;
        }
        // The listener is called here directly, not through OnDismissListener, and it runs for
        // every click routed to this method.
        if (dismissListener != null) dismissListener.onDismissed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.betime_warn_dialog_layout, null);
        setContentView(view);
        contentTv = view.findViewById(R.id.dialog_warn_content_tv);
        titleTv = view.findViewById(R.id.dialog_title_tv);
        leftButton = view.findViewById(R.id.btn_one);
        rightButton = view.findViewById(R.id.btn_two);
        // Routes both buttons through onClick.
        rightButton.setOnClickListener(this::onClick);
        leftButton.setOnClickListener(this::onClick);
        loadPrepareStatus();
        // Neither back nor an outside touch closes it, so tapping a button is the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        Window w = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full width, wrapped height, bottom gravity, as in the other bottom dialogs.
        lp.width = ScreenUtils.getScreenWidth(getContext());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        w.setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(lp);
    }

    public void setIntegralMode(boolean b) {
        integralMode = b;
    }

    public void loadPrepareStatus() {
        RestHelper.queryWithToken("user_setup_prepare_peace_status", new HashMap(), new ISuccess() {
            @Override
            public void onSuccess(String response) {
                prepareStatus = JSON.parseObject(response, PrepareStatusBean.class);
                if (integralMode) {
                    // The points value from the response is wrapped in a coloured font tag and
                    // rendered through HtmlStr.
                    String html = "恭喜您已获得今日睡眠计划<font color=\"#45A4B5\">" + prepareStatus.getIntegral() + "积分</font>";
                    titleTv.setText(HtmlStr.fromHtml(html));
                    contentTv.setText("接下来，请上床 ，使用轻拍哄睡帮你快速入睡");
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText("轻拍哄睡");
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText("返回AI睡眠教练");
                } else {
                    contentTv.setText(prepareStatus.getTips());
                    titleTv.setText(prepareStatus.getWord());
                    // When the flag is set, relax and back-to-coach are offered; otherwise only
                    // back-to-coach is shown.
                    if (prepareStatus.getFlagRelax()) {
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText(ACTION_RELAX);
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText(ACTION_BACK_COACH);
                    } else {
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText(ACTION_BACK_COACH);
                        // The second button is removed from the layout entirely.
                        rightButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public void setDismissListener(BedtimeWarnDialog.OnMineDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 处理任务
     */
    private void handleAction(String action) {
        switch (action) {
            // The callback sets this label only after assigning prepareStatus. The second element
            // of the relax task's app URL list holds a packed step and index.
            case ACTION_RELAX:
                //放松训练页
                startRelaxTrain(prepareStatus.getTaskRelax().getAppUrl().get(1));
                break;

            // Nothing to do: onClick's dismiss already returns the user to the coach screen.
            case ACTION_BACK_COACH: {
                break;
            }

            case ACTION_GENTLE_SLEEP: {
                // After opening the gentle-sleep screen, control runs on into the empty default.
                Common.openPatSleep(getContext());
            }

            default:
        }
    }

    /**
     * 开始放松训练
     *
     * @param data 参数
     */
    private void startRelaxTrain(int data) {
        // The last decimal digit is the step and the remaining digits are the index. An index
        // above zero is decremented, so 23 gives step 3 and index 1, while 5 gives step 5 and
        // index 0.
        int step = data % 10;
        int index = data / 10;
        // The raw packed value is reported before the index is adjusted.
        new UMengEventBuilder().setEventId("RelaxTrain")
                .addData("data", data + "")
                .report();
        LogUtils.debug("relax", "加载完毕...");
        LogUtils.debug(TAG, "step: " + step + "index: " + index);
        if (index > 0) {
            index--;
        }
        // Starts the relax screen with the decoded step and index, plus a sleep flag set to true.
        Intent intent = new Intent(getContext(), RelaxTrainShowActivity.class);
        intent.putExtra(AppStr.stepKey, step);
        intent.putExtra("index_key", index);
        intent.putExtra("sleep_key", true);
        getContext().startActivity(intent);
    }

    public interface OnMineDismissListener {
        void onDismissed(Dialog dialog);
    }
}
