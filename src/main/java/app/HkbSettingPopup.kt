/*
 * Shows a small toolbar of five icon buttons in a non-focusable popup over a host's root view,
 * placed at a fraction of the root's free space on each axis. show stores the ratios, builds the
 * window and content on first use, turns the ratios into pixel offsets kept inside the root, and
 * shows the popup at once or waits until the root is attached. A layout listener on the root
 * recomputes the position from the stored ratios. Dragging moves the window directly and reports
 * fresh ratios to the callback. Taps map each icon to one callback method, and setMode swaps the
 * second icon's image.
 */
package app

import android.content.Context
import android.graphics.Rect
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
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow
import com.iflytek.inputmethod.keyboard.newhkb.candidate.DraggableLinearLayout

class HkbSettingPopup(
    private val context: Context,
    private val callback: HkbSettingCallback
) : HkbSettingView, View.OnAttachStateChangeListener, View.OnLayoutChangeListener, DragEventHost.DragListener, View.OnClickListener {
    private val TAG = "HkbSettingViewImpl"
    /**
     * Scratch array reused for results: computed offsets from clampPosition, and the root's screen
     * location in onDrag; each call overwrites it.
     */
    private val anchorLocation = IntArray(2)
    /**
     * Ratios from the last show, reused on layout changes; drags do not update them.
     */
    private var ratioX = 0f
    private var ratioY = 0f
    private var mode = 0
    private var anchorView: View? = null
    private var popupWindow: FixedPopupWindow? = null
    private var contentLayout: DraggableLinearLayout? = null
    private var logoView: ImageView? = null
    private var zhEnView: ImageView? = null
    private var speechView: ImageView? = null
    private var symbolView: ImageView? = null
    private var emojiView: ImageView? = null
    /**
     * Popup size in pixels, read once from dimension resources in initPopup.
     */
    private var popupWidth = 0
    private var popupHeight = 0
    /**
     * Last requested top-left of the popup relative to the root, read by showPopup and getBounds.
     */
    private var offsetX = 0
    private var offsetY = 0
    /**
     * True while a show is waiting for the root to attach; dismiss clears it so a later attach
     * shows nothing.
     */
    private var needShowLater = false

    /**
     * ratio must hold at least two values, x then y. Example: root 1080x1920, popup 200x100, ratio
     * (0.5, 1) gives offsets (440, 1820).
     */
    override fun show(host: View, ratio: FloatArray) {
        anchorView = host.rootView
        ratioX = ratio[0]
        ratioY = ratio[1]
        initPopup()
        computeAnchorPosition(anchorView!!, popupWidth, popupHeight, ratioX, ratioY, anchorLocation)
        showAt(anchorLocation[0], anchorLocation[1])
    }

    /**
     * Views and window are kept, so the next show reuses them; removing the listeners and clearing
     * anchorView makes onLayoutChange and onDrag return early.
     */
    override fun dismiss() {
        needShowLater = false
        popupWindow?.dismiss()
        anchorView?.let {
            it.removeOnLayoutChangeListener(this)
            it.removeOnAttachStateChangeListener(this)
            anchorView = null
        }

    }

    /**
     * Keeps the popup at the same relative place when the root changes size; while hidden nothing
     * is moved, and showAt recomputes anyway.
     */
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (popupWindow?.isShowing == true) {
            val anchorView = anchorView ?: return
            computeAnchorPosition(anchorView, popupWidth, popupHeight, ratioX, ratioY, anchorLocation)
            updatePosition(anchorLocation[0], anchorLocation[1])
        }
    }

    /**
     * Fills the caller's rect with the popup's area in the same root-relative offsets used to
     * place it, or empties it when hidden, and returns that same rect.
     */
    override fun getBounds(rect: Rect): Rect {
        val popupWindow = popupWindow
        if (popupWindow?.isShowing == true) {
            rect.left = offsetX
            rect.right = offsetX + popupWidth
            rect.top = offsetY
            rect.bottom = offsetY + popupHeight
        } else {
            rect.setEmpty()
        }
        return rect
    }

    /**
     * If the views are not built yet, the icon is not updated here; initPopup applies the stored
     * mode when it builds them.
     */
    override fun setMode(mode: Int) {
        if (this.mode != mode) {
            this.mode = mode
            updateZhEnIcon()
        }
    }

    /**
     * Clearing popupWindow makes the next show run initPopup again and rebuild everything.
     */
    override fun destroy() {
        dismiss()
        popupWindow = null
        contentLayout = null
        logoView = null
        zhEnView = null
        speechView = null
        symbolView = null
        emojiView = null
    }

    /**
     * Position = finger's screen point minus the root's screen origin minus downEvent.x/y, the
     * touch point within the view that got the down event, so the grabbed spot stays under the
     * finger. Example: root at screen (0, 100), finger at (500, 900), down at (30, 20) gives (470,
     * 780) before clamping. The ratios use the unclamped offset, so they can fall outside 0..1;
     * computeAnchorPosition clamps them on the next show. finished is true only on up or cancel.
     */
    override fun onDrag(x: Float, y: Float, dx: Float, dy: Float, downEvent: MotionEvent, currentEvent: MotionEvent) {
        val popupWindow = popupWindow
        val anchorView = anchorView
        if (popupWindow?.isShowing != true || anchorView == null) {
            return
        }
        val rawX = currentEvent.rawX
        val rawY = currentEvent.rawY
        anchorView.getLocationOnScreen(anchorLocation)
        var newOffsetX: Int = (rawX - anchorLocation[0]).toInt()
        var newOffsetY: Int = (rawY - anchorLocation[1]).toInt()
        newOffsetX -= downEvent.x.toInt()
        newOffsetY -= downEvent.y.toInt()
        clampPosition(anchorView, popupWidth, popupHeight, newOffsetX, newOffsetY, anchorLocation)
        updatePosition(anchorLocation[0], anchorLocation[1])
        val newRatioX = newOffsetX * 1f / (anchorView.width - popupWidth)
        val newRatioY = newOffsetY * 1f / (anchorView.height - popupHeight)
        val finished = (currentEvent.action == MotionEvent.ACTION_UP) || (currentEvent.action == MotionEvent.ACTION_CANCEL)
        callback.onRatioChanged(newRatioX, newRatioY, finished)
    }

    override fun onDragStart() {

    }

    override fun onDragEnd() {

    }

    /**
     * Does nothing before the views exist; any mode other than 1 or 2 uses the same image as 0.
     */
    private fun updateZhEnIcon() {
        val zhEn = zhEnView
        zhEn?.let {
            val resId = when (mode) {
                0 -> R.drawable.hkb_cn
                1 -> R.drawable.hkb_en
                2 -> R.drawable.hkb_biga
                else -> R.drawable.hkb_cn
            }
            it.setImageDrawable(createIconDrawable(resId))
        }

    }

    /**
     * Requires initPopup to have run. When hidden, it registers the layout listener and shows now
     * if the root is attached, otherwise defers to onViewAttachedToWindow; when already showing it
     * forces an update to the new place.
     */
    private fun showAt(x: Int, y: Int) {
        offsetX = x
        offsetY = y
        needShowLater = false
        if (!popupWindow!!.isShowing) {
            val anchorView = anchorView
            if (anchorView != null) {
                anchorView.addOnLayoutChangeListener(this)
                if (ViewCompat.isAttachedToWindow(anchorView)) {
                    showPopup()
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.i(TAG, "delay show settingView")
                    }
                    needShowLater = true
                    anchorView.addOnAttachStateChangeListener(this)
                }
            }
        } else {
            popupWindow!!.update(x, y, popupWidth, popupHeight, true)
        }
    }

    /**
     * Offsets are stored even when hidden, so a pending showPopup uses the latest position.
     */
    private fun updatePosition(x: Int, y: Int) {
        offsetX = x
        offsetY = y
        if (popupWindow!!.isShowing) {
            popupWindow!!.update(x, y, popupWidth, popupHeight)
        }
    }

    /**
     * Does nothing if the window is missing or already showing, or if dismiss cleared the anchor;
     * TOP|LEFT gravity makes the offsets count from the top-left corner.
     */
    private fun showPopup() {
        val popupWindow = popupWindow
        val anchorView = anchorView
        if (popupWindow?.isShowing == false && anchorView != null) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP or Gravity.LEFT, offsetX, offsetY)
        }
    }

    /**
     * Runs once per window; non-focusable with INPUT_METHOD_NOT_NEEDED so it takes no focus from
     * the input view, and clipping is disabled so offsets are applied without being pulled back
     * inside the screen.
     */
    private fun initPopup() {
        if (popupWindow != null) {
            return
        }
        popupWidth = context.resources.getDimensionPixelOffset(R.dimen.hkb_setting_width)
        popupHeight = context.resources.getDimensionPixelOffset(R.dimen.hkb_setting_height)
        popupWindow = FixedPopupWindow()
        val popupWindow = popupWindow
        popupWindow!!.setPositionSensitive(true)
        popupWindow.isFocusable = false
        popupWindow.setNoMoveAnimation(true)
        popupWindow.isClippingEnabled = false
        popupWindow.isOutsideTouchable = false
        popupWindow.width = popupWidth
        popupWindow.height = popupHeight
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.hkb_setting, null) as DraggableLinearLayout
        contentLayout = contentView
        contentView.setDragListener(this)
        logoView = contentView.findViewById<ImageView>(R.id.hkb_setting_logo)
        logoView?.setOnClickListener(this)
        logoView?.setImageDrawable(createLogoDrawable())
        zhEnView = contentView.findViewById<ImageView>(R.id.hkb_setting_zh_en)
        zhEnView?.setOnClickListener(this)
        speechView = contentView.findViewById<ImageView>(R.id.hkb_setting_speech)
        speechView?.setOnClickListener(this)
        speechView?.setImageDrawable(createIconDrawable(R.drawable.hkb_vioce_phone))
        symbolView = contentView.findViewById<ImageView>(R.id.hkb_setting_symbol)
        symbolView?.setOnClickListener(this)
        symbolView?.setImageDrawable(createIconDrawable(R.drawable.hkb_fu_phone))
        emojiView = contentView.findViewById<ImageView>(R.id.hkb_setting_emoji)
        emojiView?.setOnClickListener(this)
        emojiView?.setImageDrawable(createIconDrawable(R.drawable.hkb_expression_phone))
        popupWindow.contentView = contentView
        // The zh/en icon is set here rather than above so it follows the current mode.
        updateZhEnIcon()
    }

    /**
     * Two separate loads, each mutated, so changing the pressed copy's alpha (127 of 255) leaves
     * the full-opacity normal image alone. The pressed state is added first because
     * StateListDrawable uses the first matching entry, and the empty state set matches every
     * state.
     */
    private fun createLogoDrawable(): Drawable {
        val stateDrawable = StateListDrawable()
        val normal: Drawable = context.resources.getDrawable(R.drawable.hkb_logo_phone)
        val pressed: Drawable = context.resources.getDrawable(R.drawable.hkb_logo_phone)
        pressed.mutate().alpha = 127
        stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        stateDrawable.addState(intArrayOf(), normal)
        return stateDrawable
    }

    /**
     * Same layout as the logo drawable, but the normal image is at alpha 127 and the pressed one
     * at 63, so a press dims the icon further.
     */
    private fun createIconDrawable(resId: Int): Drawable {
        val stateDrawable = StateListDrawable()
        val normal: Drawable = context.resources.getDrawable(resId)
        val pressed: Drawable = context.resources.getDrawable(resId)
        normal.mutate().alpha = 127
        pressed.mutate().alpha = 63
        stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        stateDrawable.addState(intArrayOf(), normal)
        return stateDrawable
    }

    /**
     * Matches by the stored view references; after destroy they are null, so no branch runs.
     */
    override fun onClick(v: View) {
        when (v) {
            logoView -> {
                callback.onLogoClick()
            }
            zhEnView -> {
                callback.onZhEnClick()
            }
            speechView -> {
                callback.onSpeechClick()
            }
            symbolView -> {
                callback.onSymbolClick()
            }
            emojiView -> {
                callback.onEmojiClick()
            }
        }
    }

    /**
     * Ratios are clamped to 0..1, scaled by the free space (root size minus popup size) and
     * truncated, then passed through clampPosition.
     */
    private fun computeAnchorPosition(view: View, popupWidth: Int, popupHeight: Int, ratioX: Float, ratioY: Float, out: IntArray) {
        val _ratioX = MathUtils.clamp(ratioX, 0f, 1f)
        val _ratioY = MathUtils.clamp(ratioY, 0f, 1f)
        val _offsetX = ((view.width - popupWidth) * _ratioX).toInt()
        val _offsetY = ((view.height - popupHeight) * _ratioY).toInt()
        clampPosition(view, popupWidth, popupHeight, _offsetX, _offsetY, out)
    }

    /**
     * Each axis is limited to 0..free space and written to out[0] and out[1].
     */
    private fun clampPosition(view: View, popupWidth: Int, popupHeight: Int, offsetX: Int, offsetY: Int, out: IntArray) {
        val offsetXInBounds = MathUtils.clamp(offsetX, 0, view.width - popupWidth)
        val offsetYInBounds = MathUtils.clamp(offsetY, 0, view.height - popupHeight)
        out[0] = offsetXInBounds
        out[1] = offsetYInBounds
    }

    /**
     * One-shot: it removes itself after the first attach and shows only if the request is still
     * pending.
     */
    override fun onViewAttachedToWindow(v: View) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "delay show settingView mNeedShowLater: $needShowLater")
        }
        if (needShowLater) {
            needShowLater = false
            showPopup()
        }
        v.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(v: View) {

    }
}
