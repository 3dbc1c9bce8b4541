/*
 * Groups an int state, an optional widget id and an untyped payload with value equality.
 */
package com.iflytek.inputmethod.common.skin

data class MultiViewState constructor(
        val state: Int,
        val widgetId: String?,
        val any: Any?) {
}
