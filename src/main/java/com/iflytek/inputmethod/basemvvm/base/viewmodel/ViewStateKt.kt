/*
 * Typed shallow clone for ViewState subclasses, delegating to copy() with the receiver type.
 */
@file:JvmName("ViewStateKt")

package com.iflytek.inputmethod.basemvvm.base.viewmodel

@Throws(CloneNotSupportedException::class)
inline fun <reified T : ViewState> T.clone(): T {
    return this.copy()
}
