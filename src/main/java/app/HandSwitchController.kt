package app

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView

import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateDrawable
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils
import com.iflytek.inputmethod.common.view.widget.extend.Pair

/**
 * Places four hand-switch keys in the strip beside displayContainer's layoutContainer. Two keys go
 * on the left and two on the right, and only one side is shown at a time. The keys are built on
 * first use and then kept and reused, with later mode changes only toggling visibility and bounds.
 */
class HandSwitchController(private val displayContainer: SeparateKeyboardLayout) {

    private val context: Context = displayContainer.context
    /**
     * Set to true once by createKeys. Until then every key field is null, so hideKeys and
     * applyColors must not touch the keys.
     */
    private var initialized = false

    /**
     * A value of -1 means no color filter. These indices are stored even before the keys exist, so
     * createKeys can apply them later through a forced applyColors call.
     */
    private var normalColorIndex = -1
    private var pressedColorIndex = -1

    /**
     * The left pair is shown for mode 2 and the right pair for mode 1. Each both-hands key sends
     * keycode -1308, and each single-hand key sends -1309.
     */
    private var leftBothKey: AnchorView? = null
    private var leftKey: AnchorView? = null
    private var rightBothKey: AnchorView? = null
    private var rightKey: AnchorView? = null

    // 1: switch keys on the right side, 2: on the left side, anything else hides them
    fun setMode(mode: Int) {
        when (mode) {
            1 -> layoutRight()
            2 -> layoutLeft()
            else -> hideKeys()
        }
    }

    private fun hideKeys() {
        // Before createKeys has run there are no keys, so only a redraw is requested.
        if (initialized) {
            leftBothKey?.visibility = View.INVISIBLE
            leftKey?.visibility = View.INVISIBLE
            rightBothKey?.visibility = View.INVISIBLE
            rightKey?.visibility = View.INVISIBLE
        }
        displayContainer.invalidate()
    }

    private fun layoutLeft() {
        // createKeys returns at once after its first call, so from here on the !! uses below find
        // non-null keys.
        createKeys()

        leftBothKey?.visibility = View.VISIBLE
        leftKey?.visibility = View.VISIBLE
        rightBothKey?.visibility = View.INVISIBLE
        rightKey?.visibility = View.INVISIBLE

        val layout = displayContainer.layoutContainer
        // gap is the width of the strip left of the layout, in the container's coordinates. For
        // example, with displayContainer.left 0 and layout.left 200, gap is 200 and the keys span
        // x from 10 to 190.
        val gap = layout.left - displayContainer.left
        // This is integer division, so a height of 301 gives 150.
        val gridHeightHalf = layout.height / 2

        // With layout.top 100 and height 400, half is 200. The upper key then spans 126 to 290 and
        // the lower key 310 to 474. This leaves a 13% margin at the outer edges and 5% on each
        // side of the centre line.
        val left = displayContainer.left + gap * 0.05
        val top = layout.top + 0.13 * gridHeightHalf
        val right = layout.left - gap * 0.05
        val middle = layout.top + gridHeightHalf - gridHeightHalf * 0.05
        val verticalMiddle = layout.top + gridHeightHalf
        val bottom = layout.bottom - 0.13 * gridHeightHalf

        // The both-hands key takes the upper half.
        leftBothKey!!.setBounds(left.toInt(), top.toInt(), right.toInt(), middle.toInt())
        val bothPair = leftBothKey!!.getForeground()
        // The foreground drawable is measured against the key's bounds with CENTER scaling. Those
        // bounds are read into the shared scratch rect Grid.mTmpInvalRect, and the pair's own
        // Rect, created in createKey, is passed as the first argument.
        MeasureUtils.measurePosition(
            bothPair.first,
            bothPair.second,
            ImageView.ScaleType.CENTER,
            leftBothKey!!.getBounds(Grid.mTmpInvalRect)
        )

        // The single-hand key takes the lower half, starting just below the centre line.
        leftKey!!.setBounds(left.toInt(), (verticalMiddle + gridHeightHalf * 0.05).toInt(), right.toInt(), bottom.toInt())
        val leftPair = leftKey!!.getForeground()
        MeasureUtils.measurePosition(
            leftPair.first,
            leftPair.second,
            ImageView.ScaleType.CENTER,
            leftKey!!.getBounds(Grid.mTmpInvalRect)
        )

        displayContainer.invalidate()
    }

    private fun layoutRight() {
        createKeys()

        leftBothKey?.visibility = View.INVISIBLE
        leftKey?.visibility = View.INVISIBLE
        rightBothKey?.visibility = View.VISIBLE
        rightKey?.visibility = View.VISIBLE

        val layout = displayContainer.layoutContainer
        // This mirrors layoutLeft for the strip right of the layout. right works out to
        // displayContainer.right - gap * 0.05.
        val gap = displayContainer.right - layout.right
        val gridHeightHalf = layout.height / 2

        val left = layout.right + gap * 0.05
        val top = layout.top + 0.13 * gridHeightHalf
        val right = layout.right + gap - gap * 0.05
        val middle = layout.top + gridHeightHalf - gridHeightHalf * 0.05
        val verticalMiddle = layout.top + gridHeightHalf
        val bottom = layout.bottom - 0.13 * gridHeightHalf

        rightBothKey!!.setBounds(left.toInt(), top.toInt(), right.toInt(), middle.toInt())
        val bothPair = rightBothKey!!.getForeground()
        MeasureUtils.measurePosition(
            bothPair.first,
            bothPair.second,
            ImageView.ScaleType.CENTER,
            rightBothKey!!.getBounds(Grid.mTmpInvalRect)
        )

        // The vertical split is the same as in layoutLeft.
        rightKey?.setBounds(left.toInt(), (verticalMiddle + gridHeightHalf * 0.05).toInt(), right.toInt(), bottom.toInt())
        val rightPair = rightKey!!.getForeground()
        MeasureUtils.measurePosition(
            rightPair.first,
            rightPair.second,
            ImageView.ScaleType.CENTER,
            rightKey!!.getBounds(Grid.mTmpInvalRect)
        )

        displayContainer.invalidate()
    }

    fun applyColors(normalIndex: Int, pressIndex: Int, force: Boolean) {
        // An unchanged pair is skipped unless force is set. createKeys forces the call, because
        // the stored indices match but the newly built drawables have no filters yet.
        if (!force && (normalColorIndex == normalIndex && pressedColorIndex == pressIndex)) {
            return
        }
        // The indices are saved before the initialized check, so colors set before the keys exist
        // still reach them later.
        normalColorIndex = normalIndex
        pressedColorIndex = pressIndex

        if (!initialized) {
            return
        }

        var multi = leftBothKey!!.getForeground().second as MultiStateDrawable
        // Index 0 gets the normal color and index 1 the pressed color. An index of -1 clears the
        // filter.
        multi.getDrawable(0).colorFilter =
            if (normalIndex == -1) null else multi.getColorFilter(normalIndex)
        multi.getDrawable(1).colorFilter =
            if (pressIndex == -1) null else multi.getColorFilter(pressIndex)

        multi = rightKey!!.getForeground().second as MultiStateDrawable
        multi.getDrawable(0).colorFilter =
            if (normalIndex == -1) null else multi.getColorFilter(normalIndex)
        multi.getDrawable(1).colorFilter =
            if (pressIndex == -1) null else multi.getColorFilter(pressIndex)

        multi = leftKey!!.getForeground().second as MultiStateDrawable
        multi.getDrawable(0).colorFilter =
            if (normalIndex == -1) null else multi.getColorFilter(normalIndex)
        multi.getDrawable(1).colorFilter =
            if (pressIndex == -1) null else multi.getColorFilter(pressIndex)

        multi = rightBothKey!!.getForeground().second as MultiStateDrawable
        multi.getDrawable(0).colorFilter =
            if (normalIndex == -1) null else multi.getColorFilter(normalIndex)
        multi.getDrawable(1).colorFilter =
            if (pressIndex == -1) null else multi.getColorFilter(pressIndex)

        // padState is one instance shared as the background of all four keys, so tinting it
        // through leftBothKey covers every key. It holds only the pressed state, at index 0, so
        // only pressIndex applies.
        val background = leftBothKey!!.background as MultiStateDrawable
        background.getDrawable(0).colorFilter =
            if (pressIndex == -1) null else background.getColorFilter(pressIndex)

        displayContainer.invalidate()
    }

    private fun createKeys() {
        if (initialized) {
            return
        }
        // This is set before the keys are built so that the applyColors call at the end passes its
        // initialized check.
        initialized = true

        // One pressed-state pad drawable is shared by all four keys.
        val padState = MultiStateDrawable()
        padState.addState(
            KeyState.PRESSED_SET,
            ResDrawable(context, R.drawable.display_switch_hand_key_press)
        )

        // IDs count down from Int.MAX_VALUE, which keeps the four keys distinct from each other.
        leftBothKey = createKey(
            Int.MAX_VALUE,
            -1308,
            R.drawable.display_switch_both_hands
        ).also { view ->
            view.setBackground(padState)
            displayContainer.addGrid(view, 0)
        }

        leftKey = createKey(
            Int.MAX_VALUE - 1,
            -1309,
            R.drawable.display_switch_left_hand
        ).also { view ->
            view.setBackground(padState)
            displayContainer.addGrid(view, 0)
        }

        rightBothKey = createKey(
            Int.MAX_VALUE - 2,
            keycode = -1308,
            res = R.drawable.display_switch_both_hands
        ).also { view ->
            view.setBackground(padState)
            displayContainer.addGrid(view, 0)
        }

        rightKey = createKey(
            Int.MAX_VALUE - 3,
            keycode = -1309,
            res = R.drawable.display_switch_right_hand
        ).also { view ->
            view.setBackground(padState)
            displayContainer.addGrid(view, 0)
        }

        // force is true because normalColorIndex and pressedColorIndex are passed back unchanged,
        // and a non-forced call would return early.
        applyColors(normalColorIndex, pressedColorIndex, true)
    }

    private fun createKey(id: Int, keycode: Int, res: Int): AnchorView {
        val imageKey = AnchorView(context)
        imageKey.setID(id)
        imageKey.setKeyAction(0, KeyAction(keycode))

        val state = MultiStateDrawable().apply {
            addState(KeyState.NORMAL_SET, ResDrawable(context, res))
            // The pressed layer loads the same resource as the normal layer and is mutated, so
            // each of the two can carry its own color filter from applyColors.
            addState(KeyState.PRESSED_SET, ResDrawable(context, res).mutate())
        }

        // The Rect starts empty and is filled through MeasureUtils.measurePosition when layoutLeft
        // or layoutRight runs.
        imageKey.setForeground(Pair(Rect(), state as AbsDrawable))
        val touch = BaseKeyTouchHandler()
        // The handler keeps a reference to its key, and its touch helper is built from the handler
        // itself.
        touch.anchor = imageKey
        touch.touchHelper = TouchHandlerFactory.create(touch)
        imageKey.setOnGridTouchEventListener(touch)
        return imageKey
    }
}
