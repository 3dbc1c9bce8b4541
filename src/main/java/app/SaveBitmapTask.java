/*
 * When run, saves the bitmap through the painter's saveToFile. Any failure is caught, and it is
 * reported through CrashHelper only while crash collection is on.
 */
package app;

import android.graphics.Bitmap;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.doutu.DoutuSyntheticPainter;

public class SaveBitmapTask implements Runnable {
    final DoutuSyntheticPainter painter;
    final Bitmap bitmap;

    public SaveBitmapTask(final DoutuSyntheticPainter painter, final Bitmap bitmap) {
        this.painter = painter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            painter.saveToFile(bitmap);
        } catch (Throwable t) {
            if (CrashHelper.isCrashCollectOpen()) {
                // The original throwable is joined into a message string, so only its text is
                // carried over, not its stack trace.
                CrashHelper.throwCatchException(new Throwable(" saveToFile failed " + t));
            }
        }
    }
}
