/*
 * Declares a prioritized handler with start, stop and release hooks and event callbacks that
 * report handling.
 */
package app

import android.os.Bundle

interface LifecycleHandler {
    val ready: Boolean
    val priority: Int

    fun onStart()

    fun onStop()

    fun onRelease()

    fun onEvent(code: Int, index: Int, data: Bundle?): Boolean

    fun onKeyEvent(code: Int, type: Int, data: Bundle?): Boolean
}
