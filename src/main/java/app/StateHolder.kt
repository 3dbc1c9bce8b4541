/*
 * Wraps an integer state and an optional payload, and gives each instance its own random id.
 */
package app

import java.util.UUID

open class StateHolder(type: Int, data: Any?) {

    private val uuid: String = UUID.randomUUID().toString()
    var state: Int = type
        private set
    private val type: Int = type
    private val data: Any? = data
    val payload: Any?
        get() = data

    /**
     * True when any of bits 8 to 15 of state is set: for example 0x0100 gives true and 0x00FF
     * gives false.
     */
    fun isHighByteSet(): Boolean =
        (state and 0xFF00) != 0

    companion object {
    }
}
