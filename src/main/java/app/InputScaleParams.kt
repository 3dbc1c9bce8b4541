/*
 * Bundles the display, layout and keyboard scale holders, each defaulting to a fresh instance.
 */
package app

data class InputScaleParams(
    val displayScaleParams: DisplayScaleParams = DisplayScaleParams(),
    val layoutScaleParams: LayoutScaleParams = LayoutScaleParams(),
    val keyboardScaleParams: KeyboardScaleParams = KeyboardScaleParams()
)
