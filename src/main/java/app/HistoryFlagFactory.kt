/*
 * Supplies a new AtomicBoolean, always starting false, each time this object is invoked.
 */
package app

import java.util.concurrent.atomic.AtomicBoolean

internal object HistoryFlagFactory : () -> AtomicBoolean {
    override fun invoke(): AtomicBoolean {
        return createFlag()
    }

    internal fun createFlag(): AtomicBoolean {
        return AtomicBoolean(false)
    }
}
