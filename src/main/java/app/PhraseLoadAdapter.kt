/*
 * Adapts a cache load callback to IPhraseLoadListener, passing each loaded list, including null,
 * straight through and ignoring the isCaching flag.
 */
package app

import android.os.RemoteException
import com.iflytek.inputmethod.depend.input.gamekeyboard.IPhraseLoadListener
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.GamePhraseData
import com.iflytek.sdk.dbcache.handler.OnCacheDataLoadListener

class PhraseLoadAdapter(private val listener: IPhraseLoadListener) : OnCacheDataLoadListener<GamePhraseData> {
    override fun onDataLoaded(
        list: MutableList<GamePhraseData>?,
        isCaching: Boolean
    ) {
        // A RemoteException thrown by the listener is caught and dropped, so the cache is not told
        // of a failed delivery; errors reaching onError are likewise not passed on.
        try {
            listener.onLoad(list)
        } catch (ignored: RemoteException) {
        }
    }

    override fun onError(exception: Exception) {
    }
}
