/*
 * On the decline button, logs a negative compliance choice, then asks the owner to dismiss.
 */
package app

import android.view.View

internal class DiscountComplianceNegativeClickListener(private val owner: DiscountShoppingComplianceGuide) :
        View.OnClickListener {

    override fun onClick(v: View) {
        owner.collectComplianceLog(false)
        owner.onDismissListener.invoke()
    }
}
