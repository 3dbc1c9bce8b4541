/*
 * Parses a nullable string to Int, falling back to defaultValue when null or unparsable.
 */
package com.iflytek.inputmethod.common.util.kotlinext

@JvmOverloads
fun String?.asInt(defaultValue: Int = 0): Int {
    if (this == null) return defaultValue
    return this.toIntOrNull() ?: defaultValue
}
