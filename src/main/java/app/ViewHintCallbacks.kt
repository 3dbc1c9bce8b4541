/*
 * Hint hooks for display, visibility and a per-TextView check, plus a showHint whose show flag
 * defaults to true.
 */
package app

import android.widget.TextView

interface ViewHintCallbacks {
    
    interface ViewHintListener {
        fun onHintShown()
        fun onHintVisibilityChanged(visible: Boolean)
        fun shouldShowHint(view: TextView): Boolean
    }
    
    interface HintCallback {
        fun showHint(message: String, show: Boolean = true)
    }
}
