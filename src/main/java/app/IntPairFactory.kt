/*
 * Function object that returns a new zero-filled two-element IntArray on every call.
 */
package app

object IntPairFactory : () -> IntArray {

    override fun invoke(): IntArray {
        return createIntPair()
    }

    private fun createIntPair(): IntArray {
        return IntArray(2)
    }
}
