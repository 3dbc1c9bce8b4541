/*
 * Runs work on the main looper. The post methods queue runnables on mainHandler, and callAndWait
 * lets a background thread run a Callable there and block for its result. Runnables that are not a
 * BaseTask are wrapped in a TrackedRunnable, which catches errors. Each wrapper is recorded in
 * runnableMap under the caller's object, so removeCallback and removeUiCallback can find the
 * wrapper actually queued. BaseTask instances catch their own errors, are queued as they are, and
 * serve as their own removal key.
 */
package app

import android.os.Handler
import android.os.Looper

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.sdk.thread.handler.AsyncHandler

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * mainHandler runs on the main looper, as do runOnUi, postAtTime and getUiHandler; getLooper is
 * the SmartAssistantHandler thread's, for work off the UI thread.
 */
class ThreadDispatcher : MainThreadExecutor {
    private val mainHandler = android.os.Handler(Looper.getMainLooper())
    private val assistantHandler = AsyncHandler("SmartAssistantHandler")

    /**
     * Keys are the callers' runnables and values are the queued wrappers. An entry lives from
     * wrapRunnable until the wrapper runs or is removed.
     */
    internal val runnableMap = Collections.synchronizedMap(WeakHashMap<Runnable, Runnable>())

    private fun <V> postTask(callable: Callable<V>): FutureTask<V> {
        return FutureTask(callable).apply {
            // Posting the FutureTask makes the callable run on the main thread while the caller
            // waits on the future.
            mainHandler.post(this)
        }
    }

    override fun <V> callAndWait(callable: Callable<V>, timeOutMillis: Long): V? {
        // A main-thread caller would block the same looper the task needs, so it gets null at
        // once. This is reported only when debug logging and crash collection are on.
        if (isMainThread()) {
            if (Logging.isDebugLogging() && CrashHelper.isCrashCollectOpen()) {
                CrashHelper.throwCatchException(IllegalStateException("can't submitUi in Ui thread!"))
            }
            return null
        }

        var timeOut = timeOutMillis
        // Waits are capped at one second, so 5000 becomes 1000.
        if (timeOut > 1000) {
            timeOut = 1000
            if (Logging.isDebugLogging() && CrashHelper.isCrashCollectOpen()) {
                CrashHelper.throwCatchException(IllegalArgumentException("timeOutMillis can't exceed 1 second!"))
            }
        }

        val future = postTask(callable)

        // Interruption, a failure inside the callable and a timeout all yield null. After a
        // timeout the task stays queued and may still run later. Other throwables are rethrown
        // only while debug logging is on.
        try {
            return future.get(timeOut, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        } catch (e: TimeoutException) {
        } catch (e: Throwable) {
            if (Logging.isDebugLogging()) {
                throw e
            }
        }

        return null
    }

    override fun post(runnable: Runnable) {
        mainHandler.post(wrapRunnable(runnable))
    }

    override fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(wrapRunnable(runnable), delayMillis)
    }

    override fun removeCallback(runnable: Runnable) {
        unwrapRunnable(runnable)?.also(mainHandler::removeCallbacks)
    }

    override fun runOnUi(runnable: Runnable) {
        mainHandler.post(wrapRunnable(runnable))
    }

    override fun postAtTime(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(wrapRunnable(runnable), delayMillis)
    }

    override fun removeUiCallback(runnable: Runnable) {
        unwrapRunnable(runnable)?.also(mainHandler::removeCallbacks)
    }

    override fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    override fun getLooper(): Looper = assistantHandler.looper

    override fun getHandler(): Handler = mainHandler

    override fun getUiHandler(): Handler = mainHandler

    private fun wrapRunnable(runnable: Runnable): Runnable {
        return if (runnable is BaseTask) {
            runnable
        } else {
            TrackedRunnable(this, runnable).also {
                // The map entry lets removeCallback, given the caller's object, reach the wrapper
                // actually posted.
                runnableMap[runnable] = it
            }
        }
    }

    private fun unwrapRunnable(runnable: Runnable): Runnable? {
        return if (runnable is BaseTask) {
            runnable
        } else {
            // Returns null when the runnable was never posted or has already run, in which case
            // nothing is removed.
            runnableMap.remove(runnable)
        }
    }
}
