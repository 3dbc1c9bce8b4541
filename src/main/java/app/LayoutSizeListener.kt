/*
 * Resizes the menu panel when the root view's height changes after a layout pass. The last seen
 * height is cached in mPanelRootWidth. As a result, a layout with an unchanged height does
 * nothing, and so does any layout after the activity starts finishing.
 */
package app

import android.view.ViewTreeObserver

import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity

class LayoutSizeListener constructor(val activity: CustomMenuPanelActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (!activity.isFinishing && activity.mPanelRootWidth != activity.rootView.height) {
            activity.mPanelRootWidth = activity.rootView.height
            ViewUtils.setSize(activity.recyclerViewMenuPanel, -1, activity.computePanelWidth(activity.mPanelRootWidth))
        }
    }
}
