/*
 * Hosts two child fragments, a smart line and the input view, in their own containers. It keeps
 * four ComposingLayoutHelper rules fed with the input container view, the display callback, the
 * big-background flag and the view params. updateViewRules runs on resume, whenever the
 * big-background flag changes through SupportBigBgObserver, and after each show or hide of the
 * smart line. LayoutChangeObserver2 reacts to keyboard data changes and shows or hides the smart
 * line. The companion gives these same-package observers access to private members.
 */
package app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.iflytek.inputmethod.kms.ViewModelGetter
import com.iflytek.inputmethod.kms.fragment.Fragment

/**
 * @className: InputViewRootFragment
 * @classDescription: 嵌套 fragment，管理输入界面的布局
 */
class InputViewRootFragment constructor(
        /** 背景计算需根据规则动态调整 */
        private val animBgViewRule: ComposingLayoutHelper,
        private val anmTopViewRule: ComposingLayoutHelper,
        private val effectsViewRule: ComposingLayoutHelper,
        /** smartLine和input背景计算需根据规则动态调整 */
        private val smartLineInputBgRule: ComposingLayoutHelper,
        private val inputCallback: SeparateDragKeyListener?,
        private val backgroundCallback: BackgroundCallback
) : DelegatingFragment() {
    /**
     * Both children are created lazily in onViewCreated and stay null until the view is first
     * created.
     */
    private var inputFragment: Fragment? = null
    private var smartLineFragment: Fragment? = null

    /**
     * Set in onCreate, so updateViewRules and the companion getViewModel must not run before
     * onCreate.
     */
    private lateinit var viewModel: InputViewModel
    /**
     * Nullable, and every use goes through safe calls, so without it the layout-change observer is
     * simply never attached.
     */
    private var smartLineViewModel: KeyboardViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = obtainViewModel(InputViewModel::class.java)
        smartLineViewModel = obtainKeyboardViewModel(KeyboardViewModel::class.java)
        viewModel.registerLifecycleObserver(lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating with a null parent and attachToRoot false returns the layout's root
        // unattached; the host adds it to the container itself.
        return inflater.inflate(R.layout.inputview_root_fragment, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentManager = childFragmentManager
        if (smartLineFragment == null) {
            smartLineFragment = SmartLineFragment()
        }
        if (inputFragment == null) {
            inputFragment = InputViewFragment(
                dragKeyInjector = inputCallback, backgroundCallback = backgroundCallback)
        }
        // Both children are added in a single transaction under the tags that
        // hideSmartLineFragment and showSmartLineFragment later use with findFragmentByTag.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        fragmentManager.beginTransaction().apply {
            smartLineFragment?.let {
                add(R.id.smart_line_container, it, SMART_LINE_FRAGMENT_TAG)
            }
            inputFragment?.let {
                add(R.id.input_container, it, INPUT_FRAGMENT_TAG)
            }
            commitAllowingStateLoss()
        }
        // The observers are bound to the fragment itself rather than to its view lifecycle, which
        // is why onDestroyView removes them explicitly.
        viewModel.supportBigBgLiveData.observe(this, SupportBigBgObserver(this))
        smartLineViewModel?.keyboardDataLiveData?.observe(this, LayoutChangeObserver2(this))
    }

    /**
     * An unset flag is treated as false. If the view does not exist yet, the method returns
     * without touching any rule. Every rule receives the same four arguments, taken from the input
     * container and the view model.
     */
    private fun updateViewRules() {
        val isSupportBigBg = viewModel.supportBigBgLiveData.value ?: false
        val rootView = view ?: return
        val inputViewRootView = rootView.findViewById<View>(R.id.input_container)
        val inputViewDisplayCallback = viewModel.displayCallback
        val inputViewParams = viewModel.inputViewParams
        smartLineInputBgRule.setContent(inputViewRootView, inputViewDisplayCallback, isSupportBigBg, inputViewParams)
        animBgViewRule.setContent(inputViewRootView, inputViewDisplayCallback, isSupportBigBg, inputViewParams)
        anmTopViewRule.setContent(inputViewRootView, inputViewDisplayCallback, isSupportBigBg, inputViewParams)
        anmTopViewRule.setContent(inputViewRootView, inputViewDisplayCallback, isSupportBigBg, inputViewParams)
        effectsViewRule.setContent(inputViewRootView, inputViewDisplayCallback, isSupportBigBg, inputViewParams)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume keeps the rules in step with any flag or layout change made
        // while the fragment was paused.
        updateViewRules()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the observers here stops callbacks into updateViewRules while the fragment has
        // no view.
        viewModel.supportBigBgLiveData.removeObservers(this)
        smartLineViewModel?.keyboardDataLiveData?.removeObservers(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The HcrViewModel support flag is the inverse of hidden, so hiding this fragment sets it
        // to false and showing it sets it to true.
        val hcrViewModel = ViewModelGetter.getImeScopeViewModel(HcrViewModel::class.java)
        hcrViewModel.setHcrSupport(!hidden)
    }

    /**
     * Acts only when the smart line was created, is found by its tag and is currently visible.
     * commitNow cannot run while the manager is already executing transactions, so in that case
     * the method falls back to an asynchronous commit. The later updateViewRules may then run
     * before the hide takes effect. The rules are refreshed even when nothing was hidden.
     */
    private fun hideSmartLineFragment() {
        if (smartLineFragment != null) {
            val smartLine = childFragmentManager.findFragmentByTag(SMART_LINE_FRAGMENT_TAG) as? SmartLineFragment
            if (smartLine != null && !smartLine.isHidden) {
                if (childFragmentManager.isExecutingActions) {
                    childFragmentManager.beginTransaction().hide(smartLine).commit()
                } else {
                    childFragmentManager.beginTransaction().hide(smartLine).commitNow()
                }
            }
        }
        updateViewRules()
    }

    /**
     * This mirrors hideSmartLineFragment: it shows the smart line only if it is currently hidden,
     * picks commit or commitNow by the same rule, and always refreshes the rules afterwards.
     */
    fun showSmartLineFragment() {
        if (smartLineFragment != null) {
            val smartLine = childFragmentManager.findFragmentByTag(SMART_LINE_FRAGMENT_TAG) as? SmartLineFragment
            if (smartLine != null && smartLine.isHidden) {
                if (childFragmentManager.isExecutingActions) {
                    childFragmentManager.beginTransaction().show(smartLine).commit()
                } else {
                    childFragmentManager.beginTransaction().show(smartLine).commitNow()
                }
            }
        }
        updateViewRules()
    }

    companion object {
        private const val SMART_LINE_FRAGMENT_TAG = "smart_line_fragment_tag2"
        private const val INPUT_FRAGMENT_TAG = "input_fragment_tag"

        /**
         * These helpers let same-package observers reach the private updateViewRules, viewModel
         * and hideSmartLineFragment members.
         */
        internal fun refreshViewRules(fragment: InputViewRootFragment) {
            fragment.updateViewRules()
        }

        internal fun getViewModel(fragment: InputViewRootFragment) = fragment.viewModel

        internal fun hideSmartLine(fragment: InputViewRootFragment) {
            fragment.hideSmartLineFragment()
        }
    }
}
