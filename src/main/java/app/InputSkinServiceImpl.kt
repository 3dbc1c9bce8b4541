/*
 * Keeps one input-resources implementation built from the skin service's current environment and
 * rebuilds it whenever the service reports a new one. Callers must set the skin service, language
 * and mode manager before init, since init reads all three through lateinit fields. Observers
 * registered here receive the fresh wrapper after each rebuild; release stops notification in both
 * directions.
 */
package app

import android.content.Context
import android.content.res.Configuration

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener
import com.iflytek.inputmethod.input.data.interfaces.IAnimationEventListener
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.newlayout.InputSkinService
import com.iflytek.inputmethod.newskin.SkinService
import com.iflytek.inputmethod.service.data.interfaces.ILanguage

/**
 * 皮肤服务管理接口实现。
 * 监听皮肤服务的布局环境，并为输入框模块提供资源包装器。
 */
internal class InputSkinServiceImpl : InputResourcesProvider, EnvironmentCallback, InputSkinService {
    private lateinit var skinService: SkinService
    private lateinit var inputLanguage: ILanguage
    private lateinit var inputModeManager: InputModeManager
    private lateinit var inputResourcesImpl: InputResources
    private lateinit var inputResourcesWrapper: InputResources
    /**
     * Kept free of duplicates by addObserver and notified in registration order.
     */
    private val observers: MutableList<ResourcesObserver> = ArrayList()
    private lateinit var context: Context
    fun setSkinService(skinService: SkinService) {
        this.skinService = skinService
    }

    fun setInputLanguage(inputLanguage: ILanguage) {
        this.inputLanguage = inputLanguage
    }

    fun setInputModeManager(inputModeManager: InputModeManager) {
        this.inputModeManager = inputModeManager
    }

    fun init(context: Context) {
        this.context = context
        // Registering makes later environment reports reach onEnvironmentReady; the first
        // resources are built directly from the service's current environment.
        skinService.addObserver(this)
        updateResources(skinService.resources)
    }

    private fun updateResources(resources: LayoutEnvironment) {
        // A new loader is created on every call, and a new wrapper carries that loader's skin id.
        inputResourcesImpl = SkinLayoutLoader(
            context,
            resources,
            inputLanguage,
            inputModeManager
        )
        val id = inputResourcesImpl.getSkinId()
        // The wrapper gets this provider, not the loader, so it forwards to whichever loader was
        // built last.
        inputResourcesWrapper = InputResourcesWrapper(id, this)
    }

    override fun addObserver(observer: ResourcesObserver) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    override fun removeObserver(observer: ResourcesObserver) {
        observers.remove(observer)
    }

    /**
     * inputResources exposes the raw loader for wrappers, while resources exposes the wrapper for
     * outside users; both throw if read before init.
     */
    override val inputResources: InputResources
        get() = inputResourcesImpl
    override val resources: InputResources
        get() = inputResourcesWrapper
    fun onAttach() {}
    fun onDetach() {}
    /**
     * Reads the skin from the service's live environment, not from the loader built here.
     */
    override fun setMusicSkinListener(listener: SoundController) {
        val skin = skinService.resources.getSkin()
        skin.setMusicSkinListener(listener)
    }

    override val animationEventListener: IAnimationEventListener
        get() {
            val skin = skinService.resources.getSkin()
            return skin.animationEventListener
        }

    override fun onConfigurationChanged(configuration: Configuration) {
        skinService.onConfigurationChanged(configuration)
    }

    override fun onEnvironmentReady(skinResources: LayoutEnvironment) {
        notifyResourcesChanged(skinResources)
    }

    override fun enableInnerTheme(themeId: String, listener: OnSkinOperationListener?) {
        skinService.resources.getSkin().enableInnerTheme(themeId, listener)
    }

    /**
     * 通知观察者皮肤属性发生变化。
     */
    private fun notifyResourcesChanged(skinResources: LayoutEnvironment) {
        // Rebuilding first means every observer receives the new wrapper, and all of them get the
        // same instance.
        updateResources(skinResources)
        for (observer in observers) {
            if (Logging.isDebugLogging()) {
                Logging.i(
                    "InputSkinServiceImpl", "LayoutResourcesChanged | observer: ${observer.javaClass.name}, resources: ${inputResourcesWrapper.getSkinId()}"
                )
            }
            observer.onResourcesChanged(inputResourcesWrapper)
        }
    }

    fun release() {
        // After this, environment reports no longer reach this object and no observer is notified.
        observers.clear()
        skinService.removeObserver(this)
    }
}
