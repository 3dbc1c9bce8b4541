/*
 * Listener receiving StateInfo changes plus a visibility toggle.
 */
package app

interface StateCallbacks {
    
    /**
     * 状态变化回调
     */
    interface StateListener {
        fun onStateChanged(state: StateInfo)
        fun setVisible(visible: Boolean)
    }
}
