/*
 * Shows either an image or a text label, both centred in a RelativeLayout. It forwards enabled,
 * selected, activated and focusable state to both children so their state-based drawables and
 * colors react. setImages chooses between the two. A ViewAdapterDrawable wrapping a
 * SingleColorDrawable becomes the label's text color and clears the image, while any other
 * non-null drawable replaces the label. The text and color setters update the label separately, so
 * the last call decides its color.
 */
package com.iflytek.inputmethod.support.widget.imagetextview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.R

import com.iflytek.inputmethod.common.skin.ViewSkinDrawableHelper
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable

import kotlin.jvm.JvmOverloads

/**
 * 图片和文字组合
 */
class ImageTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var bigImageView: ImageView

    private lateinit var tvName: TextView

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        bigImageView.setEnabled(enabled)
        tvName.setEnabled(enabled)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        bigImageView.setSelected(selected)
        tvName.setSelected(selected)
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        // Activation also sets selection on this view and its children, so clearing activation
        // clears selection too.
        setSelected(activated)
        bigImageView.setActivated(activated)
        tvName.setActivated(activated)
    }

    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(focusable)
        bigImageView.setFocusable(focusable)
        tvName.setFocusable(focusable)
    }

    init {
        initViews()
    }

    @SuppressLint("ResourceType")
    private fun initViews() {
        run {
            bigImageView = ImageView(getContext())
            val lp: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            bigImageView.setLayoutParams(lp)
            bigImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            lp.addRule(CENTER_HORIZONTAL)
            addView(bigImageView)
        }

        tvName = TextView(getContext())
        val lp: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.addRule(CENTER_IN_PARENT)
        tvName.setLayoutParams(lp)
        tvName.setTextColor(getContext().getResources().getColor(R.color.mode_select_FF222222))
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        addView(tvName)
    }

    /**
     * Edits the image's existing layout params in place; if none are set, nothing changes. Sizes
     * are in pixels and may be LayoutParams constants.
     */
    fun setImageSize(width: Int, height: Int) {
        val lp: ViewGroup.LayoutParams? = bigImageView.getLayoutParams()
        if (lp != null) {
            lp.width = width
            lp.height = height
        }
    }

    /**
     * A null bigImg leaves both image and label as they were. Unlike the tab view, a null bigImgBg
     * keeps the old background.
     */
    fun setImages(bigImg: Drawable?, bigImgBg: Drawable?) {
        if (bigImg != null) {
            val wrapper: Drawable? = (bigImg as? ViewAdapterDrawable)?.wrapperDrawable
            if (wrapper is SingleColorDrawable) {
                // The single color becomes the label's color list, so text replaces the image in
                // that color.
                tvName.setTextColor(ViewSkinDrawableHelper.convertMultiColorDrawableToColorStateList((wrapper as SingleColorDrawable?)!!))
                setTextViewVisibility(VISIBLE)
                bigImageView.setImageDrawable(null)
            } else {
                // The single-color branch above makes the text visible again.
                setTextViewVisibility(GONE)
                bigImageView.setImageDrawable(bigImg)
            }
        }

        if (bigImgBg != null) bigImageView.setBackgroundDrawable(bigImgBg)
    }

    /**
     * Replaces any color the single-color branch of setImages applied, so call order decides the
     * final color.
     */
    fun setTextAndColor(moduleName: String, headerTabTextColor: ColorStateList) {
        tvName.setText(moduleName)
        tvName.setTextColor(headerTabTextColor)
    }

    fun setTextColor(textColor: ColorStateList) {
        tvName.setTextColor(textColor)
    }

    fun setText(moduleName: String) {
        tvName.setText(moduleName)
    }

    private fun setTextViewVisibility(visibility: Int) {
        tvName.setVisibility(visibility)
    }
}
