/*
 * Builds and caches skin drawables for menu entries from a GridGroup, as a KeyStyleResolver. Each
 * of the three lookups keeps its own SparseArray cache keyed by menu id. Two of them first map the
 * id to key codes through MenuIdMapper. An id with no codes, or a lookup that yields null, is
 * never cached, so the next call tries again.
 */
package app

import android.graphics.drawable.Drawable
import android.support.annotation.MainThread
import android.util.SparseArray

import com.iflytek.inputmethod.common.skin.ViewSkinDrawableHelper
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.SwitchDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable

class MenuDrawableProvider(menuGroup: GridGroup) : KeyStyleResolver(menuGroup.context) {

    /**
     * Kept so that every lookup reads drawables from the same group's skin.
     */
    private val group = menuGroup

    /**
     * Every menu id resolves to the same fixed foreground code, but the result is cached
     * separately under each id.
     */
    override fun getSecondaryDrawable(menuId: Int): Drawable? {
        val key = menuId
        var cacheDrawable: Drawable? = wrapDrawableCache.get(key)
        if (cacheDrawable == null) {
            val wrapKeyForeground =
                ViewSkinDrawableHelper.getWrapKeyForeground(group, 5168)
            if (wrapKeyForeground != null) {
                cacheDrawable = wrapKeyForeground
                wrapDrawableCache.put(key, cacheDrawable)
            }
        }
        return cacheDrawable
    }

    @MainThread
    override fun getTertiaryDrawable(menuId: Int): Drawable? {
        var cacheDrawable: Drawable? = foregroundCache.get(menuId)
        if (cacheDrawable == null) {
            // An id with no mapping returns null here, before any cache write.
            val codes = MenuIdMapper.getCodesForId(menuId) ?: return null
            when {
                // With one code, a MultiColorDrawable is used as is. Anything else is wrapped, and
                // a MultiColorTextDrawable inside has its text size multiplied by scale, e.g. 20 ×
                // 1.2 gives 24. Caching means that scaling happens only once per id.
                codes.size == 1 -> {
                    cacheDrawable = ViewSkinDrawableHelper.getOriginKeyForeground(group, codes[0])
                    if (cacheDrawable !is MultiColorDrawable) {
                        val wrapped: ViewAdapterDrawable? = ViewSkinDrawableHelper.wrapDrawable(cacheDrawable)
                        val textDrawable = when (val drawable = wrapped?.wrapperDrawable) {
                            is MultiColorTextDrawable -> drawable
                            else -> null
                        }
                        textDrawable?.let { it.textSize = it.textSize * scale }
                        cacheDrawable = wrapped
                    }
                }
                // With two codes, a MultiColorDrawable wins, checking the first code before the
                // second. Otherwise, if both are AbsDrawable, they become a SwitchDrawable (second
                // passed first) set to its closed default.
                codes.size == 2 -> {
                    val first = ViewSkinDrawableHelper.getOriginKeyForeground(group, codes[0])
                    val second = ViewSkinDrawableHelper.getOriginKeyForeground(group, codes[1])
                    cacheDrawable = when {
                        first is MultiColorDrawable -> first
                        second is MultiColorDrawable -> second
                        first is AbsDrawable && second is AbsDrawable -> {
                            val switchDrawable = SwitchDrawable(second, first, null)
                            switchDrawable.setCloseDefault()
                            ViewSkinDrawableHelper.wrapDrawableNotNew(switchDrawable)
                        }
                        else -> null
                    }
                }
                else -> cacheDrawable = null
            }

            // Only non-null results are stored, so an unresolved id is looked up again on every
            // call.
            cacheDrawable?.let {
                foregroundCache.put(menuId, it)
            }
        }
        return cacheDrawable
    }

    @MainThread
    override fun getStateDrawable(menuId: Int): Drawable? {
        val key = menuId
        var cacheDrawable: Drawable? = backgroundCache.get(key)
        if (cacheDrawable == null) {
            // Uses only the first code even when two are mapped. An empty code list leaves the
            // result null.
            val codes = MenuIdMapper.getCodesForId(menuId) ?: return null
            codes.firstOrNull()?.let { code ->
                val original = ViewSkinDrawableHelper.getOriginKeyBackground(group, code)
                // MultiColorDrawable stays unwrapped, matching the single-code branch of
                // getTertiaryDrawable.
                cacheDrawable = if (original !is MultiColorDrawable) {
                    ViewSkinDrawableHelper.wrapDrawable(original)
                } else {
                    original
                }
                cacheDrawable?.let {
                    backgroundCache.put(key, it)
                }
            }
        }
        return cacheDrawable
    }

    /**
     * Private and never cleared in this class, so entries last as long as the provider. This one
     * serves getTertiaryDrawable.
     */
    private val foregroundCache = SparseArray<Drawable>()
    /**
     * Serves getStateDrawable.
     */
    private val backgroundCache = SparseArray<Drawable>()
    /**
     * Serves getSecondaryDrawable.
     */
    private val wrapDrawableCache = SparseArray<Drawable>()
}
