/*
 * Mutable layout size and split flag, with separate normal and compact scale settings.
 */
package app

class LayoutScaleParams {
    var width: Int = 0
    var height: Int = 0
    var isSplit: Boolean = false
    var normalScaleParams: ScaleParams = ScaleParams()
    var compactScaleParams: ScaleParams = ScaleParams()
}
