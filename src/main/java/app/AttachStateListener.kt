/*
 * Refreshes the owner's data the first time its search view attaches to a window, then unregisters
 * itself.
 */
package app

import android.view.View

internal class AttachStateListener internal constructor(private val owner: SmartAssistView)
    : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        owner.refreshData()
        owner.searchView.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(v: View) {

    }
}
