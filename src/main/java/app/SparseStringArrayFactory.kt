/*
 * Returns a new empty SparseArray of String on each invocation.
 */
package app

import android.util.SparseArray

internal class SparseStringArrayFactory : () -> SparseArray<String> {
    override fun invoke(): SparseArray<String> {
        return SparseArray()
    }
}
