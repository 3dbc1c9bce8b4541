/*
 * Creates a new empty SparseArray<Drawable> on each call; @JvmStatic exposes it as a Java static
 * method.
 */
package app

import android.graphics.drawable.Drawable
import android.util.SparseArray

/**
 * 创建 SparseArray<Drawable> 缓存。
 */
object DrawableCacheFactory {
    @JvmStatic
    fun createDrawableCache(): SparseArray<Drawable> {
        return SparseArray()
    }
}
