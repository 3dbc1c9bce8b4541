/*
 * Turns skin effects on or off for the input view, based on the current theme and the view's
 * measured width. attach stores the fragment manager and either binds the effects service or
 * reapplies the stored config. Once the service connects, the model observes skin resources and
 * runs onResourcesChanged, which records effectsConfig and calls applyEffects. While the width is
 * inside the narrow range, applyEffects and one measure listener remove effects and post true to
 * liveData; when the width leaves that range, effects are enabled again. release undoes the
 * effects, observer, binding and listener.
 */
package app

import android.os.Build
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.depend.effects.IEffectsService
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.keyboard.normal.InputView
import com.iflytek.inputmethod.kms.fragment.FragmentManager
import com.iflytek.inputmethod.newlayout.InputSkinService

/**
 * view model to process special effect
 * */
class EffectsViewModel : ViewModel(), ResourcesObserver {
    private var fragmentManager: FragmentManager? = null
    private var effectsService: IEffectsService? = null
    private var pendingRunnable: Runnable? = null
    /**
     * Holds the last config from an effects-enabled theme; null means effects must be removed,
     * which hasEffectsConfig checks.
     */
    private var effectsConfig: SkinEffectsConfig? = null
    private var serviceListener: BundleServiceListener? = null
    private var viewListener: ViewChangeListener? = null

    /**
     * Posts true each time a width inside the narrow range causes removal; nothing here ever posts
     * false.
     */
    val liveData = MutableLiveData<Boolean>()

    private val bundleContext: BundleContext = FIGI.getBundleContext()
    private val inputViewParams: InputViewParams =
        bundleContext.getServiceSync(InputViewParams::class.java.name) as InputViewParams
    private val inputSkinService: InputSkinService =
        bundleContext.getServiceSync(InputSkinService::class.java.name) as InputSkinService

    /**
     * 输入皮肤回调
     */
    override fun onResourcesChanged(inputResources: InputResources) {
        effectsService?.let {
            // Resources that arrive before the service is ready are ignored, and effectsConfig
            // keeps its previous value.
            if (!it.isReady) {
                return
            }

            val themeInfo = inputResources.getThemeInfo()
            if (themeInfo != null && themeInfo.isEnableEffects) {
                val skinEffectsConfig = inputResources.getEffectsConfig()
                // An enabled theme with no config leaves the earlier effectsConfig and current
                // effects untouched.
                if (skinEffectsConfig != null) {
                    effectsConfig = skinEffectsConfig
                    applyEffects()
                }
            } else {
                effectsConfig = null
                applyEffects()
            }
        }
    }

    fun clearEffects() {
        // Removal runs only on the affected API levels or the matching device; elsewhere effects
        // stay in place.
        if (needsEffectsWorkaround()) {
            effectsService?.removeEffects(fragmentManager)
        }
    }

    fun attach(newCompManager: FragmentManager?) {
        fragmentManager = newCompManager
        // The first attach binds the service, and later attaches reuse the connected service to
        // reapply the stored config to the new fragment manager.
        if (effectsService == null) {
            bindEffectsService()
        } else {
            reapplyEffects()
        }
    }

    fun release() {
        // Effects are removed while fragmentManager is still held, before it is cleared below.
        effectsService?.removeEffects(fragmentManager)
        inputSkinService.removeObserver(this)
        serviceListener?.let {
            FIGI.getBundleContext().unBindService(it)
        }
        pendingRunnable?.let {
            inputViewParams.inputView?.removeCallbacks(it)
        }
        viewListener?.let {
            (inputViewParams.inputView as? InputView)?.removeMeasureFinishListener(it)
        }
        fragmentManager = null
        effectsService = null
        viewListener = null
    }

    private fun bindEffectsService() {
        serviceListener = EffectsServiceListener(this)
        FIGI.getBundleContext()
            .bindService(IEffectsService::class.java.name, serviceListener)
    }

    /**
     * Chooses between removing effects when there is no config or the width is narrow, and
     * enabling them with the stored config otherwise.
     */
    private fun applyEffects() {
        if (!hasEffectsConfig()) {
            effectsService?.removeEffects(fragmentManager)
        } else {
            val displayWidth = inputViewParams.displayWidth
            if (isDisplayWidthValid(displayWidth)) {
                // 宽度落在缩小区间内时通知观察者并移除特效
                liveData.postValue(true)
                effectsService?.removeEffects(fragmentManager)
                // The listener is still bound here, so effects come back when a later measure
                // falls outside the range.
                bindViewListener()
            } else {
                bindViewListener()
                effectsConfig?.let {
                    effectsService?.enableEffects(fragmentManager, R.id.effects, it)
                }
            }
        }
    }

    private fun bindViewListener() {
        // 在尺寸回调之间共享：特效被移除后，宽度恢复时需要重新开启
        var shouldEffectEventNotify = isDisplayWidthValid(inputViewParams.displayWidth)
        if (!hasEffectsConfig()) {
            effectsService?.removeEffects(fragmentManager)
        } else {
            val inputView = inputViewParams.inputView as? InputView
            // Only one measure listener stays registered, and each new listener starts with its
            // flag set from the current width, so a rebind keeps an earlier removal.
            viewListener?.let { previous ->
                inputView?.removeMeasureFinishListener(previous)
            }
            viewListener =
                object : ViewChangeListener {
                    // Effects are enabled only on the first wide measure after a narrow one, so
                    // repeated wide measures do not call enableEffects again.
                    override fun onViewChanged(view: View, width: Int, height: Int) {
                        if (!isDisplayWidthValid(width)) {
                            if (shouldEffectEventNotify) {
                                shouldEffectEventNotify = false
                                effectsConfig?.let {
                                    effectsService?.enableEffects(fragmentManager, R.id.effects, it)
                                }
                            }
                        } else {
                            // Each narrow measure arms the flag, removes effects and notifies
                            // observers.
                            shouldEffectEventNotify = true
                            liveData.postValue(true)
                            effectsService?.removeEffects(fragmentManager)
                        }
                    }
                }
            inputView?.addMeasureFinishListener(viewListener!!)
        }
    }

    private fun hasEffectsConfig(): Boolean {
        return effectsConfig != null
    }

    /**
     * On reattach, effects are re-enabled only on the affected versions or device, and only when a
     * config is stored.
     */
    private fun reapplyEffects() {
        if (!hasEffectsConfig()) {
            return
        }

        if (needsEffectsWorkaround()) {
            bindViewListener()
            effectsConfig?.let {
                effectsService?.enableEffects(fragmentManager, R.id.effects, it)
            }
        }
    }

    private class EffectsServiceListener(
        private val effectsViewModel: EffectsViewModel
    ) : BundleServiceListener {
        override fun onServiceConnected(name: String?, service: Any?, id: Int) {
            // The observer is registered only after the service is stored, so onResourcesChanged
            // can reach it.
            effectsViewModel.effectsService = service as IEffectsService
            effectsViewModel.inputSkinService.addObserver(effectsViewModel)
            // Runs once with the current resources, so effects match the skin without waiting for
            // a change.
            effectsViewModel.onResourcesChanged(effectsViewModel.inputSkinService.resources)
        }

        override fun onServiceDisconnected(name: String?, id: Int) {
        }
    }

    /**
     * 判断宽度是否处于 (0, 按屏幕宽度折算的宽度) 区间内
     */
    private fun isDisplayWidthValid(width: Int): Boolean {
        // Without a context the width counts as outside the range, so effects are not removed.
        val context = inputViewParams.inputView.context ?: return false
        val screenWidth = PhoneInfoUtils.getScreenWidth(context)
        // Multiplication happens before division, so the bound scales with the screen width.
        val originalDisplayWidth = if (PhoneInfoUtils.isLandscape(context)) {
            screenWidth * 900 / 1920
        } else {
            screenWidth * 900 / 1080
        }
        // For a 1080 px portrait screen the bound is 1080 * 900 / 1080 = 900, so widths 1 to 899
        // return true, while 0 and 900 return false.
        return width in 1 until originalDisplayWidth
    }

    private fun needsEffectsWorkaround(): Boolean {
        // Gates clearEffects and reapplyEffects, but not the removal done by applyEffects or the
        // listener.
        return isAndroidVersionAffected() || isBlackSharkDevice()
    }

    private fun isAndroidVersionAffected(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.S ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.R
    }

    private fun isBlackSharkDevice(): Boolean {
        // Requires an exact, case-sensitive match on board, brand and manufacturer.
        return Build.BOARD == "klein" &&
                Build.BRAND == "blackshark" &&
                Build.MANUFACTURER == "blackshark"
    }
}
