/*
 * Value key of keyboard, language, layout type, extra and orientation; Java sees isLandscape.
 */
package app

data class LayoutDescriptor(
    val keyboardType: Int,
    val languageType: Int,
    val layoutType: Int,
    val layoutExtra: Int,
    @get:JvmName("isLandscape")
    val landscape: Boolean
)
