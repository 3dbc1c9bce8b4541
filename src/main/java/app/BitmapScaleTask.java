/*
 * When run, loads a bitmap from the stored URL, scales it to a square of size by size pixels and
 * hands the scaled bitmap to the callback.
 */
package app;

import android.graphics.Bitmap;

import com.iflytek.inputmethod.common.image.SimpleImageDownloader;
import com.iflytek.inputmethod.depend.input.doutu.IBackBitmapCallback;

public final class BitmapScaleTask implements Runnable {
    private final String url;
    private final int size;
    private final IBackBitmapCallback callback;

    public BitmapScaleTask(String url, int size, IBackBitmapCallback callback) {
        this.url = url;
        this.size = size;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any Throwable from loading, scaling or the callback is caught here, and the callback
        // then receives nothing.
        try {
            final Bitmap original = SimpleImageDownloader.loadBitmapFromUrl(this.url);
            // Both width and height take size, so a non-square source is stretched. The true flag
            // asks for filtered scaling.
            final Bitmap bitmap = Bitmap.createScaledBitmap(original, this.size, this.size, true);
            this.callback.returnBitMap(bitmap);
        } catch (Throwable t) {
        }
    }
}
