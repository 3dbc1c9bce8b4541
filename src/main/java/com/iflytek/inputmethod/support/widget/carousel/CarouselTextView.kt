/*
 * A TextSwitcher that cycles through a list of strings, animating each change with a vertical
 * slide and reporting the shown index to listeners. A Handler on the main looper drives the cycle
 * by posting itself a tick message after each change. setTextStillTime must be called before
 * startAutoScroll or stopAutoScroll, because both dereference the handler with !!. The first
 * startAutoScroll installs this view as the factory, which builds the two TextViews through
 * makeView. It then loads the left and right compound drawables into them. Style setters only
 * reach views built later, so they must come before that first start.
 */
package com.iflytek.inputmethod.support.widget.carousel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable

class CarouselTextView : TextSwitcher, ViewSwitcher.ViewFactory {

    private var mTextview1: TextView? = null

    private var mTextview2: TextView? = null

    private var mTypeface: Typeface? = null

    private var mContext: Context?

    private var mItemClickListener: OnItemClickListener? = null

    private var mCarouselChangeClickListener: OnCarouselChangeClickListener? = null

    private var mTextSize: Float = 13f

    private var mTextColor: Int = Color.BLACK

    private var mLeftDrawableRes: String? = null

    private var mRightDrawableRes: String? = null

    private var mDrawableMaxHeight: Int? = null

    /**
     * Becomes true after the first startAutoScroll, so the factory and drawable loading run only
     * once.
     */
    var mIsInitial: Boolean = false

    private var mScrollState: Int = STATE_PAUSE //STATE_PAUSE 未滚动，STATE_SCROLL 滚动
    private var mHandler: Handler? = null
    /**
     * Counts the advances made, with -1 meaning nothing has been shown yet. The shown index is
     * this value modulo the list size: with 3 items, the fourth tick gives 3, which is index 0.
     */
    private var mCurrentId: Int = -1

    private val mTextList = ArrayList<String>()

    companion object {
        private const val FLAG_START_AUTO_SCROLL = 0
        private const val FLAG_STOP_AUTO_SCROLL = 1
        private const val STATE_PAUSE = 2
        private const val STATE_SCROLL = 3
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context?) : this(context, null) {
        mContext = context
    }

    /**
     * The new text slides in from 100 px below while the old text slides 100 px up, both
     * accelerating over the same duration. The first view appears without animation.
     */
    fun setAnimTime(animDuration: Long) {
        val `in` = TranslateAnimation(0F, 0F, 100F, 0F)
        `in`.duration = animDuration
        `in`.interpolator = AccelerateInterpolator()
        val out = TranslateAnimation(0F, 0f, 0f, -100F)
        out.duration = animDuration
        out.interpolator = AccelerateInterpolator()
        setInAnimation(`in`)
        setOutAnimation(out)
        setAnimateFirstView(false)
    }

    /**
     * Each start message advances one item and reposts itself after time ms, so the loop runs
     * until stopped. Calling this again replaces the handler that later calls use.
     */
    fun setTextStillTime(time: Long) {
        mHandler = object : Handler(Looper.getMainLooper()) {

            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    FLAG_START_AUTO_SCROLL -> {
                        // With an empty list nothing changes, but the tick is still rescheduled,
                        // so items appear once a list is set.
                        if (mTextList.size > 0) {
                            mCurrentId++
                            setText(mTextList.get(mCurrentId % mTextList.size))
                            mCarouselChangeClickListener?.onCarouselChange(mCurrentId % mTextList.size)
                        }
                        // The literal 0 equals FLAG_START_AUTO_SCROLL, so this requeues the same
                        // tick.
                        mHandler!!.sendEmptyMessageDelayed(0, time)
                    }

                    // Stop is handled as a queued message and removes only pending ticks; a tick
                    // due before it is processed still runs first.
                    FLAG_STOP_AUTO_SCROLL -> mHandler!!.removeMessages(0)
                }
            }
        }
    }

    fun setTextList(titles: List<String>) {
        mTextList.clear()
        mTextList.addAll(titles)
        // Resetting to -1 makes the next tick show index 0. The text already on screen stays until
        // that tick.
        mCurrentId = -1
    }

    fun startAutoScroll() {
        if (!mIsInitial) {
            setFactory(this)
            loadLeftDrawable()
            loadRightDrawable()
            mIsInitial = true
        }
        mScrollState = STATE_SCROLL
        // Clearing pending ticks before sending keeps repeated calls from starting parallel tick
        // chains; the next item shows at once.
        mHandler!!.removeMessages(FLAG_START_AUTO_SCROLL)
        mHandler!!.sendEmptyMessage(FLAG_START_AUTO_SCROLL)
    }

    fun stopAutoScroll() {
        mScrollState = STATE_PAUSE
        mHandler!!.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL)
    }


    /**
     * ViewSwitcher calls this once per child; the first call fills mTextview1 and a later call
     * fills mTextview2. Color, size, typeface and the click listener are read from the fields now,
     * so later setter calls do not restyle these views. Both the side padding and the drawable
     * padding are 5 dp.
     */
    override fun makeView(): View {
        val view: TextView = TextView(mContext)
        if (mTextview1 == null) {
            mTextview1 = view
        } else {
            mTextview2 = view
        }
        val drawablePadding = ConvertUtils.convertDipOrPx(context, 5)
        view.compoundDrawablePadding = drawablePadding
        val params = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_VERTICAL
        )
        view.gravity = Gravity.CENTER
        val padding = ConvertUtils.convertDipOrPx(context, 5)
        view.setPadding(padding, 0, padding, 0)
        view.layoutParams = params
        view.maxLines = 1
        view.setTextColor(mTextColor)
        view.textSize = mTextSize

        mTypeface?.let {
            view.typeface = mTypeface
        }
        if (mItemClickListener != null) {
            view.isClickable = true
            view.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View) {
                    // Clicks before the first tick, or on an empty list, are ignored; otherwise
                    // the current index is reported.
                    if (mTextList.size > 0 && mCurrentId != -1) {
                        mItemClickListener!!.onItemClick(mCurrentId % mTextList.size)
                    }
                }
            })
        } else {
            view.isClickable = false
        }

        return view
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        mItemClickListener = itemClickListener
    }

    fun setOnCarouselChangeClickListener(carouselChangeClickListener: OnCarouselChangeClickListener?) {
        mCarouselChangeClickListener = carouselChangeClickListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing null removes every pending message, so the tick chain ends when the view leaves
        // the window.
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Any touch-down pauses the carousel without consuming the event; only another
            // startAutoScroll resumes it.
            stopAutoScroll()
        }
        return super.dispatchTouchEvent(event)
    }


    fun setTextSize(textSize: Float) {
        mTextSize = textSize
    }

    fun setTypeface(typeface: Typeface) {
        mTypeface = typeface
    }

    fun setTextColor(textColor: Int) {
        mTextColor = textColor
    }

    fun setLeftDrawableRes(leftDrawableRes: String) {
        mLeftDrawableRes = leftDrawableRes
    }

    fun setRightDrawableRes(rightDrawableRes: String) {
        mRightDrawableRes = rightDrawableRes
    }

    fun setDrawableMaxHeight(drawableMaxHeight: Int?) {
        mDrawableMaxHeight = drawableMaxHeight
    }

    /**
     * A value that parses as an Int, such as "123", is used as a resource id and applied at once.
     * Any other value goes to ImageLoader, and the bitmap is applied when loading finishes. Load
     * errors are ignored.
     */
    fun loadLeftDrawable() {
        mLeftDrawableRes?.let {
            val resId = it.toIntOrNull()
            if (resId != null) {
                val leftDrawable = context.resources.getDrawable(resId)
                setDrawable(leftDrawable, true)
            } else {


                // The load is posted on mTextview1, so nothing loads if the factory has not built
                // that view yet.
                mTextview1?.post(Runnable {
                    ImageLoader.getWrapper().load(context, it, object : OnImageLoadResultListener {
                        override fun onError(url: String?, errorCode: Int, e: Exception?) {
                        }

                        override fun onFinish(url: String?, bitmap: Bitmap?) {
                            bitmap?.let {
                                adapterViewByBm(it, true)
                            }

                        }

                    })
                })

            }
        }
    }

    /**
     * Mirrors loadLeftDrawable for the right-hand slot.
     */
    fun loadRightDrawable() {
        mRightDrawableRes?.let {
            val resId = it.toIntOrNull()
            if (resId != null) {
                val rightDrawable = context.resources.getDrawable(resId)
                setDrawable(rightDrawable, false)
            } else {
                mTextview1?.post(Runnable {
                    ImageLoader.getWrapper().load(
                        context, it,
                        object : OnImageLoadResultListener {
                            override fun onError(url: String?, errorCode: Int, e: Exception?) {
                            }

                            override fun onFinish(url: String?, bitmap: Bitmap?) {
                                bitmap?.let {
                                    adapterViewByBm(it, false)
                                }

                            }

                        })
                })

            }
        }
    }


    /**
     * Caps the drawable height at mDrawableMaxHeight while keeping the aspect ratio, and passes
     * the width ratio to MyBitmapDrawable. For a 200x100 bitmap with a cap of 50, calH is 50 and
     * calW is 100, giving a ratio of 0.5. A bitmap shorter than the cap gets a ratio of 1. With no
     * cap, a cap of 0 or less, or an empty bitmap, it is wrapped without a ratio.
     */
    private fun adapterViewByBm(bm: Bitmap, isLeft: Boolean) {
        var imgDrawable: Drawable
        mDrawableMaxHeight?.let { maxH ->

            if (maxH > 0 && bm.width > 0 && bm.height > 0) {
                val calH = minOf(
                    maxH, bm.height
                )
                val calW = (bm.width.toFloat() / bm.height * calH).toInt()
                imgDrawable = MyBitmapDrawable(
                    BitmapDrawable(
                        bm
                    ),
                    calW.toFloat() / bm.width
                )


            } else {
                imgDrawable = MyBitmapDrawable(
                    BitmapDrawable(
                        bm
                    )
                )
            }
        } ?: run {
            imgDrawable = MyBitmapDrawable(
                BitmapDrawable(
                    bm
                )
            )
        }
        setDrawable(imgDrawable, isLeft)
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to the intrinsic
     * size first. The other side is kept by reading slot 2 (right) or slot 0 (left), and top and
     * bottom are cleared. Both views are updated so the icon stays in place as the switcher
     * alternates between them.
     */
    private fun setDrawable(imgDrawable: Drawable?, isLeft: Boolean) {
        if (isLeft) {
            imgDrawable?.let {
                it.setBounds(0, 0, it.getIntrinsicWidth(), it.getIntrinsicHeight())
                mTextview1?.setCompoundDrawables(
                    it, null, mTextview1?.compoundDrawables?.get(2), null
                )
                mTextview2?.setCompoundDrawables(
                    it, null, mTextview2?.compoundDrawables?.get(2), null
                )
            }

        } else {
            imgDrawable?.let {
                it.setBounds(0, 0, it.getIntrinsicWidth(), it.getIntrinsicHeight())
                mTextview1?.setCompoundDrawables(
                    mTextview1?.compoundDrawables?.get(0), null, it, null
                )
                mTextview2?.setCompoundDrawables(
                    mTextview2?.compoundDrawables?.get(0), null, it, null
                )
            }
        }

    }
}
