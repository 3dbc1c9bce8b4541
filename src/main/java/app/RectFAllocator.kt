/*
 * Each call allocates a new, empty RectF, with all four edges at zero.
 */
package app

import android.graphics.RectF

object RectFAllocator : () -> RectF {
    override fun invoke(): RectF {
        return RectF()
    }
}
