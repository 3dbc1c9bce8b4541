/*
 * Places an owner view at the bottom of its parent, with the height of a content view plus, when
 * enabled, the composing bar. setContent stores the content, callback and params, and requests a
 * parent layout only when the content or the composing flag changes. layoutOwner then sets the
 * owner's top margin and measures it exactly.
 */
package app

import android.view.View
import android.view.ViewGroup
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback

class ComposingLayoutHelper(
    private val mParentView: View,
    private val mOwnerView: View
) {
    private var mContentView: View? = null
    private var mComposingEnabled = false
    private var mDisplayCallback: DisplayCallback? = null
    private var mInputViewParams: InputViewParams? = null

    fun setContent(contentView: View?, displayCallback: DisplayCallback,
                   enableCompositionDraw: Boolean, paramsNew: InputViewParams) {
        mDisplayCallback = displayCallback
        mInputViewParams = paramsNew
        // The callback and params are replaced on every call, but changing them alone does not
        // request a relayout.
        if (mContentView != contentView || mComposingEnabled != enableCompositionDraw) {
            mContentView = contentView
            mComposingEnabled = enableCompositionDraw
            mParentView.requestLayout()
        }
    }

    fun layoutOwner(parentWidth: Int, parentHeight: Int) {
        val viewBottom = parentHeight
        // Without content, the parent's own measured height is used.
        val contentView: View = if (mContentView != null) mContentView!! else mParentView
        val displayCallback = mDisplayCallback
        val inputViewParams = mInputViewParams
        val smartLineLayout = inputViewParams?.smartLineLayout
        val vSmartContainer = smartLineLayout?.isShown ?: false

        // 启用组合绘制且智能栏可见时，高度需加上组合栏高度
        val heightContent = if (displayCallback != null && mComposingEnabled && vSmartContainer) {
            // For example, parent height 800 with content 300 and composing 60 gives height 360
            // and topMargin 440. The owner's layoutParams must be MarginLayoutParams, or the cast
            // throws.
            contentView.measuredHeight + displayCallback.composingHeight
        } else {
            contentView.measuredHeight
        }
        (mOwnerView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = viewBottom - heightContent
        mOwnerView.measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(heightContent, View.MeasureSpec.EXACTLY)
        )
    }
}
