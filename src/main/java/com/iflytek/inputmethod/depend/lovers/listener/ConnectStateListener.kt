package com.iflytek.inputmethod.depend.lovers.listener

/**
 * In-process callback for the state of the connection to the lover service.
 */
interface ConnectStateListener {

    fun connectSuccess()

    fun connectBreak()
}
