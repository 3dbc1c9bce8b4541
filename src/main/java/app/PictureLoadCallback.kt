/*
 * Handles a page of picture data for the presenter. Entries that are complete and not yet listed
 * become picture items, tagged with the presenter's tag and appended to its list. Success and
 * failure both notify the listener and clear the loading flag. On success, hasNext is also stored
 * and the state set to 0; on failure, the state is set to 2.
 */
package app

import com.iflytek.inputmethod.common.mvp.load.LoadCallback
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData

class PictureLoadCallback(private val panel: DoutuSearchPresenter) : LoadCallback<List<ExpPictureData>> {
    override fun onLoadSuccess(pictures: List<ExpPictureData>?, hasNext: Boolean) {
        if (pictures != null) {
            for (data in pictures) {
                // 网络图片数据可能不完整，要过滤掉不完整的网络图
                if (data.mId.isNullOrEmpty() || data.mPreUrl.isNullOrEmpty()) {
                    continue
                }
                // 已存在相同id的条目时不再添加
                val existItem = panel.getItems().firstOrNull { item ->
                    (item as ExpressionPictureItem).getId() == data.mId
                }
                // Each entry's id is compared with every item already listed, so a repeated page
                // adds nothing.
                if (existItem == null) {
                    val item = ExpressionPictureItem(data)
                    item.setTag(panel.tag)
                    panel.getItems().add(item)
                }
            }
        }

        // hasNext and the state are stored even when pictures is null, so an empty reply still
        // ends paging when hasNext is false.
        panel.setHasNext(hasNext)
        panel.setState(0)
        panel.callback?.onLoadFinish(true)
        panel.setLoading(false)
    }

    override fun onLoadFail() {
        panel.setState(2)
        panel.callback?.onLoadFinish(false)
        panel.setLoading(false)
    }
}
