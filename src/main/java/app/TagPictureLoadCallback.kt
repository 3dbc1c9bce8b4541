/*
 * Receives pages of tag pictures requested by DoutuCollectionPresenter.loadNetPictures and appends
 * each one as a picture item tagged "6". It passes on the loader's hasMore flag, so paging goes on
 * until that flag is false. A failure ends the load with state 2 and a failed callback.
 */
package app

import com.iflytek.inputmethod.blc.entity.TagResInfo
import com.iflytek.inputmethod.common.mvp.load.LoadCallback

class TagPictureLoadCallback(private val presenter: DoutuCollectionPresenter) : LoadCallback<TagResInfo> {
    override fun onLoadSuccess(result: TagResInfo?, hasMore: Boolean) {
        handleTagPictures(result, hasMore)
    }

    private fun handleTagPictures(result: TagResInfo?, hasMore: Boolean) {
        val resList = result?.mResItems
        if (resList != null) {
            for (item in resList) {
                presenter.getItems().add(ExpressionPictureItem(item).apply { setTag("6") })
            }
        }

        presenter.setLoading(false)
        presenter.setHasNext(hasMore)
        presenter.callback?.onLoadFinish(true)
    }

    override fun onLoadFail() {
        presenter.setLoading(false)
        presenter.setState(2)
        presenter.callback?.onLoadFinish(false)
    }
}
