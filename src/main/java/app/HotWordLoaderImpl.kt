/*
 * Implements the loader by delegating to a lazily created request helper. It keeps one outstanding
 * request of each kind, so a new load first cancels the previous request of the same kind.
 */
package app

import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest

class HotWordLoaderImpl : HotWordLoader {

    private var wordCardRequest: BlcPbRequest<*>? = null
    private var wordCardListRequest: BlcPbRequest<*>? = null
    private var requestHelper: HotWordRequestHelper? = null

    /**
     * Creates the helper on first use; after cancelAll clears it, the next load builds a fresh
     * one.
     */
    private val helper: HotWordRequestHelper
        get() {
            if (requestHelper == null) {
                requestHelper = HotWordRequestHelper()
            }
            return requestHelper!!
        }

    override fun loadWordCard(hotWord: String, callback: LoadCallback<HotWord>?) {
        wordCardRequest?.cancel()
        wordCardRequest = helper.requestWordCard(hotWord, callback)
    }

    override fun loadWordCardList(callback: LoadCallback<MutableList<HotWord>>?) {
        wordCardListRequest?.cancel()
        wordCardListRequest = helper.requestWordCardList(callback)
    }

    override fun cancelAll() {
        wordCardRequest?.cancel()
        wordCardRequest = null
        wordCardListRequest?.cancel()
        wordCardListRequest = null
        requestHelper = null
    }
}
