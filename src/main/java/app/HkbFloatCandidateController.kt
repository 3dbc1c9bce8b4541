/*
 * Shows a floating, draggable candidate strip in a non-focusable popup laid over the root view of
 * a host view, and keeps it in step with input mode and input data changes. showAtRatio builds the
 * popup on first use through initPopup and picks a position. It uses the last screen coordinates
 * from updatePosition when they are valid, or else the given ratios. It then clamps the popup
 * inside the anchor and shows it, or waits for the anchor to attach. Dragging moves the popup and
 * reports its new ratios through the callback, and button clicks and grid focus are forwarded
 * there too. The location array is shared scratch space for every position calculation, and
 * popupX/popupY hold the last position handed to the window.
 */
package app

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.core.math.MathUtils
import androidx.core.view.ViewCompat

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener
import com.iflytek.inputmethod.common.view.widget.interfaces.OnListGridScrollListener
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow
import com.iflytek.inputmethod.common.view.window.PopUpUtils
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.imecore.api.focus.InputFocus
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.keyboard.newhkb.candidate.DraggableLinearLayout
import com.iflytek.inputmethod.keyboard.newhkb.candidate.HkbCandidateContainer
import com.iflytek.inputmethod.keyboard.newhkb.candidate.HkbComposingContainer
import com.iflytek.inputmethod.keyboard.newhkb.candidate.HkbFloatCandidateView
import com.iflytek.inputmethod.keyboard.newhkb.candidate.HkbFloatComposingView
import com.iflytek.inputmethod.keyboard.newhkb.candidate.HkbFloatPinyinCloudView
import com.iflytek.inputmethod.keyboard.newhkb.candidate.HkbPinyinCloudContainer

class HkbFloatCandidateController(
    private val context: Context,
    private val keyActionListener: OnKeyActionListener,
    private val inputData: InputData,
    private val inputMode: InputMode,
    private val inputViewParams: InputViewParams,
    private val callback: HkbCandidateCallback
) : View.OnAttachStateChangeListener, View.OnClickListener, DragEventHost.DragListener, HkbCandidateView,
    OnItemFocusChangeListener, OnListGridScrollListener {
    /**
     * Stays null until initPopup runs. release resets it, so the next showAtRatio rebuilds the
     * whole popup and its views.
     */
    private var popupWindow: FixedPopupWindow? = null
    /**
     * This is the root view of the host passed to showAtRatio, and every position here is relative
     * to it. dismiss clears it, which stops updatePosition and onDrag from moving the popup.
     */
    private var anchorView: View? = null

    /**
     * Popup size read from resources in initPopup. Both values are 0 until then.
     */
    private var candWidth = 0
    private var candHeight = 0
    /**
     * Placement subtracts this from the top before showing or updating the window. onDrag adds it
     * back so that the dragged top stays where the finger put it.
     */
    private var candBottomHeight = 0

    /**
     * These hold the position after the candBottomHeight shift. showPopupWindow reads them, so a
     * deferred show still uses the position computed earlier.
     */
    private var popupX = 0
    private var popupY = 0

    /**
     * Set when the anchor is not yet attached. It is cleared by the next placement, by dismiss, or
     * once the deferred show runs.
     */
    private var needShowLater = false

    private var dragLayout: DraggableLinearLayout? = null
    private var leftButton: ImageView? = null
    private var rightButton: ImageView? = null
    private var candidateView: HkbFloatCandidateView? = null
    private var composingView: HkbFloatComposingView? = null
    private var pinyinCloudView: HkbFloatPinyinCloudView? = null

    private val logTag = "HkbCandidateViewImpl"

    /**
     * Each calculation overwrites this, first with getLocationOnScreen and then with the clamped
     * result, so callers read it right after the call.
     */
    private val location = IntArray(2)

    /**
     * The -1 starting values fail isValidRatio, so showAtRatio uses ratios until updatePosition
     * supplies finite, non-negative coordinates. dismiss does not reset these values, so later
     * shows keep using the last ones.
     */
    private var anchorX = -1f
    private var anchorY = -1f
    private var anchorZ = -1f

    /**
     * Exposed as inputFocus. createCandidateView gives it the candidate grid.
     */
    private val focusHandle = HkbCandidateFocus(this)

    /**
     * Only the candidate grid receives mode changes. Before initPopup the view is null and the
     * call does nothing.
     */
    override fun onInputModeChanged(flags: Long, inputMode: InputMode) {
        candidateView?.keyboardArea?.notifyInputModeChanged(flags, inputMode)
    }

    /**
     * Each branch tests its own flag, so one call can refresh the composing text, the cloud
     * request status and the candidate grid together. Views that are not built yet are skipped.
     */
    override fun onInputDataChanged(flags: Long, data: Any?) {
        if (FlagUtils.isFlagSet(flags, 2)) {
            composingView?.refreshComposing()
        }
        if (FlagUtils.isFlagSet(flags, 16384)) {
            pinyinCloudView?.updateCloudRequestStatus(this.inputData.decodeResult.cloudRequestStatus)
        }
        if (FlagUtils.isFlagSet(flags, 1)) {
            candidateView?.keyboardArea?.notifyInputDataChanged(flags, data)
        }
    }

    override val inputFocus: InputFocus
        get() = focusHandle

    /**
     * ratio needs at least two entries, horizontal then vertical. Stored absolute coordinates take
     * priority over them.
     */
    override fun showAtRatio(host: View, ratio: FloatArray) {
        anchorView = host.rootView

        val x = ratio[0]
        val y = ratio[1]

        initPopup()

        if (isValidRatio(anchorX, anchorY, anchorZ)) {
            computeLocation(anchorView!!, candWidth, candHeight, anchorX, anchorY, anchorZ, location)
        } else {
            computeLocationFromRatio(anchorView!!, candWidth, candHeight, x, y, location)
        }

        showPopup(location[0], location[1])
    }

    /**
     * The coordinates are stored even while hidden, so the next showAtRatio uses them. The popup
     * moves right away only when it is showing, has an anchor and the values pass isValidRatio.
     */
    override fun updatePosition(x: Float, y: Float, z: Float) {
        anchorX = x
        anchorY = y
        anchorZ = z
        if (popupWindow?.isShowing == true) {
            if (anchorView == null) {
                return
            } else if (!isValidRatio(anchorX, anchorY, anchorZ)) {
                return
            }

            computeLocation(
                anchorView!!,
                candWidth,
                candHeight,
                anchorX,
                anchorY,
                anchorZ,
                location
            )
            updatePopupLocation(location[0], location[1])
        }
    }

    /**
     * The top is raised by candBottomHeight and floored at 0. For example, y 200 with
     * candBottomHeight 50 gives 150, and y 30 gives 0. A hidden popup is shown now if the anchor
     * is attached. Otherwise onViewAttachedToWindow shows it later. A popup that is already
     * showing is moved in place.
     */
    private fun showPopup(x: Int, y: Int) {
        popupX = x
        popupY = if ((y - candBottomHeight) < 0) {
            0
        } else {
            y - candBottomHeight
        }
        needShowLater = false

        if (!popupWindow!!.isShowing) {
            val anchorView = this.anchorView ?: return
            if (ViewCompat.isAttachedToWindow(anchorView)) {
                showPopupWindow()
            } else {
                if (Logging.isDebugLogging()) {
                    Logging.i(logTag, "delay show candidateView")
                }

                needShowLater = true
                anchorView.addOnAttachStateChangeListener(this)
            }
        } else {
            popupWindow!!.update(x, popupY, candWidth, candHeight, true)
        }
    }

    /**
     * Re-checks both fields and the showing state because onViewAttachedToWindow may call this
     * later, after dismiss or release.
     */
    private fun showPopupWindow() {
        val popupWindow = this.popupWindow ?: return
        val anchorView = this.anchorView ?: return
        if (!popupWindow.isShowing) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP or Gravity.LEFT, popupX, popupY)
        }
    }

    /**
     * Applies the same shift and floor as showPopup. While the popup is hidden, the position is
     * only stored.
     */
    private fun updatePopupLocation(x: Int, y: Int) {
        popupX = x
        popupY = if ((y - candBottomHeight) < 0) {
            0
        } else {
            y - candBottomHeight
        }
        if (popupWindow!!.isShowing) {
            popupWindow!!.update(x, popupY, candWidth, candHeight, false)
        }
    }

    /**
     * Zero passes, while NaN, infinite and negative values fail. This is how the -1 starting
     * values are rejected.
     */
    private fun isValidRatio(x: Float, y: Float, z: Float): Boolean {
        return !x.isInfinite() && !x.isNaN()
                && !(x < 0)
                && !y.isInfinite() && !y.isNaN()
                && !(y < 0)
                && !z.isInfinite() && !z.isNaN()
                && !(z < 0)
    }

    /**
     * Converts screen coordinates to anchor coordinates. x is the left edge. The popup goes below
     * z if it fits, or else ends at y. For example, with the anchor at screen top 100, anchor
     * height 1000 and popup height 200: z 540 gives bottom 440, and 640 fits, so top is 440. z
     * 1000 gives 900, and 1100 does not fit, so with y 500 the top is 400 - 200 = 200.
     */
    private fun computeLocation(
        anchor: View,
        width: Int,
        height: Int,
        x: Float,
        y: Float,
        z: Float,
        location: IntArray
    ) {
        anchor.getLocationOnScreen(location)
        val left = (x - location[0]).toInt()
        val top = (y - location[1]).toInt()
        val bottom = (z - location[1]).toInt()

        clampLocation(
            anchor, width, height,
            left,
            if ((bottom + height) <= anchor.height) bottom else top - height,
            location
        )
    }

    /**
     * Ratio 0 puts the popup at the left or top edge and 1 at the right or bottom edge.
     * Out-of-range ratios are clamped first. For example, an anchor 1080 wide, a popup 600 wide
     * and ratio 0.5 give left 240.
     */
    private fun computeLocationFromRatio(
        anchor: View,
        width: Int,
        height: Int,
        xRatio: Float,
        yRatio: Float,
        outLocation: IntArray
    ) {
        val horizontalRatio = MathUtils.clamp(xRatio, 0F, 1F)
        val verticalRatio = MathUtils.clamp(yRatio, 0F, 1F)

        val left = ((anchor.width - width) * horizontalRatio).toInt()
        val top = ((anchor.height - height) * verticalRatio).toInt()

        clampLocation(anchor, width, height, left, top, outLocation)
    }

    /**
     * Keeps the whole popup inside the anchor, with its left in 0..anchor.width-width and its top
     * in 0..anchor.height-height.
     */
    private fun clampLocation(
        anchor: View,
        width: Int,
        height: Int,
        left: Int,
        top: Int,
        outLocation: IntArray
    ) {
        val realLeft = MathUtils.clamp(left, 0, anchor.width - width)
        val realTop = MathUtils.clamp(top, 0, anchor.height - height)

        outLocation[0] = realLeft
        outLocation[1] = realTop
    }

    /**
     * Returns false before initPopup and after release.
     */
    override fun isShowing(): Boolean {
        return popupWindow?.isShowing ?: false
    }

    /**
     * A true state disables the button for that edge, and false enables it again. Both buttons
     * start disabled in initPopup.
     */
    override fun onScrollEdgeChange(parent: GridGroup?, edge: Int, scrollEdgeState: Boolean) {
        // 0 is the left edge, 2 the right edge
        if (edge == 0) {
            leftButton?.isEnabled = !scrollEdgeState
        } else if (edge == 2) {
            rightButton?.isEnabled = !scrollEdgeState
        }
    }

    /**
     * Clearing needShowLater and the attach listener stops a pending deferred show from reopening
     * the popup. The window itself is kept for reuse.
     */
    override fun dismiss() {
        needShowLater = false
        popupWindow?.dismiss()
        if (anchorView != null) {
            anchorView!!.removeOnAttachStateChangeListener(this)
            anchorView = null
        }
    }

    /**
     * Nulling popupWindow makes the next initPopup build the window and all its views again.
     */
    override fun release() {
        dismiss()
        popupWindow = null
        dragLayout = null
        rightButton = null
        leftButton = null
        pinyinCloudView = null
    }

    /**
     * Returns early while a window exists, so sizes and views are built once per window. The popup
     * is not focusable and needs no input method. It takes no outside touches and is not clipped,
     * so it can sit anywhere inside the anchor.
     */
    private fun initPopup() {
        if (popupWindow != null) {
            return
        }

        candWidth =
            context.resources.getDimensionPixelOffset(R.dimen.hkb_cand_width)
        candHeight =
            context.resources.getDimensionPixelOffset(R.dimen.hkb_cand_height)
        candBottomHeight =
            context.resources.getDimensionPixelOffset(R.dimen.hkb_cand_bottom_height)

        popupWindow = FixedPopupWindow()

        popupWindow!!.setPositionSensitive(true)
        // 1002: sub-panel window type
        PopUpUtils.setPopUpLayoutType(popupWindow, 1002)
        popupWindow!!.isFocusable = false
        popupWindow!!.setNoMoveAnimation(true)
        popupWindow!!.isClippingEnabled = false
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.width = candWidth
        popupWindow!!.height = candHeight
        popupWindow!!.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED

        // The inflated layout reports drags to onDrag through setDragListener.
        dragLayout = LayoutInflater.from(context)
            .inflate(R.layout.hkb_cand, null) as DraggableLinearLayout
        dragLayout!!.setDragListener(this)
        leftButton = dragLayout!!.findViewById(R.id.hkb_btn_left)
        leftButton!!.setImageDrawable(createLeftDrawable())
        // Disabled until the grid reports that it can scroll away from this edge.
        leftButton!!.setEnabled(false)
        leftButton!!.setOnClickListener(this)
        rightButton = dragLayout!!.findViewById(R.id.hkb_btn_right)
        rightButton!!.setImageDrawable(createRightDrawable())
        rightButton!!.setEnabled(false)
        rightButton!!.setOnClickListener(this)
        pinyinCloudView = createPinyinCloudView()
        pinyinCloudView!!.setOnClickListener(this)
        // createCandidateView registers this controller as the grid's scroll and focus listener
        // and hands the grid to focusHandle.
        candidateView = createCandidateView()
        val candidateContainer =
            dragLayout!!.findViewById(R.id.hkb_cand_container) as HkbCandidateContainer
        candidateContainer.setCandidateView(candidateView)
        composingView = createComposingView()
        val composingContainer =
            dragLayout!!.findViewById(R.id.hkb_composing_container) as HkbComposingContainer
        composingContainer.setComposingView(composingView)
        val pinyinCloudContainer =
            dragLayout!!.findViewById(R.id.hkb_pinyincloud_container) as HkbPinyinCloudContainer
        pinyinCloudContainer.setPinyinCloudView(pinyinCloudView)

        popupWindow!!.contentView = dragLayout

        // Passing -1, a value with every bit set, pushes the current mode and data into the views
        // just built.
        onInputModeChanged(-1, inputMode)
        onInputDataChanged(-1, inputData)
    }

    /**
     * Builds the cloud view bound to the input data, with its text colour and size taken from
     * resources.
     */
    private fun createPinyinCloudView(): HkbFloatPinyinCloudView {
        val pinyinCloudColor: Int = context.resources.getColor(R.color.hkb_cand_pinyincloud_text_color)
        val pinyinCloudPressColor: Int = context.resources.getColor(R.color.hkb_cand_pinyincloud_text_press_color)
        val pinyinCloudTextSize: Int = context.resources.getDimensionPixelSize(R.dimen.hkb_cand_pinyincloud_text_size)
        val pinyinCloudView = HkbFloatPinyinCloudView(context)
        pinyinCloudView.bindInput(inputData, inputViewParams)
        pinyinCloudView.setPinyinCloudColor(pinyinCloudColor)
        pinyinCloudView.setTextSize(pinyinCloudTextSize)
        return pinyinCloudView
    }

    /**
     * Builds the composing view with separate colours for normal, fixed and invalid text.
     */
    private fun createComposingView(): HkbFloatComposingView {
        val composingColor: Int = context.resources.getColor(R.color.hkb_cand_composing_text_color)
        val composingFixedColor: Int = context.resources.getColor(R.color.hkb_cand_composing_fixed_color)
        val composingInvalidColor: Int = context.resources.getColor(R.color.hkb_cand_composing_invalid_color)
        val composingTextSize: Int = context.resources.getDimensionPixelSize(R.dimen.hkb_cand_composing_text_size)
        val composingView = HkbFloatComposingView(context)
        composingView.bindInput(inputData, inputViewParams)
        composingView.setTextSize(composingTextSize)
        composingView.setComposingColors(composingColor, composingFixedColor, composingInvalidColor)
        return composingView
    }

    /**
     * Builds the candidate view. Its grid sends edge changes to onScrollEdgeChange and focus
     * changes to onItemFocus.
     */
    private fun createCandidateView(): HkbFloatCandidateView {
        val candidateColor: Int = context.resources.getColor(R.color.hkb_cand_candidate_text_color)
        val candidatePressColor: Int = context.resources.getColor(R.color.hkb_cand_candidate_text_press_color)
        val candidateFocusColor: Int = context.resources.getColor(R.color.hkb_cand_candidate_text_focus_color)
        val candidateTextSize: Int = context.resources.getDimensionPixelSize(R.dimen.hkb_cand_candidate_text_size)
        val candidateView = HkbFloatCandidateView(context)
        candidateView.bindInput(keyActionListener, inputData)
        candidateView.setCandidateColors(candidateColor, candidatePressColor, candidateFocusColor)
        candidateView.setTextSize(candidateTextSize)
        candidateView.keyboardArea.setOnListGridScrollListener(this as OnListGridScrollListener)
        candidateView.keyboardArea.setOnItemFocusChangeListener(this)
        focusHandle.setGridView(candidateView.keyboardArea)
        return candidateView
    }

    /**
     * Only the position goes to the callback, and the grid and key are ignored.
     */
    override fun onItemFocus(keyboard: GridGroup?, key: Grid?, position: Int) {
        callback.focusCandidate(position)
    }

    /**
     * StateListDrawable picks the first matching state in the order added. So disabled wins over
     * pressed, and the empty state set is the default. Each drawable is mutated so that its alpha
     * change does not reach other drawables from the same resource. The pressed image uses alpha
     * 127, from integer division.
     */
    private fun createLeftDrawable(): Drawable {
        val left: Drawable =
            context.resources.getDrawable(R.drawable.hkb_left_phone_p)
        val leftPress: Drawable =
            context.resources.getDrawable(R.drawable.hkb_left_phone_p)
        val leftDisable: Drawable =
            context.resources.getDrawable(R.drawable.hkb_left_phone)
        val leftState: Drawable
        val leftPressState: Drawable
        val leftDisableState: Drawable
        leftState = left.mutate()
        leftState.alpha = 255
        leftPressState = leftPress.mutate()
        leftPressState.alpha = 255 / 2
        leftDisableState = leftDisable
        val leftSelector = StateListDrawable()
        leftSelector.addState(
            intArrayOf(-android.R.attr.state_enabled),
            leftDisableState
        )
        leftSelector.addState(
            intArrayOf(android.R.attr.state_pressed),
            leftPressState
        )
        leftSelector.addState(
            intArrayOf(),
            leftState
        )
        return leftSelector
    }

    /**
     * Mirrors createLeftDrawable with the right-hand images.
     */
    private fun createRightDrawable(): Drawable {
        val right: Drawable =
            context.resources.getDrawable(R.drawable.hkb_right_phone_p)
        val rightPress: Drawable =
            context.resources.getDrawable(R.drawable.hkb_right_phone_p)
        val rightDisable: Drawable =
            context.resources.getDrawable(R.drawable.hkb_right_phone)
        val rightState: Drawable
        val rightPressState: Drawable
        val rightDisableState: Drawable
        rightState = right.mutate()
        rightState.alpha = 255
        rightPressState = rightPress.mutate()
        rightPressState.alpha = 255 / 2
        rightDisableState = rightDisable
        val rightSelector = StateListDrawable()
        rightSelector.addState(
            intArrayOf(-android.R.attr.state_enabled),
            rightDisableState
        )
        rightSelector.addState(
            intArrayOf(android.R.attr.state_pressed),
            rightPressState
        )
        rightSelector.addState(
            intArrayOf(),
            rightState
        )
        return rightSelector
    }

    /**
     * Does nothing unless the popup is showing and has an anchor.
     */
    override fun onDrag(
        downX: Float,
        downY: Float, dx: Float, dy: Float, downEvent: MotionEvent, currentEvent: MotionEvent
    ) {
        if (popupWindow?.isShowing != true) {
            return
        } else if (anchorView == null) {
            return
        }

        val rawX = currentEvent.rawX
        val rawY = currentEvent.rawY

        anchorView!!.getLocationOnScreen(location)

        val left = (rawX - location[0]).toInt()
        val top = (rawY - location[1]).toInt()

        // downEvent.x/y are the touch position inside the dragged view, so subtracting them keeps
        // the grabbed point under the finger.
        val fixedLeft = left - downEvent.x.toInt()
        val fixedTop = top - downEvent.y.toInt()

        // candBottomHeight is added here because updatePopupLocation subtracts it again. For
        // example, fixedTop 300 with 50 clamps as 350, and the window top becomes 300.
        clampLocation(
            anchorView!!, candWidth, candHeight, fixedLeft, fixedTop + candBottomHeight, location
        )

        updatePopupLocation(location[0], location[1])

        // This is the inverse of computeLocationFromRatio. For example, popupX 240 with an anchor
        // 1080 wide and a popup 600 wide gives 0.5. It uses the top before the candBottomHeight
        // shift.
        val horizontalRatio: Float = 1f * popupX / (anchorView!!.width - candWidth)
        val verticalRatio: Float = 1f * location[1] / (anchorView!!.height - candHeight)
        // Up or cancel marks the end of the drag, so the callback can tell the final ratio from
        // intermediate ones.
        val isUp =
            currentEvent.action == MotionEvent.ACTION_UP || currentEvent.action == MotionEvent.ACTION_CANCEL
        callback.updateRatio(
            horizontalRatio,
            verticalRatio,
            isUp
        )
    }

    /**
     * Matches by identity against the views created in initPopup. Clicks from any other view are
     * ignored.
     */
    override fun onClick(v: View) {
        if (v === leftButton) {
            callback.pressKey1()
        } else if (v === rightButton) {
            callback.pressKey2()
        } else if (v === pinyinCloudView) {
            callback.pressKey3()
        }
    }

    /**
     * The deferred show runs only if nothing has cleared needShowLater since it was set. The
     * listener is removed after the first attach, so this runs once per deferral.
     */
    override fun onViewAttachedToWindow(v: View) {
        if (Logging.isDebugLogging()) {
            Logging.i(logTag, "delay show candidateView needShowLater: $needShowLater")
        }

        if (needShowLater) {
            needShowLater = false
            showPopupWindow()
        }
        v.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(v: View) {
    }

    override fun onDragStart() {
    }

    override fun onDragEnd() {
    }
}
