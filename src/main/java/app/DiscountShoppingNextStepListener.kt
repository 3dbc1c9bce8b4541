/*
 * Tapping the step hint moves the tutorial forward; updateStep wraps the index after the last
 * step.
 */
package app

import android.view.View

internal class DiscountShoppingNextStepListener(private val owner: DiscountShoppingTutorial) :
        View.OnClickListener {

    override fun onClick(v: View) {
        owner.stepIndex++
        owner.updateStep()
    }
}
