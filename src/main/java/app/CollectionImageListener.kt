/*
 * Receives a collection's images from local input data and adds each one to the presenter's list
 * as a picture item tagged "6". It then stops paging and reports a successful load.
 */
package app

import android.os.Binder
import android.os.IBinder

import com.iflytek.inputmethod.depend.input.doutu.IRemoteDoutuImageListener
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuImage

class CollectionImageListener(private val presenter: DoutuCollectionPresenter) : IRemoteDoutuImageListener {
    override fun asBinder(): IBinder {
        return Binder()
    }

    override fun onFinish(data: MutableList<DoutuImage>?) {
        if (data != null) {
            for (item in data) {
                presenter.getItems().add(ExpressionPictureItem(item.mCid, item.mCid, null, item.mPreviewUrl,
                    item.mImagePath, null, item).apply { setTag("6") })
            }
        }

        presenter.setLoading(false)
        // With paging off, the next loadData call finishes at once and does not read the images
        // again.
        presenter.setHasNext(false)
        presenter.setState(0)
        presenter.callback?.onLoadFinish(true)
    }
}
