/*
 * Text view that paints NightModeHelper's night cover after its own drawing, so the cover sits on
 * top of the rendered text.
 */
package britenex.sleep.view.night;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import britenex.sleep.helper.NightModeHelper;

public class NightTextView extends AppCompatTextView {
    public NightTextView(Context context) {
        super(context);
    }

    public NightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs after super.onDraw, so the glyphs are already on the canvas when the cover is
        // applied.
        NightModeHelper.drawNightCover(this,canvas);
    }
}
