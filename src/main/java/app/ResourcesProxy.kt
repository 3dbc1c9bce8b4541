package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader
import com.iflytek.inputmethod.service.data.interfaces.ISkin
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

/**
 * Forwards each call to whatever getter returns at that moment, so the target can change without
 * rebuilding the proxy.
 */
class ResourcesProxy(
    private val id: Int,
    private val getter: ResourcesProvider
) : LayoutEnvironment {

    override fun getKeyboardType(): Int {
        // The proxy's own id, not the target's keyboard type.
        return id
    }

    override fun getSkin(): ISkin {
        // Each call queries getter again, so two consecutive calls may reach different
        // environments.
        return getter.getResources2().getSkin()
    }

    override fun getResolution(): SkinResolution {
        return getter.getResources2().getResolution()
    }

    override fun getDrawable(
        gridId: Int,
        styleId: Int,
        isLand: Boolean,
        styleFromArg: String?
    ): AbsDrawable? {
        return getter.getResources2()
            .getDrawable(gridId, styleId, isLand, styleFromArg)
    }

    override fun getDrawableLoader(): IDrawableLoader {
        // The loader belongs to the environment current at call time. Holding it keeps using that
        // environment after the target changes.
        return getter.getResources2().getDrawableLoader()
    }

    override fun getBackgroundDrawableLoader(): IDrawableLoader {
        return getter.getResources2().getBackgroundDrawableLoader()
    }

    override fun loadSizeArrays(
        resolution: Boolean,
        listener: OnTypeFinishListener<IntArray>
    ) {
        getter.getResources2().loadSizeArrays(resolution, listener)
    }

    override fun loadLayout(
        descriptor: LayoutDescriptor,
        listener: OnLayoutLoadFinishListener<in LayoutAreaFactory>
    ) {
        // The listener is passed through untouched. The target alone decides when it fires.
        getter.getResources2().loadLayout(descriptor, listener)
    }

    override fun loadFixedLayout(
        resolution: Boolean,
        layoutFileName: String,
        listener: OnFixedLayoutLoadFinishListener<in LayoutAreaFactory>
    ) {
        getter.getResources2().loadFixedLayout(resolution, layoutFileName, listener)
    }

    override fun loadDisplayItems(
        resolution: Boolean,
        listener: OnTypeFinishListener<in ComposingData>
    ) {
        getter.getResources2().loadDisplayItems(resolution, listener)
    }

    override fun loadEffectItems(
        resolution: Boolean,
        listener: OnTypeFinishListener<in DataFactory>
    ) {
        getter.getResources2().loadEffectItems(resolution, listener)
    }

    override fun loadSkinItems(
        resolution: Boolean,
        listener: OnTypeFinishListener<in ComposingData>
    ) {
        getter.getResources2().loadSkinItems(resolution, listener)
    }

    override fun loadThemeItems(
        resolution: Boolean,
        listener: OnTypeFinishListener<in ConfigFactory>
    ) {
        getter.getResources2().loadThemeItems(resolution, listener)
    }

    override fun loadTypedItems(
        markerIndex: Int,
        resolution: Boolean,
        listener: OnTypeFinishListener<in BalloonData>
    ) {
        getter.getResources2().loadTypedItems(markerIndex, resolution, listener)
    }

    override fun loadKeyboardItems(
        fromTheme: Int,
        keyboardMode: Boolean,
        listener: OnTypeFinishListener<in DrawableFactory2>
    ) {
        getter.getResources2().loadKeyboardItems(fromTheme, keyboardMode, listener)
    }

    override fun getDisplayStyle(): Int {
        return getter.getResources2().getDisplayStyle()
    }

    override fun getThemeInfo(): ThemeInfo? {
        return getter.getResources2().getThemeInfo()
    }

    override fun getSkinEffectsConfig(): SkinEffectsConfig? {
        return getter.getResources2().getSkinEffectsConfig()
    }

    override fun isGameVoiceKeyboardOn(): Boolean {
        return getter.getResources2().isGameVoiceKeyboardOn()
    }
}
