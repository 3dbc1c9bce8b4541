package app

/**
 * Told which translate mode the user picked in TranslateModeSelector.
 */
interface OnTranslateModeSelectListener {
    fun onModeSelected(mode: Int)
}
