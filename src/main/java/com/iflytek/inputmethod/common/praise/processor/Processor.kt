/*
 * Contract for praise-guide processors: a public gated entry point and a protected action.
 */
package com.iflytek.inputmethod.common.praise.processor

import android.content.Context

public abstract class Processor {

    public abstract fun processIfNeeded(context : Context, isNormalKeyboard : Boolean)

    protected abstract fun process(context : Context)
}
