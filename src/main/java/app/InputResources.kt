/*
 * Declares the contract an input method uses to get skin and layout resources: shared skin data,
 * keyboard layouts, and custom-skin assets. Every load method except loadSkinFile hands its result
 * to a listener instead of returning it, while the get methods answer directly. keyScale and
 * textScale default to 1f unless an implementation overrides them, and release is the last entry.
 */
package app

import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo
import com.iflytek.inputmethod.service.data.entity.ResData
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

import java.io.File

interface InputResources {
    // common data begin ==========================================================

    fun loadEffects(listener: OnTypeFinishListener<DataLayout>)
    /**
     * The interface holds no state, so whether getSkinId returns this value is up to the
     * implementation.
     */
    fun setSkinId(skinId: Int)
    fun getSkinId(): Int
    /**
     * Synchronous and declared non-null, so an implementation must have resource data ready
     * whenever this is called.
     */
    fun getResData(): ResData

    /**
     * Skin options arrive as a plain IntArray through the listener, not as a return value.
     */
    fun loadSkinOptions(listener: OnTypeFinishListener<IntArray>)
    // common data end ==========================================================

    // data for normal layout begin ==========================================================
    fun loadTypeData(keyType: Int,
                     listener: OnTypeFinishListener<BalloonGrid>)
    /**
     * 布局方案
     */
    fun loadLayout(launchDesc: LayoutDescriptor,
                   listener: OnLayoutLoadFinishListener<LayoutArea>)

    /**
     * Fixed layouts are chosen by a String composing type, unlike the Int keyType of loadTypeData,
     * and are delivered as a GridGroup.
     */
    fun loadFixedLayout(composingType:String,
                        listener: OnFixedLayoutLoadFinishListener<GridGroup>)

    /**
     * 布局尺寸信息
     */
    fun getLayoutInfo(): SkinResolution

    /**
     * 获取皮肤效果配置
     */
    fun getEffectsConfig(): SkinEffectsConfig?
    // data for normal layout end ==========================================================

    // data for custom skin begin ==========================================================

    fun loadSkinFile(skinFile: File)

    /**
     * 加载指定大小的drawable
     *
     * @param size 尺寸
     */
    fun loadDrawable(size: Int, listener: OnTypeFinishListener<AbsDrawable>)

    /**
     * 自定义皮肤是否开启
     *
     * @return true，开启，false，不开启
     */
    fun isCustomSkin(): Boolean

    /**
     * 加载自定义Keys
     */
    fun loadCustomKeys(listener: OnTypeFinishListener<ComposingGrid>)

    /**
     * Backgrounds and key resources both deliver a ComposingGrid, the same type loadCustomKeys
     * uses.
     */
    fun loadBackgrounds(listener: OnTypeFinishListener<ComposingGrid>)

    /**
     * Unlike its neighbouring custom-skin loaders, this delivers a DrawableGrid rather than a
     * ComposingGrid.
     */
    fun loadConfig(listener: OnTypeFinishListener<DrawableGrid>)

    fun loadKeyResources(listener: OnTypeFinishListener<ComposingGrid>)

    /**
     * A synchronous lookup that may return null, so callers must handle a key with no drawable.
     */
    fun getDrawable(key: Int, isShowOnKey: Boolean): AbsDrawable?

    /**
     * 按键缩放比例
     */
    val keyScale: Float
        get() = 1f

    /**
     * 字体大小缩放比例
     */
    val textScale: Float
        get() = 1f


    /**
     * Nullable, so callers must cope with no theme information being available.
     */
    fun getThemeInfo(): ThemeInfo?

    // data end ==========================================================
    fun release()
}
