/*
 * Shows a consent dialog whose body text is a string resource with four clickable, recolored
 * ranges: two open the user protocol page and two open the privacy protocol page in
 * WebViewActivity. onCreate builds the spanned text and wires the agree and disagree buttons. Each
 * button dismisses the dialog and writes the choice to the "privacy" preference flag. show() then
 * sizes and centers the window every time the dialog is displayed.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.sleep.R;
import britenex.sleep.activity.WebViewActivity;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.view.NoLineColorSpan;

import com.example.common.LogUtils;
import com.example.common.utils.ScreenUtils;

/**
 * No fields are kept. All views and spans live only inside onCreate, which Dialog runs once, when
 * the dialog is first shown.
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.SexDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.show_agreement_layout, null);
        TextView unAgree = view.findViewById(R.id.un_agree);
        TextView agree = view.findViewById(R.id.agree);
        TextView content = view.findViewById(R.id.content);


        // The spans below sit at fixed character offsets into privacy_dialog_2 (23–29, 30–34,
        // 233–239 and 240–244). Any edit or translation that shifts that text must move these
        // offsets to match, or the links cover the wrong words. If the text is shorter than 244
        // characters, setSpan throws.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String content1 = getContext().getResources().getString(R.string.privacy_dialog_2);
        spannableStringBuilder.append(content1);

        //用户协议
        NoLineColorSpan noLineColorSpan = new NoLineColorSpan() {
            @Override
            public void onClick(View widget) {
                // The page address goes in under AppStr.pathKey and the page title under
                // AppStr.titleNameKey, the two extras WebViewActivity is given.
                String host = ServerUrl.USER_PROTOCOL_URL;
                Log.d("wel", "" + host);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra(AppStr.pathKey, host);
                intent.putExtra(AppStr.titleNameKey, getContext().getResources().getString(R.string.user_protocol));
                getContext().startActivity(intent);
            }
        };


        //用户协议
        NoLineColorSpan noLineColorSpan12 = new NoLineColorSpan() {
            @Override
            public void onClick(View widget) {
                String host = ServerUrl.USER_PROTOCOL_URL;
                LogUtils.debug("wel", "" + host);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra(AppStr.pathKey, host);
                intent.putExtra(AppStr.titleNameKey, getContext().getResources().getString(R.string.user_protocol));
                getContext().startActivity(intent);
            }
        };

        //隐私协议
        NoLineColorSpan noLineColorSpan2 = new NoLineColorSpan() {
            @Override
            public void onClick(View widget) {
                String host = ServerUrl.PRIVACY_PROTOCOL_URL;
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra(AppStr.pathKey, host);
                intent.putExtra(AppStr.titleNameKey, getContext().getResources().getString(R.string.privacy_protocol));
                getContext().startActivity(intent);
            }
        };
        //隐私协议
        NoLineColorSpan noLineColorSpan3 = new NoLineColorSpan() {
            @Override
            public void onClick(View widget) {
                String host = ServerUrl.PRIVACY_PROTOCOL_URL;
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra(AppStr.pathKey, host);
                intent.putExtra(AppStr.titleNameKey, getContext().getResources().getString(R.string.privacy_protocol));
                getContext().startActivity(intent);
            }
        };

        // SPAN_INCLUSIVE_INCLUSIVE would let the span grow with text inserted at either edge. The
        // text is not edited after this, so the flag only fixes the range.
        spannableStringBuilder.setSpan(noLineColorSpan, 23, 29, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(noLineColorSpan12, 233, 239, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(noLineColorSpan2, 30, 34, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(noLineColorSpan3, 240, 244, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        content.setText(spannableStringBuilder);

        // Four separate color spans, one per link range, for the same one-instance-per-range
        // reason as the click spans.
        ForegroundColorSpan span1 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.button_bg_color));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.button_bg_color));
        ForegroundColorSpan span3 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.button_bg_color));
        ForegroundColorSpan span4 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.button_bg_color));


        spannableStringBuilder.setSpan(span1, 23, 29, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(span2, 30, 34, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(span3, 233, 239, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(span4, 240, 244, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what routes taps to the spans' onClick; without it the ranges are
        // only colored. The transparent highlight hides the tint otherwise drawn over a tapped
        // range.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
        // Set again so the shown text includes the color spans added after the first setText,
        // since TextView keeps its own copy of non-editable text.
        content.setText(spannableStringBuilder);
        // Disagree tints the label, closes the dialog and stores false. Nothing here reacts
        // further, so callers read the "privacy" flag after dismissal.
        unAgree.setOnClickListener(v -> {
            unAgree.setTextColor(getContext().getResources().getColor(R.color.button_bg_color));
            dismiss();
            SpUtil.putBoolean("privacy", false);
        });
        agree.setOnClickListener(v -> {
            agree.setTextColor(getContext().getResources().getColor(R.color.button_bg_color));
            dismiss();
            SpUtil.putBoolean("privacy", true);
        });
        setContentView(view);
        // Back presses and outside touches do not close the dialog, so the two buttons are the
        // only way out and each records a choice.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fixed at 280 × 236 dp and centered; setDimAmount(0) leaves the screen behind undimmed.
        // This runs after super.show() on every call.
        layoutParams.width = ScreenUtils.dp2px(getContext(), 280);
        layoutParams.height = ScreenUtils.dp2px(getContext(), 236);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0);
    }
}
