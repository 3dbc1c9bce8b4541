/*
 * Close button handler: logs step type "2" through the tutorial, then dismisses it.
 */
package app

import android.view.View

internal class DiscountShoppingCloseListener(private val owner: DiscountShoppingTutorial) :
        View.OnClickListener {

    override fun onClick(v: View) {
        owner.collectStepLog("2")
        owner.onDismissListener.invoke()
    }
}
