/*
 * Returns a new zero-filled two-int array, the size that View.getLocationOnScreen fills.
 */
package app

/**
 * 位置坐标数组工厂。
 */
object LocationArrayFactory {
    fun createLocationArray(): IntArray {
        return IntArray(2)
    }
}
