/*
 * Shows a toast with the effects-failure tip each time the observed LiveData emits, whatever the
 * emitted value is.
 */
package app

import androidx.lifecycle.Observer
import com.iflytek.common.util.display.ToastUtils

/**
 * 特效失败观察者
 * 用于处理MutableLiveData<Boolean>类型的变更
 * 主要功能：当特效启用失败时显示提示信息
 */
internal class EffectsFailObserver : Observer<Any?> {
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
        // A non-null value that is not a Boolean makes this cast throw.
        showEffectsFailTip(value as Boolean?)
    }

    /**
     * 显示特效失败提示
     *
     * @param flag 特效启用标志
     */
    fun showEffectsFailTip(flag: Boolean?) {
        ToastUtils.show(
            activity.getBaseContext(),
            activity.getBaseContext().getString(R.string.enable_effects_fail_tip),
            false
        ).show()
    }
}
