/*
 * Each call returns a new Paint with default settings and anti-aliasing left off.
 */
package app

import android.graphics.Paint

object PaintCreator : () -> Paint {
    override fun invoke(): Paint {
        return Paint()
    }
}
