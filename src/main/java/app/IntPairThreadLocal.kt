/*
 * Gives each thread its own two-element IntArray, created on that thread's first get.
 */
package app

class IntPairThreadLocal : ThreadLocal<IntArray>() {

    override fun initialValue(): IntArray = createIntPair()

    private fun createIntPair(): IntArray {
        return IntArray(2)
    }
}
