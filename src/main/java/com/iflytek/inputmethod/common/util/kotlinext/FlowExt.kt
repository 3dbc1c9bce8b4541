/*
 * Drops each element that arrives no more than time() ms after the last element that passed, and
 * time() is read again for each element. For example, with time() = 500 and the last pass at 1000,
 * an element at 1400 is dropped and one at 1501 passes.
 */
package com.iflytek.inputmethod.common.util.kotlinext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

inline fun <T> Flow<T>.throttle(noinline time: () -> Long): Flow<T> {
    var lastEmitTime = 0L
    return filter {
        val current = System.currentTimeMillis()
        (current - lastEmitTime > time()).also {
            if (it) {
                lastEmitTime = current
            }
        }
    }
}
