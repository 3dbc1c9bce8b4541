/*
 * Builds a top bar with a back image, a title, a divider line and a row of buttons stacked from
 * the right edge, optionally with a user avatar and name on the left. The three-argument
 * constructor inflates the layout and reads XML attributes into paramList, which setButtonParam
 * turns into views. Each parameter's position in the array becomes its view id, sets its right
 * margin, and is what onClick passes to the ItemClickListener. Created buttons are tracked in
 * buttonList so setNotButtonParam can remove them. A bound RecyclerView's scroll state toggles the
 * divider, and that scroll listener is removed when the bar leaves the window.
 */
package com.iflytek.inputmethod.widget.navigationbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.R

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.util.RandomColorHelper
import com.iflytek.inputmethod.common.util.TypefaceUtil
import com.iflytek.inputmethod.widget.CommonImageView
import com.iflytek.inputmethod.widget.navigationbar.base.IBarParam
import com.iflytek.inputmethod.widget.navigationbar.base.ImageBarParam
import com.iflytek.inputmethod.widget.navigationbar.base.ImageTextBarParam
import com.iflytek.inputmethod.widget.navigationbar.base.TextBarParam

/**
 * 简单导航栏:返回按钮、标题以及右侧可配置的按钮
 */
class SimpleNavigationBar : FrameLayout, View.OnClickListener {

    /**
     * Android's selected state; the button backgrounds and color lists below switch on it, with
     * the negated value matching the not-selected case.
     */
    val selectStatus = android.R.attr.state_selected
    val selectStatus1 = android.R.attr.state_focused

    /**
     * Filled only by initView, in a fixed order: up to three image buttons (image_1 to image_3,
     * each present only if its src is set) followed by at most one text button, so the text
     * button's index equals the number of images before it.
     */
    val paramList = arrayListOf<IBarParam>()

    /**
     * Sizes in dp, converted to pixels at each use: imageWidth is the per-index step of the right
     * margin, textViewMinWidth the minimum width of text buttons, and padding their horizontal
     * padding and the extra right margin of text buttons.
     */
    val imageWidth = 44
    val textViewMinWidth = 60
    val padding = 10

    /**
     * Every button view added by setButtonParam, kept so setNotButtonParam can remove exactly
     * those children and leave the inflated layout alone.
     */
    private val buttonList = mutableListOf<TextView>()

    var titleTextView: TextView? = null
    var backImage: ImageView? = null

    /**
     * Divider under the bar; once a RecyclerView is bound, only onScrollListener changes its
     * visibility.
     */
    var viewLine: View? = null

    /**
     * Kept so onDetachedFromWindow can unregister onScrollListener from the list that
     * bindRecyclerView registered it on.
     */
    var recyclerView: RecyclerView? = null

    var userImage: ImageView? = null
    var userNameText: TextView? = null

    /**
     * Both stay 0 unless bar_is_transparent is set. In that case rootHeight is 75dp, and marginTop
     * (12.5sp in pixels) becomes the top margin of the title and of every button, avatar and name
     * view created afterwards.
     */
    var rootHeight: Int = 0
    var marginTop: Int = 0

    /**
     * Read once in initView; views built later check it to decide whether to shift down by
     * marginTop.
     */
    var isTransparent: Boolean = false

    private var tabClickListener: ItemClickListener? = null

    /**
     * Programmatic construction skips initView: no XML buttons, title or tint are applied and the
     * bar is never transparent, so buttons must be supplied through setButtonParam.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.simple_tab_layout, this)
        titleTextView = findViewById(R.id.title_text)
        backImage = findViewById(R.id.back_image)
        viewLine = findViewById(R.id.view_line)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflation and view lookup must come before initView, because initView writes into
     * titleTextView, backImage and their layout params.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.simple_tab_layout, this)
        titleTextView = findViewById(R.id.title_text)
        backImage = findViewById(R.id.back_image)
        viewLine = findViewById(R.id.view_line)
        initView(attrs)
    }

    @SuppressLint("Recycle")
    private fun initView(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.SimpleNavigationBarLayout
        )
        // Each image slot is added only when its src is given, with alpha defaulting to fully
        // opaque and tint to black. Indices follow list order, not slot numbers: with image_1
        // missing and image_2 set, image_2 gets index 0.
        val image1Src: Drawable? =
            typedArray.getDrawable(R.styleable.SimpleNavigationBarLayout_image_1_src)
        if (image1Src != null) {
            val imageBarParam = ImageBarParam()
            imageBarParam.alpha =
                typedArray.getFloat(R.styleable.SimpleNavigationBarLayout_image_1_alpha, 1.0f)
            imageBarParam.tint =
                typedArray.getColor(R.styleable.SimpleNavigationBarLayout_image_1_tint, Color.BLACK)
            imageBarParam.src = image1Src
            paramList.add(imageBarParam)
        }

        val image2Src: Drawable? =
            typedArray.getDrawable(R.styleable.SimpleNavigationBarLayout_image_2_src)
        if (image2Src != null) {
            val imageBarParam = ImageBarParam()
            imageBarParam.alpha =
                typedArray.getFloat(R.styleable.SimpleNavigationBarLayout_image_2_alpha, 1.0f)
            imageBarParam.tint =
                typedArray.getColor(R.styleable.SimpleNavigationBarLayout_image_2_tint, Color.BLACK)
            imageBarParam.src = image2Src
            paramList.add(imageBarParam)
        }

        val image3Src: Drawable? =
            typedArray.getDrawable(R.styleable.SimpleNavigationBarLayout_image_3_src)
        if (image3Src != null) {
            val imageBarParam = ImageBarParam()
            imageBarParam.alpha =
                typedArray.getFloat(R.styleable.SimpleNavigationBarLayout_image_3_alpha, 1.0f)
            imageBarParam.tint =
                typedArray.getColor(R.styleable.SimpleNavigationBarLayout_image_3_tint, Color.BLACK)
            imageBarParam.src = image3Src
            paramList.add(imageBarParam)
        }

        val barText = typedArray.getText(R.styleable.SimpleNavigationBarLayout_bar_text)
        if (barText != null) {
            val textBarParam = TextBarParam(context)
            textBarParam.text = barText.toString()
            // getDimension returns the default unchanged, so the default is given in pixels
            // (13sp); setTextSize later applies the size with COMPLEX_UNIT_PX.
            textBarParam.textSize =
                typedArray.getDimension(R.styleable.SimpleNavigationBarLayout_bar_textSize,
                    ConvertUtils.sp2px(context, 13.0f).toFloat())
            textBarParam.textColor =
                typedArray.getColor(R.styleable.SimpleNavigationBarLayout_bar_textColor, Color.WHITE)
            // Defaults of 26dp for both height and cornerSize make the corner radius equal the
            // full height, so a default text button is drawn with fully rounded ends.
            textBarParam.height = typedArray.getDimension(
                R.styleable.SimpleNavigationBarLayout_bar_height,
                ConvertUtils.convertDipOrPx(
                    context,
                    26
                ).toFloat()
            )
            textBarParam.cornerSize = typedArray.getDimension(
                R.styleable.SimpleNavigationBarLayout_bar_cornerSize,
                ConvertUtils.convertDipOrPx(
                    context,
                    26
                ).toFloat()
            )
            textBarParam.solid = typedArray.getColor(
                R.styleable.SimpleNavigationBarLayout_bar_solid,
                ContextCompat.getColor(
                    context, R.color.color647EFE
                )
            )
            textBarParam.stroke = typedArray.getColor(
                R.styleable.SimpleNavigationBarLayout_bar_stroke, ContextCompat.getColor(
                    context, R.color.color647EFE
                )
            )
            textBarParam.strokeWidth = typedArray.getDimension(
                R.styleable.SimpleNavigationBarLayout_bar_strokeWidth,
                ConvertUtils.convertDipOrPx(
                    context,
                    1
                ).toFloat()
            )
            // Style code 1 (also the default when unset) selects the Roboto medium face, 2 the
            // bold default face, and any other value the plain default face.
            when (typedArray.getInteger(R.styleable.SimpleNavigationBarLayout_bar_textStyle, 1)) {
                1 -> {
                    textBarParam.textStyle = TypefaceUtil.getRobotoMedium(context)
                }
                2 -> {
                    textBarParam.textStyle = Typeface.DEFAULT_BOLD
                }
                else -> {
                    textBarParam.textStyle = Typeface.DEFAULT
                }
            }
            paramList.add(textBarParam)
        }

        // Title text and color are applied only when a title is given in XML; the color attribute
        // is ignored otherwise.
        val title = typedArray.getText(R.styleable.SimpleNavigationBarLayout_bar_title_name)
        if (title != null) {
            titleTextView?.text = title
            val titleColor = typedArray.getColor(
                R.styleable.SimpleNavigationBarLayout_bar_title_color,
                ContextCompat.getColor(context, R.color.color_text_main_222222)
            )
            titleTextView?.setTextColor(titleColor)
        }

        val resource = typedArray.getDrawable(R.styleable.SimpleNavigationBarLayout_bar_back_image)
        if (resource != null) {
            backImage?.setImageDrawable(resource)
        }

        // Alpha and tint are applied to the back image whether or not a custom back drawable was
        // given; tint defaults to black and is set only on API 23 and above.
        val alpha = typedArray.getFloat(R.styleable.SimpleNavigationBarLayout_bar_back_alpha, 1.0f)
        val backTint =
            typedArray.getColor(R.styleable.SimpleNavigationBarLayout_bar_back_tint, Color.BLACK)
        backImage?.alpha = alpha
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backImage?.imageTintList = ColorStateList.valueOf(backTint)
        }

        isTransparent =
            typedArray.getBoolean(R.styleable.SimpleNavigationBarLayout_bar_is_transparent, false)

        // Recycled after the last attribute read; everything below works only with values already
        // copied out of the array.
        typedArray.recycle()

        if (isTransparent) {
            //透明样式:加高布局并下移标题和按钮
            rootHeight = ConvertUtils.convertDipOrPx(context, 75)
            marginTop = ConvertUtils.sp2px(context, 12.5f)

            // The title's parent is resized to the taller height, and the bar's own layout params
            // are changed only if they are already assigned at this point. The back image gets a
            // fixed 25dp top margin rather than marginTop.
            if (titleTextView?.parent is FrameLayout) {
                (titleTextView?.parent as FrameLayout).layoutParams.height = rootHeight
            }
            if (layoutParams != null) {
                (layoutParams as LayoutParams).height = rootHeight
            }
            if (titleTextView?.layoutParams != null) {
                (titleTextView?.layoutParams as LayoutParams).topMargin = marginTop
            }
            if (backImage?.layoutParams != null) {
                (backImage?.layoutParams as LayoutParams).topMargin =
                    ConvertUtils.convertDipOrPx(context, 25)
            }
        }

        // Buttons are built only after isTransparent and marginTop are final, so they pick up the
        // transparent offset.
        setButtonParam(*paramList.toTypedArray())
    }

    /**
     * Each call appends new views and numbers them from 0 by array position, so replacing the
     * buttons needs setNotButtonParam first; otherwise ids repeat across old and new views. Type 1
     * maps to an image button and 2 to a text button; any other value is cast to
     * ImageTextBarParam.
     */
    fun setButtonParam(vararg iBar: IBarParam) {
        for (i in iBar.indices) {
            when (iBar[i].type) {
                1 -> {
                    updateImageUi(i, iBar[i] as ImageBarParam)
                }
                2 -> {
                    updateTextUi(i, iBar[i] as TextBarParam)
                }
                else -> {
                    updateImageTextUi(i, iBar[i] as ImageTextBarParam)
                }
            }
        }
    }

    /**
     * Removes only the tracked button views from this layout and forgets them; title, back image,
     * divider, avatar and name stay.
     */
    fun setNotButtonParam() {
        for (text in buttonList) {
            this.removeView(text)
        }
        buttonList.clear()
    }

    /**
     * Builds a selectable text button with optional left and right drawables; its background, text
     * color and drawable tint follow the view's selected state.
     */
    private fun updateImageTextUi(i: Int, param: ImageTextBarParam) {
        val button = BarTextView(
            context, param
        )
        button.id = i
        button.setOnClickListener(this)
        button.setPadding(
            ConvertUtils.convertDipOrPx(button.context, padding),
            0,
            ConvertUtils.convertDipOrPx(button.context, padding),
            0
        )
        // Height comes straight from param.height as an Int, unlike updateTextUi, which converts a
        // Float.
        val layoutParams = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, param.height
        )
        if (isTransparent) {
            layoutParams.topMargin = marginTop
        }
        // Right margin is imageWidth per index plus padding, so a button at index 2 sits 44*2 + 10
        // = 98dp from the right edge.
        layoutParams.rightMargin = ConvertUtils.convertDipOrPx(button.context, imageWidth) * i +
                ConvertUtils.convertDipOrPx(button.context, padding)
        layoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        button.layoutParams = layoutParams
        button.gravity = Gravity.CENTER
        button.minWidth = ConvertUtils.convertDipOrPx(button.context, textViewMinWidth)
        button.text = param.text
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.textSize)
        button.typeface = param.textStyle

        // 获取状态选择器
        val bgDrawable = getSelectBgDrawable(param)
        button.background = bgDrawable
        // Drawable tint by selected state is applied only on API 23 and above; below that the
        // drawables keep their own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            button.compoundDrawableTintList =
                getColorStateList(param.selectDrawTint, param.drawTint)
        }
        button.compoundDrawablePadding = ConvertUtils.convertDipOrPx(button.context, 1)
        button.setTextColor(getColorStateList(param.selectTextColor, param.textColor))
        button.setCompoundDrawablesWithIntrinsicBounds(
            param.drawableLeft,
            null,
            param.drawableRight,
            null
        )
        buttonList.add(button)
        this.addView(button)
    }

    /**
     * State sets are checked in order, so a selected view takes selectColor and every other view
     * takes color.
     */
    private fun getColorStateList(selectColor: Int, color: Int): ColorStateList {
        return ColorStateList(
            arrayOf(intArrayOf(selectStatus), intArrayOf(-selectStatus)), intArrayOf(
                selectColor,
                color
            )
        )
    }

    private fun getLeftDrawable(selectDrawable: Int, drawable: Int): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(
            intArrayOf(selectStatus),
            ContextCompat.getDrawable(context, selectDrawable)
        )
        stateListDrawable.addState(
            intArrayOf(-selectStatus),
            ContextCompat.getDrawable(context, drawable)
        )
        return stateListDrawable
    }

    /**
     * Two rounded rectangles share strokeWidth and cornerSize and differ only in stroke and fill
     * color, swapped by the selected state.
     */
    private fun getSelectBgDrawable(param: ImageTextBarParam): StateListDrawable {
        val selectState = GradientDrawable()
        selectState.setStroke(
            param.strokeWidth,
            param.selectStroke
        )
        selectState.setColor(param.selectSolid)
        selectState.cornerRadius = param.cornerSize
        val normalState = GradientDrawable()
        normalState.setStroke(param.strokeWidth, param.stroke)
        normalState.setColor(param.solid)
        normalState.cornerRadius = param.cornerSize
        val bgDrawable = StateListDrawable()
        bgDrawable.addState(intArrayOf(selectStatus), selectState)
        bgDrawable.addState(intArrayOf(-selectStatus), normalState)
        return bgDrawable
    }

    /**
     * Builds a plain text button from a TextBarParam; unlike the image-text variant, its colors
     * and background do not change with the selected state.
     */
    private fun updateTextUi(i: Int, param: TextBarParam) {
        val button = TextView(context)
        button.id = i
        button.setOnClickListener(this)
        button.setPadding(
            ConvertUtils.convertDipOrPx(button.context, padding),
            0,
            ConvertUtils.convertDipOrPx(button.context, padding),
            0
        )
        val height = if (param.height > 0) {
            param.height.toInt()
        } else {
            param.height.toInt()
        }
        val layoutParams =
            FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height)
        // With all three image slots filled in XML, the text button is index 3 and ends up 44*3 +
        // 10 = 142dp from the right edge.
        layoutParams.rightMargin = ConvertUtils.convertDipOrPx(button.context, imageWidth) * i +
                ConvertUtils.convertDipOrPx(button.context, padding)
        layoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        if (isTransparent) {
            layoutParams.topMargin = marginTop
        }
        button.typeface = param.textStyle
        button.layoutParams = layoutParams
        button.gravity = Gravity.CENTER
        button.minWidth = ConvertUtils.convertDipOrPx(button.context, textViewMinWidth)
        button.text = param.text
        // Size is in pixels because textSize already holds a pixel dimension from the XML or the
        // sp2px default.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.textSize)
        button.setTextColor(param.textColor)
        val drawable = GradientDrawable()
        drawable.setColor(param.solid)
        // The Float stroke width is truncated to whole pixels for GradientDrawable.
        drawable.setStroke(param.strokeWidth.toInt(), param.stroke)
        drawable.cornerRadius = param.cornerSize
        button.background = drawable
        buttonList.add(button)
        this.addView(button)
    }

    /**
     * The avatar view is created and added on the first call only; later calls reuse it and just
     * load the new url with a fresh placeholder.
     */
    fun setUserAvatar(url: String, drawableId: Int) {
        if (userImage == null) {
            val avatarView = CommonImageView(context)
            val avatarSize = ConvertUtils.convertDipOrPx(avatarView.context, 33)
            val layoutParams = LayoutParams(avatarSize, avatarSize)
            // A 44dp left margin, the same step as imageWidth, leaves room at the left edge before
            // the avatar.
            layoutParams.leftMargin = ConvertUtils.convertDipOrPx(avatarView.context, imageWidth)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            if (isTransparent) {
                layoutParams.topMargin = marginTop
            }
            avatarView.layoutParams = layoutParams
            avatarView.setRadius(17f)
            avatarView.setStrokeColor(
                ContextCompat.getColor(
                    avatarView.context,
                    R.color.color1A000000
                )
            )
            avatarView.setStrokeWidthPx(1f)
            userImage = avatarView
            this.addView(userImage)
        }
        // The placeholder is chosen from drawableId and the target view and is shown until the
        // image loader delivers the url's image.
        val drawable = RandomColorHelper.getRandomPlaceHolder(context, drawableId, userImage)
        ImageLoader.getWrapper().load(context, url, drawable, userImage)
    }

    /**
     * Like the avatar, the name view is created once; the first call sets its text during
     * creation, and every call sets it again below.
     */
    fun setUserName(name: String) {
        if (userNameText == null) {
            val nameView = TextView(context)
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            layoutParams.leftMargin = ConvertUtils.convertDipOrPx(nameView.context, 87)
            // A right margin of half the screen width keeps the single ellipsized line on the left
            // half. On a 1080px wide screen, the name may use at most 1080/2 = 540px minus the
            // 87dp left margin.
            layoutParams.rightMargin =
                nameView.context.resources.displayMetrics.widthPixels / 2
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            if (isTransparent) {
                layoutParams.topMargin = marginTop
            }
            nameView.layoutParams = layoutParams
            nameView.setLines(1)
            nameView.ellipsize = TextUtils.TruncateAt.END
            nameView.setTextColor(
                ContextCompat.getColor(
                    nameView.context,
                    R.color.color_text_main_222222
                )
            )
            nameView.textSize = 13f
            nameView.text = name
            userNameText = nameView
            addView(userNameText)
        }
        if (userNameText != null) {
            userNameText?.text = name
        }
    }

    /**
     * Builds an icon-only button: a TextView whose right-side compound drawable is param.src,
     * given the full bar height so its touch area spans it.
     */
    private fun updateImageUi(i: Int, param: ImageBarParam) {
        val button = TextView(context)
        button.id = i
        button.setOnClickListener(this)
        button.setPadding(
            ConvertUtils.convertDipOrPx(button.context, 12),
            0,
            ConvertUtils.convertDipOrPx(button.context, 12),
            0
        )
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        // Image buttons get no extra padding term, so index 0 touches the right edge and index 1
        // sits 44dp in.
        layoutParams.rightMargin = ConvertUtils.convertDipOrPx(button.context, imageWidth) * i
        if (isTransparent) {
            layoutParams.topMargin = marginTop
        }
        layoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        button.layoutParams = layoutParams
        button.alpha = param.alpha
        // Tint is applied only on API 23 and above, while alpha applies to the whole view on every
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            button.compoundDrawableTintList = ColorStateList.valueOf(param.tint)
        }
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, param.src, null)
        buttonList.add(button)
        this.addView(button)
    }

    /**
     * Forwards the clicked view's id, which is its index in the setButtonParam array; the back
     * image has its own listener and does not reach here.
     */
    override fun onClick(v: View) {
        tabClickListener?.click(v.id)
    }

    /**
     * Registers the shared onScrollListener; only the latest list is remembered for removal on
     * detach.
     */
    fun bindRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        this.recyclerView?.addOnScrollListener(onScrollListener)
    }

    /**
     * Looks the button up by its index-based id and returns null if no child has that id.
     */
    fun getItemView(index: Int): TextView? {
        return findViewById(index)
    }

    fun getBackView(): ImageView? {
        return backImage
    }

    fun setTitleStyle(tf: Typeface) {
        if (titleTextView != null) {
            titleTextView?.typeface = tf
        }
    }

    /**
     * While the list moves, the divider is forced visible. When it settles, the divider stays only
     * if content is scrolled off the top (canScrollVertically(-1)) and is hidden at the top or
     * when no list is passed.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
                    viewLine?.visibility = View.VISIBLE
                } else {
                    viewLine?.visibility = View.GONE
                }
            } else {
                if (viewLine?.visibility != View.VISIBLE) {
                    viewLine?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Replaces any previous click listener on the back image; does nothing if the back image was
     * not found in the layout.
     */
    fun setOnBackClickListener(onClick: () -> Unit) {
        backImage?.setOnClickListener {
            onClick()
        }
    }

    /**
     * Passing null stops item clicks from being reported.
     */
    fun setOnItemClickListener(tabClickListener: ItemClickListener?) {
        this.tabClickListener = tabClickListener
    }

    /**
     * Unregisters the scroll listener so the list no longer updates the divider of a detached bar.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (recyclerView != null) {
            recyclerView?.removeOnScrollListener(onScrollListener)
        }
        // Only the tracking list is emptied; the button views themselves remain children of this
        // layout.
        buttonList.clear()
    }

    /**
     * Callback receiving the index-based id of a tapped button.
     */
    interface ItemClickListener {
        fun click(id: Int)
    }

}
