/*
 * Keeps the simple input-mode listener registered only while the lifecycle is resumed, adding it
 * on ON_RESUME and removing it on ON_PAUSE. Both lateinit properties must be set before the owner
 * resumes, or the first call throws.
 */
package com.iflytek.inputmethod.keyboard.normal.fragments.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener

class InputModeUpdateLifecycleObserver : LifecycleObserver {
    lateinit var inputMode: InputMode
    lateinit var simpleInputModeChangeListener: OnSimpleInputModeChangeListener

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerListener() {
        inputMode.addSimpleInputModeChangeListener(simpleInputModeChangeListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterListener() {
        inputMode.removeSimpleInputModeChangeListener(simpleInputModeChangeListener)
    }
}
