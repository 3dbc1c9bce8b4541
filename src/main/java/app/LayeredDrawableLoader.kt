/*
 * Splits IDrawableLoader calls by styleFrom: value 1 goes to themeLoader and any other value goes
 * to layoutLoader. The same split covers get, put, isAsserts and getDir, so a drawable, its asset
 * flag and its directory all come from one loader. put also forwards each non-null drawable to the
 * skin data after the routed write.
 */
package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader
import com.iflytek.inputmethod.service.data.interfaces.IResConfig

/**
 * @description 按 styleFrom 分发的 [IDrawableLoader]：为 1 时走主题加载器，否则走布局加载器；写入后同步通知皮肤数据。
 */
class LayeredDrawableLoader(
    private val layoutLoader: IDrawableLoader,
    private val themeLoader: IDrawableLoader,
    private val skin: SkinDataImpl
) : IDrawableLoader {

    fun getWithFallback(gridId: Int, styleId: Int, land: Boolean, styleFromArg: String?): AbsDrawable? {
        val primaryFrom = 1
        // Asks the theme loader first. Only a null result leads to a second try on the layout
        // loader with source 0, and both tries pass the same styleFromArg.
        val drawable = get(gridId, styleId, land, primaryFrom, styleFromArg)
        if (drawable != null) {
            return drawable
        }
        return get(gridId, styleId, land, 0, styleFromArg)
    }

    override fun get(gridId: Int, styleId: Int, land: Boolean, styleFrom: Int, styleFromArg: String?): AbsDrawable? {
        val actualFrom = styleFrom
        return if (actualFrom == 1) {
            themeLoader.get(gridId, styleId, land, actualFrom, styleFromArg)
        } else {
            layoutLoader.get(gridId, styleId, land, actualFrom, styleFromArg)
        }
    }

    override fun put(drawable: AbsDrawable?, gridId: Int, styleId: Int, land: Boolean, styleFrom: Int, styleFromArg: String?) {
        // A null drawable is dropped here, so neither loader nor the skin data sees it.
        if (drawable == null) {
            return
        }
        if (styleFrom == 1) {
            themeLoader.put(drawable, gridId, styleId, land, styleFrom, styleFromArg)
        } else {
            layoutLoader.put(drawable, gridId, styleId, land, styleFrom, styleFromArg)
        }
        // Runs after either branch and passes the caller's original styleFrom and styleFromArg to
        // the skin data.
        skin.cacheDrawable(drawable, gridId, styleId, land, styleFrom, styleFromArg)
    }

    /**
     * Returns null for every input.
     */
    override fun convert(absDrawable: AbsDrawable?): AbsDrawable? = null

    /**
     * Reports whatever the layout loader reports, for example 0 when that loader is a
     * CacheDrawableLoader.
     */
    override fun getStyleFrom(): Int = layoutLoader.styleFrom

    override fun isAsserts(styleFrom: Int, styleFromArg: String?): Boolean {
        return when (styleFrom) {
            1 -> themeLoader.isAsserts(styleFrom, styleFromArg)
            else -> layoutLoader.isAsserts(styleFrom, styleFromArg)
        }
    }

    override fun getDir(type: IResConfig.ResDataType, land: Boolean, styleFrom: Int, styleFromArg: String?): String {
        return when (styleFrom) {
            1 -> themeLoader.getDir(type, land, styleFrom, styleFromArg)
            else -> layoutLoader.getDir(type, land, styleFrom, styleFromArg)
        }
    }
}
