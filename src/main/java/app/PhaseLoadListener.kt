/*
 * Connects the recycler view's phase loading to the presenter. It reports more while the source is
 * loading, and a phase start calls refreshState.
 */
package app

import com.iflytek.inputmethod.input.view.display.expression.base.view.PhaseLoadRecyclerView

class PhaseLoadListener(private val owner: DoutuPresenter): PhaseLoadRecyclerView.PhaseLoadListener {
    override fun hasMore(): Boolean {
        return owner.getSourceOrNull()?.isLoading() ?: false
    }

    override fun onPhaseLoadStart() {
        owner.refreshState()
    }

    override fun onPhaseLoadEnd() {
    }

}
