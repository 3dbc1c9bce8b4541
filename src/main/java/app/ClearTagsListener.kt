/*
 * Handles the result of clearing search history. On success it empties the owner's history list
 * and hides its title and layout.
 */
package app

import android.view.View
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

/**
 * Clears the search history list and hides its views on success.
 */
internal class ClearTagsListener(private val owner: HotTagView) : OnSimpleFinishListener<Boolean> {
    override fun onFinish(booleanResult: Boolean?) {
        // A null result fails the non-null assertion and throws.
        onTagsCleared(booleanResult!!)
    }

    fun onTagsCleared(success: Boolean) {
        if (success) {
            owner.searchHistories.clear()
            owner.searchHistoryTitleContainer?.visibility = View.GONE
            owner.searchHistoryLayout?.visibility = View.GONE
            // A failed clear leaves every view unchanged.
            owner.hotTagCloseView?.visibility = View.VISIBLE
        }
    }
}
