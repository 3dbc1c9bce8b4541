/*
 * Declares a location source whose listeners are registered and removed and whose updates are
 * started and stopped under a LocationOption. It can also be asked for its last fix of a type, or
 * for fixes between a start and an end time.
 */
package com.iflytek.inputmethod.location.inter;

import java.util.List;

/**
 * A source of location fixes that notifies registered listeners.
 */
public interface ILocationClient {

    void registerLocationListener(ImeLocationListener listener);

    void unregisterLocationListener(ImeLocationListener listener);

    ImeLocation getLastKnowLocation(@LocationType int locationType);

    List<ImeLocation> queryLocation(long startTime, long endTime);

    void setLocationOption(LocationOption option);

    void startLocation();

    void stopLocation();

    boolean isStart();

    void onDestroy();
}
