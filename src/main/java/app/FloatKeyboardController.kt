package app

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView

/**
 * The float keyboard's hint: a bubble over the float container telling how the drag bar moves
 * and adjusts the keyboard. Tapping it closes it; the keyboard itself can be hidden from here.
 */
class FloatKeyboardController(
    private val context: Context,
    private val viewModel: FloatKeyboardViewModel
) {

    private var containerView: FloatContainerView? = null
    private var hintWindow: PopupWindow? = null

    fun attachView(container: FloatContainerView?) {
        containerView = container
    }

    /** Shows the hint above the container, once; nothing while the container is not attached. */
    fun showOn(container: FloatContainerView) {
        containerView = container
        if (hintWindow?.isShowing == true || container.windowToken == null) {
            return
        }
        val padding = dp(10)
        val text = TextView(context).apply {
            setText(R.string.float_keyboard_hint)
            setTextColor(ContextCompat.getColor(context, R.color.float_keyboard_hint_text))
            setBackgroundColor(ContextCompat.getColor(context, R.color.float_keyboard_hint_bg))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
        }
        val window = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isClippingEnabled = true
        // A tap on the bubble closes it; the observer then detaches this controller.
        text.setOnClickListener { viewModel.hintShownLiveData.value = false }
        window.showAtLocation(container, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, containerTop(container))
        hintWindow = window
    }

    /** Closes the hint; the container stays attached. */
    fun detach() {
        dismiss()
    }

    /** Closes the hint and hides the keyboard window. */
    fun hideKeyboard() {
        dismiss()
        viewModel.imeCore.inputMethodService?.requestHideSelf(0)
    }

    fun dismiss() {
        hintWindow?.dismiss()
        hintWindow = null
    }

    private fun containerTop(container: FloatContainerView): Int {
        val location = IntArray(2)
        container.getLocationInWindow(location)
        // The bubble sits just above the container, or at the top edge when there is no room.
        return Math.max(0, location[1] - dp(48))
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
}
