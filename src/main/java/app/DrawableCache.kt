/*
 * Caches drawables for a skin or theme in four sparse arrays, one pair per orientation, each
 * created on its first write. A gridId of -1 uses the flat array keyed by styleId; any other
 * gridId uses a nested array keyed first by gridId, then by styleId. Both methods lock the
 * instance, so reads and writes from several threads do not interleave.
 */
package app

import android.util.SparseArray
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable

/**
 * 代表皮肤或者主题的drawable缓存
 */
class DrawableCache {
    
    /**横屏默认的bg*/
    private var commonLandDrawables: SparseArray<AbsDrawable>? = null
    
    /**竖屏默认的bg*/
    private var commonPortDrawables: SparseArray<AbsDrawable>? = null
    
    /**横屏针对不同gridId的bg*/
    private var landGridDrawables: SparseArray<SparseArray<AbsDrawable>>? = null
    
    /**竖屏针对不同gridId的bg*/
    private var portGridDrawables: SparseArray<SparseArray<AbsDrawable>>? = null
    
    @Synchronized
    fun getDrawable(gridId: Int, styleId: Int, isLand: Boolean): AbsDrawable? {
        // Landscape and portrait entries are kept apart, so the same ids can hold different
        // drawables per orientation.
        val drawables: SparseArray<AbsDrawable>? = if (isLand) {
            if (gridId == -1) {
                commonLandDrawables
            } else {
                landGridDrawables?.get(gridId)
            }
        } else {
            if (gridId == -1) {
                commonPortDrawables
            } else {
                portGridDrawables?.get(gridId)
            }
        }
        // Null when the array or grid slot was never created, or when nothing was put for styleId.
        return drawables?.get(styleId)
    }
    
    @Synchronized
    fun putDrawable(drawable: AbsDrawable, gridId: Int, styleId: Int, isLand: Boolean) {
        if (isLand) {
            if (gridId == -1) {
                commonLandDrawables = commonLandDrawables ?: SparseArray()
                commonLandDrawables!!.put(styleId, drawable)
            } else {
                landGridDrawables = landGridDrawables ?: SparseArray()
                landGridDrawables!!.let {
                    var list = it[gridId]
                    // For example, put(d, 5, 3, true) creates the outer landscape map, adds an
                    // inner array at key 5 and stores d at key 3; a second put with the same ids
                    // overwrites d.
                    if (list == null) {
                        list = SparseArray()
                        it.put(gridId, list)
                    }
                    list.put(styleId, drawable)
                }
            }
        } else {
            if (gridId == -1) {
                commonPortDrawables = commonPortDrawables ?: SparseArray<AbsDrawable>()
                commonPortDrawables!!.put(styleId, drawable)
            } else {
                portGridDrawables = portGridDrawables ?: SparseArray()
                portGridDrawables!!.let {
                    var list = it[gridId]
                    if (list == null) {
                        list = SparseArray()
                        it.put(gridId, list)
                    }
                    list.put(styleId, drawable)
                }
            }
        }
    }
}
