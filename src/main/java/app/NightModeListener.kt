/*
 * Callback for code that must react when night mode is switched on or off.
 */
package app

interface NightModeListener {
    fun onNightModeChanged(nightMode: Boolean)
}
