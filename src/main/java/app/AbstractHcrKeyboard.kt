/*
 * Base keyboard that ties its lifecycle to shared view models. onCreate fetches the night mode and
 * layout view models and starts the toast observer. Creating and destroying the input view calls
 * the subclass injection hooks and, when Hcr is supported, attaches or detaches the Hcr view
 * model's observer. Resume and pause prepare and clear the shared sentence state, and keyboard
 * switches set the crash collector's keyboard label.
 */
package app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.iflytek.inputmethod.depend.datacollect.crash.CrashCollectorHelper
import com.iflytek.inputmethod.kms.Keyboard
import com.iflytek.inputmethod.kms.ViewModelGetter

abstract class AbstractHcrKeyboard : Keyboard() {

    private val sharedState: SentenceAssociateManager by lazy { SentenceAssociateManager.getInstance() }
    /**
     * Set only in onInputViewCreated when Hcr is supported. It stays set after detach, and the
     * next creation fetches it again.
     */
    private var hcrViewModel: HcrViewModel? = null
    /**
     * Read and written by NightModeToastObserver. It is seeded in onCreate so that LiveData's
     * first delivery, which repeats the current value, shows no toast.
     */
    internal var nightModeEnabled: Boolean = false
    /**
     * Both lateinit fields are assigned in onCreate, and reading either one before that throws.
     */
    protected lateinit var keyboardEnvViewModel: NightModeViewModel
    protected lateinit var layoutAreaFinishViewModel: LayoutViewModel

    @CallSuper
    override fun onSwitchOut(auto: Boolean, toKeyboard: Int, bundle: Bundle?) {
        super.onSwitchOut(auto, toKeyboard, bundle)
        CrashCollectorHelper.setKeyboard(getKeyboardName() + " switching out to " + toKeyboard)
    }

    @CallSuper
    override fun onSwitchIn(auto: Boolean, fromKeyboard: Int, bundle: Bundle?) {
        super.onSwitchIn(auto, fromKeyboard, bundle)
        CrashCollectorHelper.setKeyboard(getKeyboardName())
    }

    @CallSuper
    override fun onCreate() {
        super.onCreate()
        keyboardEnvViewModel = ViewModelGetter.getImeScopeViewModel(NightModeViewModel::class.java)
        layoutAreaFinishViewModel = ViewModelGetter.getViewModel(this, LayoutViewModel::class.java)

        nightModeEnabled = keyboardEnvViewModel.nightModeLiveData.value == true
        keyboardEnvViewModel.nightModeLiveData.observe(this, NightModeToastObserver(this))

    }

    @CallSuper
    override fun onInputViewCreated() {
        super.onInputViewCreated()
        injectViews()

        if (isSupportKeyboardHcr()) {
            hcrViewModel = ViewModelGetter.getImeScopeViewModel(HcrViewModel::class.java)
            hcrViewModel?.attachObserver()
        }
    }

    @CallSuper
    override fun onDestroyInputView() {
        super.onDestroyInputView()
        deInjectViews()

        // Support is asked again here, so detach runs only if the subclass still reports Hcr
        // support when the input view is destroyed.
        if (isSupportKeyboardHcr()) {
            hcrViewModel?.detachObserver()
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        SceneSearchAdviceManager.refreshSearchAdvice()
        sharedState.prepare()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        sharedState.clearLastText()
    }

    abstract fun isSupportKeyboardHcr(): Boolean

    abstract fun injectViews()

    abstract fun deInjectViews()

    /**
     * Replaces any hierarchy listener already set on parent, because a ViewGroup holds only one.
     */
    protected fun observeForHcrState(parent: ViewGroup) {
        parent.setOnHierarchyChangeListener(HierarchyChangeListener())
    }

    /**
     * Fetches the IME-scope Hcr view model on every event instead of keeping a reference. After an
     * add, support is reported true only when parent then has exactly one child: adding a second
     * child gives a count of 2 and reports false.
     */
    private class HierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View?, child: View?) {
            val hcrViewModel = ViewModelGetter.getImeScopeViewModel(HcrViewModel::class.java)
            hcrViewModel.setHcrSupport((parent as ViewGroup).childCount == 1)
        }

        override fun onChildViewRemoved(parent: View?, child: View?) {
            val hcrViewModel = ViewModelGetter.getImeScopeViewModel(HcrViewModel::class.java)
            hcrViewModel.setHcrSupport((parent as ViewGroup).childCount == 1)
        }
    }
}
