/*
 * Builds a search button from three children stacked in a RelativeLayout: a full-size background
 * image, a centred foreground image, and a 60x26 dip CircleLoadingTextView. The text view is added
 * last, so it draws on top. setDrawable applies the skin drawables and, through isShowFg, decides
 * whether the foreground image takes the place of the text label. showText and showLoading then
 * switch between the idle and loading looks, hiding the foreground while loading and restoring it
 * afterwards.
 */
package com.iflytek.inputmethod.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.R
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.skin.ViewSkinDrawableHelper
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable

/**
 * All children are created during construction, so the lateinit views are set before any public
 * method can run.
 */
class SearchCircleLoadingView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var mFgView: ImageView
    private lateinit var mBgImageView: ImageView
    private lateinit var mCircleLoadingTextView: CircleLoadingTextView
    /**
     * Set once a non-colour foreground image is applied and never cleared, so later showText and
     * setNotLoadingText calls keep favouring the image.
     */
    private var isShowFg: Boolean = false
    private var isShowBg: Boolean = false

    init {
        initView()
    }

    @SuppressLint("ResourceType")
    private fun initView() {
        // 背景
        mBgImageView = ImageView(context)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mBgImageView.setLayoutParams(params)
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        mBgImageView.setVisibility(GONE)
        addView(mBgImageView)

        // 前景
        mFgView = ImageView(context)
        val params1 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params1.addRule(CENTER_IN_PARENT)
        mFgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        mFgView.setLayoutParams(params1)
        mFgView.setVisibility(GONE)
        addView(mFgView)

        // 动画-文字
        mCircleLoadingTextView = CircleLoadingTextView(context)
        // 60 and 26 are dip sizes converted to pixels for the current screen density.
        val params2 = LayoutParams(
            ConvertUtils.convertDipOrPx(context, 60),
            ConvertUtils.convertDipOrPx(context, 26)
        )
        params2.addRule(CENTER_IN_PARENT)
        mCircleLoadingTextView.setGravity(Gravity.CENTER)
        mCircleLoadingTextView.setLayoutParams(params2)
        mCircleLoadingTextView.setText(R.string.search)
        mCircleLoadingTextView.setTextColor(context.resources.getColor(R.color.brand_color))
        mCircleLoadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        mCircleLoadingTextView.setBackgroundResource(R.drawable.sa_search_action_bg)
        addView(mCircleLoadingTextView)
    }

    @SuppressLint("ResourceAsColor")
    fun setDrawable(fgDrawable: Drawable?, bgDrawable: Drawable?, textViewBg: Drawable?) {
        if (null != fgDrawable) {
            // Only a ViewAdapterDrawable wrapping a SingleColorDrawable is read as a text colour.
            // Any other drawable, including one that is not a ViewAdapterDrawable, is shown as the
            // foreground image.
            val viewAdapterDrawable = fgDrawable as? ViewAdapterDrawable
            val drawable: Drawable? = viewAdapterDrawable?.wrapperDrawable
            if (drawable is SingleColorDrawable) {
                mCircleLoadingTextView.setTextColor(
                    ViewSkinDrawableHelper.convertMultiColorDrawableToColorStateList(
                        drawable
                    )
                )
            } else {
                isShowFg = true
                // The label's background is cleared so the image shows alone. A non-null
                // textViewBg applied below still replaces this.
                mCircleLoadingTextView.setBackgroundResource(android.R.color.transparent)
                mCircleLoadingTextView.showText("")
                mFgView.setVisibility(View.VISIBLE)
                mFgView.setImageDrawable(fgDrawable)
            }
        }
        if (null != bgDrawable) {
            isShowBg = true
            mBgImageView.setVisibility(View.VISIBLE)
            mBgImageView.setImageDrawable(bgDrawable)
        }
        if (null != textViewBg) {
            mCircleLoadingTextView.setBackgroundDrawable(textViewBg)
        }
    }

    fun init(updateIntervalMills: Long, dotRadius: Int, dotColor: Int, weakDotColor: Int) {
        mCircleLoadingTextView.init(updateIntervalMills, dotRadius, dotColor, weakDotColor)
    }

    //显示初始样式
    fun showText() {
        // Brings back the foreground that showLoading hid, and gives the text view an empty string
        // instead of its default label.
        if (isShowFg) {
            mFgView.setVisibility(View.VISIBLE)
            mCircleLoadingTextView.showText("")
        } else {
            mCircleLoadingTextView.showText()
        }
    }

    //显示加载动画
    fun showLoading() {
        // Hidden so that only the text view's loading animation shows.
        mFgView.setVisibility(View.GONE)
        mCircleLoadingTextView.showLoading()
    }

    //设置加载前显示的文字
    fun setNotLoadingText(loadingText: CharSequence) {
        // While a foreground image stands in for the label, new text is dropped, and it will not
        // appear on a later showText call either.
        if (!isShowFg) {
            mCircleLoadingTextView.setNotLoadingText(loadingText)
        }
    }

    /**
     * Forwarded so the text view's enabled state, and any state-based text colour set in
     * setDrawable, follows the container.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mCircleLoadingTextView.setEnabled(enabled)
    }
}
