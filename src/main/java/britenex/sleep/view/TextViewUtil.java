/*
 * Static helpers that build span text: a coloured range, a range with colour and size, and emoji
 * spans added through FaceConversionUtil before the text is set.
 */
package britenex.sleep.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import britenex.sleep.utils.FaceConversionUtil;

/**
 * Coloured parts of a text, and text with its emoji shown as images.
 */
public class TextViewUtil {

    /**
     * start and end must lie inside text, with start no greater than end, or setSpan throws an
     * IndexOutOfBoundsException.
     */
    public static Spannable getSpanableForColor(String text, int start, int end, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** start..end (a "#topic#") in the given colour and text size (px). */
    public static SpannableStringBuilder getSpanableForTheme(String text, int start, int end, int textSize, int color) {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        // Both spans cover the same range. With EXCLUSIVE_EXCLUSIVE, text later inserted at either
        // edge of that range in the builder is not styled.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static void setText(TextView textView, String text, Context context) {
        // A null text becomes an empty string, so the view is cleared instead of failing.
        SpannableString span = new SpannableString(text == null ? "" : text);
        FaceConversionUtil.getInstance().addFaces(context, span);
        textView.setText(span);
    }
}
