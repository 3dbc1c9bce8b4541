package app

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Wraps a host view (the list or content of a panel) and switches between it, a loading spinner
 * and an error message. An error given a RetryListener can be tapped to retry.
 */
class StatusView(private val assistContext: AssistContext, private val hostView: View?) :
    FrameLayout(assistContext.context) {

    interface RetryListener {
        fun onRetry()
    }

    private val loadingView = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = View.GONE
    }

    private val errorView = TextView(context).apply {
        gravity = Gravity.CENTER
        visibility = View.GONE
        setTextColor(assistContext.style.hintColors)
    }

    init {
        if (hostView != null) {
            addView(hostView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun showLoading() {
        hostView?.visibility = View.GONE
        errorView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
    }

    fun showHostView() {
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
        hostView?.visibility = View.VISIBLE
    }

    /**
     * Shows text in place of the host view; with a listener a tap hides the error and retries.
     */
    fun showError(text: String?, listener: RetryListener?) {
        hostView?.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.text = text
        errorView.visibility = View.VISIBLE
        if (listener != null) {
            errorView.setOnClickListener {
                showLoading()
                listener.onRetry()
            }
        } else {
            errorView.setOnClickListener(null)
            errorView.isClickable = false
        }
    }
}
