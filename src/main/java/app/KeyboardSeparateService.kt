/*
 * Runs a split keyboard as an input method service, in which one inflated layout holds a start and
 * an end container, each hosting its own input fragment. onCreate sets up the view models and
 * LiveData observers. onCreateInputView builds the views into viewHolder, and onInputViewCreated
 * then adds the fragments, so viewHolder must be set before that step and before any drag-key
 * callback. onComputeInsets limits touches to the two containers while the window fills the
 * screen. Observer classes call back into addExpFragment, getSharedState,
 * switchToMenuPanelFragment and resetFragmentSwitcher to place expression and menu panels in the
 * container chosen by the size level.
 */
package app

import android.graphics.Rect
import android.inputmethodservice.InputMethodService
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.inputmethod.common.view.widget.MultiTouchEventBridge
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout
import com.iflytek.inputmethod.input.view.display.separate.SeparateFrameLayout
import com.iflytek.inputmethod.keyboard.normal.AnimBgView
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView
import com.iflytek.inputmethod.kms.ViewModelGetter
import com.iflytek.inputmethod.kms.fragment.FragmentContainerView

/**
 * 分离键盘
 */
class KeyboardSeparateService : AbstractHcrKeyboard(), SeparateDragKeyListener {


    /**
     * Fetched per service in onCreate, while separateDragViewModel comes from the IME scope; both
     * are lateinit, so nothing may touch them before onCreate.
     */
    lateinit var viewModel: SeparateKeyboardViewState
    lateinit var separateDragViewModel: SeparateKeyboardViewModel

    /**
     * Stays null until onCreateInputView runs; the observers and listener callbacks read the views
     * through it.
     */
    var viewHolder: SeparateKeyboardViewHolder? = null

    private lateinit var inputFragment: InputViewFragment
    private lateinit var inputEndFragment: InputViewFragment
    private lateinit var pinyinCloudViewModel: ComposingViewModel

    /**
     * Scratch buffers reused on every onComputeInsets call and overwritten each time.
     */
    private val location = IntArray(2)
    private val startRect = Rect()
    private val endRect = Rect()
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service; the
     * layout listeners post their size updates through it.
     */
    val handler = Handler()

    /**
     * Shown by switchToMenuPanelFragment, hidden by resetFragmentSwitcher, and told to return to
     * the last panel in onFinishInputView.
     */
    private val fragmentSwitcher = FragmentSwitcher()

    /**
     * Holds the night-mode observers added by bindVisibilityTo, so a rebuilt input view can detach
     * the ones bound to the old views.
     */
    private val nightMaskObservers = mutableListOf<NightMaskVisibilityObserver>()

    override fun onCreate() {
        super.onCreate()

        viewModel = ViewModelGetter.getViewModel(this, SeparateKeyboardViewState::class.java)
        separateDragViewModel = ViewModelGetter.getImeScopeViewModel(SeparateKeyboardViewModel::class.java)

        separateDragViewModel.marginLiveData.observe(
            this,
            BottomMarginObserver(this)
        )

        // Paired with unregisterListeners in onDestroy.
        viewModel.registerListeners()

        viewModel.inputModeLiveData.observe(this, LayoutFlagObserver(this))
        // The primary layout is routed with isLandscape false and the secondary one with true, so
        // each update reaches at most one container.
        layoutAreaFinishViewModel.primaryLayoutLiveData.observe(
            this,
            MenuPanelObserver(this)
        )
        layoutAreaFinishViewModel.secondaryLayoutLiveData.observe(
            this,
            LandscapeMenuPanelObserver(this)
        )

        // Attached in onStartInputView and detached in onFinishInput.
        pinyinCloudViewModel = ViewModelGetter.getImeScopeViewModel(ComposingViewModel::class.java)
    }

    override fun onStartInput(editorInfo: EditorInfo, restarting: Boolean) {}

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        pinyinCloudViewModel.attachListeners()
    }

    override fun onComputeInsets(insets: InputMethodService.Insets) {
        viewHolder?.run {
            // Puts the content and visible tops one pixel above the bottom of the root view.
            // Touches are then limited by the region built below rather than by this inset.
            insets.contentTopInsets = separateFrameLayout.rootView.height - 1
            insets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION

            // The region is cleared first, so it ends up as exactly the union of the two
            // containers.
            insets.touchableRegion.setEmpty()
            separateContainerStart.run {
                // Window coordinates plus size give the rect. For example, a container at (0,
                // 1200) that is 500 by 600 yields (0, 1200, 500, 1800).
                getLocationInWindow(location)
                startRect.set(
                    location[0],
                    location[1],
                    location[0] + width,
                    location[1] + height
                )
                insets.touchableRegion.union(startRect)
            }

            separateContainerEnd.run {
                getLocationInWindow(location)
                endRect.set(
                    location[0],
                    location[1],
                    location[0] + width,
                    location[1] + height
                )
                insets.touchableRegion.union(endRect)
            }

            insets.visibleTopInsets = insets.contentTopInsets
        }
    }

    override fun onConfigureWindow(window: Window, isFullscreen: Boolean, isCandidatesOnly: Boolean) {
        // The window covers the whole screen in both directions, which is why onComputeInsets must
        // limit the touchable area.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateInputView(): View {
        val inputView = LayoutInflater.from(baseContext).inflate(
            R.layout.layout_separate_keyboard,
            null
        ) as ImeContainerView
        // Each bindVisibilityTo call adds an observer, so without this removal, observers tied to
        // views from an earlier inflation would keep receiving night-mode updates.
        nightMaskObservers.forEach { keyboardEnvViewModel.nightModeLiveData.removeObserver(it) }
        nightMaskObservers.clear()
        var separateFrameLayout: SeparateFrameLayout = inputView.findViewById(R.id.separate_frame_layout)
        separateFrameLayout.setForceMatchParent(true)
        PhoneInfoUtils.setMotionEventSplittingEnabled(separateFrameLayout, false)
        var separateContainerStart: CommonPopupFrameLayout =
            inputView.findViewById(R.id.separate_container_start)
        // The start and end containers differ only in the second argument to setSeparateEnable.
        separateContainerStart.setSeparateEnable(true, false, 0)

        var imageBgViewStart: AnimBgView = inputView.findViewById(R.id.image_bg_start)
        var smartLineBgViewStart :ImageView = inputView.findViewById(R.id.smartline_adapter_bg_start)
        var nightMaskViewStart = inputView.findViewById<View>(R.id.night_mask_view_start)
        var inputContainerStart = inputView.findViewById<FragmentContainerView>(R.id.input_container_start)
        // Each night mask follows night mode and takes its container's size, and each adapter
        // background also takes its container's size.
        nightMaskViewStart.bindVisibilityTo(inputContainerStart)
        smartLineBgViewStart.bindSizeTo(inputContainerStart)


        var separateContainerEnd =
            inputView.findViewById<CommonPopupFrameLayout>(R.id.separate_container_end)
        separateContainerEnd.setSeparateEnable(true, true, 0)
        var imageBgViewEnd = inputView.findViewById<AnimBgView>(R.id.image_bg_end)
        var smartLineBgViewEnd = inputView.findViewById<ImageView>(R.id.smartline_adapter_bg_end)
        var nightMaskViewEnd = inputView.findViewById<View>(R.id.night_mask_view_end)
        var inputContainerEnd: FragmentContainerView = inputView.findViewById(R.id.input_container_end)
        nightMaskViewEnd.bindVisibilityTo(inputContainerEnd)
        smartLineBgViewEnd.bindSizeTo(inputContainerEnd)
        viewHolder = SeparateKeyboardViewHolder(
            inputView, separateFrameLayout,
            separateContainerStart, imageBgViewStart, smartLineBgViewStart,
            inputContainerStart,
            separateContainerEnd, imageBgViewEnd, smartLineBgViewEnd, inputContainerEnd
        )
        // Both halves share the same inputViewParams object from the view model.
        viewHolder!!.imageBgViewStart.setInputViewParams(viewModel.inputViewParams)
        viewHolder!!.imageBgViewEnd.setInputViewParams(viewModel.inputViewParams)


        return inputView
    }

    /**
     * 根据键盘环境设置view的visibility，并跟随owner的size变化
     */
    private fun View.bindVisibilityTo(owner: View) {
        // A null or false current value starts the view as GONE; the observer keeps it in step
        // afterwards.
        visibility = if (keyboardEnvViewModel.nightModeLiveData.value == true) View.VISIBLE else View.GONE
        val observer = NightMaskVisibilityObserver(this)
        // Recorded so the next onCreateInputView can remove it.
        nightMaskObservers.add(observer)
        keyboardEnvViewModel.nightModeLiveData.observe(this@KeyboardSeparateService,
            observer
        )
        // Resizes this view whenever the owner's bounds change.
        owner.addOnLayoutChangeListener(ViewLayoutListener(this@KeyboardSeparateService,this))
    }

    /**
     * 绑定view的size，跟随owner的size变化
     */
    private fun ImageView.bindSizeTo(owner: View) {
        owner.addOnLayoutChangeListener(OwnerLayoutListener(this@KeyboardSeparateService,this))
    }

    override fun onInputViewCreated() {
        super.onInputViewCreated()
        // Both fragments receive the same bridge instance.
        val eventBridge = MultiTouchEventBridge()
        // The start fragment gets a null listener, and only the end fragment receives this
        // service.
        inputFragment = InputViewFragment(
            true, false, eventBridge, null,
            ImageViewAdapter(viewHolder!!.smartLineBgViewStart)
        )
        // commitNow attaches each fragment synchronously, before the next transaction and the
        // layout listener below.
        supportFragmentManager.beginTransaction()
            .add(R.id.input_container_start, inputFragment, INPUT_FRAGMENT_TAG)
            .commitNow()
        inputEndFragment = InputViewFragment(
            true, true, eventBridge, this,
            ImageViewAdapter(viewHolder!!.smartLineBgViewEnd)
        )
        supportFragmentManager.beginTransaction()
            .add(R.id.input_container_end, inputEndFragment, INPUT_END_FRAGMENT_TAG)
            .commitNow()

        // Both this listener and the dismiss observer dereference viewHolder, which
        // onCreateInputView has already set.
        viewHolder!!.separateFrameLayout.addOnLayoutChangeListener(SeparateFrameLayoutListener(this))
        separateDragViewModel.dismissLiveData.observe(
            this,
            SeparateDragExclusionObserver(this)
        )
    }

    override fun onInjectSeparateDragKey(key: SeparateDragKey) {
        // The key gets the view model's drag callback before it becomes the drag helper's panel.
        key.setCallback(separateDragViewModel.asDragCallback())
        viewHolder!!.separateFrameLayout.separateDragHelper.setPanel(key)
    }

    override fun onUninjectSeparateDragKey() {
        // Clearing the panel with null undoes onInjectSeparateDragKey.
        viewHolder!!.separateFrameLayout.separateDragHelper.setPanel(null)
    }

    /**
     * Injects the container view and the split frame; deInjectViews clears both by passing null.
     */
    override fun injectViews() {
        viewModel.inputViewInject.run {
            injectSystemInputView(viewHolder!!.imeContainerView)
            injectInputView(viewHolder?.separateFrameLayout)
        }
    }

    override fun onDestroyInputView() {
        super.onDestroyInputView()
    }

    override fun deInjectViews() {
        viewModel.inputViewInject.run {
            injectSystemInputView(null)
            injectInputView(null)
        }
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        // The switcher returns to its last panel before the base class finishes the input view.
        fragmentSwitcher.returnToLastPanel()
        super.onFinishInputView(finishingInput)
    }

    override fun onFinishInput() {
        pinyinCloudViewModel.detachListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.unregisterListeners()
    }

    //移除可见的exp fragment
    fun getSharedState() {
        // Removes the fragment only when one with the tag exists and is visible; otherwise nothing
        // is committed.
        val expFragment = supportFragmentManager.findFragmentByTag(EXP_FRAGMENT_TAG)
        if (expFragment != null && expFragment.isVisible) {
            supportFragmentManager.beginTransaction().run {
                remove(expFragment)
                commitNow()
            }
        }
    }

    /**
     * 添加exp fragment
     */
    fun addExpFragment() {
        // Size level 2 selects the end container and any other level selects the start container.
        // For example, level 2 gives input_container_end and setPanelState(true, true).
        val isEnd = LayoutUtils.getSizeLevel() == 2
        val containerId = if (isEnd) R.id.input_container_end else R.id.input_container_start
        val transaction = supportFragmentManager.beginTransaction()
        viewModel.component.setPanelState(true, isEnd)
        // Checking the tag prevents a second expression fragment. The panel state is still set and
        // the transaction is still committed when one already exists.
        if (supportFragmentManager.findFragmentByTag(EXP_FRAGMENT_TAG) == null) {
            transaction.add(
                containerId,
                ExpressionFragment(viewModel.component),
                EXP_FRAGMENT_TAG
            )
        }
        transaction.commitNowAllowingStateLoss()
    }


    /**
     * 切换至MenuPanel
     */
    fun switchToMenuPanelFragment(layoutStatus: LayoutState, isLandscape: Boolean) {
        // For example, at size level 2, MenuPanelObserver's call (false) returns early, and
        // LandscapeMenuPanelObserver's call (true) continues with the end container.
        val isEnd = LayoutUtils.getSizeLevel() == 2
        if (isLandscape != isEnd) {
            return
        }
        val containerId = if (isEnd) R.id.input_container_end else R.id.input_container_start

        val layoutCode = layoutStatus.layoutDescriptor.layoutType
        // The switcher is shown only when the manager's current layout equals the state's layout
        // type and that type is 2304.
        if ((viewModel.inputModeManager.layout == layoutCode) && layoutCode == 2304) {
            fragmentSwitcher.show(supportFragmentManager, containerId)
        }
    }

    /**
     * 重置fragmentSwitcher
     */
    fun resetFragmentSwitcher() {
        fragmentSwitcher.hide(supportFragmentManager)
    }

    override fun getKeyboardId(): Int {
        // Fixed identifiers reported to the base keyboard class.
        return 6
    }

    override fun getKeyboardName(): String {
        return "Separate"
    }

    override fun isSupportKeyboardHcr(): Boolean {
        return false
    }

    override fun onEvaluateFullscreenMode(sysValue: Boolean): Boolean {
        // Always refuses fullscreen mode, whatever the system suggests.
        return false
    }

}
/**
 * Fragment tags, where the expression tag is used both for lookup before adding and for removal.
 */
private const val INPUT_FRAGMENT_TAG = "input_fragment_tag"
private const val INPUT_END_FRAGMENT_TAG = "input_end_fragment_tag"
private const val EXP_FRAGMENT_TAG = "exp_fragment_tag"
