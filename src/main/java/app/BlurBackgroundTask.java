/*
 * Background job that blurs the given bitmap with a factor of 2.0 and posts a BackgroundSetTask to
 * the view, so the background change runs on the view's thread. A null blur result leaves the
 * current background in place, and exceptions are only logged, and only when debug logging is on.
 */
package app;

import android.graphics.Bitmap;
import android.view.View;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.log.Logging;

class BlurBackgroundTask implements Runnable {
    final SkinThemeHelper owner;
    final Bitmap bitmap;
    final View view;

    BlurBackgroundTask(SkinThemeHelper skinThemeHelper, Bitmap bitmap, View view) {
        owner = skinThemeHelper;
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            Bitmap blurBitmap = BitmapUtils.createBlurBitmapFromDrawable(bitmap, 2.0F);
            if (blurBitmap != null) {
                view.post(new BackgroundSetTask(this, blurBitmap));
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                ErrorLogger.log(e);
            }
        }
    }
}
