/*
 * Mode and scale default to 0; the per-axis scales default to 1.
 */
package app

class ScaleParams {
    var mode: Int = 0
    var scale: Float = 0f
    var scaleX: Float = 1f
    var scaleY: Float = 1f

    companion object {
    }
}
