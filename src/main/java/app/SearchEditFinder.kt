/*
 * Finds the AiButtonEditText with id search_edit_view in the owner's baseView; invoking it before
 * baseView is assigned fails at the !! check.
 */
package app

import com.iflytek.inputmethod.smartassistant.widget.AiButtonEditText

internal class SearchEditFinder(private val owner: AiSearchPanel) : () -> AiButtonEditText {
    override fun invoke(): AiButtonEditText {
        return findSearchEdit()
    }

    private fun findSearchEdit(): AiButtonEditText {
        return owner.baseView!!.findViewById<AiButtonEditText>(R.id.search_edit_view)
    }
}
