package app

import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class ItemAdapterFactory(owner: AiSearchPanel2) {
    private val owner: AiSearchPanel2 = owner

    fun createAdapter(): RecyclerItemAdapter {
        val adapter = RecyclerItemAdapter(
            MiniSearchViewHolderFactory(this.owner.assistContext))
        // Only SuggestItem clicks act, and null items are ignored. A matching item puts
        // its text and label into the search model, then both reports are sent with 2 and that
        // same text.
        adapter.setOnItemClickListener(object : BaseCommonAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, item: Any?) {
                val data = item as IRecyclerItemType?
                if (data is SuggestItem) {
                    val searchModel: RecyclerPanelContract.PanelView = this@ItemAdapterFactory.owner.searchModel
                    val clickedItem = (data as SuggestItem)
                    searchModel.setValue(clickedItem.text.toString(), clickedItem.label, true)
                    this@ItemAdapterFactory.owner.reportType(2)
                    this@ItemAdapterFactory.owner.reportSearch(2, clickedItem.text.toString())
                }
            }
        })
        return adapter
    }
}
