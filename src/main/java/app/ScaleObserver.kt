/*
 * Callback that InputScaleServiceImpl invokes on every updateLoc.
 */
package app

interface ScaleObserver {
    fun onScaleChanged()
}
