package app

/**
 * The input statistics log. The members are those InputStatLogger implements; the overloads take
 * one value, a click, or the detailed from/class/text triple per event.
 */
interface StatLogger {
    fun logEvent(inputId: String, d_type: String)

    fun logCount(inputId: String, d_type: String)

    fun logValue(inputId: String, d_type: String)

    fun logEventDetailed(inputId: String, d_type: String, d_from: String, d_class: String, i_text: String)

    fun logEventWith(inputId: String, d_type: String, d_click: String)

    fun logCountWith(inputId: String, d_type: String, d_click: String)

    companion object {
    }
}
