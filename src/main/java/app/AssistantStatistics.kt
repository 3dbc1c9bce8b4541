/*
 * Builds statistics records for assistant actions and hands them to OpLogTask on the UI executor.
 * logOp and logOpWithValue pick an opcode and fill a parameter map with the source, a
 * committed-text flag and the composing text, and both end in collectOpLog. collectOpLog drops
 * empty opcodes, reads the current session id and defers the actual write. resolveFrom also stores
 * its result in RunConfig, so every stat sent through sendStat updates that stored source as a
 * side effect.
 */
package app

import android.text.TextUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig

internal class AssistantStatistics(private val assistContext: AssistContextImpl) : OpLogger {

    override fun collectOpLog(opCode: String, map: Map<String, String>?, logType: String?) {
        if (opCode.isEmpty()) {
            if (Logging.isDebugLogging()) {
                Logging.d("SmartAssistantStatistic", "opcode can not be empty!")
            }
            return
        }
        // The session id is read here on the caller's thread, so the queued task logs the session
        // that was current when the action happened, even if it changes before the task runs.
        val sessionId = AiSessionManager.getSessionId()
        assistContext.executor.runOnUi(OpLogTask(sessionId, opCode, map, logType))
    }

    override fun logOpWithValue(from: Int, actionType: Int, value: Int?) {
        // Action types with no case here, such as 4, 5, 6 or 11, send nothing.
        when (actionType) {
            1 -> sendStat("FT89107", from, value, true)
            2 -> sendStat("FT89110", from, value, true)
            3 -> sendStat("FT89115", from, value, true)
            7 -> sendStat("FT89117", from, value, true)
            8 -> sendStat("FT89112", from, value, true)
            9 -> sendStat("FT89175", from, value, true)
            10 -> sendStat("FT89108", from, value, true)
            12 -> sendStat("FT99092", from, value, true)
        }
    }

    override fun logOp(actionType: Int) {
        val mapUtils = MapUtils.create()
        // resolveTab returns null for action types outside its table, and that null is appended as
        // the tab value.
        mapUtils.append("d_tab", resolveTab(actionType))
        mapUtils.append("d_pkg", assistContext.imeInput.composingText)
        collectOpLog("FT49146", mapUtils.map())
    }

    private fun sendStat(opCode: String, from: Int, value: Int?, includeType: Boolean) {
        val mapUtils = MapUtils.create()
        // A null value becomes 0, which resolveSubFrom maps to "9" when from is 99.
        mapUtils.append("d_from", resolveFrom(from, value ?: 0))

        if (includeType) {
            val committed = assistContext.imeInput.committedText()
            // d_type is "1" when there is committed text and "0" when it is null or empty.
            mapUtils.append("d_type", if (TextUtils.isEmpty(committed)) "0" else "1")
        }

        mapUtils.append("d_pkg", assistContext.imeInput.composingText)
        collectOpLog(opCode, mapUtils.map())
    }

    // Maps the launch source to its statistics code and remembers it in the run config.
    private fun resolveFrom(action: Int, value: Int): String {
        // Example: from 99 with value 8 goes to resolveSubFrom and gives "7", and any source not
        // listed gives "9".
        val result = when (action) {
            -2432 -> "99"
            -2418, -2412 -> "1"
            99 -> resolveSubFrom(value)
            -2417, -2414, -2413, -2407, -2406 -> "2"
            else -> "9"
        }
        RunConfig.setFlyPocketFrom(result)
        return result
    }

    private fun resolveSubFrom(value: Int): String = when (value) {
        1 -> "3"
        2 -> "5"
        3 -> "6"
        7 -> "8"
        8 -> "7"
        9 -> "10"
        10 -> "4"
        12 -> "11"
        else -> "9"
    }

    /**
     * Unlike resolveSubFrom, types not listed here, including 12, give null rather than "9".
     */
    private fun resolveTab(actionType: Int): String? = when (actionType) {
        1 -> "1"
        2 -> "2"
        3 -> "4"
        7 -> "7"
        8 -> "3"
        9 -> "5"
        10 -> "6"
        else -> null
    }
}
