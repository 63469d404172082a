/*
 * Counts down on the main looper by reposting one tick Runnable. start turns millisLeft into an
 * absolute deadline, pause keeps whatever time remains, and cancel or reaching the end restores
 * the full duration. The running flag stops a second start from posting a duplicate tick.
 */
package com.example.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时：start 开始或从暂停处继续，pause 暂停并保留剩余时间，cancel 停止并回到初始时长。
 * onTick/onFinish 在主线程执行。
 */
public abstract class CountPauseTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisLeft;
    private long stopTimeInFuture;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Remaining time comes from the deadline rather than from counting ticks, so a late
            // tick does not skew it. Example: 2500 ms left with a 1000 ms interval ticks at about
            // 2500, 1500 and 500, then waits 500 and finishes.
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                // Reset so that the next start runs the full length again.
                millisLeft = millisInFuture;
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(left, countDownInterval));
        }
    };

    public CountPauseTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisLeft = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(tick);
    }

    public synchronized void pause() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        // Clamped so that a pause after the deadline has passed resumes at zero.
        millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        running = false;
    }

    public synchronized void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        millisLeft = millisInFuture;
    }
}
