package com.iflytek.inputmethod.depend.input.doutu;

import android.content.Context;
import android.os.Build;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.io.IOException;

import app.BitmapScaleTask;

/**
 * Helpers of the keyword memes (association strip): the size of a strip picture, the scale of a
 * sent picture, loading a picture scaled to the strip, and keeping sent pictures out of the
 * gallery.
 */
public final class DoutuLianXiangHelper {

    /** Height of a strip picture in dp. */
    private static final int RECYCLE_HEIGHT_DP = 64;
    /** A sent picture is drawn this many times the strip size. */
    private static final float SEND_SCALE = 2f;

    /** Set when the text the strip reacts to came from speech input. */
    public static volatile boolean sIsSpeechTrigger;

    private static int sRecycleHeight;

    private DoutuLianXiangHelper() {
    }

    /** The strip picture's side in pixels; worked out again after reset(). */
    public static int getRecycleHeight(Context context) {
        if (sRecycleHeight <= 0) {
            sRecycleHeight = ConvertUtils.convertDipOrPx(context, RECYCLE_HEIGHT_DP);
        }
        return sRecycleHeight;
    }

    public static float getSendPigScaleXY(Context context) {
        return SEND_SCALE;
    }

    /** Forgets the sizes, e.g. after a configuration change. */
    public static void reset() {
        sRecycleHeight = 0;
    }

    /** Meizu phones play a sent GIF only once. */
    public static boolean isMeizuTarget() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Loads the picture at {@code url} in the background, scaled to size x size. */
    public static void loadPictureByOrigin(Context context, int size, String url, IBackBitmapCallback callback) {
        if (url == null || callback == null) {
            return;
        }
        AsyncExecutor.execute(new BitmapScaleTask(url, size, callback));
    }

    /** Puts a .nomedia file beside {@code path} so the gallery does not list the pictures there. */
    public static void createNoMedia(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File dir = file.isDirectory() ? file : file.getParentFile();
        if (dir == null || !dir.exists()) {
            return;
        }
        File noMedia = new File(dir, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException ignored) {
                // The pictures then show in the gallery; nothing else depends on the file.
            }
        }
    }
}
