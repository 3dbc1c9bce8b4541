/*
 * Lets the recycler view's phase loading ask the panel's data source whether more remains, and
 * starts the panel's loadMore when a phase begins.
 */
package app

import com.iflytek.inputmethod.input.view.display.expression.base.view.PhaseLoadRecyclerView

class CollectionPhaseLoadListener(private val panel: ExpressionCollectionPanel) :
    PhaseLoadRecyclerView.PhaseLoadListener {

    override fun hasMore(): Boolean {
        return panel.dataSource?.hasMore() ?: false
    }

    override fun onPhaseLoadStart() {
        panel.loadMore()
    }

    override fun onPhaseLoadEnd() {

    }
}
