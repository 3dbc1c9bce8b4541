/*
 * Reacts to emitted Long flags. When bit 8 is set, it looks up the panel of the current layout and
 * either shows the Exp fragment, does nothing, or removes it and hides the menu panel.
 */
package app

import androidx.lifecycle.Observer
import com.iflytek.inputmethod.depend.input.mode.LayoutType

/**
 * 键盘标志观察者
 * 处理键盘标志事件，根据当前面板更新界面
 */
internal class KeyboardFlagObserver
/**
 * 构造函数
 *
 * @param activity IME活动引用
 */
    (activity: LayoutAreaInputMethod) : Observer<Any?> {
    private val activity: LayoutAreaInputMethod

    init {
        this.activity = activity
    }

    override fun onChanged(value: Any?) {
        handleFlags(value as Long)
    }

    /**
     * 处理标志事件
     *
     * @param flags 标志值
     */
    fun handleFlags(flags: Long) {
        // Every other bit is ignored, so a value without bit 8 changes nothing.
        if ((flags and 8L) != 0L) {
            val pannelId: Int = LayoutType.getPannel(activity.getKeyboardViewModel().inputModeManager.layout)

            when (pannelId) {
                6 -> activity.showExpFragment()
                9 -> {}
                else -> {
                    activity.removeExpFragment()
                    activity.menuPanelLauncher.hide(activity.getSupportFragmentManager())
                }
            }
        }
    }
}
