/*
 * Lets the user pick a number from 1 to 120 on a wheel and reports it through OnAlarmCallback. The
 * last confirmed position is kept in a static field, so the next dialog opens on it. Confirm
 * reports the value and updates that memory, and cancel reports onCancel. The close icon and
 * outside touches just dismiss, with no callback.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.sleep.R;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.wheelview.listener.OnItemSelectedListener;
import britenex.sleep.wheelview.view.ArrayWheelAdapter;
import britenex.sleep.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AlarmDialog extends Dialog {
    /**
     * Holds a wheel index, not a value: the default 9 shows "10". Being static, it is shared by
     * every AlarmDialog and kept for the life of the process; only confirm writes it.
     */
    private static int lastSelectedIndex = 9;

    public interface OnAlarmCallback {
        void onTimeSelected(int time);

        void onCancel();
    }

    /**
     * Optional; both call sites check for null, so the dialog works without a callback.
     */
    private OnAlarmCallback callback;

    public void setCallback(OnAlarmCallback callback) {
        this.callback = callback;
    }

    public AlarmDialog(@NonNull Context context) {
        super(context, R.style.SexDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alarml_setting_layout_2, null);
        WheelView timesString = view.findViewById(R.id.times);
        int color = getContext().getResources().getColor(R.color.button_bg_color);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        ImageView close = view.findViewById(R.id.close);
        List<String> scrollData = new ArrayList<>();
        // The entry at index i reads i + 1, which is why confirm adds 1 to the index.
        for (int i = 1; i <= 120; i++) {
            scrollData.add("" + i);
        }
        //颜色，字体加粗
        timesString.setTextColorCenter(color);
        timesString.setTypeface(Typeface.DEFAULT_BOLD);
        timesString.setDividerType(WheelView.DividerType.FILL);
        timesString.setItemsVisibleCount(3);
        //滚动位置
        timesString.setCurrentItem(lastSelectedIndex);
        timesString.setLineSpacingMultiplier(4.1f);
        timesString.setAdapter(new ArrayWheelAdapter(scrollData));
        // Only logs. The selection is read from getCurrentItem() at confirm time, not tracked
        // here.
        timesString.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.d("ItemSelected", "" + index);
            }
        });



        //退出当前弹出窗口
        close.setOnClickListener(v -> {
            dismiss();
        });
        //取消并关闭弹出窗口
        cancel.setOnClickListener(v -> {
            cancel.setTextColor(getContext().getResources().getColor(R.color.button_bg_color));
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        //确认所选时间
        confirm.setOnClickListener(v -> {
            Log.d("CurrentPosition", "CurrentPosition" + timesString.getCurrentItem());
            // Index 29 is stored as lastSelectedIndex 29 and reported to the callback as 30,
            // matching the label the user saw.
            lastSelectedIndex=timesString.getCurrentItem();
            if (callback != null) {
                callback.onTimeSelected(timesString.getCurrentItem()+1);
            }
            confirm.setTextColor(getContext().getResources().getColor(R.color.button_bg_color));
            dismiss();
        });
        setContentView(view);
        // Touching outside closes the dialog like the close icon does, without calling onCancel.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is fixed at 280 dp. The decor padding is cleared so the default window insets do
        // not narrow the content.
        layoutParams.width = ScreenUtil.dp2px(getContext(), 280);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
