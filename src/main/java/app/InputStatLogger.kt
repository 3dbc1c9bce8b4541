/*
 * Sends statistics to LogAgent.collectOpLog. Each method builds a fresh ArrayMap holding the input
 * id under d_inputid, its own fixed opcode and d_type, plus any extra fields, and submits it at
 * once. Keys and values pass through unchanged, with no checks for empty strings.
 */
package app

import android.support.v4.util.ArrayMap

import com.iflytek.inputmethod.depend.datacollect.LogAgent

class InputStatLogger(private val assistContext: AssistContextImpl) : StatLogger {
    /**
     * logEvent, logCount and logValue send the same three fields and differ only in opcode.
     */
    override fun logEvent(inputId: String, d_type: String) {
        val map = ArrayMap<String, String>().apply {
            put("d_inputid", inputId)
            put("opcode", "FT49147")
            put("d_type", d_type)
        }
        LogAgent.collectOpLog(map)
    }

    override fun logCount(inputId: String, d_type: String) {
        val map = ArrayMap<String, String>().apply {
            put("d_inputid", inputId)
            put("opcode", "FT49148")
            put("d_type", d_type)
        }
        LogAgent.collectOpLog(map)
    }

    override fun logValue(inputId: String, d_type: String) {
        val map = ArrayMap<String, String>().apply {
            put("d_inputid", inputId)
            put("opcode", "FT49149")
            put("d_type", d_type)
        }
        LogAgent.collectOpLog(map)
    }

    override fun logEventDetailed(
        inputId: String,
        d_type: String,
        d_from: String,
        d_class: String,
        i_text: String,
    ) {
        // This is the only method with three extra fields, passed through as d_from, d_class and
        // i_text.
        val map = ArrayMap<String, String>().apply {
            put("d_inputid", inputId)
            put("opcode", "FT49150")
            put("d_type", d_type)
            put("d_from", d_from)
            put("d_class", d_class)
            put("i_text", i_text)
        }
        LogAgent.collectOpLog(map)
    }

    override fun logEventWith(inputId: String, d_type: String, d_click: String) {
        // Same fields as logEvent with d_click added, under its own opcode.
        val map = ArrayMap<String, String>().apply {
            put("d_inputid", inputId)
            put("opcode", "FT49151")
            put("d_type", d_type)
            put("d_click", d_click)
        }
        LogAgent.collectOpLog(map)
    }

    override fun logCountWith(inputId: String, d_type: String, d_click: String) {
        // Identical to logEventWith apart from the opcode.
        val map = ArrayMap<String, String>().apply {
            put("d_inputid", inputId)
            put("opcode", "FT49152")
            put("d_type", d_type)
            put("d_click", d_click)
        }
        LogAgent.collectOpLog(map)
    }

    companion object
}
