/*
 * Location helpers that convert a platform Location into the app's ImeLocation and measure the
 * great-circle distance between two coordinates.
 */
package app;

import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.location.inter.ImeLocation;

/**
 * 描述: 定位工具类
 */
public final class LocationUtils {

    @Nullable
    public static ImeLocation toImeLocation(@Nullable Location location) {
        if (location == null) {
            return null;
        } else {
            ImeLocation imeLocation = new ImeLocation();
            imeLocation.mTime = location.getTime();
            imeLocation.mLongitude = location.getLongitude();
            imeLocation.mLatitude = location.getLatitude();
            imeLocation.mAccuracy = location.getAccuracy();
            // GPS fixes map to type 0 and every other provider maps to 1, matching the type codes
            // getLastKnowLocation uses.
            imeLocation.mLocationType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 0 : 1;
            imeLocation.mCoorType = "WGS84";
            return imeLocation;
        }
    }

    /**
     * 计算两点间距离
     *
     * @param longitude1 第一个点的经度
     * @param latitude1  第一个点的纬度
     * @param longitude2 第二个点的经度
     * @param latitude2  第二个点的纬度
     * @return 返回距离 单位：公里
     */
    public static double distanceKm(double longitude1, double latitude1, double longitude2, double latitude2) {
        double Lat1 = Math.toRadians(latitude1);
        double Lat2 = Math.toRadians(latitude2);
        double a = Lat1 - Lat2;
        double b = Math.toRadians(longitude1) - Math.toRadians(longitude2);
        // Haversine formula on a sphere. For two points on the equator one degree of longitude
        // apart, a is 0 and b is about 0.017453 rad; s comes out near 0.017453, and times the
        // radius gives about 111.32 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378.137;// 取WGS84标准参考椭球中的地球长半径(单位:千米)
        return s;
    }


}
