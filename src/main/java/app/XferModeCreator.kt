/*
 * Picks the blend mode by SDK level: DST_OUT on Android M (API 23) and later, DST_IN below that.
 */
package app

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build

object XferModeCreator : () -> PorterDuffXfermode {
    override fun invoke(): PorterDuffXfermode {
        // Each call builds a new PorterDuffXfermode; no instance is cached or shared.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        } else {
            PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
    }
}
