/*
 * Appends the tag's resource items to the presenter's list, each tagged with the presenter's tag
 * and subtitled with the tag id. It then stores hasNext, notifies the listener and clears the
 * loading flag. Unlike PictureLoadCallback, it neither filters incomplete or duplicate entries nor
 * sets the state on success; failure sets the state to 2.
 */
package app

import com.iflytek.inputmethod.blc.entity.TagResInfo
import com.iflytek.inputmethod.common.mvp.load.LoadCallback

/**
 * 网络标签图片加载监听器
 */
class TagLoadCallback(private val panel: DoutuSearchPresenter) : LoadCallback<TagResInfo> {
    override fun onLoadSuccess(tagRes: TagResInfo?, hasNext: Boolean) {
        if (tagRes != null) {
            val resItems = tagRes.mResItems
            if (resItems != null) {
                for (resItem in resItems) {
                    val item = ExpressionPictureItem(resItem)
                    item.setTag(panel.tag)
                    item.setSubtitle(tagRes.mTagId)
                    panel.getItems().add(
                        item
                    )
                }
            }
        }

        panel.setHasNext(hasNext)
        panel.callback?.onLoadFinish(true)
        panel.setLoading(false)
    }

    override fun onLoadFail() {
        panel.setState(2)
        panel.callback?.onLoadFinish(false)
        panel.setLoading(false)
    }
}
