/*
 * Bundles the views that make up the keyboard window so they can be passed around as one object.
 * Each view is fixed at construction. Only the IME container is nullable, and it has a private
 * setter that nothing in this class calls. The popup line container is private, so no code outside
 * this class can reach it.
 */
package app

import android.widget.FrameLayout
import android.widget.ImageView
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView
import com.iflytek.inputmethod.keyboard.normal.AnimBgView
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView
import com.iflytek.inputmethod.keyboard.normal.InputView
import com.iflytek.inputmethod.keyboard.normal.TopAnimContainer
import com.iflytek.inputmethod.kms.fragment.FragmentContainerView

class KeyboardViews(
    imeContainerView: ImeContainerView?,
    inputView: InputView,
    floatContainerView: FloatContainerView,
    animBgView: AnimBgView,
    animTopView: TopAnimContainer,
    smartLineBgView: ImageView,
    popupLineContainer: FragmentContainerView,
    smartContainer: FragmentContainerView,
    effectsView: FrameLayout
) {
    /**
     * Only this property can be null, so callers must check it before use.
     */
    var imeContainer: ImeContainerView? = imeContainerView
        private set
    val inputView: InputView = inputView
    val floatContainer: FloatContainerView = floatContainerView
    val animBgView: AnimBgView = animBgView
    val animTopView: TopAnimContainer = animTopView
    val smartLineBgView: ImageView = smartLineBgView
    private val popupLineContainer: FragmentContainerView = popupLineContainer
    val smartContainer: FragmentContainerView = smartContainer
    val effectsView: FrameLayout = effectsView
}
