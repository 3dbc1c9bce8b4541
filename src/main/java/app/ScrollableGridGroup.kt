package app

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable

/**
 * Grid group that hosts the current grid and the primary grid, scales
 * their positions when the layout changes and draws its own background.
 */
class ScrollableGridGroup(
    context: Context
) : GridGroup(context), Drawable.Callback {

    var isInteractive: Boolean = true
        set(value) {
            // Compares both flags, so assigning the current value still re-syncs background
            // visibility after setBackgroundVisible changed it on its own.
            if (field != value || backgroundVisible != value) {
                field = value
                backgroundVisible = value
                invalidate()
            }
            // The callback is told on every assignment, even when nothing changed locally.
            callback?.setInteractive(value)
        }

    var layoutParams: LayoutScaleParams = LayoutScaleParams()

    val primaryGrid: LayoutBounds

    val leftSlot: SeparatorKeyboardLayout

    val rightSlot: DragLayoutKeyboard

    val centerSlot: SeparateMaskController

    /** When set, receives background and visibility changes in place of this group. */
    var callback: BackgroundCallback? = null

    private var customBackground: AbsDrawable? = null

    init {
        primaryGrid = LayoutBounds(context)
        addGridInLayout(primaryGrid)
        leftSlot = SeparatorKeyboardLayout(this)
        rightSlot = DragLayoutKeyboard(this)
        centerSlot = SeparateMaskController(this)
    }

    // ========================================================================
    // Grid management
    // ========================================================================

    var baseBounds: Rect? = null
    var anchorOffset: Int = 0

    var currentGrid: CandidateGridView? = null
        set(value) {
            // Re-assigning the same grid is a no-op, so it is never removed and added again.
            if (field == value) return
            if (field != null) {
                removeGridInLayout(field)
                // The outgoing grid is invalidated after removal so the area it covered is
                // redrawn.
                field!!.invalidate()
            }
            field = value
            if (value != null) {
                addGridInLayout(value)
                value.invalidate()
            }
        }

    private var scaledBoundsField: Rect? = null

    /** The bound panel's scale from its built bounds to its bounds (the height step, a changed screen width). */
    private var areaScaleX = 1f
    private var areaScaleY = 1f

    private var backgroundVisible: Boolean = true

    val scaledBounds: Rect
        get() {
            if (scaledBoundsField == null) {
                // Created lazily and stays empty until updateLoc runs with baseBounds set.
                scaledBoundsField = Rect(0, 0, 0, 0)
            }
            return scaledBoundsField!!
        }

    // ========================================================================
    // Visibility
    // ========================================================================

    fun setBackgroundVisible(visible: Boolean) {
        if (backgroundVisible != visible) {
            backgroundVisible = visible
            invalidate()
        }
        callback?.setBackgroundVisible(visible)
    }

    // ========================================================================
    // Internal helpers
    // ========================================================================

    private fun layoutChildren(x: Float, y: Float) {
        // The grids' base bounds are the panel's as built, so they take its later scale too.
        // computeParams returns [x, y, offset]; these casts depend on that order.
        val normal = computeParams(x * areaScaleX, y * areaScaleY, layoutParams.normalScaleParams)
        val normalX = normal[0] as Float
        val normalY = normal[1] as Float
        val normalOffset = normal[2] as Int

        // The whole current grid moves as one, so it holds its keys where they are drawn (it hands
        // on only touches inside it); outside split mode each child is then placed individually.
        currentGrid?.updateLoc(normalX, normalY)
        currentGrid?.setLocationBy(normalOffset, 0)
        if (!layoutParams.isSplit) {
            val count = currentGrid?.childCount ?: 0
            for (index in 0 until count) {
                val child = currentGrid?.getChildAt(index)
                child?.updateLoc(normalX, normalY)
                child?.setLocationBy(normalOffset, 0)
            }
        }

        val compact = computeParams(x * areaScaleX, y * areaScaleY, layoutParams.compactScaleParams)
        primaryGrid.updateLoc(compact[0] as Float, compact[1] as Float)
        primaryGrid.setLocationBy(compact[2] as Int, 0)
    }

    /** Compute scaled x, y, and layout offset for a given ScaleParams. */
    private fun computeParams(x: Float, y: Float, params: ScaleParams): Array<Any> {
        // layoutParams.width acts as the left inset and height as the right inset. Example: group
        // width 1000, insets 100 and 100 give available 800; x 2 with scaleX 1 gives 1.6.
        var offset = layoutParams.width
        val rightInset = layoutParams.height
        val available = (width - offset - rightInset).toFloat()
        val scaledX = x * (1.0f * available / width) * params.scaleX
        val scaledY = y * params.scaleY

        // Mode 0 adds scale as pixels; mode 1 adds it as a fraction of available, e.g. 0.1 of 800
        // gives offset 100 + 80 = 180. Other modes keep the left inset.
        when (params.mode) {
            0 -> offset += params.scale.toInt()
            1 -> offset += (params.scale * available).toInt()
        }

        return arrayOf<Any>(scaledX, scaledY, offset)
    }

    // ========================================================================
    // Layout / coordinate updates
    // ========================================================================

    override fun updateLoc(scalex: Float, scaley: Float) {
        // Children and slots are laid out with the same scale this group just received.
        super.updateLoc(scalex, scaley)
        layoutChildren(scalex, scaley)
        leftSlot.layoutKeys()
        rightSlot.layoutKeys()
        centerSlot.updateBounds()
        // Without baseBounds, scaledBounds keeps its previous value.
        val bounds = baseBounds ?: return
        // toInt truncates: left 15 at scale 1.5 gives 22.
        val left = (bounds.left * scalex).toInt()
        val top = (bounds.top * scaley).toInt()
        val right = (bounds.right * scalex).toInt()
        val bottom = (bounds.bottom * scaley).toInt()
        scaledBounds.set(left, top, right, bottom)
    }

    override fun setLocationBy(offsetX: Int, offsetY: Int) {
        super.setLocationBy(offsetX, offsetY)
        // The bounds move sideways with the group, once scaledBounds has been created.
        scaledBoundsField?.offset(offsetX, 0)
    }

    // ========================================================================
    // Display configuration
    // ========================================================================

    fun bindArea(
        area: LayoutArea,
        offset: Int,
        grid: CandidateGridView?,
        fallbackGrid: CandidateGridView?,
        keepCurrent: Boolean,
        keepPrimary: Boolean
    ) {
        // Bounds are set before the background and grids are attached.
        initBounds(area.bounds)
        setBounds(area.bounds)
        areaScaleX = area.width / area.baseBounds.width().toFloat()
        areaScaleY = area.height / area.baseBounds.height().toFloat()
        setBackground(area.getBackground())
        // A kept grid stays only where the state brings none (the split half beside a panel).
        if (!keepCurrent || grid != null) {
            currentGrid = grid
        }
        baseBounds = area.baseBounds
        baseBounds = area.scaledBounds
        if (!keepPrimary) {
            primaryGrid.setGrid(fallbackGrid, offset)
        }
        // The primary slot stands over the panel's keys, which the split keys and mask centre on.
        primaryGrid.initBounds(area.baseBounds)
    }

    // ========================================================================
    // Background
    // ========================================================================

    override fun setBackground(drawable: AbsDrawable?) {
        // With a callback, the drawable goes to the callback and is only recorded for
        // getBackground; mBackground is left as it was.
        if (callback != null) {
            customBackground = drawable
            callback?.setBackground(drawable)
            return
        }
        customBackground = null
        // Same drawable: its callback is re-attached without a redraw.
        if (mBackground === drawable) {
            mBackground?.setCallback(this@ScrollableGridGroup)
            return
        }
        if (mBackground != null) {
            // Detaches the old drawable so it can no longer invalidate this group.
            mBackground!!.setCallback(null)
        }
        mBackground = drawable
        if (mBackground != null) {
            mBackground!!.setCallback(this@ScrollableGridGroup)
            invalidate()
        }
    }

    override fun getBackground(): AbsDrawable? {
        return customBackground ?: mBackground
    }

    /** The background handed on to the background callback, or null when there is none. */
    fun getCustomBackground(): AbsDrawable? {
        return customBackground
    }

    // ========================================================================
    // Drawing
    // ========================================================================

    override fun drawBackground(canvas: Canvas) {
        if (!backgroundVisible || mBackground == null) return
        mBackground!!.setBounds(mLeft, mTop, mLeft + width, mTop + height)
        // The callback is detached around setAlpha so the alpha reset does not reach
        // invalidateDrawable during drawing.
        mBackground!!.setCallback(null)
        mBackground!!.setAlpha(mBackground!!.getDefaultAlpha())
        mBackground!!.setCallback(this@ScrollableGridGroup)
        if (mBackground!!.isStateful()) {
            // The state is forced to normal on every draw.
            mBackground!!.setState(KeyState.NORMAL_SET)
        }
        mBackground!!.draw(canvas)
    }

    // ========================================================================
    // Drawable.Callback
    // ========================================================================

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        // Scheduling uses the handler shared through GridGroup, not one owned by this view.
        GridGroup.mHandler.removeCallbacks(what)
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        GridGroup.mHandler.postAtTime(what, time)
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidate()
    }
}
