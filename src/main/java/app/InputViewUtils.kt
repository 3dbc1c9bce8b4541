package app

import android.view.View
import android.view.ViewGroup

/**
 * Helpers about the input view's own views.
 */
object InputViewUtils {

    /**
     * The view that holds the keyboard grid inside the input view: its first child when the
     * keyboard is split (the halves sit in one row inside it), otherwise the input view itself.
     * updatePanels asks for the laid-out state, so a pending layout is run first.
     */
    @JvmStatic
    fun getInputGridRoot(inputView: View, isSeparateKeyboard: Boolean, updatePanels: Boolean): View {
        if (updatePanels && inputView.isLayoutRequested) {
            inputView.measure(
                View.MeasureSpec.makeMeasureSpec(inputView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(inputView.height, View.MeasureSpec.EXACTLY)
            )
            inputView.layout(inputView.left, inputView.top, inputView.right, inputView.bottom)
        }
        if (isSeparateKeyboard && inputView is ViewGroup && inputView.childCount > 0) {
            return inputView.getChildAt(0)
        }
        return inputView
    }
}
