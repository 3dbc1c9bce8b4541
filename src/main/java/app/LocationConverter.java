/*
 * Copies a platform Location into an ImeLocation, carrying over time, longitude, latitude and
 * accuracy; a null input maps to null.
 */
package app;

import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.location.inter.ImeLocation;

/**
 * 主要功能： 定位信息转换
 */
public final class LocationConverter {
    @Nullable
    public static ImeLocation convert(@Nullable final Location location) {
        if (location == null) {
            return null;
        }

        ImeLocation imeLocation = new ImeLocation();
        imeLocation.mTime = location.getTime();
        imeLocation.mLongitude = location.getLongitude();
        imeLocation.mLatitude = location.getLatitude();
        imeLocation.mAccuracy = location.getAccuracy();
        // Type 0 only for the GPS provider. Network, passive, any other or a null provider maps to
        // 1, matching the two types getLastKnowLocation accepts.
        imeLocation.mLocationType = (LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 0
                : 1);
        // The coordinate type is a fixed value and is not read from the fix.
        imeLocation.mCoorType = "WGS84";
        return imeLocation;
    }
}
