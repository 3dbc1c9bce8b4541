/*
 * Builds a tab cell in code: a RelativeLayout holding a small indicator bar, a full-size
 * foreground image, a centred main image and a centred label, added in that order so the label
 * draws on top. setImages decides whether the tab shows a picture or falls back to text. It hides
 * the label for a real image and otherwise hands off to updateImages. setTabText sets the label
 * text, selection styling and indicator. The indicator appears only while mHasIndicator is true,
 * and updateImages reads the label's selected state that setTabText stores.
 */
package com.iflytek.inputmethod.support.widget.imagetextview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.R

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable

import kotlin.jvm.JvmOverloads

class ImageTextTabView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * When false, updateImages and setTabText always hide the indicator; it is read only inside
     * those calls, so set it before them.
     */
    var mHasIndicator = true

    private lateinit var bigImageView: ImageView
    private lateinit var fgBakImageView: ImageView
    private lateinit var tvName: TextView
    private lateinit var indicatorView: View

    init {
        initViews()
    }

    @SuppressLint("ResourceType")
    private fun initViews() {
        // The indicator is a 20 x 3 dp bar, 3 dp under the label, hidden until a selected tab asks
        // for it.
        run {
            indicatorView = View(getContext())
            val lp: LayoutParams = LayoutParams(
                ConvertUtils.convertDipOrPx(getContext(), 20),
                ConvertUtils.convertDipOrPx(
                    getContext(),
                    3
                )
            )
            // placed below the text view, which gets id 1
            lp.addRule(BELOW, 1)
            lp.addRule(CENTER_HORIZONTAL)
            lp.topMargin = ConvertUtils.convertDipOrPx(getContext(), 3)
            indicatorView.setLayoutParams(lp)
            indicatorView.setBackgroundResource(R.drawable.tab_indicator)
            indicatorView.setVisibility(GONE)
            addView(indicatorView)
        }

        run {
            fgBakImageView = ImageView(getContext())
            // Fills the whole cell; setImages clears its background whenever a non-null bigImg
            // arrives.
            fgBakImageView.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            addView(fgBakImageView)
        }

        run {
            bigImageView = ImageView(getContext())
            val lp: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            bigImageView.setLayoutParams(lp)
            bigImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            lp.addRule(CENTER_HORIZONTAL)
            addView(bigImageView)
        }

        tvName = TextView(getContext())
        // The indicator's BELOW rule points at id 1, so changing this id detaches the indicator
        // from the label.
        tvName.setId(1)
        val lp: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.addRule(CENTER_IN_PARENT)
        tvName.setLayoutParams(lp)
        tvName.setTextColor(getContext().getResources().getColor(R.color.mode_select_FF222222))
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        setTextViewVisibility(VISIBLE)
        addView(tvName)
    }

    /**
     * Example: a plain bitmap as bigImg hides the label and shows the bitmap, leaving the
     * foreground image untouched. A ViewAdapterDrawable wrapping a SingleColorDrawable counts as
     * no image and goes through updateImages, as does a null bigImg.
     */
    fun setImages(
        bigImg: Drawable?, fgImg: Drawable?, smallImg: Drawable?, bigImgBg: Drawable?, moduleName: String,
        useTheme: Boolean
    ) {
        if (bigImg != null) {
            fgBakImageView.setBackgroundDrawable(null)
            // The safe cast gives null for any other drawable type, which sends it to the else
            // branch.
            val wrapper: Drawable? = (bigImg as? ViewAdapterDrawable)?.wrapperDrawable
            if (wrapper is SingleColorDrawable) {
                updateImages(fgImg, smallImg)
            } else {
                setTextViewVisibility(GONE)
                bigImageView.setImageDrawable(bigImg)
            }
        } else {
            updateImages(fgImg, smallImg)
        }
        // Runs on every path, so a null bigImgBg clears an earlier background.
        bigImageView.setBackgroundDrawable(bigImgBg)
    }

    /**
     * smallImg wins over the label: when it is present the label is hidden, which in turn keeps
     * the indicator hidden.
     */
    private fun updateImages(fgImg: Drawable?, smallImg: Drawable?) {
        fgBakImageView.setImageDrawable(fgImg)
        if (smallImg != null) {
            setTextViewVisibility(GONE)
            bigImageView.setImageDrawable(smallImg)
        } else {
            bigImageView.setImageDrawable(null)
            setTextViewVisibility(VISIBLE)
        }

        if (mHasIndicator) {
            // Depends on the selected flag stored by setTabText, so call setTabText first for the
            // indicator to match the selection.
            indicatorView.setVisibility(if (tvName.isSelected() && tvName.getVisibility() == VISIBLE) VISIBLE else GONE)
        } else {
            indicatorView.setVisibility(GONE)
        }
    }

    /**
     * Forces the label visible even if setImages hid it. The float setTextSize uses sp, unlike the
     * 15 dip set in initViews.
     */
    fun setTabText(
        moduleName: String, colorStateList: ColorStateList?,
        selected: Boolean, selectSize: Float = 16f, unselectSize: Float = 15f
    ) {
        setTextViewVisibility(VISIBLE)
        if (mHasIndicator) {
            // Here the indicator follows the selected argument directly, not the label's
            // visibility.
            indicatorView.setVisibility(if (selected) VISIBLE else GONE)
        } else {
            indicatorView.setVisibility(GONE)
        }

        tvName.setText(moduleName)
        // A null list keeps the current color.
        if (colorStateList != null) tvName.setTextColor(colorStateList)
        tvName.setSelected(selected)
        if (selected) {
            tvName.getPaint().setFakeBoldText(true)
            tvName.setTextSize(selectSize)
        } else {
            tvName.getPaint().setFakeBoldText(false)
            tvName.setTextSize(unselectSize)
        }
    }

    fun setIndicatorBg(drawable: Drawable) {
        indicatorView.setBackgroundDrawable(drawable)
    }

    /**
     * True only while the label is VISIBLE; setImages, updateImages and setTabText all change
     * this.
     */
    val textVisible: Boolean
        get() = tvName.getVisibility() == VISIBLE

    private fun setTextViewVisibility(visibility: Int) {
        tvName.setVisibility(visibility)
    }
}
