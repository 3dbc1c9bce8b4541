/*
 * On the status view's first attach, lays out the panel's current items and reloads them; it
 * removes itself first, so it fires once.
 */
package app

import android.view.View

class GridAttachListener(private val panel: GridPanel) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View?) {
        panel.statusView.removeOnAttachStateChangeListener(this)
        val data = panel.adapter.getData()
        if (data != null) {
            panel.layoutItems(data)
            panel.adapter.refreshDataWithoutAnimation(data)
        }
    }

    override fun onViewDetachedFromWindow(v: View?) {}
}
