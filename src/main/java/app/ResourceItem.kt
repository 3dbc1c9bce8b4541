/*
 * Abstract span item identified by a resource id string, with a type set by the caller and a
 * selected flag that starts as false.
 */
package app

abstract class ResourceItem(private val type: Int, val resId: String) : SpanItem() {

    var selected: Boolean = false

    override fun getType(): Int = type
}
