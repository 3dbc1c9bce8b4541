/*
 * Forwards animator listener, start and cancel calls to one shared implementation. The static
 * initializer picks it once: the API 19 variant on KitKat or newer, the base variant otherwise.
 * Every public method only delegates to it.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * 动画助手类
 */
public class AnimatorHelper {

    private static AnimatorHost impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            impl = new AnimatorCompatApi19();
        } else {
            impl = new AnimatorCompatBase();
        }
    }

    /**
     * 添加动画监听器
     */
    public static void addListener(@NonNull Animator animator, @NonNull AnimatorListenerAdapter listener) {
        impl.addListener(animator, listener);
    }

    /**
     * 开始动画
     */
    public static void start(@NonNull Animator animator) {
        impl.start(animator);
    }

    /**
     * 停止动画
     */
    public static void cancel(@NonNull Animator animator) {
        impl.cancel(animator);
    }
}
