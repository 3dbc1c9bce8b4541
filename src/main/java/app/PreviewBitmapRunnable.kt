/*
 * Sets a delivered bitmap, possibly null, on the preview image view and swallows any throwable.
 */
package app

import android.graphics.Bitmap

class PreviewBitmapRunnable(
    private val callback: PreviewBitmapCallback,
    private val bitmap: Bitmap?
) : Runnable {
    override fun run() {
        try {
            callback.imageListener.holder.imageView.setImageBitmap(bitmap)
        } catch (e: Throwable) {
        }
    }
}
