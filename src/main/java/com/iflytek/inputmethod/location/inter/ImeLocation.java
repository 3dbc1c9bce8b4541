package com.iflytek.inputmethod.location.inter;

/**
 * One location fix, or an error (mErrorCode != 0) reported in its place.
 */
public class ImeLocation {

    /** Time of the fix, ms since the epoch. */
    public long mTime;

    public double mLongitude;

    public double mLatitude;

    /** Accuracy radius in metres. */
    public float mAccuracy;

    /** 0 = GPS, 1 = network. */
    @LocationType
    public int mLocationType;

    /** Coordinate system of the longitude and latitude, e.g. "WGS84". */
    public String mCoorType;

    /** 0 when the fix is valid. */
    public int mErrorCode;

    public String mErrorMsg;
}
