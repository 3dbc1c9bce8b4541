/*
 * Reusable Int-to-decimal-text transform, passed to joinToString when building comma-separated id
 * lists.
 */
package app

object IntToStringFunction : (Int) -> String {
    override fun invoke(n: Int): String {
        return n.toString()
    }
}
