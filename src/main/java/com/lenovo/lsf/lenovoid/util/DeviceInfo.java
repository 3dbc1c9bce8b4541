/*
 * Works out a device identifier and a device-type label and caches both for the whole process.
 * Each lookup first reads the first line of a device.cfg file in the com.lenovo.lsf package's data
 * directory, in the form type=id. If the file is missing or fails, the id falls back to a
 * telephony id, then the hardware serial, then a UUID kept in system settings, and the type is
 * detected in the same order. UssServerApi calls getDeviceId and getDeviceType before every
 * request that needs them.
 */
package com.lenovo.lsf.lenovoid.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

public final class DeviceInfo {
    /**
     * Volatile without locking, so two threads may both compute a value on the first call; the
     * last write wins.
     */
    private static volatile String deviceId = null;
    private static volatile String deviceType = null;

    private static String getSerial() {
        try {
            // Accepts only a non-blank serial on SDK levels above FROYO and strips newlines; any
            // other case or an exception gives null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && Build.SERIAL != null && Build.SERIAL.trim().length() > 0) {
                return Build.SERIAL.replaceAll("\n", "");
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Once deviceType is non-null it is returned for the life of the process without being read
     * again.
     */
    public static String getDeviceType(Context context) {
        if (deviceType != null) {
            return deviceType;
        }
        BufferedReader reader = null;
        try {
            String cfgPath = context.getPackageManager().getApplicationInfo("com.lenovo.lsf", 128).dataDir + "/files/device.cfg";
            File cfgFile = new File(cfgPath);
            if (!cfgFile.exists()) {
                deviceType = detectDeviceType(context);
            } else {
                reader = new BufferedReader(new FileReader(cfgFile));
                String line = reader.readLine();
                if (line != null) {
                    // Takes the text before the first '=', for example "imei=123" gives "imei". A
                    // line with no '=' is used whole. An empty file leaves deviceType null, so the
                    // next call tries again.
                    deviceType = line.split("=")[0];
                }
            }
        } catch (Exception e) {
            // config unavailable or unreadable: detect the type on this device
            deviceType = detectDeviceType(context);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return deviceType;
    }

    /**
     * Never returns null, because an empty result always ends in the settings UUID path below.
     */
    public static String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        BufferedReader reader = null;
        try {
            String cfgPath = context.getPackageManager().getApplicationInfo("com.lenovo.lsf", 128).dataDir + "/files/device.cfg";
            File cfgFile = new File(cfgPath);
            if (!cfgFile.exists()) {
                deviceId = getImeiOrSerial(context);
            } else {
                reader = new BufferedReader(new FileReader(cfgFile));
                String line = reader.readLine();
                if (line != null) {
                    // Takes the part after '=', for example "imei=123" gives "123". A line without
                    // '=' throws an index error, which the generic catch turns into the hardware
                    // lookup.
                    deviceId = line.split("=")[1];
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            deviceId = getImeiOrSerial(context);
        } catch (FileNotFoundException e) {
            deviceId = getImeiOrSerial(context);
        } catch (Exception e) {
            deviceId = getImeiOrSerial(context);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // no hardware id: fall back to a UUID persisted in system settings
        if (TextUtils.isEmpty(deviceId)) {
            try {
                // Reuses a UUID stored by an earlier run, so the id stays stable across restarts.
                deviceId = Settings.System.getString(context.getContentResolver(), "com.lenovo.lsf.uuid");
            } catch (Exception e) {
            }
            if (deviceId == null) {
                // A new id is 32 hex characters, the UUID with its dashes removed.
                deviceId = UUID.randomUUID().toString().replace("-", "");
                try {
                    // If the write fails, the id still lives in the cache for this process, but
                    // the next process will create a different one.
                    Settings.System.putString(context.getContentResolver(), "com.lenovo.lsf.uuid", deviceId);
                } catch (Exception e) {
                }
            }
        }
        return deviceId;
    }

    /**
     * Builds a string like android:com.example.app-1.2, with unknown as the version when the
     * package lookup fails.
     */
    public static String getUserAgent(Context context) {
        String packageName = context.getPackageName();
        String versionName = "unknown";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
        }
        return "android:" + packageName + "-" + versionName;
    }

    /**
     * Turns a locale such as en_US into en-US.
     */
    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString().replace('_', '-');
    }

    /**
     * Tries three sources in turn: MultiSimHelper's slot 0, a reflective getDeviceIdGemini(0),
     * then TelephonyManager.getDeviceId. Exceptions from the last call are not caught here, so
     * callers wrap it.
     */
    private static String getTelephonyDeviceId(Context context) {
        String deviceId = MultiSimHelper.getInstance(context).getDeviceId();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (deviceId == null || deviceId.length() == 0) {
            try {
                deviceId = (String) ReflectUtils.invokeInstance(telephonyManager, "getDeviceIdGemini", new Class[]{Integer.TYPE}, Integer.valueOf(0));
            } catch (Exception e) {
            }
        }
        if (deviceId == null || deviceId.length() == 0) {
            return telephonyManager.getDeviceId();
        }
        return deviceId;
    }

    private static String detectDeviceType(Context context) {
        String ret = "mac";
        try {
            // Checks in the same order as getImeiOrSerial, so the type names the source the id
            // came from; an exception leaves the mac default.
            if (getTelephonyDeviceId(context) != null) {
                ret = "imei";
            } else if (getSerial() == null || getSerial().equalsIgnoreCase("unknown")) {
                ret = "mac";
            } else {
                ret = "sn";
            }
        } catch (Exception e) {
        }
        return ret;
    }

    private static String getImeiOrSerial(Context context) {
        String id = null;
        try {
            id = getTelephonyDeviceId(context);
            if (id != null) {
                return id;
            }
            id = getSerial();
            // A serial equal to unknown in any case counts as no serial, which leaves the id to
            // the UUID fallback.
            if (id == null || id.equalsIgnoreCase("unknown")) {
                return null;
            }
            return id;
        } catch (Exception e) {
            return id;
        }
    }
}
