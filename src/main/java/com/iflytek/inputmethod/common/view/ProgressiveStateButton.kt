/*
 * Draws a rounded button whose colours and label depend on a numeric state, with a left-to-right
 * progress fill. Callers switch state through refreshState, which swaps in the StateInfo colours,
 * stores the progress and requests a redraw. onDraw then paints, in order, the fill, a clipped
 * progress band, the centred text and the border, using the size recorded in onSizeChanged.
 * Colours and texts are kept per state in two SparseArrays that fall back to the normal state's
 * entries. Clicks pass through the view itself, so they can be dropped in busy states and limited
 * to one per 500 ms.
 */
package com.iflytek.inputmethod.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import kotlin.math.abs

class ProgressiveStateButton : View, View.OnClickListener {
    private var mCurrentState = 0
    /**
     * Always the entry getStateInfo resolves for mCurrentState; it is re-resolved when the state
     * or the array changes and is read on every draw.
     */
    private lateinit var mCurrentStateInfo: StateInfo
    /**
     * Colours per state; initContents registers only the normal and progressing entries, so every
     * other state falls back to the normal entry.
     */
    private var mStateInfoArray: SparseArray<StateInfo> = SparseArray()
    /**
     * Label per state, filled by setText; the progressing state ignores it and shows the
     * percentage instead.
     */
    private var mTextArray: SparseArray<String> = SparseArray()
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Percentage used for the band width and the progressing label; refreshState overwrites it on
     * every call, with 0 as the default.
     */
    private var mProgress = 0
    private var mClickListener: OnClickListener? = null
    /**
     * Time in ms of the last click passed to the listener, compared against
     * THROTTLE_TIME_MILL_SECONDS in onClick.
     */
    private var mLastClickTime: Long = 0
    private val mContext: Context
    /**
     * Pixel values: the corner radius for fill, clip and border; the label text size; and
     * borderWidth, used both as stroke width and as inset of the drawing rectangle.
     */
    var cornerRadius = 0
    var textSize = 54
    var borderWidth = 2
    private val mRectF = RectF()
    private val mProgressPath = Path()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * Source-only marker on Int parameters; nothing restricts the value to the STATE_ constants.
     */
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    /**
     * Colour set for one state, as ARGB ints read directly by onDraw and drawText.
     */
    class StateInfo {
        var textColor = 0x547EFE
        var borderColor = 0x547EFE
        var fillColor = 0
        var progressFillColor = 0x547EFE

        constructor() {}

        /**
         * @param state 可以定义三种不同的State,当state不同的时候展现不同效果
         */
        constructor(state: @State Int) {
            // The branches differ only in progressFillColor, which has alpha 0x80 in the
            // progressing state; fillColor 0 is fully transparent, so only the border, band and
            // text show.
            when (state) {
                STATE_NORMAL -> {
                    borderColor = Color.parseColor("#FF547EFE")
                    fillColor = 0
                    progressFillColor = Color.parseColor("#FF547EFE")
                    textColor = Color.parseColor("#FF547EFE")
                }
                STATE_PROGRESSING -> {
                    borderColor = Color.parseColor("#FF547EFE")
                    fillColor = 0
                    progressFillColor = Color.parseColor("#80547EFE")
                    textColor = Color.parseColor("#FF547EFE")
                }
                else -> {
                    borderColor = Color.parseColor("#FF547EFE")
                    fillColor = 0
                    progressFillColor = Color.parseColor("#FF547EFE")
                    textColor = Color.parseColor("#FF547EFE")
                }
            }
        }
    }

    constructor(context: Context) : super(context) {
        mContext = context
        initContents()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initContents()
    }

    /**
     * Both constructors call this, so each construction path starts in STATE_NORMAL with its
     * colours.
     */
    fun initContents() {
        mStateInfoArray.append(STATE_NORMAL, StateInfo(STATE_NORMAL))
        mStateInfoArray.append(STATE_PROGRESSING, StateInfo(STATE_PROGRESSING))
        mCurrentState = STATE_NORMAL
        mCurrentStateInfo = getStateInfo(mCurrentState)
    }

    /**
     * 刷新按钮状态
     *
     * @param state    按钮状态
     * @param progress 进度，当state为 STATE_PROGRESSING时需要指定
     */
    fun refreshState(state: @State Int, progress: Int = 0) {
        // Colours are re-resolved only on a real state change, but progress and description update
        // on every call, so repeated calls with the same state just move the band.
        if (mCurrentState != state) {
            mCurrentState = state
            mCurrentStateInfo = getStateInfo(state)
        }
        mProgress = progress
        // This runs after mProgress is set, so in the progressing state the description shows the
        // new value; for example, 45 gives "45%".
        contentDescription = getStateText(state)
        postInvalidate()
    }

    /**
     * 设置StateInfo
     *
     * @param state     状态类型
     * @param stateInfo 一个StateInfo
     */
    fun setStateInfo(state: @State Int, stateInfo: StateInfo) {
        mStateInfoArray.put(state, stateInfo)
        // Re-resolving the current entry makes a replacement for the active state show on the next
        // draw.
        mCurrentStateInfo = getStateInfo(mCurrentState)
    }

    private fun getStateInfo(state: @State Int): StateInfo {
        // The lookup falls back in two steps: a missing non-normal state uses the normal entry,
        // and a missing normal entry uses fresh default normal colours, so the result is never
        // null.
        return if (state != STATE_NORMAL) {
            mStateInfoArray[state] ?: getStateInfo(STATE_NORMAL)
        } else {
            mStateInfoArray[state] ?: StateInfo(STATE_NORMAL)
        }
    }

    fun setText(state: @State Int, text: String) {
        mTextArray.put(state, text)
    }

    private fun getStateText(state: @State Int): String {
        return when (state) {
            // A missing text falls back to the normal text and then to an empty string, and
            // drawText skips empty text.
            STATE_PROGRESSING -> "$mProgress%"
            STATE_NORMAL -> mTextArray[state] ?: ""
            else -> mTextArray[state] ?: getStateText(STATE_NORMAL)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        mClickListener = l
        // The caller's listener is stored and the view registers itself instead, so every click
        // goes through onClick's state and time checks.
        super.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Clicks in the progressing, complete or disable states are dropped.
        if (!isButtonClickable()) {
            return
        }
        // Example: after a click passed at 1000 ms, a click at 1400 ms is ignored, while one at
        // 1501 ms passes and becomes the new reference.
        if (abs(System.currentTimeMillis() - mLastClickTime) > THROTTLE_TIME_MILL_SECONDS) {
            mLastClickTime = System.currentTimeMillis()
            if (mClickListener != null) {
                mClickListener!!.onClick(this)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Stored for onDraw and drawText, which lay out from these fields.
        mWidth = w
        mHeight = h
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            super.onDraw(canvas)
            return
        }
        // The rectangle is inset by borderWidth on all sides so the final stroke stays inside the
        // view; this indexed assignment calls RectF.set(left, top, right, bottom).
        mRectF[borderWidth.toFloat(), borderWidth.toFloat(), (mWidth - borderWidth).toFloat()] =
                (mHeight - borderWidth).toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = mCurrentStateInfo.fillColor
        canvas.drawRoundRect(mRectF, cornerRadius.toFloat(), cornerRadius.toFloat(), mPaint)
        // By operator precedence the range check binds only to the pause case: the progressing
        // state always draws the band, while pause draws it only for progress 1 to 100.
        if (mCurrentState == STATE_PROGRESSING || mCurrentState == STATE_PAUSE && mProgress > 0 && mProgress <= 100) {
            // Example: progress 50 in a 300 px wide view with border 2 gives 150.0, so the band's
            // right edge becomes 150 - 2 = 148.
            val progressWidth = (mProgress / 100f * mWidth).toDouble()
            canvas.save()
            mProgressPath.reset()
            mProgressPath.addRoundRect(mRectF, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CCW)
            // First clipping to the rounded shape keeps the corners; intersecting with a plain
            // rectangle cut at the progress edge then limits drawColor to the band.
            canvas.clipPath(mProgressPath)
            mProgressPath.reset()
            // This overwrites mRectF.right, which is why the rectangle is set back to its full
            // inset bounds before the border is drawn.
            mRectF.right = (progressWidth + 0.5).toInt().toFloat() - borderWidth
            mProgressPath.addRect(mRectF, Path.Direction.CCW)
            canvas.clipPath(mProgressPath)
            canvas.drawColor(mCurrentStateInfo.progressFillColor)
            canvas.restore()
        }
        // The text is drawn after the fill and band, so the label sits on top of the progress
        // band.
        drawText(canvas, getStateText(mCurrentState))
        mRectF[borderWidth.toFloat(), borderWidth.toFloat(), (mWidth - borderWidth).toFloat()] =
                (mHeight - borderWidth).toFloat()
        mPaint.color = mCurrentStateInfo.borderColor
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = borderWidth.toFloat()
        canvas.drawRoundRect(mRectF, cornerRadius.toFloat(), cornerRadius.toFloat(), mPaint)
    }

    /**
     * 绘制按钮文案
     *
     * @param canvas
     * @param textStr
     */
    private fun drawText(canvas: Canvas, textStr: String) {
        if (textStr.isEmpty()) {
            return
        }
        val paint: Paint = mPaint
        paint.style = Paint.Style.FILL
        paint.textSize = textSize.toFloat()
        paint.textAlign = Paint.Align.CENTER
        paint.color = mCurrentStateInfo.textColor
        val fontMetrics: Paint.FontMetricsInt = paint.fontMetricsInt
        // Centres the text box vertically in integer maths: with height 100, top -60 and bottom
        // 15, the baseline is 50 + 75/2 - 15 = 50 + 37 - 15 = 72.
        val baseline: Int =
                mHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        canvas.drawText(textStr, (mWidth / 2).toFloat(), baseline.toFloat(), paint)
    }

    private fun isButtonClickable(): Boolean {
        // The progressing, complete and disable states are not clickable.
        return mCurrentState == STATE_NORMAL || mCurrentState == STATE_ERROR || mCurrentState == STATE_PAUSE
    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_PROGRESSING = 1
        const val STATE_COMPLETE = 2
        const val STATE_PAUSE = 3
        const val STATE_ERROR = 4
        const val STATE_DISABLE = 5

        /**
         * Minimum gap in milliseconds between two clicks passed to the listener.
         */
        const val THROTTLE_TIME_MILL_SECONDS = 500
    }
}
