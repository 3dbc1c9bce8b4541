/*
 * Callbacks for a speech panel: state, language label, mode and status updates, plus querying,
 * hiding and showing it.
 */
package app

import android.graphics.Rect
import android.view.View

interface SpeechPanelListener {

    fun onSpeechStateChange(state: Int, errorCode: Int, errorType: Int, extra: Any?)

    fun setLanguageLabel(language: String)

    fun setPanelMode(mode: Int)

    fun setPanelStatus(status: Int)

    fun isPanelShowing(): Boolean

    fun hidePanel()

    fun showPanel(location: View, rect: Rect): Boolean
}
