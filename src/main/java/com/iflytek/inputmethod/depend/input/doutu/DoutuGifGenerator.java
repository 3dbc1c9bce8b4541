package com.iflytek.inputmethod.depend.input.doutu;

import android.graphics.Bitmap;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Turns a small meme picture into a one-frame GIF file, which chat apps show at its own size
 * instead of scaling it up as they do a still picture. The file goes to the temporary folder.
 */
public class DoutuGifGenerator {

    /** Result code of a GIF that was written; its path is the result's info. */
    public static final int CODE_SUCCESS = 2;

    /** Result code when no GIF could be written; the info tells why. */
    public static final int CODE_FAILED = 1;

    public interface OnGifGenerateListener {
        void onResult(Result result);
    }

    /**
     * Writes the bitmap as a GIF whose frame lasts delayMillis (0 for a still picture) and hands
     * the listener the result.
     */
    public void turnBitmap2Gif(Bitmap bitmap, int delayMillis, OnGifGenerateListener listener) {
        Result result = new Result();
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            result.mCode = CODE_FAILED;
            result.mInfo = "no bitmap";
            listener.onResult(result);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        File file = null;
        OutputStream out = null;
        try {
            file = File.createTempFile("doutu_", ".gif");
            out = new BufferedOutputStream(new FileOutputStream(file));
            GifEncoder encoder = new GifEncoder(out, width, height, 0);
            encoder.addImage(pixels, width, new ImageOptions().setDelay(delayMillis, TimeUnit.MILLISECONDS));
            encoder.finishEncoding();
            out.flush();
            result.mCode = CODE_SUCCESS;
            result.mInfo = file.getAbsolutePath();
        } catch (IOException e) {
            if (file != null) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            result.mCode = CODE_FAILED;
            result.mInfo = e.getMessage();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // The file is complete or already reported as failed.
                }
            }
        }
        listener.onResult(result);
    }
}
