/*
 * Contract for the picture actions a Doutu panel needs: preview, collect, save, share and remove,
 * each reporting through an optional OnSimpleFinishListener. It also covers the collected-state
 * query, a config presenter and change-listener registration. It extends BackHandler, so
 * implementations also handle back.
 */
package app

import android.os.Bundle
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

interface DoutuBusiness : BackHandler {
    fun showDoutuPreview(item: ExpressionPictureItem, type: Int = 1)

    fun collectImage(item: ExpressionPictureItem, param: Bundle?, listener: OnSimpleFinishListener<Boolean>?)

    fun saveImage(item: ExpressionPictureItem, listener: OnSimpleFinishListener<Boolean>?)

    fun shareImage(item: ExpressionPictureItem, listener: OnSimpleFinishListener<Boolean>?)

    fun removeImage(item: ExpressionPictureItem, listener: OnSimpleFinishListener<Boolean>?)

    fun isCollected(item: ExpressionPictureItem): Boolean

    fun getConfig(): LocalPictureExpressionPresenter

    fun addChangeListener(listener: DoutuChangeListener)

    fun addCollection(collection: DoutuCollection)

}
