/*
 * Runs block with its arguments as non-null types only when all two, three or four are non-null.
 */
package com.iflytek.inputmethod.common.util

/**
 * 参数都非空时执行 block
 */

fun <A, B, R> isNotNull(a: A?, b: B?, block: (A, B) -> R): R? {
    if (a != null && b != null) {
        return block(a, b);
    }
    // Callers also get null when block itself returns null.
    return null;
}

fun <A, B, C, R> isNotNull(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? {
    if (a != null && b != null && c != null) {
        return block(a, b, c)
    }
    return null;
}

fun <A, B, C, D, R> isNotNull(a: A?, b: B?, c: C?, d: D?, block: (A, B, C, D) -> R): R? {
    if (a != null && b != null && c != null && d != null) {
        return block(a, b, c, d)
    }
    return null;
}
