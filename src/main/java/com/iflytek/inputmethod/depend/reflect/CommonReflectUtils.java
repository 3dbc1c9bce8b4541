/*
 * Holds package-list helpers and gpfu. gpfu looks up a class name and a method name through
 * ConstantEncryptor, then calls that one-int-argument method by reflection on the context's
 * PackageManager, passing the uid, and casts the result to a String array.
 */
package com.iflytek.inputmethod.depend.reflect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.constant.ConstantEncryptor;

import java.util.ArrayList;
import java.util.List;

public class CommonReflectUtils {

    private static final String TAG = "CommonReflectUtils";

    public static List<String> getInstallPackageNames(@NonNull Context context, boolean clearCacheFirst) {
        return new ArrayList<>();
    }

    public static List<PackageInfo> gip(@NonNull Context context) {
        return new ArrayList<>();
    }

    @Deprecated
    public static List<PackageInfo> gip(@NonNull Context context, boolean clearCacheFirst) {
        return gip(context);
    }

    public static String[] gpfu(Context context, int uid) {
        try {
            String className = ConstantEncryptor.get(0);
            String methodName = ConstantEncryptor.get(2);
            return (String[]) Reflect.on(className).method(methodName, int.class)
                    .call(context.getPackageManager(), new Object[]{Integer.valueOf(uid)});
        } catch (Throwable t) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, t.getMessage(), t);
            }
            return null;
        }
    }
}
