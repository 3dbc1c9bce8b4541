package com.iflytek.inputmethod.depend.account;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.Calendar;

/**
 * Tells whether the user of this device is new: the app was installed within a number of days,
 * or the input method has been opened no more than once.
 */
public final class UserUtils {

    private static final float DEFAULT_NEW_USER_DAYS = 7f;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private UserUtils() {
    }

    /**
     * True when the app was installed less than the given number of days ago. With naturalDays the
     * days are counted as calendar days from the install day's start.
     */
    public static boolean isNewUserByUid(float days, boolean naturalDays) {
        long installTime = getFirstInstallTime();
        if (installTime <= 0) {
            return false;
        }
        if (naturalDays) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(installTime);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            installTime = calendar.getTimeInMillis();
        }
        return System.currentTimeMillis() - installTime < (long) (days * DAY_MS);
    }

    public static boolean isNewUserByUid(boolean naturalDays) {
        return isNewUserByUid(DEFAULT_NEW_USER_DAYS, naturalDays);
    }

    /** The device counts as new while the app's install is within the new-user period. */
    public static boolean isNewUserByDid(boolean naturalDays) {
        return isNewUserByUid(DEFAULT_NEW_USER_DAYS, naturalDays);
    }

    /** True until the input method has been opened a second time. */
    public static boolean isNewUserByFirstOpen() {
        return RunConfig.getInputMethodOpenedTime() <= 1;
    }

    private static long getFirstInstallTime() {
        try {
            Context context = FIGI.getBundleContext().getApplicationContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }
}
