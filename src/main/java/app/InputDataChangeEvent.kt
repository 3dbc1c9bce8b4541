/*
 * Pairs a changed data type with an optional extra payload.
 */
package app

data class InputDataChangeEvent(
    val datatype: Long,
    val extra: Any?
)
