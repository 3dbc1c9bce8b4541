/*
 * Returns a new Rect with all four edges at zero on each call.
 */
package app

import android.graphics.Rect

/**
 * Rect 工厂。
 */
object RectFactory {
    fun createRect(): Rect {
        return Rect()
    }
}
