/*
 * A wrap-sized popup with two text buttons, reply and delete. Each button closes the popup before
 * calling the matching listener method.
 */
package britenex.sleep.dynamic.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import britenex.sleep.R;

/**
 * Small menu over one's own reply: answer it (onItemClick) or delete it.
 */
public class TextCopyPopWindow extends PopupWindow {

    public interface TextPoPClickLisenter {
        void onDeleteClick();

        void onItemClick();
    }

    /**
     * May stay null; then either button only closes the popup.
     */
    private TextPoPClickLisenter listener;

    public TextCopyPopWindow(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout box = new LinearLayout(context);
        TextView copy = new TextView(context);
        copy.setText(R.string.reply);
        TextView delete = new TextView(context);
        delete.setText(R.string.to_delete);
        // Padding is in raw pixels, so the buttons look smaller on denser screens.
        copy.setPadding(30, 20, 30, 20);
        delete.setPadding(30, 20, 30, 20);
        box.addView(copy);
        box.addView(delete);
        // Dismissing first lets the listener open another popup or dialog without this one still
        // on screen.
        copy.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick();
            }
        });
        delete.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDeleteClick();
            }
        });
        setContentView(box);
        // With a background set, setOutsideTouchable lets a tap outside close the menu.
        setBackgroundDrawable(new ColorDrawable(0xff444444));
        setOutsideTouchable(true);
    }

    public void setTextPopClickListener(TextPoPClickLisenter listener) {
        this.listener = listener;
    }
}
