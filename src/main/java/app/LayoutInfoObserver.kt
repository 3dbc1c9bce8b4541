/*
 * Shows the menu panel in input_smart_container when a layout change reports layout 2304 and the
 * input mode manager's current layout is that same id.
 */
package app

import androidx.lifecycle.Observer

internal class LayoutInfoObserver(activity: LayoutAreaInputMethod) : Observer<Any?> {
    private val activity: LayoutAreaInputMethod

    /**
     * 构造函数
     *
     * @param activity IME活动引用
     */
    init {
        this.activity = activity
    }

    override fun onChanged(value: Any?) {
        handleLayoutInfo(value as LayoutState)
    }

    /**
     * 处理布局信息变化
     *
     * @param layoutState 布局状态信息
     */
    fun handleLayoutInfo(layoutState: LayoutState) {
        // A mismatch or any other layout does nothing, and this observer never hides the panel.
        val layoutId = layoutState.layoutDescriptor.layoutType

        // 只有在键盘布局与当前布局相同且布局为2304时才处理
        if (activity.getKeyboardViewModel().inputModeManager.layout == layoutId &&
            layoutId == 2304
        ) {
            activity.menuPanelLauncher
                .show(activity.getSupportFragmentManager(), R.id.input_smart_container)
        }
    }
}
