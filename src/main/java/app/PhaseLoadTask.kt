/*
 * Runnable that starts phase loading on the container's recycler view; with no listener set, it
 * does nothing.
 */
package app

import com.iflytek.inputmethod.input.view.display.expression.base.view.PhaseLoadRecyclerView

internal class PhaseLoadTask(private val view: PhaseLoadContainer) : Runnable {
    override fun run() {
        val phaseLoadListener = view.recyclerView.phaseLoadListener
        phaseLoadListener?.onPhaseLoadStart()
    }
}
