/*
 * Forwards each span click to reportUsage so the panel's selection count refreshes.
 */
package app

class SpanClickListener(private val outer: AiProofreadAssist) : SpanClickCallback {
    override fun onSpanClick(clear: Boolean) {
        outer.reportUsage(clear)
    }
}
