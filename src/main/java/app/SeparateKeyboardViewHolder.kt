/*
 * Holds the views of a separate keyboard layout: the IME container and the separate frame, plus a
 * container, an animated background, a smart-line image and an input fragment container for each
 * of the start side and the end side. As a data class, it gives value equality and copy over these
 * references.
 */
package app

import android.widget.FrameLayout
import android.widget.ImageView

import com.iflytek.inputmethod.input.view.display.separate.SeparateFrameLayout
import com.iflytek.inputmethod.keyboard.normal.AnimBgView
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView
import com.iflytek.inputmethod.kms.fragment.FragmentContainerView

data class SeparateKeyboardViewHolder(
    val imeContainerView: ImeContainerView,
    val separateFrameLayout: SeparateFrameLayout,
    val separateContainerStart: FrameLayout,
    val imageBgViewStart: AnimBgView,
    val smartLineBgViewStart: ImageView,
    val inputContainerStart: FragmentContainerView,
    val separateContainerEnd: FrameLayout,
    val imageBgViewEnd: AnimBgView,
    val smartLineBgViewEnd: ImageView,
    val inputContainerEnd: FragmentContainerView,
)
