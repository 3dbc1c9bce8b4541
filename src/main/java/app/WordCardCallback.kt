/*
 * Adapts raw results from the word card request into the caller's HotWord callback. On success it
 * casts the data to a WordCardResp and converts its card through the helper, and it forwards
 * errors unchanged; when the caller callback is null, both are discarded.
 */
package app

import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback
import com.iflytek.inputmethod.blc.pb.nano.GetHotWordProtos

/**
 * WordCard回调包装器
 */
class WordCardCallback(
    private val helper: HotWordRequestHelper,
    private val callback: LoadCallback<HotWord>?
) : LoadCallback<Any> {

    override fun onSuccess(data: Any) {
        onWordCardResponse((data as GetHotWordProtos.WordCardResp))
    }

    override fun onError(error: Exception?) {
        callback?.onError(error)
    }

    fun onWordCardResponse(response: GetHotWordProtos.WordCardResp) {
        val wordCard: GetHotWordProtos.WordCard = response.wordcard
        val result: HotWord = helper.toWordCard(wordCard)
        callback?.onSuccess(result)
    }
}
