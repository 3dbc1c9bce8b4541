/*
 * Returns a new empty HashSet of String on each invocation.
 */
package app

import java.util.HashSet

class StringSetFactory : () -> HashSet<String> {
    override fun invoke(): HashSet<String> {
        return HashSet()
    }
}
