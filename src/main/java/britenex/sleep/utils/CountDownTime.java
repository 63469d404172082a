package britenex.sleep.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down the given milliseconds, showing the time left as mm:ss in the text view, and calls
 * back when it reaches zero.
 */
public class CountDownTime extends CountDownTimer {
    public interface Time {
        void onFinish();
    }

    private final TextView textView;
    private final Time time;

    public CountDownTime(long millis, TextView textView, Time time) {
        super(millis, 1000);
        this.textView = textView;
        this.time = time;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        textView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        if (time != null) time.onFinish();
    }
}
