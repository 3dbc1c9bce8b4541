/*
 * Contract for registering and removing alpha-change listeners and broadcasting an integer alpha
 * value to them.
 */
package com.iflytek.inputmethod.input.view.control.impl.attach

import app.AlphaChangeListener

interface IAlphaChangeDispatcher {
    fun notifyAlphaChange(alpha: Int)

    fun addListener(listener: AlphaChangeListener?)

    fun removeListener(listener: AlphaChangeListener?)
}
