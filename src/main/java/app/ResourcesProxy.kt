/*
 * Presents a LayoutEnvironment that forwards nearly every call to whatever environment the
 * provider returns at that moment, while keeping its own fixed keyboard type. Because the provider
 * is asked again on each call, swapping the environment behind it takes effect on the next call
 * without replacing the proxy, and two calls in a row may reach different environments. Listeners
 * are passed through unchanged, so they are called by the underlying environment, not by the
 * proxy.
 */
package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader
import com.iflytek.inputmethod.service.data.interfaces.ISkin
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

class ResourcesProxy(
    private val id: Int,
    private val getter: ResourcesProvider
) : LayoutEnvironment {

    /**
     * Answered from the constructor id without asking the provider, so it can differ from the
     * keyboard type of the environment the other calls reach.
     */
    override fun getKeyboardType(): Int {
        return id
    }

    override fun getSkin(): ISkin {
        // Each getter fetches the environment anew instead of holding a reference, so no stale
        // skin, resolution or loader is kept here.
        return getter.getRawResources().getSkin()
    }

    override fun getResolution(): SkinResolution {
        return getter.getRawResources().getResolution()
    }

    override fun getDrawable(
        gridId: Int,
        styleId: Int,
        isLand: Boolean,
        styleFromArg: String?
    ): AbsDrawable? {
        // Any fallback or caching of drawables happens in the underlying environment; the proxy
        // adds none.
        return getter.getRawResources()
            .getDrawable(gridId, styleId, isLand, styleFromArg)
    }

    override fun getDrawableLoader(): IDrawableLoader {
        return getter.getRawResources().getDrawableLoader()
    }

    override fun getBackgroundDrawableLoader(): IDrawableLoader {
        return getter.getRawResources().getBackgroundDrawableLoader()
    }

    override fun loadSizeArrays(
        resolution: Boolean,
        listener: OnTypeFinishListener<IntArray>
    ) {
        // The flag and listener go through untouched; if the environment is swapped before the
        // listener fires, the result still comes from the environment that was current when the
        // load began.
        getter.getRawResources().loadSizeArrays(resolution, listener)
    }

    override fun loadLayout(
        descriptor: LayoutDescriptor,
        listener: OnLayoutLoadFinishListener<in LayoutAreaFactory>
    ) {
        getter.getRawResources().loadLayout(descriptor, listener)
    }

    override fun loadFixedLayout(
        resolution: Boolean,
        layoutFileName: String,
        listener: OnFixedLayoutLoadFinishListener<in LayoutAreaFactory>
    ) {
        getter.getRawResources().loadFixedLayout(resolution, layoutFileName, listener)
    }

    override fun loadDisplayItems(
        resolution: Boolean,
        listener: OnTypeFinishListener<in ComposingData>
    ) {
        getter.getRawResources().loadDisplayItems(resolution, listener)
    }

    override fun loadEffectItems(
        resolution: Boolean,
        listener: OnTypeFinishListener<in DataFactory>
    ) {
        getter.getRawResources().loadEffectItems(resolution, listener)
    }

    override fun loadSkinItems(
        resolution: Boolean,
        listener: OnTypeFinishListener<in ComposingData>
    ) {
        getter.getRawResources().loadSkinItems(resolution, listener)
    }

    override fun loadThemeItems(
        resolution: Boolean,
        listener: OnTypeFinishListener<in ConfigFactory>
    ) {
        getter.getRawResources().loadThemeItems(resolution, listener)
    }

    override fun loadTypedItems(
        markerIndex: Int,
        resolution: Boolean,
        listener: OnTypeFinishListener<in BalloonData>
    ) {
        getter.getRawResources().loadTypedItems(markerIndex, resolution, listener)
    }

    override fun loadKeyboardItems(
        fromTheme: Int,
        keyboardMode: Boolean,
        listener: OnTypeFinishListener<in DrawableFactory2>
    ) {
        // Arguments keep their order here; any reordering is up to the underlying environment.
        getter.getRawResources().loadKeyboardItems(fromTheme, keyboardMode, listener)
    }

    override fun getDisplayStyle(): Int {
        return getter.getRawResources().getDisplayStyle()
    }

    override fun getThemeInfo(): ThemeInfo? {
        return getter.getRawResources().getThemeInfo()
    }

    override fun getSkinEffectsConfig(): SkinEffectsConfig? {
        return getter.getRawResources().getSkinEffectsConfig()
    }

    override fun isGameVoiceKeyboardOn(): Boolean {
        return getter.getRawResources().isGameVoiceKeyboardOn()
    }
}
