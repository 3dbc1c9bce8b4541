/*
 * A stateless object posted by HideTask that clears the AI session id.
 */
package app

internal object ResetTask : Runnable {
    override fun run() {
        AiSessionManager.clearSessionId()
    }
}
