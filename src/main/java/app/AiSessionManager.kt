/*
 * Keeps one process-wide session id behind synchronized methods: generateSessionId stores a
 * dash-free random UUID in memory and in RunConfig, getSessionId reads it, and clearSessionId
 * drops only the in-memory copy.
 */
package app

import android.text.TextUtils

import com.iflytek.inputmethod.depend.config.settings.RunConfig

import java.util.UUID

object AiSessionManager {

    private var sessionId: String? = null

    @Synchronized
    fun getSessionId(): String? {
        // A null or empty id reads as an empty string, so callers never get null.
        if (TextUtils.isEmpty(sessionId)) {
            return ""
        }
        return sessionId
    }

    @Synchronized
    fun generateSessionId() {
        var id: String?
        try {
            id = UUID.randomUUID().toString()
            try {
                id = id.replace("-", "")
            } catch (e: Throwable) {
            }
        } catch (e: Throwable) {
            sessionId = "default"
            RunConfig.setString("key_ai_button_session_id", sessionId)
            return
        }
        sessionId = id
        RunConfig.setString("key_ai_button_session_id", sessionId)
    }

    @Synchronized
    fun clearSessionId() {
        sessionId = null
    }
}
