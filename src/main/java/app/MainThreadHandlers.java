package app;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.sdk.thread.handler.AsyncHandler;

/**
 * The handlers that the speech code posts to: the main thread's, and one shared background thread
 * for speech work, started on first use.
 */
public final class MainThreadHandlers {

    private static volatile Handler mainHandler;
    private static volatile AsyncHandler workHandler;

    private MainThreadHandlers() {
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (MainThreadHandlers.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static AsyncHandler getAsyncHandler() {
        if (workHandler == null) {
            synchronized (MainThreadHandlers.class) {
                if (workHandler == null) {
                    workHandler = new AsyncHandler("speech_work");
                }
            }
        }
        return workHandler;
    }

    public static Handler getWorkHandler() {
        return getAsyncHandler();
    }
}
