/*
 * Builds and drives one keyboard panel area, either the main one or, when rightLayout is set, the
 * right-hand half of a split keyboard. onCreate fetches the view models and subscribes to scale
 * and accessibility changes. onCreateView builds the grid root view and layoutHolder, and
 * onViewCreated attaches LiveData observers and injects the views into the main or end slots of
 * the shared injector. The observer classes call back through the companion's internal helpers
 * into the private apply methods, which update the holder's display container. onDestroyView and
 * onDestroy undo these steps in mirror order.
 */
package app

import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.iflytek.common.util.data.BitmapUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.view.widget.MultiTouchEventBridge
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateFrameDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.customcand.CustomMenuData
import com.iflytek.inputmethod.depend.input.mode.LayoutType
import com.iflytek.inputmethod.input.manager.ITalkbackManager
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView
import com.iflytek.inputmethod.kms.ViewModelGetter
import com.iflytek.sdk.thread.AsyncExecutor
import java.lang.ref.WeakReference

/**
 * isSplit and rightLayout go to initForMode. rightLayout also selects end-slot injection and
 * direction 2, and it skips input-focus handling. backgroundCallback is set on the layout
 * container, and dragKeyInjector receives the right slot's drag key.
 */
class InputViewFragment(
    private val isSplit: Boolean = false,
    private val rightLayout: Boolean = false,
    private val multiTouchBridge: MultiTouchEventBridge? = null,
    private val dragKeyInjector: SeparateDragKeyListener? = null,
    private val backgroundCallback: BackgroundCallback
) : DelegatingFragment(), ScaleObserver {
    /**
     * Stays null until the first BackgroundBlurTask runs; that task creates it on its worker
     * thread, bound to the main looper, and later tasks reuse it.
     */
    internal var handler: Handler? = null
    /**
     * Assigned in onCreate; any earlier access throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: KeyboardLayoutViewModel
    /**
     * Null until onCreateView; the apply methods read it with !!, so they must only run after the
     * view has been built.
     */
    internal var layoutHolder: InputFragmentViewHolder? = null
    /**
     * Obtained in onCreate; receives the scaled keyboard data in applyLayoutState.
     */
    private var keyboardViewModel: KeyboardViewModel? = null

    /**
     * Obtained in onCreate and used only through the companion's getMenuViewModel.
     */
    private var imeViewModel: ImeViewModel? = null
    /**
     * Obtained in onCreate and used only through the companion's getDataViewModel.
     */
    private var layoutViewModel: LayoutViewModel? = null

    /**
     * Created in onCreateView. onResume, onPause and onDestroyView touch it, so they must not run
     * before a view has been created.
     */
    private lateinit var inputFocus: CandidateFocusController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = obtainViewModel(KeyboardLayoutViewModel::class.java)
        // initForMode needs the view model to exist, which is why it follows obtainViewModel
        // directly.
        viewModel.initForMode(isSplit, rightLayout)
        keyboardViewModel = obtainKeyboardViewModel(KeyboardViewModel::class.java)
        imeViewModel = obtainKeyboardViewModel(ImeViewModel::class.java)
        layoutViewModel = obtainKeyboardViewModel(LayoutViewModel::class.java)
        // Guarded by a null check, so only the first call registers.
        registerAccessibilityObservers()
        // Paired with removeObserver in onDestroy, so scale callbacks can arrive for as long as
        // the fragment exists.
        viewModel.inputScaleService_.run {
            addObserver(this@InputViewFragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = InputGridRootView(context)

        // Throws if the fragment is not attached to a context.
        val grid = SeparateKeyboardLayout(context!!)
        val layoutContainer = grid.layoutContainer
        inputFocus = CandidateFocusController(layoutContainer)

        view.setContentGrid(grid)

        grid.layoutContainer.callback = backgroundCallback
        // keyActionListener_ must also implement KeyFilter, or the cast throws ClassCastException.
        view.init(InputAttachable(viewModel.ballonManager_, viewModel.keyActionListener_,
            viewModel.keyActionListener_ as KeyFilter, viewModel.inputData_, viewModel.inputViewParams_,
            viewModel.hoverActionListener_))
        view.setSupportMultiTouch(true, multiTouchBridge)
        // Must be set here because onViewCreated dereferences it with !!.
        layoutHolder = InputFragmentViewHolder(view, grid)
        // 将分离拖动键注入到控制器
        dragKeyInjector?.onInjectSeparateDragKey(grid.layoutContainer.rightSlot.dragKey)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val holder = layoutHolder!!
        // Observers registered forever with this fragment are removed with its view (see
        // DelegatingFragment). Those bound to viewLifecycleOwner stop with the view, since they
        // touch the holder's views.
        viewModel.layoutStateLiveData_.observeForever2(this, LayoutAreaObserver(this, holder))

        viewModel.panelVisibleLiveData_.observe2(viewLifecycleOwner, BooleanObserver(holder))

        viewModel.inputTypeLiveData_.observeForever2(this, ModeTypeObserver(this))

        viewModel.dataChangeLiveData_.observeForever2(this, ValuePairObserver(this))

        viewModel.rectLiveData_.observe2(viewLifecycleOwner, PositionObserver(holder))


        // The edge keys' state as it stands now too (the split keyboard's halves start on it).
        viewModel.edgeStateViewModel_.state.observe(viewLifecycleOwner, DisplayStateObserver(holder))

        // Bound to viewLifecycleOwner because the mask observer touches the holder's views.
        viewModel.hotSwitchKeyLiveData_.observe2(viewLifecycleOwner, MaskObserver(this, holder))

        // Direction 2 is used for the right half and 0 otherwise.
        holder.gridRootView.setDirectionInSeparate(if (rightLayout) 2 else 0)

        // The slot chosen here must match the one nulled in onDestroyView, or stale views stay
        // injected.
        val injector = viewModel.inputViewInject_
        if (!rightLayout) {
            // 主键盘区
            val gestureUtil = SoundTuningTouchManager.getInstance(context)
            gestureUtil.setGridRootView(holder.gridRootView)
            injector.injectInputGridRootView(holder.gridRootView)
            injector.injectDisplayContainer(holder.displayContainer)
        } else {
            // 右侧键盘区
            injector.injectInputGridRootViewEnd(holder.gridRootView)
            injector.injectDisplayContainerEnd(holder.displayContainer)
        }

        // Called last, after every observer and injection is in place.
        viewModel.registerInputListeners()
    }

    /**
     * Re-applies the current layout at the new scale: the container takes the panel's new bounds
     * first, and the keyboard's view is measured again. Nothing happens until a layout state has
     * been posted.
     */
    override fun onScaleChanged() {
        viewModel.layoutStateLiveData_.value?.let {
            layoutHolder!!.displayContainer.initLayout(it.layoutArea, 0, it.headerInfo, it.footerInfo, it.isSticky, it.isCompact)
            // vertical is passed as false here, so HcrViewModel is told false on every rescale.
            applyLayoutState(it, false)
            layoutHolder!!.gridRootView.requestLayout()
        }
    }

    /**
     * Combines the input data's scaleX and scaleY with the layout area to create scaled keyboard
     * data. It pushes that data to the display container, HcrViewModel and keyboardDataLiveData,
     * in that order.
     */
    private fun applyLayoutState(layoutState: LayoutState, vertical: Boolean) {
        val layoutArea = layoutState.layoutArea
        val scaleData = viewModel.scaleDataHelper_.createLayout(viewModel.inputData_.scaleX,
            viewModel.inputData_.scaleY, layoutArea, layoutArea.resData, rightLayout)

        layoutHolder!!.displayContainer.setKeyboardData(scaleData)
        ViewModelGetter.getImeScopeViewModel(HcrViewModel::class.java).notifyInputMode(vertical)
        // A LiveData value set this way must be set on the main thread.
        keyboardViewModel?.keyboardDataLiveData?.value = scaleData
        // 更新按键样式
        if (viewModel.inputMode_.keyboardType == 0) {
            val keyboard = viewModel.inputMode_.layout
            val area = layoutHolder!!.displayContainer.layoutContainer.primaryGrid.candidateGrid
            viewModel.updateLayoutLocations(keyboard, area)
        }
    }

    /**
     * The display container receives both the previous mode value and the current inputMode_ so it
     * can compare them.
     */
    private fun applyInputMode(oldMode: Long) {
        val holder = layoutHolder!!
        holder.displayContainer.notifyInputModeChanged(oldMode, viewModel.inputMode_)
        ViewModelGetter.getImeScopeViewModel(HcrViewModel::class.java).notifyInputMode(false)
    }

    private fun notifyInputDataChanged(what: Long, data: Any?) {
        val holder = layoutHolder!!
        holder.displayContainer.notifyInputDataChanged(what, data)
    }

    /**
     * Refreshes the logo key first. It then starts a background blur for panels 9 and 10, and
     * posts at most one data notification. Panel 2 takes priority over the mode check.
     */
    private fun onLayoutChanged(layout: LayoutDescriptor) {
        val holder = layoutHolder!!
        applyLanguageLogo(layout.landscape)
        if (LayoutType.getPannel(layout.layoutType) == 9 || LayoutType.getPannel(layout.layoutType) == 10) {
            blurBackground()
        }
        if (LayoutType.getPannel(layout.layoutType) == 2) {
            holder.displayContainer.notifyInputDataChanged(536870912L,
                null)
        } else if (viewModel.inputMode_.getMode(16L) == 8) {
            holder.displayContainer.notifyInputDataChanged(1073741824L,
                null)
        }
        // The alpha applies to the background as it stands now; any blurred drawable is installed
        // later on the main thread.
        applyBackgroundAlpha()
    }

    override fun onResume() {
        super.onResume()

        // The focus request below, and releaseInputFocus in onPause, are skipped for the right
        // half, so only the main half owns input focus.
        viewModel.onPanelShown()

        applyLanguageLogo(viewModel.inputMode_.isLandScape)

        if (!rightLayout) {
            viewModel.requestInputFocus(inputFocus)
        }
        // With true, the all-init flag depends on TalkbackModeSwitcher.isNotHcr.
        this.initTalkbackManager(true)
    }

    override fun onPause() {
        super.onPause()

        // Undoes onResume in reverse: skip-animation state is reset, then the main half gives up
        // focus.
        viewModel.resetSkipAnimation()
        if (!rightLayout) {
            viewModel.releaseInputFocus(inputFocus)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs before un-injection so the focus controller drops its listeners while the views are
        // still referenced.
        inputFocus.clearItemFocusListener()

        layoutHolder?.displayContainer?.clearListeners()
        // 反注入
        val injection = viewModel.inputViewInject_
        if (!rightLayout) {
            val gestureUtil = SoundTuningTouchManager.getInstance(context)
            gestureUtil.clearGridRootView()
            injection.injectInputGridRootView(null)
            injection.injectDisplayContainer(null)
        } else {
            injection.injectInputGridRootViewEnd(null)
            injection.injectDisplayContainerEnd(null)
        }
        // The main colour manager's views and the drag key are released last, after the injector
        // slots are nulled.
        viewModel.mainColorManager_.releaseViews()
        dragKeyInjector?.onUninjectSeparateDragKey()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the scale observer added in onCreate; the accessibility observers registered
        // there follow.
        viewModel.inputScaleService_.removeObserver(this)
        unregisterAccessibilityObservers()
    }

    /**
     * 根据当前主语言模式更新两个按键的可用状态。
     */
    private fun updateKeyStatesInView(data: LayoutArea) {
        // Mode 9 enables only view 1230 and returns, and modes 5 and 10 enable both and return.
        // Any other mode disables both. For example, mode 5 leaves both enabled and skips the
        // hiding step below.
        val hideIcon: AnchorView? = data.findViewById(1229)
        val checkingIcon: AnchorView? = data.findViewById(1230)
        when {
            checkingIcon != null && hideIcon != null -> when {
                viewModel.inputMode_.getMode(8L) == 9 -> {
                    checkingIcon.isEnabled = true
                    return
                }
                viewModel.inputMode_.getMode(8L) == 5 -> {
                    hideIcon.isEnabled = true
                    checkingIcon.isEnabled = true
                    return
                }
                viewModel.inputMode_.getMode(8L) == 10 -> {
                    hideIcon.isEnabled = true
                    checkingIcon.isEnabled = true
                    return
                }
                else -> {
                    hideIcon.isEnabled = false
                    checkingIcon.isEnabled = false
                }
            }
        }
        // Reached only when either view is missing or the mode is not 9, 5 or 10; view 1229 is
        // then hidden.
        val peel_hide_icon: AnchorView? = data.findViewById(1229)
        if (peel_hide_icon != null) {
            peel_hide_icon.setVisible(false)
        }
    }

    private fun updateMenuItem(popup: AnchorView?, kmsSupported: Boolean) {
        // Falls back to looking up view 1229 in the current grid when no popup is passed.
        val hideIcon = popup ?: findPopupButton()
        if (hideIcon != null) {
            hideIcon.setAnimationResult(null)
            val pair = hideIcon.menuPair
            // The cast throws if the pair's second value is not an AbsDrawable. Drawables already
            // marked mCustomed are left untouched.
            if (pair?.second != null && !(pair.second as AbsDrawable).mCustomed) {
                (pair.second as AbsDrawable).mCustomMenuInfo = viewModel.customMenuInfo_
                KeyboardStat.applyMenuItem(hideIcon, kmsSupported)
            }
        }
    }

    /**
     * Returns null if any link in the chain is missing or no view has id 1229.
     */
    private fun findPopupButton(): AnchorView? {
        return layoutHolder?.displayContainer?.layoutContainer?.currentGrid?.findViewById<AnchorView>(1229)
    }

    private fun applyLanguageLogo(vertical: Boolean) {
        // Any language layout setting other than 0 leaves the logo untouched.
        if (Settings.getLanguageLayout() != 0) {
            return
        }
        val hideIcon = findPopupButton()
        if (hideIcon != null) {
            var logo: TextDrawable? = null
            // If several pairs hold a TextDrawable, the last one wins.
            for (pair in hideIcon.pairs) {
                if (pair.second is TextDrawable) {
                    logo = pair.second as TextDrawable
                }
            }

            // 新 logo 需配置开启；若启用了延迟开关，则需输入法打开两次及以上
            val param = BlcConfig.getConfigValue("010077") == 1
            val keyboardNewLogoEnable = Settings.isKeyboardNewLogoEnable()
            val delayNewLogo = BlcConfig.getConfigValue("110171") != 0
            // Example: with config on, the delay switch on and the open count at 1, showNew is
            // false and the old glyph is restored. At a count of 2, and with the keyboard setting
            // enabled, the new glyph is used.
            val showNew = (param && (!delayNewLogo || (delayNewLogo && RunConfig.getInputMethodOpenedTime() >= 2))) && keyboardNewLogoEnable

            if (showNew) {
                // The glyph is swapped only when the old one is currently shown, so any other text
                // is kept.
                if (logo != null && TextUtils.equals(
                        logo.text, "\uee45"
                    )) {
                    logo.text = "\uee8b"
                }
            } else {
                if (logo != null) {
                    logo.text = "\uee45"
                }
            }

            // The menu item is applied now and again after the custom menu data finishes loading.
            // If customMenuData_ is null, no reload is requested.
            this.updateMenuItem(hideIcon, vertical)

            val data = viewModel.customMenuData_
            data?.getData(1229, true, CustomMenuLoadListener(this, hideIcon, vertical))
        }
    }

    /**
     * Holds the fragment weakly, so a pending load does not keep it alive, but holds the key view
     * strongly.
     */
    class CustomMenuLoadListener(
        fragment: InputViewFragment,
        private var popupKey: AnchorView,
        private var kmsSupported: Boolean
    ) : CustomMenuData.OnDataLoadListener {
        private val ref = WeakReference(fragment)
        override fun onLoadFinish(config: CustomMenuData?, success: Boolean) {
            // Runs whether or not the load succeeded; the loaded config is not read.
            ref.get()?.updateMenuItem(popupKey, kmsSupported)
        }
    }

    private fun applyBackgroundAlpha() {
        val container = layoutHolder?.displayContainer?.layoutContainer
        if (container != null) {
            val drawable = container.background
            // On fold-screen devices and on the float keyboard (as SkinLayoutLoader gives its
            // panels) the alpha comes from the user's setting. Elsewhere the background is forced
            // fully opaque (255).
            if (DeviceCapability.isFoldScreenSupported() || DeviceCapability.isAlphaSupported()) {
                val alphaValue = AlphaUtils.getAlphaSetting()
                // The stored setting is converted by toAlpha before being applied to the drawable.
                val alpha = AlphaUtils.toAlpha(alphaValue)
                drawable?.alpha = alpha
            } else {
                drawable?.alpha = 255
            }
        }
    }

    /**
     * Plain colour and multi-state frame backgrounds are not blurred. The reduced bitmap is made
     * on the calling thread, and only the blur runs on AsyncExecutor.
     */
    private fun blurBackground() {
        val container = layoutHolder?.displayContainer?.layoutContainer
        if (container != null) {
            val drawable = container.background
            if (drawable != null && drawable !is SingleColorDrawable && drawable !is MultiStateFrameDrawable) {
                val bitmap = BitmapUtils.createScaleBitmap(drawable, 8)
                AsyncExecutor.execute(
                    BackgroundBlurTask(
                        container, bitmap, this
                    )
                )
            }
        }
    }

    /**
     * Holds the container weakly but the fragment strongly, so the fragment stays reachable until
     * the task has run.
     */
    class BackgroundBlurTask(
        container: ScrollableGridGroup,
        private val bitmap: Bitmap?,
        private val fragment: InputViewFragment
    ) : Runnable {
        private val ref = WeakReference(container)


        override fun run() {
            val container = ref.get()
            if (container != null) {
                if (bitmap != null) {
                    // The blur result must be a BitmapDrawable, or the cast throws. A null bitmap
                    // or a collected container means nothing is posted.
                    val blurDrawable = BitmapUtils.blur(false, bitmap, 15) as BitmapDrawable
                    // Creates the shared handler on first use; it is bound to the main looper even
                    // though this line runs on a worker thread.
                    val handler = fragment.handler ?: Handler(Looper.getMainLooper()).also { fragment.handler = it }
                    handler.post(BackgroundBlurUpdateRunnable(container, blurDrawable))
                }
            }
        }
    }
    /**
     * Runs on the main thread and holds the container weakly and the drawable strongly.
     */
    class BackgroundBlurUpdateRunnable(
        container: ScrollableGridGroup,
        bitmap: BitmapDrawable
    ) : Runnable {
        private val container = WeakReference(container)
        private val bitmap: BitmapDrawable? = bitmap
        override fun run() {
            // Does nothing if the container has been collected; otherwise the blurred image is
            // wrapped in MyBitmapDrawable.
            container.get()?.background = bitmap?.let { MyBitmapDrawable(it) }
        }
    }

    // 重新初始化TalkBackManager
    fun initTalkbackManager(inputViewInit: Boolean) {
        // Both services are fetched synchronously; a missing service makes the cast throw.
        val inputMode = FIGI.getBundleContext().getServiceSync(InputMode::class.java.name) as InputMode
        val talkbackManager =
            FIGI.getBundleContext().getServiceSync(ITalkbackManager::class.java.name) as ITalkbackManager
        // True yields TalkbackModeSwitcher.isNotHcr(inputMode), and false yields false.
        var isAllInitMode = if (inputViewInit) {
            TalkbackModeSwitcher.isNotHcr(inputMode)
        }
        else {
            inputViewInit
        }
        // HoverCallback receives this fragment and both services.
        talkbackManager.initTalkManager(inputMode.layout, HoverCallback(this, inputMode, talkbackManager), isAllInitMode)
    }

    /**
     * Created once and never reset, so it is not registered a second time.
     */
    private var accessibilityObserver: AccessibilityObserver? = null

    /**
     * The same observer watches both secure settings without descendants. A null context skips
     * registration silently, and exceptions are logged only in debug builds.
     */
    private fun registerAccessibilityObservers() {
        if (accessibilityObserver == null) {
            val handler = Handler(Looper.getMainLooper())
            accessibilityObserver = AccessibilityObserver(handler)
            try {
                context?.contentResolver?.registerContentObserver(
                    android.provider.Settings.Secure.getUriFor(android.provider.Settings.Secure.ACCESSIBILITY_ENABLED),
                    false,
                    accessibilityObserver!!
                )
                context?.contentResolver?.registerContentObserver(
                    android.provider.Settings.Secure.getUriFor(android.provider.Settings.Secure.TOUCH_EXPLORATION_ENABLED),
                    false,
                    accessibilityObserver!!
                )
            } catch (e: Throwable) {
                if (Logging.isDebugLogging()) {
                    Logging.e(TAG, "accessibility observer not registered", e)
                }
            }
        }
    }

    /**
     * One unregister call removes the observer from both settings URIs.
     */
    private fun unregisterAccessibilityObservers() {
        try {
            accessibilityObserver?.let {
                context?.contentResolver?.unregisterContentObserver(it)
            }
        } catch (e: Throwable) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "accessibility observer not unregistered", e)
            }
        }
    }

    /**
     * Every change posts a new ResetRunnable after DELAY, 200 ms; earlier posts are not removed,
     * so a burst of changes runs it several times.
     */
    inner class AccessibilityObserver(private val handler: Handler) : ContentObserver(handler) {
        /**
         * Exposes the enclosing fragment to ResetRunnable.
         */
        val fragment: InputViewFragment get() = this@InputViewFragment
        override fun deliverSelfNotifications() = true
        override fun onChange(selfChange: Boolean) {
            handler.postDelayed(ResetRunnable(this), DELAY)
        }
    }

    /**
     * These helpers let the observer and callback classes reach private members; each one only
     * forwards to the fragment.
     */
    companion object {
        private const val DELAY = 200L
        private const val TAG = "InputViewFragment"

        internal fun updateKeyStates(fragment: InputViewFragment, layout: LayoutArea) =
            fragment.updateKeyStatesInView(layout)

        internal fun getInputFocus(fragment: InputViewFragment) = fragment.inputFocus

        internal fun getViewModel(fragment: InputViewFragment) = fragment.viewModel

        internal fun applyLayoutStateFor(fragment: InputViewFragment, state: LayoutState, vertical: Boolean) =
            fragment.applyLayoutState(state, vertical)

        internal fun onInputModeChanged(fragment: InputViewFragment, oldMode: Long) =
            fragment.applyInputMode(oldMode)

        internal fun notifyInputDataChanged(fragment: InputViewFragment, what: Long, data: Any?) =
            fragment.notifyInputDataChanged(what, data)

        internal fun onLayoutChanged(fragment: InputViewFragment, layout: LayoutDescriptor) =
            fragment.onLayoutChanged(layout)

        internal fun getMenuViewModel(fragment: InputViewFragment) = fragment.imeViewModel

        internal fun isRightLayout(fragment: InputViewFragment) = fragment.rightLayout

        internal fun getDataViewModel(fragment: InputViewFragment) = fragment.layoutViewModel
    }
}
