/*
 * Each call returns a new, empty SparseArray mapping int keys to Double values.
 */
package app

import android.util.SparseArray

object SparseDoubleCacheCreator : () -> SparseArray<Double> {
    override fun invoke(): SparseArray<Double> {
        return SparseArray()
    }
}
