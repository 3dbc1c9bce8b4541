package com.iflytek.inputmethod.location.inter;

/**
 * Settings of a location request.
 */
public class LocationOption implements Cloneable {

    /** 1 = network provider; any other value = GPS. */
    public int mLocationMode;

    /** Minimum time between updates, in ms. */
    public long mInterval = 1000L;

    @Override
    public LocationOption clone() {
        try {
            return (LocationOption) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
