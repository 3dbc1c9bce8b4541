/*
 * Scales the theme drawable to a bitmap, blurs it, and posts the result to the container's handler
 * as a what 0 BitmapDrawable message for applying. If either step returns a null bitmap, or any
 * Throwable is thrown, nothing is posted.
 */
package app

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.iflytek.common.util.data.BitmapUtils

internal class PanelBackgroundBlurTask(private val container: PanelContainer, private val dr: Drawable) :
    Runnable {
    override fun run() {
        val bmp = BitmapUtils.createScaleBitmap(dr, 8)
        if (bmp != null) {
            try {
                val blurBmp = BitmapUtils.createBlurBitmapFromDrawable(bmp, 2f)
                if (blurBmp != null) {
                    val msg = container.mHandler.obtainMessage()
                    msg.what = 0
                    msg.obj = BitmapDrawable(blurBmp)
                    container.mHandler.sendMessage(msg)
                }
            } catch (e: Throwable) {
            }

        }
    }
}
