/*
 * Shows the bound view on true and sets it GONE on false, so a hidden mask takes no layout space.
 */
package app

import android.view.View
import androidx.lifecycle.Observer

internal class NightMaskVisibilityObserver(val view: View) :
    Observer<Boolean> {
    override fun onChanged(value: Boolean) = applyVisibility(value)

    private inline fun applyVisibility(isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
