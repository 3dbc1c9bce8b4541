/*
 * Holds the two views that the observers and the hover runnable update.
 */
package app

import com.iflytek.inputmethod.input.view.display.impl.InputGridRootView

data class InputFragmentViewHolder(
    val gridRootView: InputGridRootView,
    val displayContainer: SeparateKeyboardLayout,
)
