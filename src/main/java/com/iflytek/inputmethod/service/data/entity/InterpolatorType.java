/*
 * Turns a skin animation's interpolator number and optional parameter array into an Android
 * TimeInterpolator. Only the first array entry is read, and when no parameter is given each
 * interpolator's no-argument constructor is used.
 */
package com.iflytek.inputmethod.service.data.entity;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * The interpolators that a skin's animations name by number, with their optional parameter
 * (factor, tension or cycles): 1 linear, 2 accelerate, 3 decelerate, 4 accelerate-decelerate,
 * 5 anticipate, 6 overshoot, 7 anticipate-overshoot, 8 bounce, 9 cycle. Other numbers are linear.
 */
public final class InterpolatorType {

    /**
     * Only the static factory is used, so the class is never instantiated.
     */
    private InterpolatorType() {
    }

    public static TimeInterpolator getInterpolator(int type, float[] params) {
        // A null or empty array counts as no parameter, and entries after the first are ignored.
        boolean hasParam = params != null && params.length > 0;
        float param = hasParam ? params[0] : 0f;
        switch (type) {
            case 2:
                // For example, type 2 with {2f} gives an AccelerateInterpolator with factor 2,
                // while type 2 with null uses the default constructor.
                return hasParam ? new AccelerateInterpolator(param) : new AccelerateInterpolator();
            case 3:
                return hasParam ? new DecelerateInterpolator(param) : new DecelerateInterpolator();
            case 4:
                // Types 4 and 8 take no parameter, so a given one is dropped.
                return new AccelerateDecelerateInterpolator();
            case 5:
                return hasParam ? new AnticipateInterpolator(param) : new AnticipateInterpolator();
            case 6:
                return hasParam ? new OvershootInterpolator(param) : new OvershootInterpolator();
            case 7:
                return hasParam ? new AnticipateOvershootInterpolator(param) : new AnticipateOvershootInterpolator();
            case 8:
                return new BounceInterpolator();
            case 9:
                // CycleInterpolator has no no-argument form, so one cycle is the fallback: type 9
                // with null repeats once, and with {3f} it repeats three times.
                return new CycleInterpolator(hasParam ? param : 1f);
            case 1:
            // Type 1 and every unlisted number, including 0 and negatives, give linear.
            default:
                return new LinearInterpolator();
        }
    }
}
