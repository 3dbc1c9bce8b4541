/*
 * An input method service that builds the normal keyboard's window, connects its view models to
 * the service lifecycle, and decides fullscreen mode and touch insets. onCreate fetches the view
 * models and registers observers. onCreateInputView inflates the container and fills viewHolder,
 * and onInputViewCreated then adds the fragments in one transaction, which relies on viewHolder
 * already being set. onResume starts view model work that onPause stops, and onDestroy releases
 * it. isFullscreenMode is read by onEvaluateFullscreenMode, onComputeInsets and the container
 * view, which keeps the three consistent.
 */
package app

import android.inputmethodservice.InputMethodService
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView

import com.iflytek.inputmethod.common.praise.PraiseManager
import com.iflytek.inputmethod.keyboard.normal.AnimBgView
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView
import com.iflytek.inputmethod.keyboard.normal.InputView
import com.iflytek.inputmethod.keyboard.normal.TopAnimContainer
import com.iflytek.inputmethod.kms.ViewModelGetter
import com.iflytek.inputmethod.kms.fragment.Fragment
import com.iflytek.inputmethod.kms.fragment.FragmentContainerView

open class LayoutAreaInputMethod :
    AbstractHcrKeyboard(),
    SeparateDragKeyListener {


    /**
     * Set in onCreateInputView; every later use with !! assumes the input view has already been
     * created.
     */
    internal var viewHolder: NormalKeyboardViewHolder? = null
    /**
     * Cached result of onEvaluateFullscreenMode, read by onComputeInsets and applied to the
     * container when it is inflated.
     */
    private var isFullscreenMode = false
    /**
     * Fetched lazily on first access, which happens in onInputViewCreated, onResume, onPause or
     * onDestroy.
     */
    private val sharedState: EffectsViewModel by lazy {
        ViewModelGetter.getViewModel(
            this,
            EffectsViewModel::class.java
        )
    }
    /**
     * Holds the input root and expression fragments; looked up once the layout is inflated.
     */
    internal var inputRootFragmentContainerView: ViewGroup? = null
    private var inputViewFragment: Fragment? = null
    private lateinit var loversManager: LoverModeController
    protected lateinit var keyboardViewModel: CardViewModel
    private lateinit var bxViewModel: BxInputViewModel
    private lateinit var smartAssistantViewModel: SmartAssistantViewModel
    private lateinit var pinyinCloudViewModel: ComposingViewModel
    private lateinit var separateDragViewModel: SeparateKeyboardViewModel

    private lateinit var animBgViewModel: ImeViewModel

    /**
     * Reused on every insets pass instead of allocating a new array; index 0 holds x and index 1
     * holds y.
     */
    private val locationInWindow = IntArray(2)

    override fun onCreate() {
        super.onCreate()
        keyboardViewModel = ViewModelGetter.getViewModel(this, CardViewModel::class.java)
        bxViewModel = ViewModelGetter.getViewModel(this, BxInputViewModel::class.java)
        pinyinCloudViewModel = ViewModelGetter.getImeScopeViewModel(ComposingViewModel::class.java)
        separateDragViewModel = ViewModelGetter.getImeScopeViewModel(SeparateKeyboardViewModel::class.java)

        animBgViewModel = ViewModelGetter.getViewModel(this, ImeViewModel::class.java)

        // Listeners registered here are unregistered in onDestroy.
        keyboardViewModel.registerListeners()
        keyboardViewModel.inputModeLiveData.observe(this, KeyboardFlagObserver(this))
        layoutAreaFinishViewModel.primaryLayoutLiveData.observe(this, LayoutInfoObserver(this))
        keyboardViewModel.inputDataLiveData.observe(this, VisibilityObserver(this))
        smartAssistantViewModel =
            ViewModelGetter.getViewModel(this, SmartAssistantViewModel::class.java)
        smartAssistantViewModel.init()
        bxViewModel.initialize()
        // bxViewModel is initialized before its composingViewManager is handed to the composing
        // model.
        pinyinCloudViewModel.setComposingViewManager(bxViewModel.composingViewManager)

        // lateinit; start and stop in onResume and onPause depend on this assignment having run.
        loversManager = LoverModeController()
    }

    /**
     * Starts from the system's suggestion and can only switch it off. Layout 52,
     * IME_FLAG_NO_EXTRACT_UI on the editor, or landscape with AlphaUtils.isAlphaEnabled() false
     * each force windowed mode. Example: sysValue true in portrait with no flag gives true, and
     * the same case in landscape with alpha disabled gives false. The result is cached and
     * returned.
     */
    override fun onEvaluateFullscreenMode(sysValue: Boolean): Boolean {
        var fullscreen = sysValue
        if (fullscreen) {
            fullscreen = keyboardViewModel.inputModeManager.layout != 52
        }
        if (fullscreen) {
            //EditorInfo 要求不显示提取界面时不进入全屏
            val contentView = currentInputEditorInfo
            if (contentView != null) {
                // A nonzero bitwise result means the editor set the no-extract flag.
                if (contentView.imeOptions and EditorInfo.IME_FLAG_NO_EXTRACT_UI != 0) {
                    fullscreen = false
                }
            }
            if (fullscreen) {
                fullscreen = if (keyboardViewModel.inputModeManager.isLandScape) AlphaUtils.isAlphaEnabled() else true
            }
        }
        // The container is updated only on a change. If viewHolder is still null, the cached value
        // is applied when onCreateInputView inflates the view.
        if (isFullscreenMode != fullscreen) {
            isFullscreenMode = fullscreen
            viewHolder?.imeContainerView?.setIsFullscreenMode(fullscreen)
        }
        return isFullscreenMode
    }

    /**
     * In fullscreen the content top is 0, touches follow the visible area and the region is
     * cleared. Otherwise the input view's window rectangle becomes the touchable region and its
     * top becomes the content inset. Example: a view at (0, 1200) sized 1080x800 gives region (0,
     * 1200, 1080, 2000) and contentTopInsets 1200. With no input view yet, only visibleTopInsets
     * is written.
     */
    override fun onComputeInsets(insets: InputMethodService.Insets) {
        if (isFullscreenMode) {
            insets.contentTopInsets = 0
            insets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_VISIBLE
            insets.touchableRegion.setEmpty()
        } else {
            viewHolder?.inputView?.let {
                it.getLocationInWindow(locationInWindow)
                insets.contentTopInsets = locationInWindow[1]
                insets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION
                insets.touchableRegion.set(
                    locationInWindow[0],
                    locationInWindow[1],
                    locationInWindow[0] + it.width,
                    locationInWindow[1] + it.height
                )
            }
        }
        // In both branches the visible top equals the content top.
        insets.visibleTopInsets = insets.contentTopInsets
    }

    override fun onConfigureWindow(window: Window, isFullscreen: Boolean, isCandidatesOnly: Boolean) {
        // The window covers the whole screen, and onComputeInsets limits which part of it takes
        // touches.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateInputView(): View {
        val inflater = LayoutInflater.from(baseContext)
        // Inflated with no parent, and then cast, so the layout root must be an ImeContainerView
        // or the cast throws.
        val skin = inflater.inflate(R.layout.layout_normal_keyboard, null)
        (skin as ImeContainerView).apply {
            // Applies a fullscreen decision that may have been made before this view existed.
            setIsFullscreenMode(isFullscreenMode)
        }
        val inputView =
            skin.findViewById<InputView>(R.id.input_view)

        val animBgView = skin.findViewById<AnimBgView>(R.id.anim_bg)
        val animTopView = skin.findViewById<TopAnimContainer>(R.id.anim_top)
        val popupLineView = skin.findViewById<FragmentContainerView>(R.id.popup_line_container)

        val smartLineBgView = skin.findViewById<ImageView>(R.id.smartline_adapter_bg)
        val effectsView = skin.findViewById<FrameLayout>(R.id.effects)
        inputRootFragmentContainerView = skin.findViewById(R.id.input_smart_container)
        // The !! requires the layout to contain input_smart_container.
        observeForHcrState(inputRootFragmentContainerView!!)
        viewHolder = NormalKeyboardViewHolder(
            skin,
            inputView,
            animBgView,
            animTopView,
            popupLineView,
            smartLineBgView,
            effectsView
        )
        viewHolder!!.animBgView.setInputViewParams(keyboardViewModel.inputViewParams)
        return skin
    }

    /**
     * Expects viewHolder to be set. The input root fragment is created only when its tag is
     * absent. In that case four ComposingLayoutHelper instances pair the input view with the smart
     * line background, background animation, top animation and effects views; each is assigned to
     * the input view and passed to the fragment. When the tag exists, the fragment held in the
     * field is shown instead.
     */
    override fun onInputViewCreated() {
        super.onInputViewCreated()
        val ft = supportFragmentManager.beginTransaction()
        val inputViewTag = "inputview_fragment_tag"
        if (supportFragmentManager.findFragmentByTag(inputViewTag) == null) {
            val inputView = viewHolder!!.inputView

            val smartLineBgViewRule = ComposingLayoutHelper(inputView, viewHolder!!.smartLineBgView)
            inputView.smartLineBgViewRule = smartLineBgViewRule
            val animBgViewRule = ComposingLayoutHelper(inputView, viewHolder!!.animBgView)
            inputView.animBgViewRule = animBgViewRule
            val animTopViewRule = ComposingLayoutHelper(inputView, viewHolder!!.animTopView)
            inputView.animTopViewRule = animTopViewRule
            val effectsViewRule = ComposingLayoutHelper(inputView, viewHolder!!.effectsView)
            inputView.effectsViewRule = effectsViewRule
            inputViewFragment = InputViewRootFragment(
                smartLineBgViewRule,
                animTopViewRule,
                animBgViewRule,
                effectsViewRule,
                this,
                ImageViewAdapter(viewHolder!!.smartLineBgView)
            )
            ft.add(
                R.id.input_smart_container,
                inputViewFragment!!,
                inputViewTag
            )
        } else {
            // If the tag was found but this field is null, nothing is shown.
            inputViewFragment?.let { ft.show(it) }
        }

        //初始化候选
        val popupLineTag = "popup_line_fragment_tag"
        // The popup and top extended fragments are added only when missing, so recreating the view
        // does not duplicate them.
        if (supportFragmentManager.findFragmentByTag(popupLineTag) == null) {
            ft.add(R.id.popup_line_container, PopupFragment(), popupLineTag)
        }

        val topExtendedAreaTag = "top_extended_fragment_tag"
        if (supportFragmentManager.findFragmentByTag(topExtendedAreaTag) == null) {
            ft.add(R.id.top_extended_container, SmartAssistantFragment(), topExtendedAreaTag)
        }
        // Commits synchronously, so the fragments are attached before the observers below are
        // registered.
        ft.commitNow()
        separateDragViewModel.dismissLiveData.observe(this, SeparateDragObserver(this))
        sharedState.liveData.observe(this, EffectsFailObserver(this))
    }

    /**
     * Routes the key's callback to separateDragViewModel and gives the key to the input view's
     * drag helper; the input view must exist.
     */
    override fun onInjectSeparateDragKey(key: SeparateDragKey) {
        key.setCallback(separateDragViewModel.asDragCallback())
        viewHolder!!.inputView.separateDragHelper.setPanel(key)
    }

    /**
     * Clears the panel set by onInjectSeparateDragKey.
     */
    override fun onUninjectSeparateDragKey() {
        viewHolder!!.inputView.separateDragHelper.setPanel(null)
    }

    /**
     * Views not yet created are passed as null; deInjectViews clears the same four slots.
     */
    override fun injectViews() {
        val inject = keyboardViewModel.inputViewInject
        inject.injectSystemInputView(viewHolder?.imeContainerView)
        inject.injectInputView(viewHolder?.inputView)
        inject.injectAnimBgView(viewHolder?.animBgView)
        inject.injectAnimTopContainer(viewHolder?.animTopView)
    }

    override fun deInjectViews() {
        val inject = keyboardViewModel.inputViewInject
        inject.injectSystemInputView(null)
        inject.injectInputView(null)
        inject.injectAnimBgView(null)
        inject.injectAnimTopContainer(null)
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
    }

    /**
     * Each step here has a counterpart in onPause: effects attach and clear, start and hide for
     * the animated background, show and hide for bxViewModel, attach and detach for listeners,
     * resume and pause for praise.
     */
    override fun onResume() {
        super.onResume()
        inputRootFragmentContainerView?.visibility = View.VISIBLE
        sharedState.attach(supportFragmentManager)
        keyboardViewModel.resetInputMode()
        animBgViewModel.startInputView()
        bxViewModel.onInputViewShow()
        pinyinCloudViewModel.attachListeners()
        // The search suggestion manager is optional. It receives the input view here and null in
        // onPause.
        keyboardViewModel.searchSugManager?.notifyInputViewChanged(viewHolder?.inputView)
        PraiseManager.onResume()

        // HardKeyboardService instances skip the lover mode controller in both onResume and
        // onPause.
        if (this !is HardKeyboardService) {
            loversManager.start()
        }
    }

    override fun onPause() {
        super.onPause()
        keyboardViewModel.onFinishInput()
        animBgViewModel.hideWindow()
        bxViewModel.onInputViewHide()
        pinyinCloudViewModel.detachListeners()
        sharedState.clearEffects()
        keyboardViewModel.searchSugManager?.notifyInputViewChanged(null)
        PraiseManager.onPause()

        if (this !is HardKeyboardService) {
            loversManager.stop()
        }
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        // Returns to the last panel before the base class finishes the view.
        menuPanelLauncher.returnToLastPanel()
        super.onFinishInputView(finishingInput)
        bxViewModel.refresh(finishingInput)
    }

     override fun onDestroy() {
         super.onDestroy()
         keyboardViewModel.unregisterListeners()
         bxViewModel.release()
         sharedState.release()
         animBgViewModel.release()
     }

    /**
     * Removes the expression fragment only if it is present and visible; a hidden one stays
     * attached.
     */
    internal fun removeExpFragment() {
        val expTag = "exp_fragment_tag"
        val expFragment = supportFragmentManager.findFragmentByTag(expTag)
        if (expFragment != null && expFragment.isVisible) {
            val ft = supportFragmentManager.beginTransaction()
            ft.remove(expFragment)
            ft.commitNow()
        }
    }

    /**
     * Resets the panel state on every call. The expression fragment is added only when its tag is
     * absent, so repeated calls add just one. commitNowAllowingStateLoss lets the commit run even
     * after state has been saved.
     */
    internal fun showExpFragment() {
        val ft = supportFragmentManager.beginTransaction()
        val expTag = "exp_fragment_tag"
        keyboardViewModel.component.setPanelState(false, false)
        if (supportFragmentManager.findFragmentByTag(expTag) == null) {
            ft.add(R.id.input_smart_container, ExpressionFragment(keyboardViewModel.component), expTag)
        }
        ft.commitNowAllowingStateLoss()
    }

    /**
     * Fixed identifiers for this keyboard: id 1 and, below, the name "Normal".
     */
    override fun getKeyboardId(): Int {
        return 1
    }

    override fun getKeyboardName(): String {
        return "Normal"
    }

    override fun isSupportKeyboardHcr(): Boolean {
        return true
    }

    /**
     * Its last panel is restored in onFinishInputView.
     */
    internal var menuPanelLauncher = FragmentSwitcher()

    internal fun getKeyboardViewModel(): CardViewModel = keyboardViewModel

}
