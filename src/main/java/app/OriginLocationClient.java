/*
 * Location client built on the platform LocationManager with a single provider.
 * option.mLocationMode 1 selects the network provider with coarse permission; any other value
 * selects GPS with fine permission. Start and stop are synchronized and guarded by the started
 * flag, so repeated calls do nothing. Fixes arrive on the main looper at OriginLocationListener,
 * which forwards them to the inherited listener set. A disabled provider or a thrown exception
 * becomes an error ImeLocation sent to listeners through runOnMainThread.
 */
package app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.location.inter.LocationOption;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 主要功能： 系统自带的定位客户端
 */
public class OriginLocationClient extends AbsLocationClient {

    /**
     * Never null; it is replaced only while the client is stopped.
     */
    @NonNull
    private LocationOption option = new LocationOption();

    /**
     * True from just before requestLocationUpdates until stop or a thrown exception resets it.
     */
    @NonNull
    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * One instance for the client's lifetime, so removeUpdates in stop unregisters the same object
     * that start registered.
     */
    @NonNull
    LocationListener listener = new OriginLocationListener(this);

    @Nullable
    private LocationManager locationManager;


    public OriginLocationClient(@NonNull Context context) {
        super(context);
    }

    /**
     * 设置相关参数
     *
     * @param option
     */
    @Override
    public void setLocationOption(@Nullable LocationOption option) {
        // Options are frozen while started. Null resets them to defaults; otherwise the stored
        // option is whatever clone returns.
        if (started.get()) {
            //客户端已经启动，参数不允许改变
            return;
        }
        if (option == null) {
            this.option = new LocationOption();
        } else {
            this.option = option.clone();
        }
    }

    /**
     * 开启定位
     */
    @SuppressLint("MissingPermission")
    @Override public synchronized void startLocation() {
        // Without the permission for the current mode, start does nothing and started stays false.
        if (!checkPermission()) {
            return;
        }
        try {
            ensureLocationManager();
            if (locationManager != null) {
                if (!started.get()) {
                    final String provider;
                    if (option.mLocationMode == 1) {
                        provider = LocationManager.NETWORK_PROVIDER;
                    } else {
                        provider = LocationManager.GPS_PROVIDER;
                    }

                    if (locationManager.isProviderEnabled(provider)) {
                        // Set before the request so the catch below can reset it if the request
                        // throws.
                        started.set(true);
                        // Uses the option's interval, a minimum distance of 0 and callbacks on the
                        // main looper. Listener iteration therefore runs on the same thread that
                        // changes the set.
                        locationManager.requestLocationUpdates(provider, option.mInterval, 0.0F, listener, Looper.getMainLooper());
                        if (Logging.isDebugLogging()) {
                            Logging.d("OriginLocationClient", "start location..");
                        }
                    } else {
                        // started stays false, and listeners get a -1000 error through the
                        // platform listener's onProviderDisabled.
                        runOnMainThread(new ProviderDisabledTask(this, provider));
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure leaves the client stopped and sends a -1001 error to listeners.
            started.set(false);
            notifyError(th);
            if (Logging.isDebugLogging()) {
                Logging.d("OriginLocationClient", th.getMessage(), th);
            }
        }
    }

    /**
     * 停止定位
     */
    @SuppressLint("MissingPermission")
    @Override public synchronized void stopLocation() {
        if (!checkPermission()) {
            return;
        }
        try {
            ensureLocationManager();
            if (locationManager != null) {
                // Stopping a client that is not started does nothing.
                if (started.get()) {
                    started.set(false);

                    locationManager.removeUpdates(listener);
                    if (Logging.isDebugLogging()) {
                        Logging.d("OriginLocationClient", "stop location..");
                    }
                }
            }
        } catch (Throwable th) {
            started.set(false);
            notifyError(th);
            if (Logging.isDebugLogging()) {
                Logging.d("OriginLocationClient", th.getMessage(), th);
            }
        }
    }

    /**
     * 判断定位client是否已经start
     */
    @Override
    public boolean isStart() {
        return started.get();
    }

    private void notifyError(Throwable th) {
        runOnMainThread(new ErrorNotifyTask(this, th));
    }

    /**
     * 销毁client
     */
    @Override
    public synchronized void onDestroy() {
        // Listener clearing runs or is queued before stopLocation, and notifyError takes the same
        // path after it, so an error raised by this stop reaches no listener.
        super.onDestroy();
        stopLocation();
    }

    private void ensureLocationManager() {
        // Does nothing once a manager is cached. getSystemService may still return null, which
        // start and stop treat as nothing to do.
        if (context != null && locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    private boolean checkPermission() {
        boolean isOk;
        // Mode 1 needs coarse permission and every other mode fine permission, mirroring the
        // provider choice in startLocation.
        if (option.mLocationMode == 1) {
            isOk = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            isOk = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (Logging.isDebugLogging()) {
            Logging.d("OriginLocationClient", "permission enable" + isOk + " : "
                    + (option.mLocationMode == 1
                    ? Manifest.permission.ACCESS_COARSE_LOCATION
                    : Manifest.permission.ACCESS_FINE_LOCATION));
        }
        return isOk;
    }
}
