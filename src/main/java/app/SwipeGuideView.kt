/*
 * Full-size overlay that inflates a swipe guide layout, loops a fingerprint hint animation and
 * reports vertical swipes to a listener. Each touch gesture records its start point on
 * ACTION_DOWN, and each ACTION_MOVE compares the distance travelled on both axes. A horizontal
 * move latches a flag that blocks the callback for the rest of the gesture.
 * startFingerprintAnimation builds one AnimatorSet, which restarts itself from its end listener
 * while the view is shown, and onDetachedFromWindow cancels and drops it.
 */
package app

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.iflytek.common.util.data.ConvertUtils

import kotlin.math.abs

class SwipeGuideView(private val assistContext: AssistContext) :
    FrameLayout(assistContext.context) {

    interface OnSwipeDetectListener {
        fun onSwipeDetected()
    }

    private var swipeListener: OnSwipeDetectListener? = null

    fun setOnSwipeDetectListener(listener: OnSwipeDetectListener) {
        swipeListener = listener
    }

    private var startX = 0f
    private var startY = 0f
    private var isSwiping = false

    /**
     * Looked up lazily, so the first use comes after init has added the inflated layout, which
     * must contain iv_fingerprint.
     */
    private val ivFingerprint by lazy {
        findViewById<ImageView>(R.id.iv_fingerprint)
    }

    init {
        val contentView =
            LayoutInflater.from(assistContext.context).inflate(R.layout.sa_layout_swipe_guide, null)
        contentView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(contentView)
    }

    /**
     * Every non-null event returns true without reaching super.dispatchTouchEvent, so child views
     * never receive touches; a null event goes to onTouchEvent instead.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = x
                    startY = y
                    isSwiping = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val currentX = x
                    val currentY = y
                    val deltaX = abs(currentX - startX)
                    val deltaY = abs(currentY - startY)

                    // Example: start at (100, 100) and move to (130, 105) gives deltaX 30 and
                    // deltaY 5, a ratio of 6, so the gesture is latched as horizontal until the
                    // next ACTION_DOWN. A deltaY of 0 makes the ratio infinite, which also counts
                    // as horizontal.
                    if (!isSwiping && deltaX >= 15 && deltaX / deltaY >= 1) {
                        isSwiping = true
                    }

                    // Example: a move to (104, 130) gives deltaX 4 and deltaY 30, so the listener
                    // fires. It fires again on each later move that still meets this test. When
                    // both deltas are 0, the ratio is NaN and neither test passes.
                    if (!isSwiping && deltaY >= 15 && deltaX / deltaY < 1) {
                        swipeListener?.onSwipeDetected()
                    }
                }
            }
        } ?: return super.onTouchEvent(ev)

        return true
    }

    private var animatorSet: AnimatorSet? = null
    /**
     * Cancelling here stops the looping restart; the set is dropped so the next
     * startFingerprintAnimation builds a fresh one, while swipeCount keeps its value.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet?.cancel()
        animatorSet = null
    }

    private var swipeCount = 0
    fun startFingerprintAnimation() {
        // The set and its listener are built only once, so repeated calls and the end listener
        // reuse the same AnimatorSet instead of stacking listeners.
        if (animatorSet == null) {

            val fadeIn = ObjectAnimator.ofFloat(ivFingerprint, "alpha", 0.0f, 1.0f).apply {
                duration = 300L
            }

            val offsetDistance = ConvertUtils.convertDipOrPx(assistContext.context, 23).toFloat()
            val translateY = ObjectAnimator.ofFloat(ivFingerprint, TRANSLATION_Y, 0f, -offsetDistance).apply {
                duration = 700L
            }

            val fadeOut = ObjectAnimator.ofFloat(ivFingerprint, "alpha", 1.0f, 0.0f).apply {
                duration = 300L
            }


            animatorSet = AnimatorSet()


            // Order: fade in for 300ms, then move up by 23dp over 700ms, then fade out for 300ms,
            // so one cycle runs 1300ms.
            animatorSet?.play(translateY)?.after(fadeIn)?.before(fadeOut)


            animatorSet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator?) {

                }

                override fun onAnimationEnd(p0: Animator?) {
                    // While the view is shown, each finished cycle resets the image to its start
                    // position and invisible alpha and starts the set again.
                    if (isShown) {
                        swipeCount++
                        ivFingerprint.translationY = 0f
                        ivFingerprint.alpha = 0f
                        startFingerprintAnimation()
                    }
                }

                override fun onAnimationCancel(p0: Animator?) {

                }

                override fun onAnimationRepeat(p0: Animator?) {}

            })
        }

        // The first run starts at once; each later run, with swipeCount above 0, waits 1000ms, so
        // cycles repeat about every 2300ms.
        if (swipeCount > 0) {
            animatorSet?.startDelay = 1000L
        } else {
            animatorSet?.startDelay = 0L
        }
        animatorSet?.start()
    }
}
