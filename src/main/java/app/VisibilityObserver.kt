/*
 * Handles input data change events that carry the checked flag. The HCR value in extra sets HCR
 * support in HcrViewModel and shows or hides the activity's inputRootFragmentContainerView.
 */
package app

import android.view.View
import androidx.lifecycle.Observer
import com.iflytek.inputmethod.kms.ViewModelGetter

/**
 * 可见性观察者
 * 用于处理InputDataChangeEvent类型的变更
 * 主要功能：
 * 1. 设置HCR支持状态
 * 2. 控制InputSmartContainer的可见性
 */
internal class VisibilityObserver : Observer<Any?> {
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
        handleVisibilityEvent(value as InputDataChangeEvent)
    }

    /**
     * 处理可见性事件
     *
     * @param event InputDataChangeEvent事件对象
     */
    fun handleVisibilityEvent(event: InputDataChangeEvent) {
        // 检查事件类型
        if (FlagUtils.hasFlag(event.datatype, 274877906944L)) {
            // A null extra ends handling, and a non-Int extra makes the cast throw.
            val hcr = event.extra as Int? ?: return

            // 设置HCR支持状态
            ViewModelGetter.getImeScopeViewModel(HcrViewModel::class.java).setHcrSupport(hcr == 0)

            // 根据HCR值控制InputSmartContainer的可见性
            if (1 == hcr) {
                // Only 1 hides the container, while support is on only for 0. So a value such as 2
                // leaves the container visible with support off.
                activity.inputRootFragmentContainerView?.setVisibility(View.GONE)
            } else {
                activity.inputRootFragmentContainerView?.setVisibility(View.VISIBLE)
            }
        }
    }
}
