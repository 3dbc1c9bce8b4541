/*
 * Reacts to each added favorite picture by reloading the whole local list rather than inserting
 * the one item.
 */
package app

import com.iflytek.inputmethod.common.mvp.observer.DataAddObserver
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData

internal class LocalPictureAddObserver(private val outer: LocalPictureExpressionPresenter) : DataAddObserver<ExpPictureData> {
    fun handleAdd(data: ExpPictureData?) {
        outer.reloadPictures()
    }

    override fun onAdd(data: ExpPictureData?) {
        handleAdd(data)
    }
}
