/*
 * Seeds each Random with the current millisecond time, so two made in the same millisecond yield
 * identical sequences.
 */
package app

import java.util.Random

object RandomCreator : () -> Random {
    override fun invoke(): Random {
        return Random(System.currentTimeMillis())
    }
}
