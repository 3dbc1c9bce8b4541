/*
 * Combines input-data change and input-mode change callbacks with a smart-decode hook and hooks
 * for entering and leaving the composing state.
 */
package app

import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode

interface HcrInputListener : InputDataChangeListener ,OnSimpleInputModeChangeListener {
    /**
     * 解码回调
     * */
    fun onSmartDecode(api: SmartDecode?, sequence: String?): Boolean

    /**
     * 进入composing态
     * */
    fun onComposingStart()

    /**
     * 退出composing态
     * */
    fun onComposingEnd()
}
