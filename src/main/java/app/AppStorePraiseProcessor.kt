package app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.input.smartassistant.SmartAssistantConstants

/**
 * Shows the app-store praise line over the keyboard when an event carries its text, and opens
 * the praise page that the event names when the line is clicked. The next event takes it away.
 */
class AppStorePraiseProcessor(
    private val assistContext: AssistContext,
    assistManager: ISmartAssistant
) : LifecycleHandler, View.OnClickListener {

    private var lineView: TextView? = null

    private var clickUrl: String? = null

    override val ready: Boolean
        get() = false

    override val priority: Int
        get() = 0

    override fun onStart() {}

    override fun onStop() {
        dismissLine()
    }

    override fun onRelease() {
        dismissLine()
        lineView = null
    }

    override fun onEvent(code: Int, index: Int, data: Bundle?): Boolean {
        return lineView?.parent != null || !TextUtils.isEmpty(data?.getString(SmartAssistantConstants.EXTRA_APP_STORE_PRAISE_TEXT))
    }

    /** Always false, so the event goes on to the other handlers. */
    override fun onKeyEvent(code: Int, type: Int, data: Bundle?): Boolean {
        val text = data?.getString(SmartAssistantConstants.EXTRA_APP_STORE_PRAISE_TEXT)
        if (TextUtils.isEmpty(text)) {
            dismissLine()
            return false
        }
        val display = assistContext.smartAssistantDisplay ?: return false
        val view = lineView ?: TextView(assistContext.context).also {
            it.setOnClickListener(this)
            lineView = it
        }
        view.text = text
        clickUrl = data?.getString(SmartAssistantConstants.EXTRA_APP_STORE_PRAISE_CLICK_URL)
        display.showNewLine(view)
        return false
    }

    override fun onClick(v: View?) {
        val url = clickUrl
        dismissLine()
        if (TextUtils.isEmpty(url)) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            assistContext.context.startActivity(intent)
        } catch (e: Exception) {
            // No app can open the page.
        }
    }

    private fun dismissLine() {
        val view = lineView ?: return
        if (view.parent != null) {
            assistContext.smartAssistantDisplay?.dismissNewLine(view)
        }
        clickUrl = null
    }
}
