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
 * Loaders here report results through listener callbacks instead of return values.
 */
interface LayoutEnvironment {
    val keyboardType: Int
    val skinEffectsConfig: SkinEffectsConfig?
    val resolution: SkinResolution

    /**
     * May return null when no drawable is available.
     */
    fun getDrawable(type: Int, resId: Int, isDefault: Boolean, name: String?): AbsDrawable?

    fun loadTypedItems(type: Int, isBackground: Boolean, listener: OnTypeFinishListener<in BalloonData>)

    fun loadLayout(descriptor: LayoutDescriptor, listener: OnLayoutLoadFinishListener<in LayoutAreaFactory>)

    fun loadSizeArrays(flag: Boolean, listener: OnTypeFinishListener<IntArray>)

    /**
     * Fixed layouts are addressed by file name, like the fixed-layout listener map.
     */
    fun loadFixedLayout(flag: Boolean, layoutFileName: String, listener: OnFixedLayoutLoadFinishListener<in LayoutAreaFactory>)

    /**
     * Marked deprecated; new code should avoid adding uses.
     */
    @get:Deprecated("change design in future")
    val skin: ISkin

    fun loadKeyboardItems(keyboardType: Int, flag: Boolean, listener: OnTypeFinishListener<in DrawableFactory2>)

    fun loadDisplayItems(isLandscape: Boolean, listener: OnTypeFinishListener<in ComposingData>)

    fun loadEffectItems(isModularized: Boolean, listener: OnTypeFinishListener<in DataFactory>)

    val drawableLoader: IDrawableLoader

    fun loadSkinItems(isLandscape: Boolean, listener: OnTypeFinishListener<in ComposingData>)

    val backgroundDrawableLoader: IDrawableLoader

    fun loadThemeItems(isDynamicBg: Boolean, listener: OnTypeFinishListener<in ConfigFactory>)

    fun getDisplayStyle(): Int

    fun isGameVoiceKeyboardOn(): Boolean

    val themeInfo: ThemeInfo?
}
