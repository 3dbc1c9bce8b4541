/*
 * Supplies a new AtomicBoolean, always starting false, each time this object is invoked.
 */
package app

import java.util.concurrent.atomic.AtomicBoolean

internal object AtomicFlagFactory : () -> AtomicBoolean {
    override fun invoke(): AtomicBoolean {
        return createFlag()
    }

    private fun createFlag(): AtomicBoolean {
        return AtomicBoolean(false)
    }
}
