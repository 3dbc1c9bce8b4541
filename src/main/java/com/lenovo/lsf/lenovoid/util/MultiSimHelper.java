/*
 * A process-wide singleton that wraps a platform multi-SIM helper found by reflection and reads
 * the device id of SIM slot 0. When that helper class is absent, the wrapped object is null and
 * getDeviceId returns null.
 */
package com.lenovo.lsf.lenovoid.util;

import android.content.Context;

public final class MultiSimHelper {
    private static MultiSimHelper instance = null;
    private Object multiSim;

    private MultiSimHelper(Context context) {
        // Evaluated once; the context passed on the first getInstance call is the only one ever
        // used.
        this.multiSim = ReflectUtils.invokeStatic("android.provider.MultiSIMUtils", "getDefault", new Class[]{Context.class}, new Object[]{context});
    }

    public static synchronized MultiSimHelper getInstance(Context context) {
        MultiSimHelper multiSimHelper;
        synchronized (MultiSimHelper.class) {
            if (instance == null) {
                instance = new MultiSimHelper(context);
            }
            multiSimHelper = instance;
        }
        return multiSimHelper;
    }

    /**
     * Calls getDeviceId(int) with 0, so only the first slot's id is read.
     */
    public final String getDeviceId() {
        Object result = invokeIntMethod("getDeviceId");
        return (result == null) ? null : (String) result;
    }
    
    private Object invokeIntMethod(String methodName) {
        Object result = null;
        if (this.multiSim != null) {
            try {
                result = ReflectUtils.invokeInstance(this.multiSim, methodName, new Class[]{Integer.TYPE}, Integer.valueOf(0));
            } catch (Exception e) {
            }
        }
        return result;
    }
}
