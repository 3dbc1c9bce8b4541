/*
 * Submits a search from the edit box. Non-blank trimmed text goes into the search model and is
 * reported as a search. If the box is blank, the owner's history word is searched instead, and
 * only when it is non-empty; otherwise the click does nothing.
 */
package app

import android.text.TextUtils
import android.view.View

internal class SearchSubmitClickListener(private val owner: AiSearchPanel2) : View.OnClickListener {
    override fun onClick(view: View?) {
        val inputText = owner.searchEdit.getText().toString()
        val trimmedText = inputText.trim()
        
        if (!TextUtils.isEmpty(trimmedText)) {
            owner.searchModel.setValue(trimmedText, null, true)
            owner.reportSearch(1, trimmedText)
            // The result adapter's item count is read after setValue, so the report is type 1 when
            // it holds items and type 6 when it is empty.
            val hasResults = owner.resultAdapter.getItemCount() != 0
            owner.reportType(if (hasResults) 1 else 6)
            owner.reportWordSearch(trimmedText)
        } else {
            if (!TextUtils.isEmpty(owner.historyWord)) {
                owner.searchModel.setValue(owner.historyWord, null, true)
                owner.reportType(5)
                owner.reportWordClick(owner.historyWord ?: "")
            }
        }
    }
}
