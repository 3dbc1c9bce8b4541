/*
 * Plain in-process listener that receives one text result, which may be null.
 */
package com.iflytek.inputmethod.depend.input.quotation.interfaces

/**
 * 金句字符串结果回调
 */
interface OnStringResultCallback {

    fun resultBack(s: String?)
}
