/*
 * Reacts to any deletion by reloading the whole history list; the deleted entries passed in are
 * not read.
 */
package app

import com.iflytek.inputmethod.common.mvp.observer.DataDeleteObserver
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData

internal class HistoryPictureDeleteObserver(private val outer: HistoryExpressionPresenter) : DataDeleteObserver<List<ExpPictureData>> {
    fun handleDelete(data: List<ExpPictureData>?) {
        outer.reloadPictures()
    }

    override fun onDelete(data: List<ExpPictureData>?) { handleDelete(data) }
}
