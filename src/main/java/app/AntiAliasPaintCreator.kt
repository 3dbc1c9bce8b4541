/*
 * Each call returns a new Paint with anti-aliasing switched on.
 */
package app

import android.graphics.Paint

object AntiAliasPaintCreator : () -> Paint {
    override fun invoke(): Paint {
        return Paint().apply {
            isAntiAlias = true
        }
    }
}
