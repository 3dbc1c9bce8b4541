/*
 * Runnable posted to a view's message queue that sets the given blurred bitmap as the background
 * of the view held by the BlurBackgroundTask that created it.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.iflytek.inputmethod.common.util.ViewUtils;

class BackgroundSetTask implements Runnable {
    final BlurBackgroundTask task;
    final Bitmap bitmap;

    BackgroundSetTask(BlurBackgroundTask blurBackgroundTask, Bitmap bitmap) {
        task = blurBackgroundTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ViewUtils.setBackground(task.view, new BitmapDrawable(bitmap));
    }
}
