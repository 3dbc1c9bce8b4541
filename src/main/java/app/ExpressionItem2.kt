/*
 * List entry built with state 1 around an origin object. Its display fields are filled in after
 * construction, and it gets a translucent random color fixed at creation.
 */
package app

import com.iflytek.inputmethod.common.util.RandomColorHelper

class ExpressionItem2(
    private val source: Int,
    val origin: Any
) : StateHolder(1, origin) {

    var title: String = ""
    var iconUrl: String = ""
    var previewUrl: String = ""
    var tag: String = ""
    var label: String = ""
    var position: Int = 0
    val color: Int = RandomColorHelper.getRandomColorWithOpacity(0.15f)
    var selected: Boolean = false
    var usageCount: Int = 0

}
