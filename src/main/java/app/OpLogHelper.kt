package app

import com.iflytek.inputmethod.common.log.LoggerHelper

/**
 * Op-log shortcuts for the assistant and keyboard actions. NetworkAssistWords uses it as the scope
 * of its op-log calls.
 */
object OpLogHelper {

    /** Collects an op log that has only its code. */
    @JvmStatic
    fun collect(opCode: String) {
        LoggerHelper.collectOpLog(opCode)
    }
}
