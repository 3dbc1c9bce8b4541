/*
 * Callback contract for user actions on hot words: tapping a word or a detail item, exposure
 * reporting, loading more, retrying and dismissing.
 */
package app

import android.view.View

interface HotWordActionListener {

    /**
     * 热词点击事件
     */
    fun onHotWordClick(hotWord: String)

    /**
     * 热词曝光事件
     */
    fun onExposure(hotWord: String, extra: Int, otherType: Int)

    /**
     * 热词详情项点击事件
     */
    fun onItemClick(hotWord: HotWord, view: View, word: String)

    /**
     * 加载更多事件
     */
    fun onLoadMore()

    /**
     * 重试事件
     */
    fun onRetry()

    /**
     * 关闭事件
     */
    fun onDismiss()

    companion object
}
