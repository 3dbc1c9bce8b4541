/*
 * Keeps drawables keyed by integer style id in a lazily created SparseArray; put, get and clear
 * each hold the instance lock, and get returns null for unknown ids.
 */
package com.iflytek.inputmethod.common.skin

import android.graphics.drawable.Drawable
import android.util.SparseArray

class BizSkinDrawableCache() {

    val drawableCache: SparseArray<Drawable> by lazy {
        SparseArray<Drawable>()
    }

    @Synchronized
    fun put(styleId: Int, drawable: Drawable) {
        drawableCache.put(styleId, drawable)
    }

    @Synchronized
    fun get(styleId: Int): Drawable? {
        return drawableCache.get(styleId)
    }

    @Synchronized
    fun clear() {
        drawableCache.clear()
    }

}
