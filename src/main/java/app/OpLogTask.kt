/*
 * Writes one operation log record through LogAgent, and skips it when no session id was captured.
 */
package app

import com.iflytek.inputmethod.depend.datacollect.LogAgent

import java.util.LinkedHashMap

internal class OpLogTask(
    private val sessionId: String?,
    private val opCode: String,
    private val params: Map<String, String>?,
    private val logType: String?
) : Runnable {

    override fun run() {
        val safeSessionId = sessionId
        if (safeSessionId.isNullOrEmpty()) {
            return
        }

        // A params entry named opcode replaces the opcode put first, while i_session_id, put last,
        // replaces any params entry with that key.
        val metadata = LinkedHashMap<String, String>().apply {
            put("opcode", opCode)
            if (params != null) {
                putAll(params)
            }
            put("i_session_id", safeSessionId)
        }
        LogAgent.collectOpLog(metadata, logType ?: "oplog_settle")
    }
}
