/*
 * Contract for the floating toolbar: ratio-based showing, bounds, mode icon, teardown.
 */
package app

import android.graphics.Rect
import android.view.View

interface HkbSettingView {
    fun show(host: View, ratio: FloatArray)
    fun dismiss()
    fun getBounds(rect: Rect): Rect
    fun setMode(mode: Int)
    fun destroy()

    companion object
}
