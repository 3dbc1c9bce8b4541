/*
 * Handles taps on business cards by choosing a link for the tapped AssistCardItem, passing its
 * type and link to the owner's suggestion presenter, and then sending an analytics event. A type 1
 * item gets a search link built from the owner's current business query. Every other type uses the
 * item's own url.
 */
package app

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses

internal class BusinessItemClickListener(private val adapterProvider: BusinessAdapterProvider) : BaseCommonAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, index: Int, data: Any?) {
        // The cast allows null, so null data simply returns in handleItemClick, while non-null
        // data of any other class throws ClassCastException.
        handleItemClick(view, index, data as AssistCardItem?)
    }

    private fun handleItemClick(view: View?, index: Int, item: AssistCardItem?) {
        if (item == null) return
        
        // Type 1 opens the business search page for the current query
        val targetLink: String = when (item.type) {
            1 -> {
                val moreLink = StringBuilder(UrlAddresses.getUrlNonblocking("smartassistantbusinesssearch"))
                // The query is URL-encoded before it is appended; an empty or null query leaves the link ending in
                // "q=".
                moreLink.append("?source=100&q=")
                if (!TextUtils.isEmpty(adapterProvider.owner.businessQuery)) {
                    moreLink.append(Uri.encode(adapterProvider.owner.businessQuery))
                }
                moreLink.toString()
            }
            else -> item.url
        }
        
        adapterProvider.owner.suggestionPresenter.onCandidateSelected(item.type, targetLink)
        
        // A type 1 item reports only its id. Other types also send the 1-based position, so index
        // 0 goes out as 1, along with "3".
        if (item.type == 1) {
            adapterProvider.owner.reportEvent("FT99097", item.id, null, null, null)
        } else {
            adapterProvider.owner.reportEvent("FT99093", item.id, index + 1, "3", null)
        }
    }
}
