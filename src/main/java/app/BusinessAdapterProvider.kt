/*
 * Builds a GroupItemAdapter with view holders from the owner's assist context, plus a click
 * listener that reaches the owner panel through this provider.
 */
package app

internal class BusinessAdapterProvider(val owner: AiSearchPanel) : () -> GroupItemAdapter {
    override fun invoke(): GroupItemAdapter {
        return createAdapter()
    }

    private fun createAdapter(): GroupItemAdapter {
        val adapter = GroupItemAdapter(BusinessVHFactory(owner.assistContext))
        adapter.setOnItemClickListener(BusinessItemClickListener(this))
        return adapter
    }
}
