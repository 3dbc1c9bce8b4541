package app

import com.iflytek.inputmethod.basemvvm.datasource.exception.ErrorInfo
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback
import com.iflytek.inputmethod.blc.pb.nano.GetHotWordProtos

/**
 * <p>
 * 转换获取到的热词列表
 * Convert the loaded hot words data
 */
internal class WordCardListCallback(

    /**
     * 热词数据请求处理
     * Utilities for hot words data request
     */
    private val repository: HotWordRequestHelper,

    /**
     * 热词数据回调接收器
     * Callback for loaded hot words data
     */
    private val callback: LoadCallback<MutableList<HotWord>>?

) : LoadCallback<GetHotWordProtos.WordCardListResp> {

    override fun onSuccess(data: GetHotWordProtos.WordCardListResp) {
        handleResponse(data)
    }

    /**
     * An absent or empty word list goes to onError, so the downstream callback never receives an
     * empty list as success.
     */
    private fun handleResponse(data: GetHotWordProtos.WordCardListResp) {
        if (data.wordlist == null || data.wordlist.isEmpty()) {
            onError(ErrorInfo(806.toString(), "响应内容为空"))
            return
        }

        val cards = repository.toWordCards(data.wordlist)
        // callback is nullable; with none set, both results and errors are dropped.
        callback?.onSuccess(cards)
    }

    override fun onError(exception: Exception?) {
        callback?.onError(exception)
    }
}
