/*
 * Callback for a numeric status change with an optional error message.
 */
package app

interface StatusListener {
    fun onStatusChanged(status: Int, error: String?)
}
