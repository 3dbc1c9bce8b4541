/*
 * Contract for registering and removing pinyin-state listeners and broadcasting a state event,
 * with an optional Bundle of extra data, to them.
 */
package com.iflytek.inputmethod.input.view.control.impl.attach

import android.os.Bundle
import app.PinyinStateListener

interface IComposingPinyinStateChangeDispatcher {
    fun addListener(listener: PinyinStateListener?)

    fun removeListener(listener: PinyinStateListener?)

    fun notifyStateChange(stateListener: PinyinStateListener.StateEvent, bundle: Bundle?)
}
