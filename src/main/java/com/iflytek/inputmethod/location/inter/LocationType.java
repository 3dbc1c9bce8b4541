package com.iflytek.inputmethod.location.inter;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source of a fix: 0 = GPS, 1 = network.
 */
@IntDef({0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface LocationType {
}
