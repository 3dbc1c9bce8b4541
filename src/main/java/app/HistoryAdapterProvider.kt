/*
 * Builds an ItemTypeAdapter with hot-search view holders from the owner's assist context,
 * attaching a click listener that reaches the owner through this provider.
 */
package app

internal class HistoryAdapterProvider(val owner: AiSearchPanel2) : () -> ItemTypeAdapter {
    override fun invoke(): ItemTypeAdapter {
        return createAdapter()
    }

    internal fun createAdapter(): ItemTypeAdapter {
        val adapter = ItemTypeAdapter(HotSearchViewHolderFactory(owner.assistContext))
        adapter.setOnItemClickListener(HistoryItemClickListener(this))
        return adapter
    }
}
