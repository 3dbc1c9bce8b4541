/*
 * Watches key actions for code -1335; on it, saves the flag that stops the guide and dismisses any
 * current tip. Returns false in every case.
 */
package app

import com.iflytek.inputmethod.depend.config.settings.RunConfig

class CustomSymbolKeyListener(private val provider: CustomSymbolGuide): BaseKeyActionListener() {

    override fun onKeyAction(keyAction: KeyAction?, keyCode: Int): Boolean {
        val action = keyAction?.getKeyCode()
        if (action != null && action == -1335) {
            RunConfig.setBoolean("key_custom_symbol", true);
            provider.tipPopup?.dismiss()    // 设置过后，点击就去掉
        }
        return false
    }
}
