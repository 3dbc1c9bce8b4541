/*
 * Turns search responses into ExpressionPictureItem entries on the owning controller. It then
 * updates the controller's state and its next-page flag, reports the outcome to the controller's
 * callback, and clears the loading flag.
 */
package app

import com.iflytek.inputmethod.common.mvp.load.DetailLoadCallback
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData

/**
 * Load callback for Doutu API responses
 */
class DoutuLoadCallback internal constructor(private val owner: DoutuSearchController2) : DetailLoadCallback<List<ExpPictureData>> {
    override fun onLoadSuccess(data: List<ExpPictureData>?, hasMore: Boolean) {
        onItemsLoaded(data, hasMore)
    }

    override fun onLoadFail(reason: String?) {
        // A reason of exactly "000002" selects state 5, and any other reason, including null,
        // selects state 3.
        owner.setState(if ("000002" == reason) 5 else 3)
        owner.callback?.onLoadFinish(false)
        owner.setLoading(false)
    }

    private fun onItemsLoaded(items: List<ExpPictureData>?, hasMore: Boolean) {
        if (items != null) {
            for (item in items) {
                // Entries without an id or a preview URL are skipped.
                if (!item.mId.isNullOrEmpty() && !item.mPreUrl.isNullOrEmpty()) {
                    // Assumes the list holds only ExpressionPictureItem. If "a" is already stored
                    // and the response brings "a" and "b", only "b" is appended.
                    val isDup = owner.getItems().any { (it as ExpressionPictureItem).getId() == item.mId }
                    if (!isDup) {
                        val exprItem = ExpressionPictureItem(item)
                        exprItem.setTag(owner.category)
                        owner.getItems().add(exprItem)
                    }
                }
            }
        }
        owner.setHasNext(hasMore)
        owner.setState(0)
        owner.callback?.onLoadFinish(true)
        // Clearing the loading flag last is what lets the controller's loadData run again.
        owner.setLoading(false)
    }
}
