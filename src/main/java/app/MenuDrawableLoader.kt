/*
 * Serves drawables by routing each call on styleFrom: a value of 1 goes to the wrapped theme
 * loader, and every other value uses a string-keyed map supplied by the caller. Every non-null
 * drawable that is put is also handed to the menu data, whichever store it went to.
 */
package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader
import com.iflytek.inputmethod.service.data.interfaces.IResConfig

/**
 * 处理menu上键盘的图片
 */
class MenuDrawableLoader(
    menuDrawableCache: MutableMap<String, AbsDrawable>,
    themeDrawableLoader: IDrawableLoader,
    menu: MenuDataImpl
) : IDrawableLoader {
    private val menuDrawableCache: MutableMap<String, AbsDrawable>
    private val themeDrawableLoader: IDrawableLoader
    private val menu: MenuDataImpl

    init {
        this.menuDrawableCache = menuDrawableCache
        this.themeDrawableLoader = themeDrawableLoader
        this.menu = menu
    }

    override fun get(
        gridId: Int,
        styleId: Int,
        land: Boolean,
        styleFrom: Int,
        styleFromArg: String?
    ): AbsDrawable? {
        // styleFrom为1时交给主题加载器处理
        if (styleFrom == 1) {
            return themeDrawableLoader.get(gridId, styleId, land, styleFrom, styleFromArg)
        }

        // Only styleId forms the key, so gridId, land and styleFromArg are ignored; landscape and
        // portrait drawables with styleId 7 share the key "7".
        return getCached(styleId.toString())
    }

    override fun convert(absDrawable: AbsDrawable?): AbsDrawable? {
        return null
    }

    override fun put(
        drawable: AbsDrawable?, gridId: Int, styleId: Int, land: Boolean,
        styleFrom: Int, styleFromArg: String?
    ) {
        // A null drawable is dropped before it reaches either store or the menu.
        if (drawable == null) {
            return
        }

        if (styleFrom == 1) {
            themeDrawableLoader.put(drawable, gridId, styleId, land, styleFrom, styleFromArg)
        } else {
            putCached(styleId.toString(), drawable)
        }
        menu.cacheDrawable(drawable, gridId, styleId, land, styleFrom)
    }

    /**
     * The lock is this loader; code that touches the shared map directly is not covered by it.
     */
    @Synchronized
    fun getCached(id: String): AbsDrawable? {
        return menuDrawableCache.get(id)
    }

    @Synchronized
    fun putCached(id: String, drawable: AbsDrawable) {
        menuDrawableCache.put(id, drawable)
    }

    @Synchronized
    fun clearCache() {
        menuDrawableCache.clear()
    }

    override fun isAsserts(styleFrom: Int, styleFromArg: String?): Boolean {
        if (styleFrom == 1) {
            return themeDrawableLoader.isAsserts(styleFrom, styleFromArg)
        }

        return true
    }

    override fun getStyleFrom(): Int {
        return 4
    }

    override fun getDir(
        type: IResConfig.ResDataType,
        land: Boolean,
        styleFrom: Int,
        styleFromArg: String?
    ): String {
        if (styleFrom == 1) {
            return themeDrawableLoader.getDir(type, land, styleFrom, styleFromArg)
        }

        // Non-theme directories come from the static MenuDataImpl.getDir, by type and orientation
        // only.
        return MenuDataImpl.getDir(type, land)
    }
}
