/*
 * Integer constants for device UI modes, phone through fold, numbered 0 to 5.
 */
package app

open class UiModes {
    companion object {
        const val UI_MODE_PHONE = 0
        const val UI_MODE_PAD = 1
        const val UI_MODE_TV = 2
        const val UI_MODE_CAR = 3
        const val UI_MODE_WEAR = 4
        const val UI_MODE_FOLD = 5
    }
}
