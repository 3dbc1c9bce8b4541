/*
 * Runs a floating keyboard as an input method service. It inflates one layout, gathers its views
 * into a KeyboardViews holder, adds the input, assistant and popup fragments, and binds view-model
 * LiveData to those views. onCreate registers view-model listeners. onCreateInputView must build
 * the holder before onInputViewCreated runs, because that step and setupFragments dereference it
 * with !!. The window fills the screen, but onComputeInsets limits touches to the floating
 * container's rectangle. onResume and onPause attach and detach listeners, and onDestroy releases
 * the view models.
 */
package app

import android.inputmethodservice.InputMethodService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import com.iflytek.common.util.display.ToastUtils
import com.iflytek.inputmethod.depend.input.color.MainColors
import com.iflytek.inputmethod.depend.input.mode.LayoutType
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView
import com.iflytek.inputmethod.kms.ViewModelGetter
import com.iflytek.inputmethod.kms.fragment.Fragment

class FloatKeyboardService : AbstractHcrKeyboard() {

    /**
     * It is shown over input_smart_container when the primary layout code is 2304, and hidden when
     * the input mode's panel is neither 6 nor 9. onFinishInputView sends it back to its last
     * panel.
     */
    internal var menuPanelLauncher = FragmentSwitcher()

    /**
     * Set only when setupFragments first adds the input-view root fragment. Later calls can show
     * the existing fragment again only through this reference.
     */
    private var inputFragment: Fragment? = null

    /**
     * Not assigned in this class; it is only dismissed, when non-null, at the end of
     * onFinishInputView.
     */
    internal var inputSession: FloatKeyboardController? = null

    /**
     * Built by setupViewHolder during onCreateInputView and read by almost every later step.
     * injectViews passes null views while it is unset.
     */
    internal var viewHolder: KeyboardViews? = null

    /**
     * Reused buffer for getLocationInWindow in onComputeInsets. Index 0 holds the window x and
     * index 1 the window y.
     */
    private val anchorLocation by lazy { IntArray(2) }
    /**
     * Each view model is resolved on first access. settingsViewModel is first touched in onResume,
     * and the others mostly in onCreate.
     */
    private val settingsViewModel by lazy { ViewModelGetter.getViewModel(this, ImeViewModel::class.java) }
    internal val floatContainerViewModel by lazy { ViewModelGetter.getViewModel(this, FloatKeyboardViewModel::class.java) }
    private val keyboardViewModel by lazy { ViewModelGetter.getViewModel(this, FloatKeyboardViewModel2::class.java) }
    private val inputViewModel by lazy { ViewModelGetter.getViewModel(this, BxInputViewModel::class.java) }
    private val smartLineViewModel by lazy { ViewModelGetter.getViewModel(this, EffectsViewModel::class.java) }
    private val inputStateManager by lazy { ImeScopeViewModelGetter() }

    override fun onCreate() {
        super.onCreate()
        keyboardViewModel.registerListeners()
        floatContainerViewModel.registerListeners()
        inputViewModel.initialize()
        ViewModelGetter.getViewModel(this, SmartAssistantViewModel::class.java).init()
        // The composing view manager is read only after inputViewModel.initialize() has run on the
        // line above.
        inputStateManager.setComposingViewManager(inputViewModel.composingViewManager)
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        keyboardViewModel.onStartInputView(info, restarting)
    }

    override fun onSwitchIn(
        auto: Boolean,
        fromKeyboard: Int,
        bundle: Bundle?
    ) {
        super.onSwitchIn(auto, fromKeyboard, bundle)
        // The toast appears only for a user-driven switch that carries the flag. Bundle.getBoolean
        // returns false for a missing key, so bundles without it stay silent.
        if (!auto && bundle != null && bundle.getBoolean("show_switch_game_keyboard_tips")) {
            ToastUtils.show(baseContext, R.string.toast_settings_game_keyboard_opened, false)
        }
    }

    override fun onSwitchOut(auto: Boolean, toKeyboard: Int, bundle: Bundle?) {
        super.onSwitchOut(auto, toKeyboard, bundle)
        // Mirrors onSwitchIn, showing the closed toast under the same user-driven, flag-present
        // condition.
        if (!auto && bundle != null && bundle.getBoolean("show_switch_game_keyboard_tips")) {
            ToastUtils.show(baseContext, R.string.toast_settings_game_keyboard_closed, false)
        }
    }

    override fun onComputeInsets(insets: InputMethodService.Insets) {
        viewHolder?.floatContainer?.let { floatContainer ->
            val rootView = floatContainer.rootView
            // Reports content as starting on the root's last pixel row, so a root 2000 px tall
            // gives 1999.
            insets.contentTopInsets = rootView.height - 1
            floatContainer.getLocationInWindow(anchorLocation)
            insets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION
            insets.touchableRegion.setEmpty()
            // Example: a container at window (100, 800) measuring 600×400 gives the rect (100,
            // 800)–(700, 1200). Only touches inside that rect reach the keyboard window.
            insets.touchableRegion.set(
                (anchorLocation[0]),
                (anchorLocation[1]),
                (anchorLocation[0] + floatContainer.width),
                (anchorLocation[1] + floatContainer.height)
            )
        }
        // Runs even without a container, so the visible top always equals whatever content top the
        // insets hold.
        insets.visibleTopInsets = insets.contentTopInsets
    }

    override fun onConfigureWindow(window: Window, isFullscreen: Boolean, isCandidatesOnly: Boolean) {
        // The window fills the screen in both directions and super is not called, so the floating
        // container can sit anywhere inside it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateInputView(): View {
        keyboardViewModel.resetInputMode()
        // The root must be an ImeContainerView, because setupViewHolder casts it.
        val inputView = LayoutInflater.from(baseContext).inflate(R.layout.layout_float_keyboard, null)
        setupViewHolder(inputView)
        return inputView
    }

    override fun onInputViewCreated() {
        super.onInputViewCreated()
        setupFragments()
        viewHolder?.smartContainer?.let { container ->
            observeForHcrState(container)
        }
        viewHolder?.imeContainer?.let { imeContainer ->
            imeContainer.setIsFullscreenMode(false)
        }
        // Throws if onCreateInputView has not built the holder first.
        floatContainerViewModel.attachFloatContainer(
            viewHolder!!.floatContainer,
            keyboardViewModel
        )
        // The container takes the place kept for this orientation, else the default one.
        floatContainerViewModel.refreshFloatLayout()
        // Runs last, after the fragments and the float container are set up, since its observers
        // drive those views.
        observeViewModels()
    }

    private fun setupViewHolder(inputView: View) {
        // The cast throws ClassCastException if the layout's root is any other view type.
        viewHolder = KeyboardViews(
            imeContainerView = inputView as ImeContainerView,
            inputView = inputView.findViewById(R.id.input_view),
            floatContainerView = inputView.findViewById(R.id.input_floatable_layout),
            animBgView = inputView.findViewById(R.id.anim_bg),
            animTopView = inputView.findViewById(R.id.anim_top),
            smartLineBgView = inputView.findViewById(R.id.smartline_adapter_bg),
            popupLineContainer = inputView.findViewById(R.id.popup_line_container),
            smartContainer = inputView.findViewById(R.id.input_smart_container),
            effectsView = inputView.findViewById(R.id.effects)
        )
        viewHolder!!.animBgView.setInputViewParams(keyboardViewModel.inputViewParams)
    }

    /**
     * Uses one transaction that adds only the fragments whose tags are not yet registered, so
     * repeated calls do not duplicate them.
     */
    private fun setupFragments() {
        val transaction = supportFragmentManager.beginTransaction()
        if (supportFragmentManager.findFragmentByTag("inputview_fragment_tag") == null) {
            // The four rules are assigned on inputView before the fragment is built, because the
            // constructor reads each one back with !!.
            viewHolder!!.let { holder ->
                holder.inputView.smartLineBgViewRule = ComposingLayoutHelper(
                        holder.inputView,
                        holder.smartLineBgView
                    )
                holder.inputView.animBgViewRule = ComposingLayoutHelper(
                        holder.inputView,
                        holder.animBgView
                    )
                holder.inputView.animTopViewRule = ComposingLayoutHelper(
                        holder.inputView,
                        holder.animTopView
                    )
                holder.inputView.effectsViewRule = ComposingLayoutHelper(
                        holder.inputView,
                        holder.effectsView
                    )
                inputFragment = InputViewRootFragment(
                    holder.inputView.smartLineBgViewRule!!,
                    holder.inputView.animBgViewRule!!,
                    holder.inputView.animTopViewRule!!,
                    holder.inputView.effectsViewRule!!,
                    null,
                    ImageViewAdapter(holder.smartLineBgView)
                )
                transaction.add(
                    R.id.input_smart_container,
                    inputFragment!!,
                    "inputview_fragment_tag"
                )
            }
        } else {
            // If the tag exists but this reference is null, the existing fragment is left as it
            // is.
            inputFragment?.let { transaction.show(it) }
        }

        if (supportFragmentManager.findFragmentByTag("top_extended_fragment_tag") == null) {
            transaction.add(R.id.top_extended_container, SmartAssistantFragment(), "top_extended_fragment_tag")
        }
        if (supportFragmentManager.findFragmentByTag("popup_line_fragment_tag") == null) {
            transaction.add(
                R.id.popup_line_container,
                PopupFragment(),
                "popup_line_fragment_tag"
            )
        }
        // commitNow applies the transaction before returning instead of scheduling it.
        transaction.commitNow()
    }

    private fun observeViewModels() {
        val floatContainer = viewHolder?.floatContainer
        // A recreated input view drops the observers of the one before, which hold its views.
        listOf(keyboardViewModel.inputModeLiveData, layoutAreaFinishViewModel.primaryLayoutLiveData,
            floatContainerViewModel.locationLiveData, floatContainerViewModel.alphaLiveData,
            floatContainerViewModel.colorLiveData, floatContainerViewModel.windowShownLiveData,
            floatContainerViewModel.hintShownLiveData, floatContainerViewModel.adjustEnabledLiveData,
            smartLineViewModel.liveData).forEach { it.removeObservers(this) }
        keyboardViewModel.inputModeLiveData.observe(this) { flags ->
            if ((flags and 8L) != 0L) {
                when (LayoutType.getPannel(keyboardViewModel.inputModeManager.layout)) {
                    // Panel 6 adds the expression fragment, and panel 9 leaves everything
                    // untouched. Any other panel removes the expression fragment and hides the
                    // menu panel.
                    6 -> addExpFragment()
                    9 -> {}
                    else -> {
                        removeExpFragment()
                        menuPanelLauncher.hide(supportFragmentManager)
                    }
                }
            }
        }
        layoutAreaFinishViewModel.primaryLayoutLiveData.observe(this) { effectState: LayoutHolder ->
            val layoutCode = effectState.layoutDescriptor.layoutType
            // The menu panel opens only when the incoming layout matches the current input-mode
            // layout and that layout is 2304.
            if (keyboardViewModel.inputModeManager.layout == layoutCode) {
                if (layoutCode == 2304) {
                    menuPanelLauncher.show(supportFragmentManager, R.id.input_smart_container)
                }
            }
        }
        // Both the ime container and the float container are given the popup-line and top-extended
        // container ids.
        viewHolder?.imeContainer?.addTopExtendViewId(R.id.popup_line_container)
        viewHolder?.imeContainer?.addTopExtendViewId(R.id.top_extended_container)
        // The cast throws ClassCastException if floatContainerViewModel does not implement
        // KbdSqueezeDownListener.
        viewHolder?.imeContainer?.setKbdSqueezeDownListener(
            floatContainerViewModel as ImeContainerView.KbdSqueezeDownListener
        )
        viewHolder?.floatContainer?.addExtendViewId(R.id.popup_line_container)
        viewHolder?.floatContainer?.addExtendViewId(R.id.top_extended_container)
        keyboardViewModel.refreshModeState()
        floatContainerViewModel.locationLiveData.observe(this) {
            viewHolder?.imeContainer?.setKbdLayoutParams(it)
        }
        // floatContainer was captured when this method began, so a null container makes these
        // updates no-ops.
        floatContainerViewModel.alphaLiveData.observe(this) { floatContainer?.setDragButtonAlpha(it) }
        floatContainerViewModel.colorLiveData.observe(this, FloatColorObserver<MainColors>(floatContainer))
        floatContainerViewModel.windowShownLiveData.observe(this) { floatContainer?.applySizes(it) }
        // Unlike the other observers, this one also receives the service itself.
        floatContainerViewModel.hintShownLiveData.observe(this, GameKeyboardToggleObserver<Boolean>(this, floatContainer))
        floatContainerViewModel.adjustEnabledLiveData.observe(this, FloatSizeObserver<BooleanArray>(floatContainer))
        smartLineViewModel.liveData.observe(this, EffectsFailToastObserver<Boolean>(this))
    }

    internal fun removeExpFragment() {
        val fragment = supportFragmentManager.findFragmentByTag("exp_fragment_tag")
        // A fragment that is present but not visible stays attached.
        if (fragment != null && fragment.isVisible) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction
                .remove(fragment)
                .commitNow()
        }
    }

    internal fun addExpFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // The panel state is set on every call, even when the expression fragment already exists.
        keyboardViewModel.component.setPanelState(false, false)
        if (supportFragmentManager.findFragmentByTag("exp_fragment_tag") == null) {
            transaction.add(
                R.id.input_smart_container,
                ExpressionFragment(keyboardViewModel.component), "exp_fragment_tag"
            )
        }
        // The commit runs even when nothing was added to the transaction.
        transaction.commitNowAllowingStateLoss()
    }

    override fun onDestroyInputView() {
        // The input mode is reset before the parent tears the view down.
        keyboardViewModel.resetInputMode()
        super.onDestroyInputView()
    }

    override fun onResume() {
        super.onResume()
        // onPause undoes these steps: it detaches the input-state listeners and clears effects.
        smartLineViewModel.attach(supportFragmentManager)
        settingsViewModel.startInputView()
        floatContainerViewModel.resetInputMode()
        inputStateManager.attachListeners()
        viewHolder?.floatContainer?.refreshSwitchLayoutVisibility()
    }

    override fun onPause() {
        super.onPause()
        settingsViewModel.hideWindow()
        inputStateManager.detachListeners()
        smartLineViewModel.clearEffects()
    }

    override fun onDestroy() {
        // Each view model's listeners or resources are released only after the parent's onDestroy
        // has run.
        super.onDestroy()
        settingsViewModel.release()
        floatContainerViewModel.unregisterListeners()
        keyboardViewModel.unregisterListeners()
        smartLineViewModel.release()
        inputViewModel.release()
    }

    override fun injectViews() {
        // The views come from the current holder and are null when no input view exists;
        // deInjectViews clears the same three slots.
        keyboardViewModel.inputViewInject.let { injection ->
            injection.injectSystemInputView(viewHolder?.imeContainer)
            injection.injectInputView(viewHolder?.inputView)
            injection.injectAnimBgView(viewHolder?.animBgView)
        }
        // The container is published to FloatContainerHolder, and deInjectViews resets it to null.
        FloatContainerHolder.setFloatContainer(viewHolder?.floatContainer)
    }

    override fun deInjectViews() {
        keyboardViewModel.inputViewInject.let { injection ->
            injection.injectSystemInputView(null)
            injection.injectInputView(null)
            injection.injectAnimBgView(null)
        }
        FloatContainerHolder.setFloatContainer(null)
    }

    /**
     * Overriding with an empty body means the parent's onFinishInput never runs.
     */
    override fun onFinishInput() {
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        // The menu panel returns to its last panel before the parent's finish handling and before
        // the view model and session are closed.
        menuPanelLauncher.returnToLastPanel()
        super.onFinishInputView(finishingInput)
        keyboardViewModel.onFinishInput(finishingInput)
        inputSession?.dismiss()
    }

    /**
     * Left empty, so the parent's onStartInput never runs.
     */
    override fun onStartInput(editorInfo: EditorInfo, restarting: Boolean) {
    }

    override fun getKeyboardId(): Int {
        // Together with getKeyboardName and isSupportKeyboardHcr, this returns a fixed value for
        // the parent class to read.
        return 2
    }

    override fun getKeyboardName(): String {
        return "FloatKbd"
    }

    override fun isSupportKeyboardHcr(): Boolean {
        return true
    }

    override fun onEvaluateFullscreenMode(sysValue: Boolean): Boolean {
        // The system's suggestion is ignored, matching the setIsFullscreenMode(false) call in
        // onInputViewCreated.
        return false
    }
}
