// Stand-in for AMap's AMapLocationClient. No AMap service here: a location comes from the device's
// LocationManager (its last known fix), repeated every interval unless the option asks for one fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_CODE_FAILURE_LOCATION = 4;
    private static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * The latest last-known fix of any enabled provider is used as it is; address fields stay
     * empty even with needAddress set, unlike AMap, which fills them.
     */
    private AMapLocation currentLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        AMapLocation result = new AMapLocation("lbs");
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
            if (best != null) {
                result = new AMapLocation(best);
                result.locationType = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? 1 : 6;
            } else {
                result.errorCode = ERROR_CODE_FAILURE_LOCATION;
                result.errorInfo = "no location fix";
            }
        } catch (SecurityException e) {
            result.errorCode = ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            result.errorInfo = "location permission missing";
            result.locationDetail = e.getMessage();
        }
        return result;
    }
}
