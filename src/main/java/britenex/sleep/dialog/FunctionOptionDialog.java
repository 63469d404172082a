/*
 * Shows a full-screen option sheet with a close icon and two guide images, and reports the choice
 * as a number. onCreate wires each image to tell the listener 0, 1 or 2 and then dismiss the
 * dialog. show() must run the framework show first so the window exists before it is resized,
 * anchored to the bottom and given its animation.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import britenex.sleep.R;

import com.example.common.utils.ScreenUtils;

public class FunctionOptionDialog extends Dialog {
    /**
     * Optional; a tap with no listener set still dismisses the dialog.
     */
    private OnSelectListener listener;

    public FunctionOptionDialog(@NonNull Context context) {
        super(context, R.style.SexDialog);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(getContext(), R.layout.preferenceslayout, null);
        ImageView image_close = inflate.findViewById(R.id.image_close);
        ImageView guide_1 = inflate.findViewById(R.id.guide_1);
        ImageView guide_2 = inflate.findViewById(R.id.guide_2);

        // The listener is called before dismiss(), so it runs while the dialog is still showing.
        image_close.setOnClickListener(v -> {
            if (null != listener) {
                listener.onSelect(0);
            }
            dismiss();
        });
        guide_1.setOnClickListener(v -> {
            if (null != listener) {
                listener.onSelect(1);
            }
            dismiss();
        });
        guide_2.setOnClickListener(v -> {
            if (null != listener) {
                listener.onSelect(2);
            }
            dismiss();
        });
        setContentView(inflate);
        // Back key and outside touches are ignored, so one of the three images is the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Width and height are both the full screen size, so the bottom gravity only matters if
        // the layout is smaller than the window.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth(getContext());
        attributes.height = com.example.common.utils.ScreenUtils.getScreenHeight(getContext());
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PreferencesDialog_Animation);

    }

    /**
     * The selectFlag values come from the click handlers in onCreate: 0 for the close icon, 1 and
     * 2 for the guide images.
     */
    public interface OnSelectListener {
        /**
         * 选择标识：0 关闭，1 第一个引导，2 第二个引导
         *
         * @param selectFlag
         */
        void onSelect(int selectFlag);
    }
}
