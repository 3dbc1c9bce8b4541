/*
 * Draws five rounded bars that either animate their heights through one shared AnimatorSet (auto
 * mode) or fill from left to right to show a progress value (manual mode). show() and hide() do
 * not change visibility at once; they post runnables and use postedShow, postedHide, dismissed and
 * startTime, which those runnables receive this view to work with. hide() keeps the view visible
 * until at least 500 ms after startTime. Animation runs only while the view is attached, shown and
 * currently stopped. In auto mode visibility changes start and stop it, and detaching always stops
 * it and drops pending show or hide callbacks. Auto mode draws from mScaleYFloats, while manual
 * mode draws mProcess measured against mTotalProcess.
 */
package com.iflytek.inputmethod.support.widget.loading

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils

import androidx.annotation.ColorInt

import app.R
import app.FirstGroupUpdateListener
import app.SecondGroupUpdateListener
import app.ThirdGroupUpdateListener
import app.FourthGroupUpdateListener
import app.FifthGroupUpdateListener
import app.LoadingAnimatorListener
import app.LoadingHideRunnable
import app.LoadingShowRunnable

import com.iflytek.common.util.log.Logging

import kotlin.math.roundToInt

/**
 * {@link #show()} has a 500 millisecond delay before actually showing the loading
 * indicator. If during this time {@link #hide()} is called, the view is not shown at all.
 *
 * In the same way that {@link #show()} stays on screen for at least 500 milliseconds,
 * {@link #hide()} waits for at last 500 milliseconds before removing the progress bar.
 *
 * This was implemented to prevent the loading indicator from flickering on and off the screen
 * and from popping up when that is not appropriate.
 *
 * Invoke {@link #startAnimation()} to use animation,
 * and {@link #stopAnimation()} to stop animation.
 */
class LoadingIndicatorView : View {
    /**indicator color*/
    private var indicatorColor = 0
    /**indicator track color*/
    private var trackColor = 0
    /**
     * Set on attach and cleared on detach; startAnimation refuses to run while this is false.
     */
    private var attached = false
    /**
     * 0 means auto mode, where animators drive the bars and mProcess writes are ignored. Any other
     * value, including unexpected ones from XML, counts as manual progress mode.
     */
    private var animatorMode = 0
    private var indicatorPaint: Paint? = null
    private var trackPaint: Paint? = null
    private var animatorSet: AnimatorSet? = null
    private var gap = 0f
    private var barWidth = 0f
    private var paddingX = 0f
    private var paddingY = 0f
    /**
     * Auto-mode draw reads indices 0 to 4 as each bar's fraction of content height. All start at
     * zero, so bars have no height until something writes here.
     */
    var mScaleYFloats = FloatArray(6)
    private val rect = RectF()
    /**
     * Keeps repeated hide() calls from posting hideRunnable more than once; cleared by show() and
     * clearCallbacks().
     */
    internal var postedHide = false
    internal var postedShow = false
    internal var dismissed = false
    /**
     * -1 means no start time is recorded; hide() then hides immediately instead of waiting.
     */
    internal var startTime: Long = -1
    /**
     * Fixed heights for manual mode, symmetric so the middle bar is tallest.
     */
    private val barScales =
        arrayOf(0.32f, 0.55f, 0.82f, 0.55f, 0.32f)
    /**Current progress as a percentage(current primary number/total primary number)[current progress]*/
    var mProcess = 0f
        set(value) {
            // Auto mode drops the write entirely, so setProcessWithSmartRefresh has no visible
            // effect there.
            if (isAutoAnimator()) {
                return
            }
            field = value
            invalidate()
        }
    /**The total progress corresponding to the labels X, their sum is 100%[total progress]*/
    var mTotalProcess = 100f
        set(value) {
            // The total is split into five equal slices, one per bar; for example, 100 gives 20
            // per bar.
            field = value
            invalidate()
        }
    private val processRects =
        arrayListOf(RectF(), RectF(), RectF(), RectF(), RectF())

    /**Delay before hide()[hide runnable]*/
    private val hideRunnable: Runnable = LoadingHideRunnable(this)
    /**Delay before show()[show runnable]*/
    private val showRunnable: Runnable = LoadingShowRunnable(this)
    /**
     * True means not running. startAnimation needs it true and clears it, and stopAnimation sets
     * it again, so repeated calls are no-ops.
     */
    internal var animationCanceled = true

    private fun isAutoAnimator(): Boolean {
        return animatorMode == 0
    }

    /**whether to start play animation automatically
     * @param autoStartAnimator automatic animation
     */
    fun setAutoStartAnimator(autoStartAnimator: Boolean) {
        // Only switches the mode; an animation already running is neither started nor stopped
        // here.
        animatorMode = if (autoStartAnimator) 0 else 1
    }

    /**set indicator paint color
     * @param color indicator color
     */
    fun setIndicatorColor(@ColorInt color: Int) {
        // Only the paint changes; indicatorColor keeps the attribute value.
        indicatorPaint?.let {
            it.color = color
        }
        postInvalidate()
    }

    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // init attributes
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingIndicatorView,
            defStyleAttr, defStyleRes
        )
        indicatorColor = a.getColor(
            R.styleable.LoadingIndicatorView_indicatorColor,
            ContextCompat.getColor(context, R.color.colorFF537EFE)
        )
        // Must run before setPadding below, because it computes paddingX and paddingY. Defaults to
        // the large size.
        setIndicatorMode(
            a.getInt(
                R.styleable.LoadingIndicatorView_indicatorMode,
                INDICATOR_LARGE_MODE
            )
        )
        // Replaces any padding the View constructor read from XML with the mode's padding.
        setPadding(paddingX.roundToInt(), paddingY.roundToInt(), paddingX.roundToInt(), paddingY.roundToInt())
        // The track colour is fixed and cannot be styled.
        trackColor = Color.parseColor("#1A647EFE")
        animatorMode = a.getInt(
            R.styleable.LoadingIndicatorView_animatorMode, 0
        )
        // Recycled only after the last attribute read.
        a.recycle()
        indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = indicatorColor
            isDither = true
        }
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = trackColor
            isDither = true
        }
        // Built once per view and reused by every later start and cancel.
        animatorSet = createAnimatorSet()
    }

    /**init local params*/
    constructor(context: Context) : super(context) {
        // Unlike the other constructors, this one passes no default style resource.
        initAttributes(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0, R.style.LoadingIndicatorView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(context, attrs, defStyleAttr, R.style.LoadingIndicatorView)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    /**[smooth to show]*/
    fun smoothToShow() {
        // Fades in and shows at once, bypassing show()'s delay and its flags.
        val fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        startAnimation(fadeIn)
        visibility = VISIBLE
    }

    /**[smooth to hide]*/
    fun smoothToHide() {
        // Setting GONE triggers onVisibilityChanged, which stops the animation in auto mode.
        val fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        startAnimation(fadeOut)
        visibility = GONE
    }

    /**
     * Cancels any pending show, so a show() followed by hide() within 500 ms never appears.
     * Example: if startTime was 200 ms ago, diff is 200 and hideRunnable is posted for 300 ms. If
     * startTime is -1, the view hides immediately.
     */
    fun hide() {
        dismissed = true
        removeCallbacks(showRunnable)
        postedShow = false
        val diff = System.currentTimeMillis() - startTime
        if (diff >= 500 || startTime == -1L) {
            visibility = GONE
        } else {
            if (!postedHide) {
                postDelayed(hideRunnable, 500 - diff)
                postedHide = true
            }
        }
    }

    /**
     * Repeated calls inside the 500 ms window do not postpone the show, because postedShow blocks
     * re-posting. Any pending hide is cancelled.
     */
    fun show() {
        // Reset the start time.
        startTime = -1
        dismissed = false
        removeCallbacks(hideRunnable)
        postedHide = false
        if (!postedShow) {
            postDelayed(showRunnable, 500)
            postedShow = true
        }
    }

    fun startAnimation() {
        // isShown also needs every ancestor to be visible, so starting while a parent is hidden
        // fails and is only logged.
        if (!attached || !isShown || !animationCanceled) {
            if (Logging.isDebugLogging()) {
                Logging.d(
                    "AVLoadingIndicatorView",
                    "startAnimation failed, isStarted=${animatorSet?.isStarted}, attached=$attached, isShown=$isShown, isAnimationCanceled$animationCanceled, $this"
                )
            }
            return
        }
        if (Logging.isDebugLogging()) {
            Logging.d("AVLoadingIndicatorView", "startAnimation: $this")
        }
        animationCanceled = false
        animatorSet?.start()
    }

    /**stop-animation to stop indicator invalidate*/
    fun stopAnimation() {
        if (animationCanceled) {
            // already stopped
            return
        }
        if (Logging.isDebugLogging()) {
            Logging.d("AVLoadingIndicatorView", "stopAnimation: $this")
        }
        animationCanceled = true
        animatorSet?.cancel()
    }

    /**start or stop the animation as the visibility changes
     * @param changedView view
     * @param visibility visibility
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // In manual mode visibility has no effect on the animation.
        if (!isAutoAnimator()) {
            return
        }
        // This also fires when an ancestor changes visibility; the argument is the new visibility
        // of changedView.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopAnimation()
        } else {
            startAnimation()
        }
    }

    /**refresh script drawreal-time drawing
     * @param dr 被刷新的Drawable
     */
    override fun invalidateDrawable(dr: Drawable) {
        // Converts the drawable's bounds into view coordinates by adding scroll and padding
        // offsets, so only that area is redrawn.
        if (verifyDrawable(dr)) {
            val dirty = dr.bounds
            val scrollX = scrollX + paddingLeft
            val scrollY = scrollY + paddingTop

            invalidate(dirty.left + scrollX, dirty.top + scrollY,
                dirty.right + scrollX, dirty.bottom + scrollY)
        } else {
            super.invalidateDrawable(dr)
        }
    }

    /**animator set list*make sub-animator to execute**/
    private fun createAnimatorSet(): AnimatorSet {

        // All 14 animators start together; their start delays put each group's phases in order.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(createAnimators())
        animatorSet.addListener(LoadingAnimatorListener(this, animatorSet))
        return animatorSet
    }

    /**indicator painting (LT*/
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // draw is public, so other callers can render the same bars with a different paint.
        draw(canvas, indicatorPaint)
    }

    fun draw(canvas: Canvas, paint: Paint?) {
        val gap = gap
        // The content height; bar heights are fractions of this value.
        val height = height - paddingTop - paddingBottom
        if (isAutoAnimator()) {
            for (i in 0..4) {
                // Bar i spans from paddingLeft + i*(barWidth+gap) to barWidth past that, so the
                // five bars sit side by side with equal gaps.
                val barLeft = paddingLeft + (barWidth + gap) * i
                val barRight = paddingLeft + barWidth + i * (barWidth + gap)
                paint?.let {

                    val heightWithFactor = height * mScaleYFloats[i]
                    // Bars are centred vertically. Example: content height 40 and scale 0.5 give a
                    // 20 px bar whose top is paddingTop + 10.
                    val top = (height - heightWithFactor) / 2.0f + paddingTop
                    val down = (height + heightWithFactor) / 2.0f + paddingTop
                    rect.set(barLeft, top, barRight, down)
                    // A radius this large makes the bar ends fully rounded.
                    canvas.drawRoundRect(rect, 9999f, 9999f, it)
                }
            }
        } else {

            // A local copy that is used up slice by slice as bars are filled from the left.
            var process = mProcess
            for (i in 0..4) {
                val barLeft = paddingLeft + (barWidth + gap) * i
                val barRight = paddingLeft + barWidth + i * (barWidth + gap)

                val heightWithFactor = height * barScales[i]
                val top = (height - heightWithFactor) / 2.0f + paddingTop
                val down = (height + heightWithFactor) / 2.0f + paddingTop

                val r = processRects[i]

                // The full-height track is drawn first, and any fill is drawn over the same rect.
                trackPaint?.let {
                    r.set(barLeft, top, barRight, down)
                    canvas.drawRoundRect(r, 9999f, 9999f, it)
                }

                paint?.let {
                    // Example: total 100 and progress 50 give slices of 20. Bars 0 and 1 fill
                    // completely (10 remains). Bar 2 has divX 0.5, so its margin is a quarter of
                    // its height on each side and the fill is half height, centred. Process then
                    // drops to 0, and bars 3 and 4 show only the track.
                    val denominator = mTotalProcess / 5
                    if (process >= denominator) {
                        process -= denominator
                        canvas.drawRoundRect(r, 9999f, 9999f, it)
                    } else if (process > 0 && process < denominator) {
                        // Progress inside a slice shrinks the fill toward the bar's centre rather
                        // than growing it from the bottom.
                        val divX = 1 - process / denominator
                        val margin = (r.bottom - r.top) * divX / 2.0f
                        val rect = RectF(r.left, r.top + margin, r.right, r.bottom - margin)
                        canvas.drawRoundRect(rect, 9999f, 9999f, it)
                        process = 0.0f
                    }
                }
            }
        }
    }

    /**create animation to execute**/
    private fun createAnimators(): List<ValueAnimator> {
        // Each group lasts 720 ms in total (for example 120+440+160 or 360+360) and ends on the
        // value it started from.
        var animator: ValueAnimator
        val animators = ArrayList<ValueAnimator>()
        //indicator group1
        val listener = FirstGroupUpdateListener(this)
        val firstGroupAnim = ArrayList<ValueAnimator>(3)
        animator = ValueAnimator.ofFloat(0.55f, 0.16f)
        animator.setDuration(120).addUpdateListener(listener)
        firstGroupAnim.add(animator)
        animator = ValueAnimator.ofFloat(0.16f, 1f)
        // setDuration returns the animator, so this chain sets the start delay. The next line sets
        // the same duration again before adding the listener.
        animator.setDuration(440).startDelay = 120
        animator.setDuration(440).addUpdateListener(listener)
        firstGroupAnim.add(animator)
        animator = ValueAnimator.ofFloat(1f, 0.55f)
        animator.setDuration(160).startDelay = 560
        animator.setDuration(160).addUpdateListener(listener)
        firstGroupAnim.add(animator)
        animators.addAll(firstGroupAnim)
        //indicator group2
        val listener2 = SecondGroupUpdateListener(this)
        val secondGroupAnim = ArrayList<ValueAnimator>(3)
        animator = ValueAnimator.ofFloat(0.82f, 0.16f)
        animator.setDuration(240).addUpdateListener(listener2)
        secondGroupAnim.add(animator)
        animator = ValueAnimator.ofFloat(0.16f, 1.0f)
        animator.setDuration(400).startDelay = 240
        animator.setDuration(400).addUpdateListener(listener2)
        secondGroupAnim.add(animator)
        animator = ValueAnimator.ofFloat(1f, 0.82f)
        animator.setDuration(80).startDelay = 640
        animator.setDuration(80).addUpdateListener(listener2)
        secondGroupAnim.add(animator)
        animators.addAll(secondGroupAnim)
        //indicator group3
        val listener3 = ThirdGroupUpdateListener(this)
        // Unlike the other groups, this group has only two phases: down and back up.
        val thirdGroupAnim = ArrayList<ValueAnimator>(2)
        animator = ValueAnimator.ofFloat(1f, 0.16f)
        animator.setDuration(360).addUpdateListener(listener3)
        thirdGroupAnim.add(animator)
        animator = ValueAnimator.ofFloat(0.16f, 1f)
        animator.setDuration(360).startDelay = 360
        animator.setDuration(360).addUpdateListener(listener3)
        thirdGroupAnim.add(animator)
        animators.addAll(thirdGroupAnim)
        //indicator group4
        val listener4 = FourthGroupUpdateListener(this)
        val fourthGroupAnim = ArrayList<ValueAnimator>(3)
        animator = ValueAnimator.ofFloat(0.82f, 1f)
        animator.setDuration(120).addUpdateListener(listener4)
        fourthGroupAnim.add(animator)
        animator = ValueAnimator.ofFloat(1f, 0.16f)
        animator.setDuration(360).startDelay = 120
        animator.setDuration(360).addUpdateListener(listener4)
        fourthGroupAnim.add(animator)
        animator = ValueAnimator.ofFloat(0.16f, 0.82f)
        animator.setDuration(240).startDelay = 480
        animator.setDuration(240).addUpdateListener(listener4)
        fourthGroupAnim.add(animator)
        animators.addAll(fourthGroupAnim)
        //indicator group5
        val listener5 = FifthGroupUpdateListener(this)
        val fifthGroupAnim = ArrayList<ValueAnimator>(3)
        animator = ValueAnimator.ofFloat(0.54f, 1f)
        animator.setDuration(240).addUpdateListener(listener5)
        fifthGroupAnim.add(animator)
        animator = ValueAnimator.ofFloat(1f, 0.16f)
        animator.setDuration(360).startDelay = 240
        animator.setDuration(360).addUpdateListener(listener5)
        fifthGroupAnim.add(animator)
        animator = ValueAnimator.ofFloat(0.16f, 0.54f)
        animator.setDuration(120).startDelay = 600
        animator.setDuration(120).addUpdateListener(listener5)
        fifthGroupAnim.add(animator)
        animators.addAll(fifthGroupAnim)
        return animators

    }

    override fun onAttachedToWindow() {
        // Set before super so the attached check already holds during attach callbacks.
        attached = true
        super.onAttachedToWindow()
        // Drops any show or hide posted before attaching and resets both posted flags.
        clearCallbacks()
    }

    override fun onDetachedFromWindow() {
        attached = false
        // Stops the animator before detaching so it does not keep running for a view that is off
        // screen.
        stopAnimation()
        super.onDetachedFromWindow()
        clearCallbacks()
    }

    private fun clearCallbacks() {
        removeCallbacks(hideRunnable)
        removeCallbacks(showRunnable)
        postedHide = false
        postedShow = false
    }

    /**
     * Only drag updates count. Example: percent 1.0 gives 0.35, so mProcess becomes 35. Percent
     * 0.7 gives 0.05, which is below 0.1, so progress resets to 0. Anything above 1.65 clamps to
     * 100.
     */
    fun setProcessWithSmartRefresh(isDragging: Boolean, percent: Float) {
        if (isDragging) {
            var passedPercent = percent.minus(0.65f)
            if (passedPercent > 1) {
                passedPercent = 1f
            } else if (passedPercent < 0.1) {
                if (mProcess > 0) {
                    this.mProcess = 0f
                }
                return
            }
            this.mProcess =
                passedPercent * 100
        }
    }

    /**
     * indicator sizes, set byindicator modecorrelation
     * [mode]，detailinfo see details，指示器有三种大小可选择，
     */
    fun setIndicatorMode(mode: Int) {
        // This mode uses the small mode's sizes times 0.75; for example, at density 2 the gap is 4
        // px in small mode and 3 px here.
        if (mode == INDICATOR_COMMEND_MODE) {
            gap = dpToPx(2f).times(0.75).toFloat()
            barWidth = dpToPx(2.67f).times(0.75).toFloat()
            paddingX = dpToPx(2.67f).times(0.75).toFloat()
            paddingY = dpToPx(1.33f).times(0.75).toFloat()
        } else if (mode == INDICATOR_SMALL_MODE) {
            gap = dpToPx(2f)
            barWidth = dpToPx(2.67f)
            paddingX = dpToPx(2.67f)
            paddingY = dpToPx(1.33f)
        } else {
            gap = dpToPx(2.67f)
            barWidth = dpToPx(3.33f)
            paddingX = dpToPx(6.67f)
            paddingY = dpToPx(2f)
        }
    }

    /**
     * For dip units this multiplies the value by the display density.
     */
    private fun dpToPx(dpVal: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal,
            resources.displayMetrics
        )
    }

    companion object {
        const val INDICATOR_LARGE_MODE = 0 //Large Indicator size
        const val INDICATOR_SMALL_MODE = 1 //Indicator size small
        const val INDICATOR_COMMEND_MODE = 2 //Small indicator size scaled by 0.75
        private val DELAYS = longArrayOf(0, 500, 0)
    }
}
