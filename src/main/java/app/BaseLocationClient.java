/*
 * Shared base for location clients. It keeps a set of registered location listeners, reads the
 * platform's last known fix and converts it with LocationUtils.toImeLocation. Subclasses inherit
 * the listener bookkeeping and may override queryLocation; onDestroy drops all listeners.
 */
package app;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.iflytek.inputmethod.location.inter.ILocationClient;
import com.iflytek.inputmethod.location.inter.ImeLocation;
import com.iflytek.inputmethod.location.inter.ImeLocationListener;
import com.iflytek.inputmethod.location.inter.LocationType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 描述: 基础定位实现类
 */

public abstract class BaseLocationClient implements ILocationClient {

    /**
     * A HashSet, so registering the same listener twice keeps one entry, and a single unregister
     * removes it.
     */
    @NonNull
    protected Collection<ImeLocationListener> listeners = new HashSet<>();

    protected Context appContext;

    public BaseLocationClient(@NonNull Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null!");
        }
        // The application context is kept rather than the caller's; when getApplicationContext
        // returns null, the given context is used instead.
        Context mainContext = context.getApplicationContext();
        appContext = mainContext != null ? mainContext : context;
    }

    @Override
    public void registerLocationListener(@Nullable ImeLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterLocationListener(@Nullable ImeLocationListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Nullable
    @Override
    public ImeLocation getLastKnowLocation(@LocationType int type) {
        // Either coarse or fine location permission is enough; with neither granted the method
        // returns null without touching LocationManager.
        if (!PermissionUtils.hasPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionUtils.hasPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        } else {
            LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            // Type 0 selects the GPS provider and any other value selects the network provider; a
            // null fix passes through toImeLocation as null.
            Location location = locationManager.getLastKnownLocation(type == 0 ? "gps" : "network");
            return LocationUtils.toImeLocation(location);
        }
    }

    @WorkerThread
    @Override
    public List<ImeLocation> queryLocation(long startTime, long endTime) {
        //默认返回空列表
        return new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        listeners.clear();
    }
}
