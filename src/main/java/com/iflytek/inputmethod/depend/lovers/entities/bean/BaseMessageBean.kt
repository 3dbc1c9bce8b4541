/*
 * Serializable base for message payloads, holding the content text, a type code and a creation
 * time.
 */
package com.iflytek.inputmethod.depend.lovers.entities.bean

import java.io.Serializable

open class BaseMessageBean : Serializable {
    var msgContent: String = ""
    var msgType: Int = 0
    var createTime: Long = 0
}
