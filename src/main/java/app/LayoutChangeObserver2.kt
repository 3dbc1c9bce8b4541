/*
 * Reacts to keyboard data changes, but only when the composing-new-line setting is on. On a main
 * panel it shows the smart line. On a secondary panel it hides the smart line and adds the
 * composing height to the input view params. Any other panel is left unchanged.
 */
package app

import androidx.lifecycle.Observer

import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.mode.LayoutType

internal class LayoutChangeObserver2(private val owner: InputViewRootFragment) : Observer<InputScaleParams?> {
    override fun onChanged(scaleParams: InputScaleParams?) {
        if (!Settings.isComposingNewLineEnable()) {
            return
        }

        val inputViewModel = InputViewRootFragment.getViewModel(owner)
        val inputMode = inputViewModel.inputMode

        // The panel is taken from the input mode's current layout code, not from the scale params
        // passed in.
        val keyboardCode = inputMode.layout
        when {
            PanelCodeUtils.isMainCode(LayoutType.getPannel(keyboardCode)) -> owner.showSmartLineFragment()
            PanelCodeUtils.isSecondaryCode(LayoutType.getPannel(keyboardCode)) -> {
                // Hiding runs updateViewRules before addHeight, so the rules are computed before
                // the height is added.
                InputViewRootFragment.hideSmartLine(owner)
                with(InputViewRootFragment.getViewModel(owner)) {
                    inputViewParams.addHeight(inputData.scaleX, inputData.scaleY, displayCallback.getComposingHeight())
                }
            }
        }
    }
}
