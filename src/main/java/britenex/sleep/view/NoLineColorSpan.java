/*
 * Clickable span whose click does nothing; after the default styling it draws text in the paint's
 * link colour without underline.
 */
package britenex.sleep.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class NoLineColorSpan extends ClickableSpan {
    @Override
    public void onClick(@NonNull View widget) {

    }
    //超链接显示的文字将不具有下划线、字体颜色为链接颜色
    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(paint.linkColor);
        paint.setUnderlineText(false);
    }
}
