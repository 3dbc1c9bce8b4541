/*
 * Reports exposure to the source: when position p is exposed, every shown item from 0 through p is
 * passed to the source's addItem.
 */
package app

import com.iflytek.inputmethod.input.view.display.expression.base.view.PhaseLoadRecyclerView

class ExposeListener(private val owner: DoutuPresenter): PhaseLoadRecyclerView.ItemExposeListener {
    override fun onItemExpose(position: Int) {
        for (i in 0..position) {
            if (i < owner.getItems().size) {
                owner.getSourceOrNull()?.addItem(owner.getItems()[i])
            }
        }
    }

}
