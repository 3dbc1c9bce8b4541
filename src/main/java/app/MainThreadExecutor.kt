/*
 * Declares posting work through Handlers now, after a delay or at an uptime, running it on the UI
 * handler, cancelling it, and calling a Callable with a timeout.
 */
package app

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable

interface MainThreadExecutor {
    fun getLooper(): Looper
    fun getHandler(): Handler
    fun getUiHandler(): Handler

    fun post(runnable: Runnable)

    fun postDelayed(runnable: Runnable, delayMillis: Long)

    fun postAtTime(runnable: Runnable, uptimeMillis: Long)

    fun runOnUi(runnable: Runnable)

    fun removeCallback(runnable: Runnable)

    fun removeUiCallback(runnable: Runnable)

    fun isMainThread(): Boolean

    fun <V> callAndWait(callable: Callable<V>, timeout: Long): V?
}
