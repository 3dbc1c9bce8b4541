package app

/**
 * The assistant's operation log. The members are those AssistantStatistics implements and the
 * assist modules call.
 */
interface OpLogger {
    /**
     * params may be null, and extra defaults to null when omitted.
     */
    fun collectOpLog(opCode: String, params: Map<String, String>?, extra: String? = null)

    fun logOpWithValue(from: Int, actionType: Int, value: Int?)

    fun logOp(actionType: Int)

    companion object {
    }
}
