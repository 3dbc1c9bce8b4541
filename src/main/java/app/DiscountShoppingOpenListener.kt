/*
 * Open button handler: logs step type "1", enables the discount shopping ad setting, then
 * dismisses the tutorial.
 */
package app

import android.view.View

import com.iflytek.inputmethod.depend.config.settings.Settings

internal class DiscountShoppingOpenListener(private val owner: DiscountShoppingTutorial) :
        View.OnClickListener {

    override fun onClick(v: View) {
        owner.collectStepLog("1")
        Settings.setDiscountShoppingAdEnable(true)
        owner.onDismissListener.invoke()
    }
}
