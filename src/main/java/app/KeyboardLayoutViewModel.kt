/*
 * Holds the state of a keyboard panel's layout and publishes it to the UI as LiveData, drawing its
 * collaborators from the FIGI bundle context when it is built. A layout request starts when the
 * input mode changes, when the panel is shown or when skin resources change. refreshLayoutCache
 * builds a LayoutDescriptor from InputMode and, if it differs from the last one, asks the
 * LayoutCacheQueue for it. The loaded layout comes back through onFinish, which builds a
 * LayoutState, publishes it, updates panel visibility and drives animations. attachContext and
 * initForMode must run before registerInputListeners, onPanelShown or onCleared, because those use
 * the lateinit fields they set.
 */
package app

import android.content.Context
import android.graphics.Rect

import androidx.lifecycle.MutableLiveData

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.guide.GuideEvent
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.input.customcand.CustomMenuData
import com.iflytek.inputmethod.depend.input.mode.LayoutType
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.imecore.api.focus.InputFocus
import com.iflytek.inputmethod.imecore.api.focus.InputFocusService
import com.iflytek.inputmethod.input.data.interfaces.IAnimationEventListener
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.hcr.HcrService
import com.iflytek.inputmethod.input.manager.IMainColorManager
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener
import com.iflytek.inputmethod.input.process.OnTrackActionListener
import com.iflytek.inputmethod.input.view.control.interfaces.IBallonManager
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager
import com.iflytek.inputmethod.input.view.control.interfaces.INavigationColorManager
import com.iflytek.inputmethod.input.view.params.InputViewInject
import com.iflytek.inputmethod.keyboard.base.vm.BaseViewModel
import com.iflytek.inputmethod.keyboard.normal.fragments.scale.InputScaleService
import com.iflytek.inputmethod.newlayout.InputSkinService
import com.iflytek.inputmethod.service.data.entity.ResData
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener

/**
 * ViewModel for keyboard layout management.
 * Exposes the loaded layout state and related input data as LiveData for the UI.
 */
class KeyboardLayoutViewModel : BaseViewModel(), InputDataChangeListener,
    ResourcesObserver, OnSimpleInputModeChangeListener, OnLayoutLoadFinishListener<LayoutArea> {

    /**
     * Set only in onFinish; while it is null, refreshLayoutCache requests a layout even if the
     * descriptor has not changed.
     */
    private val layoutStateLiveData = MutableLiveData<LayoutState>()
    /**
     * Written only through updatePanelVisible, which skips a write when the value is unchanged, so
     * observers are not notified twice.
     */
    private val panelVisibleLiveData = MutableLiveData<Boolean>()
    /**
     * Filled by ResultArrayListener with the IntArray returned by each loadSkinOptions call.
     */
    private val rectLiveData = MutableLiveData<IntArray>()
    /**
     * Set by onInputModeChange only when no new layout was requested.
     */
    private val inputTypeLiveData = MutableLiveData<Long>()
    /**
     * Receives every input data change as a (type, payload) pair; registerInputListeners seeds it
     * with (-1, null).
     */
    private val dataChangeLiveData = MutableLiveData<Pair<Long, Any?>>()
    private val hotSwitchKeyLiveData = MutableLiveData<Int>()

    /**
     * Each service is fetched synchronously while the view model is constructed; a null or wrongly
     * typed service makes the `as` cast throw, so construction fails.
     */
    private val inputMode: InputMode = FIGI.getBundleContext()
        .getServiceSync(InputMode::class.java.name) as InputMode
    private val inputData: InputData = FIGI.getBundleContext()
        .getServiceSync(InputData::class.java.name) as InputData
    private val keyActionListener: OnKeyActionListener = FIGI.getBundleContext()
        .getServiceSync(OnKeyActionListener::class.java.name) as OnKeyActionListener
    private val inputViewParams: InputViewParams = FIGI.getBundleContext()
        .getServiceSync(InputViewParams::class.java.name) as InputViewParams
    private val mainColorManager: IMainColorManager = FIGI.getBundleContext()
        .getServiceSync(IMainColorManager::class.java.name) as IMainColorManager
    private val inputViewInject: InputViewInject = FIGI.getBundleContext()
        .getServiceSync(InputViewInject::class.java.name) as InputViewInject
    private val popupManager: IPopupManager = FIGI.getBundleContext()
        .getServiceSync(IPopupManager::class.java.name) as IPopupManager
    private val hcrService: HcrService = FIGI.getBundleContext()
        .getServiceSync(HcrService::class.java.name) as HcrService
    private val imeCore: IImeCore = FIGI.getBundleContext()
        .getServiceSync(IImeCore::class.java.name) as IImeCore
    /**
     * Property initializers run in declaration order, so this must stay below imeCore.
     */
    private val inputFocusService: InputFocusService = imeCore.getInputFocusService()
    private val ballonManager: IBallonManager = FIGI.getBundleContext()
        .getServiceSync(IBallonManager::class.java.name) as IBallonManager
    private val bezelLessManager: IBezelLessManager = FIGI.getBundleContext()
        .getServiceSync(IBezelLessManager::class.java.name) as IBezelLessManager
    private val inputScaleService: InputScaleService = FIGI.getBundleContext()
        .getServiceSync(InputScaleService::class.java.name) as InputScaleService
    private val trackActionListener: OnTrackActionListener = FIGI.getBundleContext()
        .getServiceSync(OnTrackActionListener::class.java.name) as OnTrackActionListener
    private val guideManager: IGuideManager = FIGI.getBundleContext()
        .getServiceSync(IGuideManager::class.java.name) as IGuideManager
    private val navigationColorManager: INavigationColorManager = FIGI.getBundleContext()
        .getServiceSync(INavigationColorManager::class.java.name) as INavigationColorManager
    private val hoverActionListener: OnKeyHoverActionListener = FIGI.getBundleContext()
        .getServiceSync(OnKeyHoverActionListener::class.java.name) as OnKeyHoverActionListener
    private val composingViewManager: IComposingViewManager = FIGI.getBundleContext()
        .getServiceSync(IComposingViewManager::class.java.name) as IComposingViewManager
    private val inputSkinService: InputSkinService = FIGI.getBundleContext()
        .getServiceSync(InputSkinService::class.java.name) as InputSkinService
    /**
     * Assigned in init from inputData's skin service rather than from FIGI.
     */
    private val animationEventListener: IAnimationEventListener

    /**
     * cacheQueue and edgeStateViewModel are set by initForMode, and imeDataService,
     * scaleDataHelper and customMenuData by attachContext; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cacheQueue: LayoutCacheQueue
    private lateinit var imeDataService: ImeDataService
    private lateinit var scaleDataHelper: ScaleDataHelper
    private lateinit var edgeStateViewModel: EdgeViewModel
    private lateinit var customMenuData: CustomMenuData
    private var customMenuInfo: CustomMenuData.Info? = null
    private var layoutTask: CancellableTask? = null
    private var fullPanelMode = false
    private var compactMode = false
    /**
     * The descriptor of the most recent layout request. refreshLayoutCache uses it to skip
     * duplicate requests, and onFinish passes it to LayoutChangeChecker to decide whether a
     * response is dropped.
     */
    private var lastDescriptor: LayoutDescriptor? = null
    /**
     * Updated on every refreshLayoutCache call, even one that requests nothing; -1 is the value
     * passed by the calls that do not come from a mode change.
     */
    private var lastDirection = -1
    /**
     * Set by onPanelShown so that the first onFinish after the panel is shown does not mark the
     * layout as changed; each onFinish clears it.
     */
    private var skipNextAnimation = false

    /**
     * observeResources runs before animationEventListener is assigned. Its listener only writes
     * rectLiveData, which the property initializers above have already created.
     */
    init {
        inputSkinService.addObserver(this)
        observeResources()
        inputMode.addSimpleInputModeChangeListener(this)
        animationEventListener = inputData.getInputSkinService().animationEventListener
        animationEventListener.setInputViewParams(inputViewParams)
        animationEventListener.onBindViews()
    }

    // ---- Public accessors for UI layer ----

    val layoutStateLiveData_: MutableLiveData<LayoutState> get() = layoutStateLiveData
    val panelVisibleLiveData_: MutableLiveData<Boolean> get() = panelVisibleLiveData
    val rectLiveData_: MutableLiveData<IntArray> get() = rectLiveData
    val inputTypeLiveData_: MutableLiveData<Long> get() = inputTypeLiveData
    val dataChangeLiveData_: MutableLiveData<Pair<Long, Any?>> get() = dataChangeLiveData
    val hotSwitchKeyLiveData_: MutableLiveData<Int> get() = hotSwitchKeyLiveData
    val lastDirection_: Int get() = lastDirection
    /**
     * These three throw until attachContext or initForMode, respectively, has run.
     */
    val customMenuData_: CustomMenuData get() = customMenuData
    var customMenuInfo_: CustomMenuData.Info?
        get() = customMenuInfo
        set(value) {
            customMenuInfo = value
        }
    val scaleDataHelper_: ScaleDataHelper get() = scaleDataHelper
    val edgeStateViewModel_: EdgeViewModel get() = edgeStateViewModel
    val inputMode_: InputMode get() = inputMode
    val inputData_: InputData get() = inputData
    val keyActionListener_: OnKeyActionListener get() = keyActionListener
    val hoverActionListener_: OnKeyHoverActionListener get() = hoverActionListener
    val inputViewParams_: InputViewParams get() = inputViewParams
    val ballonManager_: IBallonManager get() = ballonManager
    val mainColorManager_: IMainColorManager get() = mainColorManager
    val inputScaleService_: InputScaleService get() = inputScaleService
    val inputViewInject_: InputViewInject get() = inputViewInject
    val layoutTask_: CancellableTask? get() = layoutTask

    /**
     * The super call comes first so that the base class holds the context before the helpers that
     * need it are built.
     */
    override fun attachContext(context: Context) {
        super.attachContext(context)
        customMenuData = CustomMenuData(context)
        imeDataService = ServiceLocator.getService(context, "data_service") as ImeDataService
        scaleDataHelper = ScaleDataHelper(context, inputMode, inputData, inputViewParams, bezelLessManager)
    }

    /**
     * onInputModeChange(-1, -1) requests a layout for the current mode, which needs cacheQueue, so
     * initForMode must have run. The final call gives dataChangeLiveData an initial value before
     * any real change arrives.
     */
    fun registerInputListeners() {
        onInputModeChange(-1, -1)
        inputData.addOnInputDataChangeListener(-1, this)
        onInputDataChanged(-1, null)
    }

    /**
     * If this is called again, both objects are replaced; buildLayoutState and updatePanelVisible
     * read the new flags from then on.
     */
    fun initForMode(isFullPanel: Boolean, isCompactMode: Boolean) {
        compactMode = isCompactMode
        fullPanelMode = isFullPanel
        edgeStateViewModel = EdgeViewModel(applicationContext, inputMode, mainColorManager, popupManager, !isCompactMode)
        cacheQueue = LayoutCacheQueue(isFullPanel, inputSkinService, this)
    }

    /**
     * Undoes the registrations made in init and registerInputListeners;
     * edgeStateViewModel.unregister requires that initForMode has run.
     */
    override fun onCleared() {
        super.onCleared()
        inputMode.removeSimpleInputModeChangeListener(this)
        inputData.removeOnInputDataChangeListener(this)
        inputSkinService.removeObserver(this)
        edgeStateViewModel.unregister()
        layoutTask?.release()
        layoutTask = null
        animationEventListener.onUnbindViews()
    }

    /**
     * skipNextAnimation is set before refreshLayoutCache, so a layout loaded for this show does
     * not raise setLayoutChanged. The refresh requests only when the mode differs from
     * lastDescriptor or no state exists yet. Any previous layoutTask is released before it is
     * replaced.
     */
    fun onPanelShown() {
        skipNextAnimation = true
        animationEventListener.onInputViewShown()
        customMenuData.fetchNoticeData(AssistProcessServiceProxy.getAssistService() as AssistProcessService)
        val hotSwitchKey = RunConfig.getHotSwitchKey()
        val current = hotSwitchKeyLiveData.value
        // Posts the hot switch key only when none is set yet or it differs, so observers see it
        // once per change.
        if (current == null || hotSwitchKey != current) {
            hotSwitchKeyLiveData.value = RunConfig.getHotSwitchKey()
        }
        refreshLayoutCache(false, -1)
        layoutTask?.release()
        layoutTask = CancellableTask(LogoHighlightCallback(this))
    }

    override fun onInputDataChanged(type: Long, data: Any?) {
        dataChangeLiveData.value = Pair(type, data)
        animationEventListener.onInputDataChanged()
    }

    /**
     * isRefresh is true when a new layout was requested; in that case the input type is not
     * published here. Visibility is recomputed from the current state's highlight, because the new
     * state has not arrived yet. For example, with fullPanelMode true and a layout whose panel is
     * 6, the panel becomes visible at once.
     */
    override fun onInputModeChange(type: Long, direction: Int) {
        val isRefresh = refreshLayoutCache(false, direction)
        if (!isRefresh) {
            inputTypeLiveData.value = type
        }
        val specialPanel = isSpecialPanel(inputMode.getLayout())
        val currentHighlight = layoutStateLiveData.value?.let { it.isHighlighted } ?: false
        updatePanelVisible(specialPanel, currentHighlight)
    }

    /**
     * Runs only for panel 0, with one set of grid ids for layout 0 and another for layout 1. dx
     * and dy are half the gaps between neighbouring grids, and oh and ov are the horizontal and
     * vertical pitch. For example, with t.left 0, t.right 100 and q.left 110, dx is 5 and oh is
     * 110, so the x origin is -115 for layout 0 and -5 for layout 1. A missing grid returns early
     * and also skips the HCR update.
     */
    fun updateLayoutLocations(convertToLayoutType: Int, candidateGridView: CandidateGridView?) {
        if (candidateGridView == null) return
        val panel = LayoutType.getPannel(convertToLayoutType)
        if (panel != 0) return
        val layout = LayoutType.getLayout(convertToLayoutType)
        if (layout == 0) {
            val t = candidateGridView.findGrid(1102, true)
            val q = candidateGridView.findGrid(1103, true)
            val y = candidateGridView.findGrid(1104, true)
            val shimo = candidateGridView.findGrid(1107, true)
            if (t == null || q == null || y == null || shimo == null) return
            val dx = (q.left - t.right) / 2
            val dy = (y.top - t.bottom) / 2
            val oh = q.left - t.left
            val ov = y.top - t.top
            trackActionListener.onLocationChange(
                t.left - dx - oh, t.top - dy,
                y.left - dx, y.top - dy,
                shimo.left - dx, shimo.top - dy,
                oh, ov
            )
        } else if (layout == 1) {
            val t = candidateGridView.findGrid(1125, true)
            val q = candidateGridView.findGrid(1126, true)
            val y = candidateGridView.findGrid(1135, true)
            val shimo = candidateGridView.findGrid(1144, true)
            if (t == null || q == null || y == null || shimo == null) return
            val dx = (q.left - t.right) / 2
            val dy = (y.top - t.bottom) / 2
            val oh = q.left - t.left
            val ov = y.top - t.top
            trackActionListener.onLocationChange(
                t.left - dx, t.top - dy,
                y.left - dx, y.top - dy,
                shimo.left - dx, shimo.top - dy,
                oh, ov
            )
        }
        // When grid 1115 exists, its bounds become the only area where a stroke may not start;
        // otherwise null is passed to clear the area. Other layouts that pass the panel check also
        // reach this step.
        val studioRoot: Grid? = candidateGridView.findViewById(1115)
        if (studioRoot != null) {
            val rect = Rect()
            studioRoot.getBounds(rect)
            val list = ArrayList<Rect>(1)
            list.add(rect)
            hcrService.setHcrCanNotStartStrokeArea(list)
        } else {
            hcrService.setHcrCanNotStartStrokeArea(null)
        }
    }

    /**
     * Loads press animations only when the controller is not already active for this panel id; a
     * layout with no style data passes null.
     */
    private fun applyAnimation(layoutArea: LayoutArea) {
        val panelId = layoutArea.getID()
        val objectManager = animationEventListener.getPressAnimController()
        if (!objectManager.isActiveFor(panelId)) {
            val animStyleData = layoutArea.getAnimationStyleData()
            objectManager.setObjectManager(
                animStyleData?.loadAnimation(applicationContext, null, -1, 0L, true),
                panelId
            )
        }
    }

    /**
     * The theme update for the main panel runs before the staleness check, so it happens even for
     * responses that are dropped. A true result from shouldSwitchResponse drops the response
     * before any state is published.
     */
    override fun onFinish(inputViewType: Int, descriptor: LayoutDescriptor, layoutArea: LayoutArea, resData: ResData) {
        val keyboardType = descriptor.keyboardType
        val languageType = descriptor.languageType
        val layoutType = descriptor.layoutType
        val layoutExtra = descriptor.layoutExtra
        val landscape = descriptor.landscape
        if (LayoutType.isMainPanel(layoutType)) {
            popupManager.updateLayoutAreaForTheme(landscape)
        }
        if (LayoutChangeChecker.shouldSwitchResponse(inputMode, lastDescriptor, LayoutDescriptor(keyboardType, languageType, layoutType, layoutExtra, landscape))) {
            return
        }
        val state = buildLayoutState(layoutArea, descriptor)
        // Uses the new state's highlight, not the old one as onInputModeChange does.
        updatePanelVisible(isSpecialPanel(layoutType), state.isHighlighted)
        layoutStateLiveData.value = state
        applyAnimation(layoutArea)
        if (skipNextAnimation) {
            skipNextAnimation = false
        } else {
            inputData.getInputSkinService().animationEventListener.setLayoutChanged(true)
        }
        // Runs only when a key ad notice is present.
        val keyAdNotice = inputData.getInputKeyAdNotice()
        keyAdNotice?.onLayoutFinish()

        guideManager.sendGuideEvent(GuideEvent.obtain(15))
        navigationColorManager.onGetLayoutFinished(layoutArea)
        composingViewManager.updateComposingLayoutWhenOnFinish(fullPanelMode)
        animationEventListener.onPanelLayoutFinished(LayoutType.getPannel(layoutType))
    }

    private fun isSpecialPanel(layoutType: Int): Boolean =
        LayoutType.getPannel(layoutType) == 6

    /**
     * Outside full panel mode, the primary views are always used. In full panel mode, a layout
     * with compact views picks a set by compactMode. Otherwise isCompactPanel is true only for a
     * nonzero panel at size level 2. When it matches compactMode, the primary views are used with
     * the supported-width flag; when it does not, the state carries no views and three true flags.
     * For example, panel 0 gives false, so with compactMode false the primary views are used.
     */
    private fun buildLayoutState(layoutArea: LayoutArea, descriptor: LayoutDescriptor): LayoutState {
        val layoutType = descriptor.layoutType
        if (!fullPanelMode) {
            return LayoutState(descriptor, layoutArea, layoutArea.getPrimaryTopView(), layoutArea.getPrimaryBottomView())
        }
        if (layoutArea.getCompactTopView() != null || layoutArea.getCompactBottomView() != null) {
            return if (compactMode) {
                LayoutState(descriptor, layoutArea, layoutArea.getCompactTopView(), layoutArea.getCompactBottomView())
            } else {
                LayoutState(descriptor, layoutArea, layoutArea.getPrimaryTopView(), layoutArea.getPrimaryBottomView())
            }
        }
        val isCompactPanel = (if (LayoutType.getPannel(layoutType) != 0) LayoutUtils.getSizeLevel() else 0) == 2
        if (compactMode == isCompactPanel) {
            val isSupportedWidth = LayoutUtils.isSupportedWidth(layoutType)
            return LayoutState(descriptor, layoutArea, layoutArea.getPrimaryTopView(), layoutArea.getPrimaryBottomView(), isSupportedWidth)
        }
        return LayoutState(descriptor, layoutArea, null, null, true, true, true)
    }

    /**
     * Outside full panel mode the panel is always hidden. In full panel mode it is visible for
     * panel 6, and otherwise it follows the highlight.
     */
    private fun updatePanelVisible(specialPanel: Boolean, isHighlighted: Boolean) {
        val visible = if (!fullPanelMode) false else if (specialPanel) true else isHighlighted
        if (panelVisibleLiveData.value != visible) {
            panelVisibleLiveData.value = visible
        }
    }

    /**
     * Returns false, requesting nothing, when all five mode fields equal the previous descriptor,
     * force is false and a state is already published. Otherwise lastDescriptor is replaced before
     * the request is made, so onFinish compares each response with the newest request.
     */
    private fun refreshLayoutCache(force: Boolean, direction: Int): Boolean {
        lastDirection = direction
        val kt = inputMode.getKeyboardType()
        val lang = inputMode.getLanguage()
        val lay = inputMode.getLayout()
        val le = inputMode.getInputLayoutEx()
        val land = inputMode.isLandScape()
        val prev = lastDescriptor
        if (prev != null && prev.keyboardType == kt && prev.languageType == lang
            && prev.layoutType == lay && prev.layoutExtra == le
            && prev.landscape == land && !force
            && layoutStateLiveData.value != null) {
            return false
        }
        lastDescriptor = LayoutDescriptor(kt, lang, lay, le, land)
        cacheQueue.requestLayout(lastDescriptor!!)
        return true
    }

    /**
     * Clears the flag so that the next onFinish marks the layout as changed.
     */
    fun resetSkipAnimation() {
        skipNextAnimation = false
    }

    fun requestInputFocus(inputFocus: InputFocus) {
        inputFocusService.requestFocus(inputFocus)
    }

    fun releaseInputFocus(inputFocus: InputFocus) {
        inputFocusService.releaseFocus(inputFocus)
    }

    /**
     * force is true because the descriptor may be unchanged while the resources behind it differ.
     * Skin options are then reloaded so the rects are published again.
     */
    override fun onResourcesChanged(inputResources: InputResources) {
        refreshLayoutCache(true, -1)
        observeResources()
    }

    /**
     * Each call creates a new ResultArrayListener bound to this view model.
     */
    private fun observeResources() {
        inputSkinService.resources.loadSkinOptions(ResultArrayListener(this))
    }
}
