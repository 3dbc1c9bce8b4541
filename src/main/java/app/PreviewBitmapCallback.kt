/*
 * Receives a fallback bitmap and hands it to the preview image view.
 */
package app

import android.graphics.Bitmap
import com.iflytek.inputmethod.depend.input.doutu.IBackBitmapCallback

class PreviewBitmapCallback(val imageListener: PreviewImageListener) : IBackBitmapCallback {

    override fun returnBitMap(bitmap: Bitmap?) {
        // View.post runs the setter on the UI thread, whatever thread delivers the bitmap.
        imageListener.holder.imageView.post(PreviewBitmapRunnable(this, bitmap))
    }
}
