/*
 * Describes one clickable range, or the text to search for. Null style fields fall back to the
 * helper's globals. extrasInfo is passed to the listener.
 */
package com.iflytek.inputmethod.common.util.spannable

import android.graphics.Typeface

data class TextInfo @JvmOverloads constructor(
    var startIndex: Int = 0,
    var endIndex: Int = 0,
    val content: String? = null,
) {
    var normalTextColor: Int? = null
    var pressedTextColor: Int? = null
    var normalBgColor: Int? = null
    var pressedBgColor: Int? = null
    var hasUnderline: Boolean? = null
    var typeface: Typeface = Typeface.DEFAULT

    var extrasInfo: Any? = null
}
