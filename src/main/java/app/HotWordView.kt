/*
 * Display contract the hot word UI implements: a loading indicator, the fetched cards with an int
 * load-more argument, and errors with an int retry argument.
 */
package app

import com.iflytek.inputmethod.basemvvm.datasource.exception.ErrorInfo

interface HotWordView {

    /**
     * 展示载入动画
     */
    fun setLoading(isLoad: Boolean)

    /**
     * 热词详情
     */
    fun showWordCards(list: MutableList<HotWord>, isLoadMore: Int)

    /**
     * 错误信息
     */
    fun showError(error: ErrorInfo, isRetry: Int)

    /**
     * 是否加载中
     */
    fun isLoading(): Boolean

    /**
     * 隐藏加载
     */
    fun hideLoading()
}
