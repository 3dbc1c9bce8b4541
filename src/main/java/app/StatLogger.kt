package app

interface StatLogger {
    fun logEvent(eventId: String, value: String)

    fun logEvent(eventId: String, key: String, value: String)

    /**
     * The overloads take one value or up to two key-value pairs per event.
     */
    fun logEvent(eventId: String, key1: String, value1: String, key2: String, value2: String)

    fun logDebugEvent(eventId: String, value: String)

    fun logDebugEvent(eventId: String, key: String, value: String)

    fun logErrorEvent(eventId: String, value: String)

    companion object {
    }
}
