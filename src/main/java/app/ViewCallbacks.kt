package app

import android.os.Bundle
import android.support.annotation.MainThread
import android.view.View

/**
 * <p>
 * View相关回调
 * Callbacks for view actions
 */

interface ViewCallbacks {

    /**
     * 恢复状态
     * To restore state
     */
    fun restoreState(params: Bundle?)

    /**
     * Accepts a null view like onShow, onHide and isViewShown, but unlike them carries no
     * MainThread annotation.
     */
    fun setViewEnabled(view: View?, isEnabled: Boolean): Boolean

    /**
     * 回收View状态
     * To destroy view
     */
    fun onDestroy()

    /**
     * 显示View
     * To show view
     */
    @MainThread
    fun onShow(view: View?)

    /**
     * 隐藏View
     * To hide view
     */
    @MainThread
    fun onHide(view: View?)

    /**
     * 判断View是否显示
     * Judge whether the target view is shown
     */
    @MainThread
    fun isViewShown(view: View?): Boolean

    /**
     * 获取视图高度
     * Get the view height
     *
     * @return height of the view
     */
    val viewHeight: Int
}
