/*
 * Abstracts fetching a single hot word card or the card list through load callbacks, plus
 * cancelling pending requests.
 */
package app

import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback

interface HotWordLoader {

    /**
     * 请求热词详情数据
     */
    fun loadWordCard(hotWord: String, callback: LoadCallback<HotWord>?)

    /**
     * 请求热词列表数据
     */
    fun loadWordCardList(callback: LoadCallback<MutableList<HotWord>>?)

    /**
     * 取消网络请求
     */
    fun cancelAll()
}
