/*
 * Builds a GroupItemAdapter with YouMayLikeVHFactory view holders from the owner's assist context,
 * attaching a click listener that reaches the owner through this provider.
 */
package app

internal class SecondaryAdapterProvider(val owner: AiSearchPanel) : () -> GroupItemAdapter {
    override fun invoke(): GroupItemAdapter {
        return createAdapter()
    }

    private fun createAdapter(): GroupItemAdapter {
        val adapter = GroupItemAdapter(YouMayLikeVHFactory(owner.assistContext))
        adapter.setOnItemClickListener(SecondaryItemClickListener(this))
        return adapter
    }
}
