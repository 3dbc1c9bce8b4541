/*
 * Callback delivering an id-tagged result list, callable from any thread.
 */
package app

import android.support.annotation.AnyThread

interface AssistResultListener {
    @AnyThread
    fun onResult(id: Long, success: Boolean, list: List<*>?)
}
