/*
 * Supplies the LayoutEnvironment that a ResourcesProxy forwards each call to.
 */
package app

fun interface ResourcesProvider {
    fun getRawResources(): LayoutEnvironment
}
