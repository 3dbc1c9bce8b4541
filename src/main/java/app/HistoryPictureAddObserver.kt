/*
 * Inserts a newly used picture at the top of the history list without a full reload, then tells
 * the listener to refresh.
 */
package app

import com.iflytek.inputmethod.common.mvp.observer.DataAddObserver
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData

internal class HistoryPictureAddObserver(private val outer: HistoryExpressionPresenter) : DataAddObserver<ExpPictureData> {
    fun handleAdd(data: ExpPictureData?) {
        // 防止重复添加同一个表情到列表中
        if (data != null && !outer.containsPicture(data)) {
            val item = ExpressionPictureItem(data)
            item.setTag("5")
            // Index 0 keeps the newest picture first.
            outer.getItems().add(0, item)
            outer.setState(0)
            outer.callback?.onLoadFinish(true, true)
        }
    }

    override fun onAdd(data: ExpPictureData?) { handleAdd(data) }
}
