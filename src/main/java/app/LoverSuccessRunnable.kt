/*
 * Runs on the service handler once a lover operation reports its result code. Only for code
 * "000000" does it update the service's lover state and notify listeners. The caller's listener
 * receives the code in every case.
 */
package app

import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo

internal class LoverSuccessRunnable(private val callback: LoverInfoLambda, private val code: String, private val loverInfo: LoverInfo) : Runnable {
    override fun run() {
        if (this.code == "000000") {
            // Order matters here. The current lover info is first inserted into the cache, which
            // may be null. Only then is it replaced by the new info, which is saved and broadcast
            // with change type 2.
            val mLoverCacheManager = LoverServiceImpl.cacheManagerOf(this.callback.service)
            mLoverCacheManager?.insert(LoverServiceImpl.loverInfoOf(this.callback.service))
            LoverServiceImpl.setLoverInfo(this.callback.service, this.loverInfo)
            LoverServiceImpl.configStoreOf(this.callback.service).save(LoverServiceImpl.loverInfoOf(this.callback.service))
            SessionUtils.broadcastToListeners(LoverServiceImpl.loverStateListenersOf(this.callback.service)) {
                it.onLoverInfoChange(LoverServiceImpl.loverInfoOf(this.callback.service), 2)
            }
        }
        // Reached for failure codes as well, so the listener always hears back.
        this.callback.listener.onOptLover(this.code)
    }

}
