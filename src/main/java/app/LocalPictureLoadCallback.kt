/*
 * Receives the local load result: on success it replaces the presenter's list, tags each item "4"
 * and ends paging; on failure it sets state 99 and reports false.
 */
package app

import com.iflytek.inputmethod.common.mvp.load.LoadCallback
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData

class LocalPictureLoadCallback internal constructor(private val outer: LocalPictureExpressionPresenter) : LoadCallback<List<ExpPictureData>> {
    fun onPicturesLoaded(data: List<ExpPictureData>?, success: Boolean) {
        // Clearing before adding replaces the list rather than appending, and null data leaves it
        // empty.
        outer.getItems().clear()
        if (data != null) {
            for (item in data) {
                val expressionItem = ExpressionPictureItem(item)
                expressionItem.setTag("4")
                outer.getItems().add(expressionItem)
            }
        }
        outer.setHasNext(false)
        outer.setState(0)
        outer.callback?.onLoadFinish(true, true)
    }

    override fun onLoadFail() {
        outer.setState(99)
        outer.callback?.onLoadFinish(false)
    }

    override fun onLoadSuccess(data: List<ExpPictureData>?, success: Boolean) {
        onPicturesLoaded(data, success)
    }
}
