/*
 * Returns the Context of the TextView held in a ClickSpannableHelper, reading helper.tv again on
 * each call.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.common.util.spannable.ClickSpannableHelper

class ClickSpannableContextProvider(
    private val helper: ClickSpannableHelper
) {
    /**
     * 获取 TextView 的 Context。
     */
    fun getContext(): Context {
        return helper.tv.getContext()
    }
}
