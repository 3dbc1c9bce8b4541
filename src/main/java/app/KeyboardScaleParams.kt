/*
 * Holds the keyboard's horizontal scale used when split, defaulting to 1.
 */
package app

class KeyboardScaleParams(
    var scaleXForSplit: Float = 1f
)
