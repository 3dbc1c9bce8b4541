/*
 * Holds one nullable input string paired with its nullable result string.
 */
package app

data class AlphaSearch(
    val input: String?,
    val result: String?,
)
