/*
 * Sets the guide's keyTriggered flag whenever an action with key code -1007 arrives, and always
 * returns false.
 */
package app

/**
 * 拼音编辑模式键盘监听器
 * 监听点击拼音编辑键的事件
 */
class PinyinEditKeyListener(
    private val keyListenerProvider: PinyinEditPopGuide
) : BaseKeyActionListener() {

    override fun onKeyAction(keyAction: KeyAction?, keyActionType: Int): Boolean {
        val requestId = keyAction?.getKeyCode()
        if (requestId != null && requestId == -1007) {
            keyListenerProvider.keyTriggered = true
        }
        return false
    }
}
