/*
 * Calls refresh on the result of getDoutuLianXiangPopupApi, and does nothing when that result is
 * null.
 */
package app

import com.iflytek.inputmethod.depend.popup.PopupApiHelper

internal object DoutuRefreshRunnable : Runnable {
    override fun run() {
        PopupApiHelper.getDoutuLianXiangPopupApi()?.refresh()
    }
}
