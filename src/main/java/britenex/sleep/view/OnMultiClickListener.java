/*
 * Throttles clicks: a click reaches the wrapped listener only when more than the intercept time,
 * 1000ms by default, has passed since the last forwarded click.
 */
package britenex.sleep.view;

import android.view.View;

import java.util.Calendar;

public class OnMultiClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long mInterceptTime = 1000;
    private View.OnClickListener onClick;

    public OnMultiClickListener(View.OnClickListener onClick, long interceptTime) {
        this.onClick = onClick;
        mInterceptTime = interceptTime;

    }
    public OnMultiClickListener(View.OnClickListener onClick) {
        this(onClick,MIN_CLICK_DELAY_TIME);

    }

    /**
     * Starting at zero lets the first click through; dropped clicks leave it unchanged, so the
     * window runs from the last forwarded click.
     */
    private long mLastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - mLastClickTime > mInterceptTime) {
            mLastClickTime = currentTime;
            if (onClick != null) {
                onClick.onClick(view);
            }
        }
    }
}
