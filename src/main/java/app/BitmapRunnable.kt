/*
 * Sets the delivered bitmap, which may be null, on the holder's image view and swallows any error
 * thrown while doing so.
 */
package app

import android.graphics.Bitmap

class BitmapRunnable(val callback: BitmapCallback, val bitmap: Bitmap?) : Runnable {
    override fun run() {
        try {
            callback.holder.holder.imageView.setImageBitmap(bitmap)
        } catch (e: Throwable) {
        }
    }

}
