package app

interface OpLogger {
    fun collectLog(code: Int)

    fun collectLog(code: Int, value: Int, extra: Int?)

    /**
     * params may be null, and extra defaults to null when omitted.
     */
    fun collectOpLog(opCode: String, params: Map<String, String>?, extra: String? = null)

    companion object {
    }
}
