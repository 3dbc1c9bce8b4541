/*
 * Provides a keyboard that fills the whole input window, inflating game_keyboard as its input view
 * and then adding a GameKeyboardFragment into keyboard_root. The inflated view is kept in
 * rootView, so onComputeInsets reports nothing until onCreateInputView has run. The window is
 * stretched to match its parent on both axes, the insets push the content edge to one pixel above
 * the bottom, and fullscreen mode is always declined.
 */
package app

import android.content.Context
import android.inputmethodservice.InputMethodService
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.iflytek.inputmethod.kms.Keyboard

class GameKeyboard(private val bundleAppContext: Context) : Keyboard() {
    private val tag = GameKeyboard::class.java.simpleName
    private var rootView: View? = null

    /**
     * Leaves outInsets untouched until the input view exists and is attached to a window, which is
     * when it has a token. For example, a root view 2000 pixels high gives content and visible top
     * insets of 1999.
     */
    override fun onComputeInsets(outInsets: InputMethodService.Insets?) {
        val inputView: View? = rootView
        if (inputView != null) {
            val windowToken = inputView.windowToken
            if (windowToken != null && outInsets != null) {
                // Content ends one pixel above the window bottom; touches go through an empty region
                outInsets.contentTopInsets = inputView.rootView.height - 1
                outInsets.touchableInsets = 3
                outInsets.touchableRegion.setEmpty()
                outInsets.visibleTopInsets = outInsets.contentTopInsets
            }
        }
    }

    override fun onConfigureWindow(window: Window?, isFullScreen: Boolean, isCandidatesOnly: Boolean) {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateInputView(): View {
        return LayoutInflater.from(baseContext).inflate(
            R.layout.game_keyboard, null, false).also { rootView = it }
    }

    /**
     * Calls super first, then adds the fragment to the keyboard_root container. commitNow applies
     * the add synchronously, so the fragment is attached before this method returns.
     */
    override fun onInputViewCreated() {
        super.onInputViewCreated()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.keyboard_root, GameKeyboardFragment(bundleAppContext), TAG_FRAGMENT)
            .commitNow()
    }

    override fun getKeyboardId(): Int {
        return 7
    }

    override fun getKeyboardName(): String {
        return "Game"
    }

    override fun onEvaluateFullscreenMode(sysValue: Boolean): Boolean {
        return false
    }

    companion object {
        const val TAG_FRAGMENT = "game_keyboard"
    }
}
