/*
 * Serves drawables to IDrawableLoader callers from one DrawableCache, and takes resource
 * directories from the skin data. get and put key entries only by gridId, styleId and land. They
 * ignore styleFrom and styleFromArg, so requests from different sources that share grid, style and
 * orientation hit the same slot.
 */
package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader
import com.iflytek.inputmethod.service.data.interfaces.IResConfig

/**
 * @description 基于 [DrawableCache] 的 [IDrawableLoader] 实现，资源目录由皮肤数据提供。
 */
class CacheDrawableLoader(
    private val cache: DrawableCache,
    private val skin: SkinDataImpl
) : IDrawableLoader {

    override fun get(gridId: Int, styleId: Int, land: Boolean, styleFrom: Int, styleFromArg: String?): AbsDrawable? {
        return cache.getDrawable(gridId, styleId, land)
    }

    override fun put(drawable: AbsDrawable, gridId: Int, styleId: Int, land: Boolean, styleFrom: Int, styleFromArg: String?) {
        cache.putDrawable(drawable, gridId, styleId, land)
    }

    override fun getDir(type: IResConfig.ResDataType, land: Boolean, styleFrom: Int, styleFromArg: String?): String {
        return skin.getResDirPath(type, land)
    }

    /**
     * Reports source 0, which LayeredDrawableLoader sends to its layout branch rather than its
     * theme branch.
     */
    override fun getStyleFrom(): Int = 0

    /**
     * Answers true for every source and argument.
     */
    override fun isAsserts(styleFrom: Int, styleFromArg: String?): Boolean = true

    /**
     * Returns null for every input and does no conversion.
     */
    override fun convert(absDrawable: AbsDrawable?): AbsDrawable? = null
}
