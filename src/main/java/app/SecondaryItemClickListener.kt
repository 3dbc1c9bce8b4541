/*
 * Handles taps on the secondary card list. The item's type and url go straight to the owner's
 * suggestion presenter, then an FT99093 event is sent with no id, the 1-based position (index 0
 * becomes 1) and "1". A null item is ignored.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter

internal class SecondaryItemClickListener(private val adapterProvider: SecondaryAdapterProvider) : BaseCommonAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, index: Int, data: Any?) {
        handleItemClick(view, index, data as AssistCardItem?)
    }

    private fun handleItemClick(view: View?, index: Int, item: AssistCardItem?) {
        if (item == null) return
        adapterProvider.owner.suggestionPresenter.onCandidateSelected(item.type, item.url)
        adapterProvider.owner.reportEvent("FT99093", null, index + 1, "1", null)
    }
}
