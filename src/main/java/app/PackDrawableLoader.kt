/*
 * Answers drawable lookups from a base DrawableCache plus per-pack caches keyed by name. The theme
 * resolves asset and directory questions for a given pack name. styleFrom plays no part in reads
 * or writes, and only styleFromArg picks the cache.
 */
package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader
import com.iflytek.inputmethod.service.data.interfaces.IResConfig
import com.iflytek.inputmethod.service.data.interfaces.ITheme

/**
 * @description 按皮肤包分层的 [IDrawableLoader]。
 *
 * 缓存策略：
 * - 不传 styleFromArg：在所有已加载的皮肤缓存中尝试，命不中再回退到基础资源缓存；写入基础资源缓存
 * - 传入 styleFromArg：仅在对应皮肤缓存中读写，缓存不存在时读取返回 null、写入忽略
 */
class PackDrawableLoader(
    private val cache: DrawableCache,
    private val packCaches: LinkedHashMap<String, DrawableCache>,
    private val theme: ITheme
) : IDrawableLoader {

    override fun get(gridId: Int, styleId: Int, land: Boolean, styleFrom: Int, styleFromArg: String?): AbsDrawable? {
        if (styleFromArg == null) {
            // LinkedHashMap iterates in insertion order. If packs A and B were added in that order
            // and both hold the same grid, style and orientation, A's drawable wins.
            for (packCache in packCaches.values) {
                val drawable = packCache.getDrawable(gridId, styleId, land)
                if (drawable != null) {
                    return drawable
                }
            }
            return cache.getDrawable(gridId, styleId, land)
        }

        // An unknown pack name returns null with no fallback to the base cache.
        val targetCache = packCaches[styleFromArg] ?: return null
        return targetCache.getDrawable(gridId, styleId, land)
    }

    override fun put(drawable: AbsDrawable, gridId: Int, styleId: Int, land: Boolean, styleFrom: Int, styleFromArg: String?) {
        if (styleFromArg == null) {
            // A drawable written without a pack name is found by a later unnamed get only if no
            // pack cache holds the same key, because packs are checked first.
            cache.putDrawable(drawable, gridId, styleId, land)
            return
        }
        val targetCache = packCaches[styleFromArg] ?: return
        targetCache.putDrawable(drawable, gridId, styleId, land)
    }

    override fun isAsserts(styleFrom: Int, styleFromArg: String?): Boolean = theme.isInAssets(styleFromArg)

    override fun getDir(type: IResConfig.ResDataType, land: Boolean, styleFrom: Int, styleFromArg: String?): String {
        return theme.getDir(type, land, styleFromArg)
    }

    override fun convert(absDrawable: AbsDrawable?): AbsDrawable? = null

    /**
     * Reports source 1, which LayeredDrawableLoader routes to its theme branch.
     */
    override fun getStyleFrom(): Int = 1
}
