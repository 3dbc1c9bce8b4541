/*
 * A click listener that ignores every click.
 */
package app

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
