/*
 * Base for location clients: it keeps the set of result listeners and answers last-known-location
 * queries straight from the platform LocationManager. Register, unregister and destroy each wrap
 * their change in a small Runnable (add, remove or clear) and pass it to runOnMainThread. That
 * method runs the Runnable at once on the main thread, or posts it to a main-looper Handler
 * otherwise, so the set is only changed on the main thread. Subclasses deliver results by
 * iterating the same set, and starting and stopping are left to them.
 */
package app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.location.inter.ILocationClient;
import com.iflytek.inputmethod.location.inter.ImeLocation;
import com.iflytek.inputmethod.location.inter.ImeLocationListener;
import com.iflytek.inputmethod.location.inter.LocationType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 主要功能： 定位客户端（基类）
 */
public abstract class AbsLocationClient implements ILocationClient {

    protected Context context;
    /**
     * Plain HashSet with no locking. It stays consistent only because every add, remove and clear
     * goes through runOnMainThread. A listener registered twice is held once.
     */
    @NonNull
    protected Collection<ImeLocationListener> listeners = new HashSet<>();
    /**
     * Held weakly so the cached main-looper Handler can be collected; runOnMainThread builds a new
     * one whenever the reference is empty.
     */
    private WeakReference<Handler> handlerRef;

    /**
     * @param context 不可为空，一般传入application context
     */
    public AbsLocationClient(@NonNull Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        // Prefer the application context so the client does not keep an Activity alive; fall back
        // to the given context when getApplicationContext returns null.
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    /**
     * 注册用于接收定位结果的listener
     *
     * @param listener
     */
    @Override
    public void registerLocationListener(@Nullable ImeLocationListener listener) {
        if (listener != null) {
            // Called off the main thread, the add is only posted, so the listener can miss results
            // delivered on the main thread before the post runs.
            runOnMainThread(new AddListenerTask(this, listener));
        }
    }

    /**
     * 注销已注册的listener
     *
     * @param listener
     */
    @Override
    public void unregisterLocationListener(@Nullable ImeLocationListener listener) {
        if (listener != null) {
            runOnMainThread(new RemoveListenerTask(this, listener));
        }
    }

    @Nullable
    @Override
    @SuppressLint("MissingPermission")
    public ImeLocation getLastKnowLocation(@LocationType int locationType) {
        try {
            Location location;
            // Type 0 reads the GPS provider and needs fine permission; type 1 reads the network
            // provider and needs coarse permission. Any other type, a missing permission, a
            // disabled provider or a thrown exception ends in the null at the bottom.
            if (locationType == 0 && PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    // convert returns null when the provider has no cached fix.
                    return LocationConverter.convert(location);
                }
            } else if (locationType == 1 && PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    return LocationConverter.convert(location);
                }
            }
        } catch (Throwable th) {
            if (Logging.isDebugLogging()) {
                Logging.d("AbsLocationClient", "getLastKnowLocation occur exception, message is : " + th.getMessage());
            }
        }
        return null;
    }

    @WorkerThread
    @Override
    public List<ImeLocation> queryLocation(long startTime, long endTime) {
        // Always a new, empty list here; subclasses may override it.
        return new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        runOnMainThread(new ClearListenersTask(this));
    }

    /**
     * Synchronized so two worker threads cannot both see an empty reference and each create a
     * Handler.
     */
    protected synchronized void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            Handler handler = null;
            if (handlerRef == null || (handler = handlerRef.get()) == null) {
                handler = new Handler(Looper.getMainLooper());
                handlerRef = new WeakReference<>(handler);
            }
            handler.post(r);
        }
    }
}
