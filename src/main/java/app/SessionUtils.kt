/*
 * Session checks built from the RunConfig login flag and network availability for the application
 * context. It also has helpers that iterate and count RemoteCallbackList listeners.
 */
package app

import android.content.Context
import android.os.IInterface
import android.os.RemoteCallbackList
import android.os.RemoteException

import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.common.util.AppUtil
import com.iflytek.inputmethod.depend.config.settings.RunConfig

import java.util.Locale

object SessionUtils {
    fun isLoggedIn(): Boolean {
        return RunConfig.isUserLogin()
    }

    fun isNetworkConnected(): Boolean {
        return NetworkUtils.isNetworkAvailable(AppUtil.getApplication() as Context)
    }

    fun isOnline(): Boolean {
        return isLoggedIn() && isNetworkConnected()
    }

    fun isConnectionAbort(th: Throwable?): Boolean {
        // A null throwable or message yields false. The match is done in lowercase using the
        // default locale.
        return th?.message?.lowercase(Locale.getDefault())?.contains("caused connection abort") ?: false
    }

    fun <T : IInterface> broadcastToListeners(mListenerList: RemoteCallbackList<T>, call: (T) -> Unit) {
        // beginBroadcast must be paired with finishBroadcast, and broadcasts on the same list
        // cannot overlap.
        val N = mListenerList.beginBroadcast()
        for (i in 0 until N) {
            try {
                val it = mListenerList.getBroadcastItem(i)
                if (it != null) {
                    call(it)
                }
            } catch (e: RemoteException) {
                // A RemoteException stops the loop, so later listeners are skipped for this
                // broadcast. finishBroadcast still runs afterwards.
                break
            }
        }
        mListenerList.finishBroadcast()
    }

    fun getListenerCount(mListenerList: RemoteCallbackList<*>): Int {
        // Counts registered callbacks by opening and immediately closing a broadcast. It therefore
        // must not be called while another broadcast on this list is open.
        val num = mListenerList.beginBroadcast()
        mListenerList.finishBroadcast()
        return num
    }
}
