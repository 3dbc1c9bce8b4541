package app

/**
 * 处理按键的方法
 */
interface HkbKeyListener {

    /**
     * 取消按键
     */
    fun onCancelKey()

    /**
     * 主按键
     */
    fun onMainKey()

    /**
     * ESC键
     */
    fun onEscapeKey()

    /**
     * 切换键
     */
    fun onSwitchKey()

    /**
     * 帮助键
     */
    fun onHelpKey()
}
