/*
 * Builds a location client from a numeric type code: CLIENT_ORIGIN (0) yields an
 * OriginLocationClient, and any other value yields null, so callers must check the result.
 */
package com.iflytek.inputmethod.location.inter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.OriginLocationClient;

public class LocationClientFactory {

    public static final int CLIENT_ORIGIN = 0;

    public @interface ClientType {

    }


    @Nullable
    public static ILocationClient createClient(@NonNull Context context, @ClientType int clientType) {
        if (clientType == CLIENT_ORIGIN) {
            return new OriginLocationClient(context);
        }
        return null;
    }
}
