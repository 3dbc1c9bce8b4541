/*
 * Plain in-process listener, with no Binder plumbing, that receives one success flag.
 */
package com.iflytek.inputmethod.depend.input.quotation.interfaces

/**
 * 金句操作成功与否回调
 */
interface OnBooleanResultCallback {

    fun resultBack(success: Boolean)
}
