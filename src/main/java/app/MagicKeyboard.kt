/*
 * Provides the magic keyboard as a full-screen input window whose UI is delegated to
 * MagicFragment. onCreateInputView inflates the root layout. onInputViewCreated publishes this
 * keyboard and the IME core through MagicServices, then commits the fragment with commitNow.
 * onComputeInsets places the content top one pixel above the bottom and claims an empty touchable
 * region.
 */
package app

import android.inputmethodservice.InputMethodService
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.kms.Keyboard

public class MagicKeyboard : Keyboard(), BoardHost {

    private var magicRootView: View? = null

    override fun onComputeInsets(outInsets: InputMethodService.Insets?) {
        // Insets are changed only once the root view is attached to a window; before that, the
        // incoming values are left as they are.
        magicRootView?.takeIf { it.windowToken != null && outInsets != null }?.let {
            val rootHeight = it.rootView.height

            // Example: a root height of 1920 gives a content top of 1919, so the app is laid out
            // as if only the last pixel were covered.
            outInsets!!.contentTopInsets = rootHeight - 1
            // Region mode with an emptied region declares no touchable area for the input window.
            outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION
            outInsets.touchableRegion.setEmpty()
            outInsets.visibleTopInsets = outInsets.contentTopInsets
        }
    }

    override fun onConfigureWindow(window: Window?, isFullScreen: Boolean, isCandidatesOnly: Boolean) {
        // 始终重置为match_parent
        window?.run {
            // The window flags are ignored, and the window always spans the whole screen in both
            // directions.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateInputView(): View {
        return LayoutInflater.from(baseContext)
            .inflate(R.layout.keyboard_magic, null, false)
            .also { magicRootView = it }
    }

    override fun onInputViewCreated() {
        super.onInputViewCreated()

        // The board the fragment builds is hosted by this keyboard and works on the input method's core.
        MagicServices.host = this
        MagicServices.imeCore = FIGI.getBundleContext().getServiceSync(IImeCore::class.java.name) as? IImeCore
        // 把UI交给Fragment处理
        supportFragmentManager.beginTransaction().add(
            R.id.fragment_common_root,
            MagicFragment(),
            TAG_FRAGMENT
        ).commitNow()
    }

    override fun getKeyboardId(): Int {
        return 5
    }

    override fun getKeyboardName(): String {
        return "Magic"
    }

    /**
     * The keyboard never enters fullscreen mode, whatever the system suggests.
     */
    override fun onEvaluateFullscreenMode(sysValue: Boolean): Boolean = false

    public companion object {
        /* 用于KMS版的魔法键盘视图添加时使用的Tag */
        public const val TAG_FRAGMENT = "magic"
    }
}
