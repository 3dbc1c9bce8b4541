/*
 * Mutable holder for display-wide scale factors, all defaulting to 1, plus a display size
 * defaulting to 0 and a nested ScaleParams.
 */
package app

class DisplayScaleParams {
    var fontScale: Float = 1f
    var iconScale: Float = 1f
    var marginScale: Float = 1f
    var paddingScale: Float = 1f
    var heightScale: Float = 1f
    var keyScaleX: Float = 1f
    var keyScaleY: Float = 1f
    var displayWidth: Int = 0
    var displayHeight: Int = 0
    var scaleParams: ScaleParams = ScaleParams()
}
