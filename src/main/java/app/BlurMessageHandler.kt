/*
 * Applies blurred backgrounds posted by PanelBackgroundBlurTask to its PanelContainer on the
 * handler's thread. Once the container is inactive, it recycles any held blur bitmap and drops the
 * message.
 */
package app

import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message

internal class BlurMessageHandler(private val container: PanelContainer) :
    Handler() {
    override fun handleMessage(msg: Message) {
        if (!container.active) {
            if (container.blurBitmap != null) {
                container.blurBitmap?.recycle()
                container.blurBitmap = null
            }
            return
        }
        super.handleMessage(msg)
        if (msg.what == 0 && msg.obj is BitmapDrawable) {
            val dr = msg.obj as BitmapDrawable
            ViewBackgroundHelper2.setBackground(container, dr)
        }
    }
}
