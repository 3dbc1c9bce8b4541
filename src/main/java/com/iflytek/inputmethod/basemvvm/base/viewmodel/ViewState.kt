package com.iflytek.inputmethod.basemvvm.base.viewmodel

import com.iflytek.inputmethod.basemvvm.datasource.exception.ErrorInfo

/**
 * @Desc ViewState
 **/
open class ViewState @JvmOverloads constructor(
    var isLoading: Boolean = false,
    var error: ErrorInfo? = null
) : Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // super.clone() copies fields one by one, so the copy shares the same error object as the
        // original.
        return super.clone()
    }

    /** Shallow copy of this state, cast to the requested type **/
    @Suppress("UNCHECKED_CAST")
    @Throws(CloneNotSupportedException::class)
    fun <T> copy(): T {
        return clone() as T
    }
}
