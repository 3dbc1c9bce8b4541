package com.iflytek.inputmethod.depend.lovers.listener

import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo

/**
 * In-process callback for received messages and for the result (code 0 = success) of a sent one.
 */
interface MessageListener {

    fun onRecMessage(message: MessageInfo)

    fun onSendMessage(code: Int, message: MessageInfo)
}
