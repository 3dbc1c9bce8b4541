/*
 * Builds the drawable caches and loaders for one skin and serves them, together with skin data
 * loads, as a LayoutEnvironment. Construction creates a skin cache, a theme cache and one cache
 * per layout key, then wraps them in a skin loader, a theme loader and a layered loader combining
 * the two. Drawable lookups go through the layered loader, background lookups through the theme
 * loader alone, and every load method forwards to the skin data object under a different method
 * name.
 */
package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader
import com.iflytek.inputmethod.service.data.interfaces.ISkin
import com.iflytek.inputmethod.service.data.interfaces.ITheme
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener
import java.util.concurrent.atomic.AtomicInteger

class SkinResourcesImpl(
    /**皮肤信息*/
    private val iSkin: SkinDataImpl,
    /**主题layout资源*/
    private val iTheme: ITheme,
    /**layout列表*/
    private val layouts: List<LayoutItem>?,
    
    private val skinResolution: SkinResolution
) : LayoutEnvironment {
    
    /**
     * Unique per instance within the process: the shared counter gives 1 to the first instance, 2
     * to the second, and so on.
     */
    private val id: Int
    
    /**皮肤图片缓存*/
    private val skinDrawables: DrawableCache
    
    /**主题图片缓存*/
    private val themeDrawables: DrawableCache
    
    /**按layout id区分的图片缓存*/
    private val layoutDrawables: LinkedHashMap<String, DrawableCache>
    
    /**皮肤图片加载器*/
    private val skinLoader: CacheDrawableLoader
    
    /**主题图片加载器*/
    private val themeLoader: IDrawableLoader
    
    /**组合加载器*/
    private val compositeLoader: LayeredDrawableLoader
    private var styleIds: IntArray? = null
    fun setStyleIds(styleIds: IntArray?) {
        this.styleIds = styleIds
    }
    
    fun getStyleIds(): IntArray? {
        return styleIds
    }
    
    override fun getKeyboardType(): Int {
        return id
    }
    
    override fun getResolution(): SkinResolution {
        return skinResolution
    }
    
    override fun getDrawableLoader(): IDrawableLoader {
        return compositeLoader
    }
    
    override fun getDrawable(
        gridId: Int, styleId: Int, isLand: Boolean, styleFromArg: String?
    ): AbsDrawable? {
        // Goes through the layered loader's fallback lookup rather than a single cache.
        return compositeLoader.getWithFallback(gridId, styleId, isLand, styleFromArg)
    }
    
    override fun getBackgroundDrawableLoader(): IDrawableLoader {
        // Bypasses the skin loader, so backgrounds come only from the theme and layout caches.
        return themeLoader
    }
    
    override fun getSkin(): ISkin {
        return iSkin as ISkin
    }
    
    override fun loadSizeArrays(resolution: Boolean, listener: OnTypeFinishListener<IntArray>) {
        iSkin.getColorsAsync(
            this@SkinResourcesImpl, resolution, listener
        )
    }
    
    override fun loadLayout(
        descriptor: LayoutDescriptor, listener: OnLayoutLoadFinishListener<in LayoutAreaFactory>
    ) {
        iSkin.getSkinData(descriptor, listener)
    }
    
    override fun loadFixedLayout(
        resolution: Boolean, layoutFileName: String, listener: OnFixedLayoutLoadFinishListener<in LayoutAreaFactory>
    ) {
        iSkin.getFixedSkinData(resolution, layoutFileName, listener)
    }
    
    override fun loadDisplayItems(resolution: Boolean, listener: OnTypeFinishListener<in ComposingData>) {
        iSkin.getComposingData(resolution, listener)
    }
    
    override fun loadEffectItems(resolution: Boolean, listener: OnTypeFinishListener<in DataFactory>) {
        // The load methods map to skin methods with different names: effect items to new-line
        // keyboard data, skin items to new-line composing data, theme items to search candidate
        // data.
        iSkin.getKeyboardNewLineData(resolution, listener)
    }
    
    override fun loadSkinItems(resolution: Boolean, listener: OnTypeFinishListener<in ComposingData>) {
        iSkin.getNewLineComposingData(resolution, listener)
    }
    
    override fun loadThemeItems(resolution: Boolean, listener: OnTypeFinishListener<in ConfigFactory>) {
        iSkin.getSearchCandidateData(resolution, listener)
    }
    
    override fun loadTypedItems(
        markerIndex: Int, resolution: Boolean, listener: OnTypeFinishListener<in BalloonData>
    ) {
        iSkin.getBalloonData(markerIndex, resolution, listener)
    }
    
    override fun loadKeyboardItems(
        fromTheme: Int, keyboardMode: Boolean, listener: OnTypeFinishListener<in DrawableFactory2>
    ) {
        // The arguments swap order here: the skin method takes keyboardMode before fromTheme.
        iSkin.getWidgetData(keyboardMode, fromTheme, listener)
    }
    
    override fun getDisplayStyle(): Int {
        val themeInfo = iSkin.getThemeInfo()
        // Yields 0 when there is no theme info.
        return themeInfo?.getDynamic() ?: 0
    }
    
    override fun getThemeInfo(): ThemeInfo? {
        return iSkin.getThemeInfo()
    }
    
    override fun getSkinEffectsConfig(): SkinEffectsConfig? {
        return iSkin.getSkinEffectsConfig()
    }
    
    override fun isGameVoiceKeyboardOn(): Boolean {
        return iSkin.getTheme().isLetterLowerCase
    }
    
    companion object {
        private val idCounter = AtomicInteger(0)
    }
    
    init {
        // The loaders must be built after the caches, since each receives them in its constructor.
        id = idCounter.incrementAndGet()
        skinDrawables = DrawableCache()
        themeDrawables = DrawableCache()
        layoutDrawables = LinkedHashMap()
        // A null layout list leaves the per-layout map empty; duplicate keys keep a single cache,
        // since a later item replaces the earlier entry with a fresh one.
        if (layouts != null) {
            for (item in layouts) {
                // Every layout cache starts empty, and the map keeps the layouts' order.
                layoutDrawables[item.getKey()] = DrawableCache()
            }
        }
        skinLoader = CacheDrawableLoader(skinDrawables, iSkin)
        themeLoader = PackDrawableLoader(themeDrawables, layoutDrawables, iTheme)
        compositeLoader = LayeredDrawableLoader(skinLoader, themeLoader, iSkin)
    }
}
