/*
 * Singleton marker for the not-completed state, printing as "Active".
 */
package app

import kotlinx.coroutines.NotCompleted

internal object ActiveState : NotCompleted {
    override fun toString(): String {
        return "Active"
    }
}
