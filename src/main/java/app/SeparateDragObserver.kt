/*
 * On each change of the observed value, asks the input view's separateDragHelper to recompute its
 * exclusion rects; the value itself is not read.
 */
package app

import androidx.lifecycle.Observer

/**
 * 分离拖拽观察者类
 * 用于监听分离模式拖拽状态的变化
 * 主要功能：状态变化时通知拖拽辅助器
 */
internal class SeparateDragObserver : Observer<Any?> {
    private val activity: LayoutAreaInputMethod

    /**
     * 构造函数
     *
     * @param activity IME活动引用
     */
    constructor(activity: LayoutAreaInputMethod) {
        this.activity = activity
    }

    override fun onChanged(value: Any?) {
        resetSeparateDrag(value as Boolean?)
    }

    /**
     * 重置分离拖拽状态
     *
     * @param flag 状态标志
     */
    fun resetSeparateDrag(flag: Boolean?) {
        val viewHolder = activity.viewHolder
        // viewHolder must already be set when the value changes, or this throws.
        viewHolder!!.inputView.separateDragHelper.updateExclusionRects()
    }
}
