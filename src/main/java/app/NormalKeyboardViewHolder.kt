package app

import android.widget.FrameLayout
import android.widget.ImageView
import com.iflytek.inputmethod.keyboard.normal.AnimBgView
import com.iflytek.inputmethod.keyboard.normal.ImeContainerView
import com.iflytek.inputmethod.keyboard.normal.InputView
import com.iflytek.inputmethod.keyboard.normal.TopAnimContainer
import com.iflytek.inputmethod.kms.fragment.FragmentContainerView

/**
 * 普通键盘视图容器
 * 包含键盘相关的各种视图组件
 */
data class NormalKeyboardViewHolder(
    val imeContainerView: ImeContainerView,
    val inputView: InputView,
    val animBgView: AnimBgView,
    val animTopView: TopAnimContainer,
    private val popupLineContainer: FragmentContainerView,
    val smartLineBgView: ImageView,
    val effectsView: FrameLayout
)
