/*
 * Reacts to any deletion of favorite pictures by reloading the full local list; the deleted
 * entries are not read.
 */
package app

import com.iflytek.inputmethod.common.mvp.observer.DataDeleteObserver
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData

internal class LocalPictureDeleteObserver(private val outer: LocalPictureExpressionPresenter) : DataDeleteObserver<List<ExpPictureData>> {
    fun handleDelete(data: List<ExpPictureData>?) {
        outer.reloadPictures()
    }

    override fun onDelete(data: List<ExpPictureData>?) { handleDelete(data) }
}
