/*
 * Presents a fixed skin id while forwarding every other query and load request to whatever
 * resources the provider holds at call time. Because each method reads getter.inputResources
 * afresh, a wrapper kept by an observer reaches a replaced implementation without being rebuilt.
 * Only the skin id is frozen at construction.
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

/**
 * 输入框资源包装器实现。
 * 将输入模块资源包装成布局模块资源。
 */
internal class InputResourcesWrapper(
    private val index: Int,
    private val getter: InputResourcesProvider
) : InputResources {
    /**
     * Returns the id captured at construction; setSkinId does not change it, so after a forwarded
     * setSkinId the two ids may differ.
     */
    override fun getSkinId(): Int = index

    /**
     * Layout info and ResData come from the current implementation on each call, with no caching
     * here.
     */
    override fun getLayoutInfo(): SkinResolution = getter.inputResources.getLayoutInfo()

    override fun getResData(): ResData = getter.inputResources.getResData()

    /**
     * A null result from the underlying resources is passed through unchanged.
     */
    override fun getDrawable(type: Int, isMixedMode: Boolean): AbsDrawable? {
        return getter.inputResources.getDrawable(type, isMixedMode)
    }

    /**
     * Listeners are passed through untouched, so their callbacks come from the underlying
     * implementation.
     */
    override fun loadSkinOptions(listener: OnTypeFinishListener<IntArray>) {
        getter.inputResources.loadSkinOptions(listener)
    }

    override fun loadLayout(
        descriptor: LayoutDescriptor,
        listener: OnLayoutLoadFinishListener<LayoutArea>
    ) {
        getter.inputResources.loadLayout(descriptor, listener)
    }

    override fun loadFixedLayout(
        layoutFileName: String,
        listener: OnFixedLayoutLoadFinishListener<GridGroup>
    ) {
        getter.inputResources.loadFixedLayout(layoutFileName, listener)
    }

    override fun loadTypeData(
        type: Int,
        listener: OnTypeFinishListener<BalloonGrid>
    ) {
        getter.inputResources.loadTypeData(type, listener)
    }

    override fun loadBackgrounds(listener: OnTypeFinishListener<ComposingGrid>) {
        getter.inputResources.loadBackgrounds(listener)
    }

    override fun loadKeyResources(listener: OnTypeFinishListener<ComposingGrid>) {
        getter.inputResources.loadKeyResources(listener)
    }

    override fun loadEffects(listener: OnTypeFinishListener<DataLayout>) {
        getter.inputResources.loadEffects(listener)
    }

    override fun loadCustomKeys(listener: OnTypeFinishListener<ComposingGrid>) {
        getter.inputResources.loadCustomKeys(listener)
    }

    override fun loadDrawable(type: Int, listener: OnTypeFinishListener<AbsDrawable>) {
        getter.inputResources.loadDrawable(type, listener)
    }

    override fun loadConfig(listener: OnTypeFinishListener<DrawableGrid>) {
        getter.inputResources.loadConfig(listener)
    }

    override fun isCustomSkin(): Boolean = getter.inputResources.isCustomSkin()

    override fun getThemeInfo(): ThemeInfo? = getter.inputResources.getThemeInfo()

    override fun getEffectsConfig(): SkinEffectsConfig? = getter.inputResources.getEffectsConfig()

    /**
     * Release and every other forwarded call act on the provider's current resources, not
     * necessarily the ones that existed when this wrapper was made.
     */
    override fun release() {
        getter.inputResources.release()
    }

    override fun setSkinId(skinId: Int) {
        getter.inputResources.setSkinId(skinId)
    }

    /**
     * Read on each access, so the scale tracks the current underlying resources.
     */
    override val textScale: Float
        get() = getter.inputResources.textScale

    override val keyScale: Float
        get() = getter.inputResources.keyScale

    override fun loadSkinFile(file: File) {
        getter.inputResources.loadSkinFile(file)
    }
}
