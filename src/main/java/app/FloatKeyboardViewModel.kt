/*
 * Drives the float keyboard. It fetches services from the bundle context, holds the LiveData the
 * views observe, and holds a FloatLayoutHelper that exists only after attachFloatContainer.
 * registerListeners hooks the popup and main color callbacks and applies settings;
 * unregisterListeners removes those callbacks and posts the window as hidden. Input mode changes,
 * and the hiding of popup type 10, recompute the adjust flags. Location changes go through the
 * helper and are republished in locationLiveData. The container's width is restored from a store
 * kept per orientation and per user, which the end of each drag writes.
 */
package app

import android.content.Context
import android.os.UserManager
import com.iflytek.common.util.system.PhoneInfoUtils
import androidx.lifecycle.MutableLiveData
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener
import com.iflytek.inputmethod.depend.input.color.MainColors
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.depend.popup.IPopupContainerService
import com.iflytek.inputmethod.depend.popup.OnPopDisplayListener
import com.iflytek.inputmethod.input.data.InputDataManager
import com.iflytek.inputmethod.input.data.interfaces.IInputSuperscript
import com.iflytek.inputmethod.input.hcr.HcrService
import com.iflytek.inputmethod.input.manager.IMainColorManager
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView

class FloatKeyboardViewModel : KmsInputViewModel(), MainColorChangeListener,
    OnPopDisplayListener, ImeContainerView.KbdSqueezeDownListener {
    /**
     * Each service is looked up synchronously by class name when the view model is constructed.
     */
    private val inputData2: InputDataManager = bundleContext.getServiceSync(InputDataManager::class.java.name) as InputDataManager
    private val keyActionListener: OnKeyActionListener = bundleContext.getServiceSync(OnKeyActionListener::class.java.name) as OnKeyActionListener
    private val popupManager: IPopupManager = bundleContext.getServiceSync(IPopupManager::class.java.name) as IPopupManager
    val inputModeManager2: InputModeManager = bundleContext.getServiceSync(InputModeManager::class.java.name) as InputModeManager
    /**
     * Looked up through the global bundle context rather than this view model's bundleContext.
     */
    val imeShow = FIGI.getBundleContext().getServiceSync(IImeShow::class.java.name) as IImeShow
    private val mainColorManager = bundleContext.getServiceSync(IMainColorManager::class.java.name) as IMainColorManager
    /**
     * Null until attachFloatContainer runs; refreshFloatLayout, updateLocationLiveData and
     * updateFloatOffset dereference it with !!, so they must run only after attach.
     */
    var floatLayoutHelper: FloatLayoutHelper? = null
        private set
    val keyboardEvaluateEmitter: IKeyboardEvaluateEmitter = bundleContext.getServiceSync(IKeyboardEvaluateEmitter::class.java.name) as IKeyboardEvaluateEmitter
    private val popupContainerService: IPopupContainerService = bundleContext.getServiceSync(IPopupContainerService::class.java.name) as IPopupContainerService
    /**
     * Each LiveData is created on first access and holds null until something posts or sets a
     * value.
     */
    val adjustEnabledLiveData: MutableLiveData<BooleanArray> by lazy { AdjustEnabledLiveDataFactory.createAdjustEnabledLiveData() }
    val locationLiveData: MutableLiveData<ImeContainerView.KbdLayoutParams> by lazy { ColorLiveDataFactory.createColorLiveData() }
    val alphaLiveData: MutableLiveData<Int> by lazy { FloatAlphaLiveDataFactory.createAlphaLiveData() }
    val colorLiveData: MutableLiveData<MainColors> by lazy { MainColorsLiveDataFactory() }
    val windowShownLiveData: MutableLiveData<Boolean> by lazy { WindowShownLiveDataFactory.createWindowShownLiveData() }
    val hintShownLiveData: MutableLiveData<Boolean> by lazy { BoolLiveDataFactory() }
    /** The float keyboard's size, as fractions of the screen, kept per orientation and user. */
    private val floatSizeStorage: FloatSizeStorage = FloatSizeRepository()

    internal val appContext: Context
        get() = applicationContext

    override fun registerListeners() {
        super.registerListeners()
        popupContainerService.registerOnPopDisplayListener(this)
        mainColorManager.addMainColorChangeListener(this, true)
        applyKeyboardSettings()
    }

    override fun unregisterListeners() {
        super.unregisterListeners()
        windowShownLiveData.postValue(false)
        mainColorManager.removeMainColorChangeListener(this)
        popupContainerService.unregisterOnPopDisplayListener(this)
    }

    override fun onInputModeChange(type: Long, direction: Int) {
        super.onInputModeChange(type, direction)
        // Adjusting is disallowed while candidates show (mode 0x20L is non-zero), while popup type
        // 10 shows, while mode 0x8L is 6, or while the keyboard type is 1.
        val showCandidate = inputModeManager.getMode(0x20L) != 0
        val showHcr = popupContainerService.isPopupShown(10)
        val linkEditorPanelAdjust = inputModeManager.getMode(0x8L)
        val disableAdjust = linkEditorPanelAdjust == 6
        var adjustEnabledOrNot = showCandidate || disableAdjust || showHcr
            || inputModeManager.getKeyboardType() == 1

        // Index 0 says whether adjusting is allowed and index 1 whether mode 0x8L is 6; for
        // example, with candidates shown and mode 6 the array becomes [false, true]. An existing
        // array is changed in place and then reposted.
        val adjustEnabled = adjustEnabledLiveData.value ?: BooleanArray(2)
        adjustEnabled[0] = !adjustEnabledOrNot
        adjustEnabled[1] = disableAdjust
        adjustEnabledLiveData.postValue(adjustEnabled)
        // Mode 0x8L value 9 also triggers the hint, which shows at most once.
        if (linkEditorPanelAdjust == 9) {
            showFloatKeyboardHint()
        }
    }

    /**
     * The current alpha is posted with each theme color change, so observers get both values
     * together.
     */
    override fun onThemeMainColorChanged(colors: MainColors) {
        colorLiveData.postValue(colors)
        alphaLiveData.postValue(mainColorManager.currentAlpha)
    }

    /**
     * Creates the helper from a params provider bound to the second view model, then installs the
     * drag callback, then restores the stored width.
     */
    fun attachFloatContainer(containerView: FloatContainerView, keyboardViewModel: FloatKeyboardViewModel2) {
        val layoutParamsProvider = KeyboardLayoutParamsProvider(applicationContext, keyboardViewModel)
        floatLayoutHelper = FloatLayoutHelper(applicationContext, layoutParamsProvider)
        containerView.setAdjustCallback(FloatContainerCallback(this))
        applyFloatSize(containerView)
    }

    /**
     * The container takes the width kept for this orientation and user, when one is kept; its
     * height follows what it holds (the panel shown, the adjust bar when open, the drag bar).
     */
    fun applyFloatSize(containerView: FloatContainerView) {
        val metrics = applicationContext.resources.displayMetrics
        // Leaves the container unchanged when no size is stored for this orientation and user.
        val size = floatSizeStorage.getFloatSize(isMainUser(), isLandscape(), metrics.widthPixels, metrics.heightPixels)
            ?: return
        // A container without layout params gets new ones with width 0 and wrap-content height;
        // the next line replaces the width.
        val params = containerView.layoutParams ?: android.view.ViewGroup.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        // The stored fraction is scaled by the current screen width; for example, 0.8 on a
        // 1080-pixel-wide screen gives 864 pixels.
        params.width = (size.first * metrics.widthPixels).toInt()
        containerView.layoutParams = params
    }

    /** Keeps the container's size, as fractions of the screen, for this orientation and user. */
    fun saveFloatSize(containerView: FloatContainerView) {
        val metrics = applicationContext.resources.displayMetrics
        // A container that has not been laid out reports zero size, which would store a zero
        // fraction, so it is skipped.
        if (containerView.width <= 0 || containerView.height <= 0) {
            return
        }
        // For example, an 864x600 container on a 1080x2400 screen stores 0.8 and 0.25.
        floatSizeStorage.saveFloatSize(isMainUser(), isLandscape(),
            containerView.width * 1f / metrics.widthPixels, containerView.height * 1f / metrics.heightPixels)
    }

    private fun isLandscape(): Boolean = PhoneInfoUtils.isLandscape(applicationContext)

    /**
     * When no UserManager is available, the user counts as the main one.
     */
    private fun isMainUser(): Boolean =
        (applicationContext.getSystemService(Context.USER_SERVICE) as? UserManager)?.isSystemUser ?: true

    /**
     * Refreshes the helper, then sets the location only if it differs from the current value, so
     * observers are not notified when nothing changed. It uses setValue, so it must run on the
     * main thread.
     */
    fun refreshFloatLayout() {
        floatLayoutHelper!!.refresh()
        val newLoc = floatLayoutHelper!!.getLayoutParams()
        val oldLoc = locationLiveData.value
        if(newLoc != oldLoc) {
            locationLiveData.value = newLoc
        }
    }


    internal fun updateLocationLiveData() {
        // Uses setValue, so it must run on the main thread, unlike the postValue calls elsewhere.
        locationLiveData.value = floatLayoutHelper!!.getLayoutParams()
    }

    override fun onPopShow(type: Int) {
    }

    /**
     * Popup type 10 is one of the conditions that disallow adjusting, so when it hides,
     * onInputModeChange reruns with the current mode (or -1 if none) and direction -1.
     */
    override fun onPopHide(type: Int) {
        if (10 == type) {
            onInputModeChange(inputModeLiveData.value ?: -1, -1)
        }
    }

    fun showFloatKeyboardHint() {
        // The setting is cleared after the hint shows, so the superscript update and the popup
        // happen only while the setting is still true.
        val showHint = Settings.isNeedShowFloatKeyboardHint()
        if (showHint) {
            //浮窗键盘提示仅显示一次
            val candidateData: IInputSuperscript? = inputData.superscriptData
            if (candidateData != null) {
                candidateData.updateSuperscript(-1367)
            }
            imeShow.showPopup(5, 15)
            Settings.setNeedShowFloatKeyboardHint(false)
        }
    }

    fun returnFromFloatPanel() {
        // Only mode 0x8L values 6, 9 and 2 return to the last panel; any other value does nothing.
        val keyboardType = inputModeManager2.getMode(0x8L)
        if (keyboardType == 6
            || keyboardType == 9
            || keyboardType == 2) {
            inputModeManager2.returnLastPannel()
        }
    }

    fun updateFloatOffset(value: Int, unit: Int) {
        floatLayoutHelper!!.updateOffset(value, unit)
    }

    override fun onSqueezeDown(direction: Int) {
        floatLayoutHelper?.squeezeDown(direction)
    }

    /**
     * Does nothing without a container or a helper, or when the window is known to be hidden; a
     * null window-shown value still lets the update run.
     */
    fun updateFloatLayout(x: Int, y: Int, bottomOffset: Int, updateHcr: Boolean, containerView: FloatContainerView?) {
        if (containerView == null) return
        if (floatLayoutHelper == null) return
        if (windowShownLiveData.value == false) return
        // The helper takes its arguments in this order: x, container width, keyboard height, y,
        // bottom offset.
        floatLayoutHelper!!.updateLayout(x, containerView.width, containerView.getInputKeyboardHeight(), y, bottomOffset)
        updateLocationLiveData()
        inputData.updateLoc()
        // HcrService is looked up only when updateHcr is set, and is then told the input mode
        // changed.
        if (updateHcr) {
            val hcrService = FIGI.getBundleContext().getServiceSync(HcrService::class.java.name) as HcrService
            hcrService.hcrNotifyInputModeChanged(true)
        }
    }

}
