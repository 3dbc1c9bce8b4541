/*
 * Returns a new empty SparseArray of Int on each invocation.
 */
package app

import android.util.SparseArray

internal class SparseIntArrayFactory : () -> SparseArray<Int> {
    override fun invoke(): SparseArray<Int> {
        return SparseArray()
    }
}
