/*
 * Returns a new empty String-to-Int HashMap on each invocation.
 */
package app

import java.util.HashMap

class StringIntMapFactory : () -> HashMap<String, Int> {
    override fun invoke(): HashMap<String, Int> {
        return HashMap()
    }
}
