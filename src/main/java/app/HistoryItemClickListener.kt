/*
 * Handles a tap on a list item: it writes the item's word and text into the owner's search model,
 * then reports type 3 and the tapped word. A null item does nothing. Any other class of data makes
 * the cast throw.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter

internal class HistoryItemClickListener(private val adapterProvider: HistoryAdapterProvider) : BaseCommonAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, index: Int, data: Any?) {
        handleItemClick(view, index, data as SearchHotItem?)
    }

    private fun handleItemClick(view: View?, index: Int, item: SearchHotItem?) {
        if (item == null) return
        
        val searchModel = adapterProvider.owner.searchModel
        searchModel.setValue(item.word, item.text, true)
        
        adapterProvider.owner.reportType(3)
        adapterProvider.owner.reportWordInput(item.word)
    }
}
