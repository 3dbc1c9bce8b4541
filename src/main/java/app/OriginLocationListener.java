/*
 * Platform LocationListener that fans each fix out to the client's listener set, converting it
 * separately for each listener. It turns a disabled provider into an error result and ignores
 * status and enable callbacks.
 */
package app;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.iflytek.inputmethod.location.inter.ImeLocation;
import com.iflytek.inputmethod.location.inter.ImeLocationListener;

class OriginLocationListener implements LocationListener {
    final OriginLocationClient client;

    OriginLocationListener(OriginLocationClient client) {
        this.client = client;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!client.listeners.isEmpty()) {
            for (ImeLocationListener listener : client.listeners) {
                // A null fix reaches listeners as null, since convert maps null to null.
                listener.onLocationChanged(LocationConverter.convert(location));
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(final String provider) {
        if (!client.listeners.isEmpty()) {
            for (ImeLocationListener listener : client.listeners) {
                // Each listener gets its own error object with code -1000 and a message naming the
                // provider. ProviderDisabledTask also reaches this path when start finds the
                // provider off.
                ImeLocation location = new ImeLocation();
                location.mErrorCode = -1000;
                location.mErrorMsg = provider + " provider is disable!";
                listener.onLocationChanged(location);
            }
        }
    }

}
