/*
 * Answers device-state questions for keyboard display: whether the floating-keyboard and
 * video-mode settings are on, whether setup is complete, whether the screen has one exact
 * landscape size, and whether a hidden system service reports a fullscreen video app in front. The
 * service check goes through Reflector to ServiceManager and the service's Stub, choosing the
 * names by SDK level. Any reflective failure simply yields false.
 */
package app;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 专门用来处理 视频模式 相关逻辑的类
 *
 */
public class VideoModeUtils {
    private static final String TAG = VideoModeUtils.class.getSimpleName();

    /**
     * Package names held in a public array; videoAppPackageList below is a fixed-size list view
     * backed by it.
     */
    public static final String VIDEO_APP_PACKAGES[] = {
        "com.tencent.tmgp.sgame",
        "com.tencent.tmgp.speedmobile",
        "com.tencent.cldts",
        "com.tencent.tmgp.tmsk.qj2",
        "com.tencent.tmgp.cf",
        "me.zhuque.moba.mi",
        "com.netease.hyxd",
        "com.netease.hyxd.lenovo",
        "com.ak.mi",
        "com.wali.xmcs.lenovo",
        "com.wali.ak.lenovo",
        "com.netease.zjz",
        "com.netease.zjz.lenovo",
        "com.miHoYo.bh3.uc",
        "com.miHoYo.bh3.lenovo",
        "com.tencent.cldts",
        "com.tencent.tmgp.pubgm",
        "com.tencent.tmgp.pubgmhd",
        "com.netease.moba.aligames",
        "com.netease.moba.lenovo",
        "com.netease.yhl.lenovo",
        "com.netease.l10.mi",
    };

    private static final List<String> videoAppPackageList = Arrays.asList(VIDEO_APP_PACKAGES);

    /**
     * 判断是否是浮动键盘显示状态
     */
    public static boolean isFloatImeKeyboardOn(Context context) {
        // A missing setting reads as 0, and only the exact value 1 counts as on.
        return Settings.System.getInt(context.getContentResolver(), "zui_float_ime_keyboard", 0) == 1;
    }


    /**
     * 查询当前是前台的程序是否是视频应用，且处于全屏播放状态
     * @return true - 前台为视频应用且正在全屏播放，false - 不是
     */
    public static boolean isForegroundVideoAppFullscreenPlaying(){
        boolean result = queryZuiService("isForegroundVideoAppFullscreenPlaying");

        if (Logging.isDebugLogging() && result) {
            Logging.i(TAG, "isForegroundVideoAppFullscreenPlaying");
        }

        return result;
    }

    /**
     * 查询所需方法（boolean值）是否为true
     * @return true - 找到了所需方法，并且该方法被调用返回true
     */
    private static boolean queryZuiService(String methodName) {
        if (null == methodName || methodName.equals("")) {
            return false;
        }

        IBinder securityBinder = null;
        try {
            // The service name and interface class differ from Android Q on, so both lookups
            // branch on the same SDK check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                securityBinder = (IBinder) Reflector.forClassName("android.os.ServiceManager").
                        invoke("getService", "zuimode").getTarget();
            } else {
                securityBinder = (IBinder) Reflector.forClassName("android.os.ServiceManager").
                        invoke("getService", "zuisecurity").getTarget();
            }
        } catch (Reflector.ReflectionException ignore) {
        }

        // A missing service or a swallowed reflection failure leaves null here, and the query
        // answers false.
        if (null == securityBinder) {
            return false;
        }

        Object securityService = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // getService above took a String and matched exactly, but asInterface receives a
                // concrete binder class and is found by the loose search against its IBinder
                // parameter.
                securityService = Reflector.forClassName("android.app.IZuiModeService$Stub").
                        invoke("asInterface", securityBinder).getTarget();
            } else {
                securityService = Reflector.forClassName("android.app.IZuiSecurityService$Stub").
                        invoke("asInterface", securityBinder).getTarget();
            }
        } catch (Reflector.ReflectionException ignore) {
        }

        if (null == securityService) {
            return false;
        }

        Object result = null;
        try {
            result = Reflector.forObject(securityService).
                    call(methodName).getTarget();
        } catch (Reflector.ReflectionException ignore) {
        }

        // A null result, as after a failed call, is false; otherwise the service's Boolean is
        // unboxed.
        return null != result && (boolean)result;
    }

    /**
     * 判断视频模式是否开启
     * @return true - 主开关开启并且视频模式下浮动键盘开启
     */
    public static boolean isVideoModeEnabled(Context context) {
        ContentResolver cr = context.getContentResolver();
        // Both global switches must be non-zero; absent keys read as 0.
        return Settings.Global.getInt(cr,"video_mode_main_switch", 0) != 0
                && Settings.Global.getInt(cr, "video_mode_float_input_method", 0) != 0;
    }

    /**
     * 判断设备是否完成初始化
     *
     * @param context context
     */
    public static boolean isDeviceProvisioned(Context context) {
        boolean provisioned = false;

        ContentResolver cr = context.getContentResolver();
        // Settings.Global exists only from API 17, so older devices always report not provisioned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            provisioned = Settings.Global.getInt(cr, Settings.Global.DEVICE_PROVISIONED, 0) == 1;
        }

        return provisioned;
    }

    public static boolean isLandscapeReferenceScreen(Context context) {
        // Requires landscape orientation and exactly 800 by 546 as reported by PhoneInfoUtils; any
        // other size, even in landscape, gives false.
        return PhoneInfoUtils.isLandscape(context)
                && PhoneInfoUtils.getScreenWidth(context) == 800
                && PhoneInfoUtils.getScreenHeight(context) == 546;
    }
}
