/*
 * Compares NightModeHelper.isNightTime with its last value and notifies only when the value
 * changes.
 */
package britenex.sleep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import britenex.sleep.helper.NightModeHelper;

/**
 * 按时间自动切换深浅色：每分钟（ACTION_TIME_TICK）检查一次是否到了夜间
 */
public class ModeTimeReceiver extends BroadcastReceiver {
    /**
     * Seeded at construction, so the first tick notifies only if the night boundary was crossed
     * since then.
     */
    private boolean nightMode = NightModeHelper.isNightTime();

    public boolean isNightMode() {
        return nightMode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNightTime = NightModeHelper.isNightTime();
        if (isNightTime != nightMode) {
            nightMode = isNightTime;
            NightModeHelper.notifyNightModeChanged();
        }
    }
}
