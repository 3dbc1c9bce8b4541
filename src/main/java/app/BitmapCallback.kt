/*
 * Receives a bitmap from the fallback picture load and posts a BitmapRunnable to the holder's
 * image view, so the image is set on the UI thread.
 */
package app

import android.graphics.Bitmap
import com.iflytek.inputmethod.depend.input.doutu.IBackBitmapCallback

class BitmapCallback(val holder: ExpressionImageLoadListener) : IBackBitmapCallback {
    override fun returnBitMap(bitmap: Bitmap?) {
        holder.holder.imageView.post(BitmapRunnable(this, bitmap))
    }
}
