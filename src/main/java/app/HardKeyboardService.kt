/*
 * An input method for physical keyboards that reports itself as keyboard 3 named Hard and never
 * goes fullscreen. It drives a HardKeyboardHelper through its own lifecycle, calling the helper
 * after each super call.
 */
package app

import android.os.Bundle

class HardKeyboardService : LayoutAreaInputMethod() {

    private lateinit var helper: HardKeyboardHelper

    override fun getKeyboardId(): Int {
        return 3
    }

    override fun getKeyboardName(): String {
        return "Hard"
    }

    override fun onEvaluateFullscreenMode(sysValue: Boolean): Boolean {
        return false
    }

    override fun onCreate() {
        super.onCreate()
        val surface = keyboardViewModel.getKeyboardState()
        // Footnotes are on only when the keyboard state reports hard keyboard type 1, and the
        // helper keeps that choice for its lifetime.
        val isHardKeyboard = surface.hardKeyboardType == 1
        helper = HardKeyboardHelper(baseContext, isHardKeyboard)
        helper.attach()
    }

    override fun isSupportKeyboardHcr(): Boolean {
        return false;
    }

    override fun onSwitchIn(auto: Boolean, fromKeyboard: Int, bundle: Bundle?) {
        super.onSwitchIn(auto, fromKeyboard, bundle)
        helper.showHardKeyboardTip(fromKeyboard)
    }

    override fun onResume() {
        super.onResume()
        helper.resume()
    }

    override fun onPause() {
        super.onPause()
        helper.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        helper.destroy()
    }
}
