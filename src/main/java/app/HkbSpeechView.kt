/*
 * Shows a floating speech panel as a non-focusable popup placed next to a rect on an anchor's root
 * view, and mirrors the speech engine's state inside it. showPanel builds the popup lazily through
 * initPopup, places it with calculatePosition, and then shows or moves it. If the root view is not
 * yet attached, showing is deferred through needShowLater and an attach listener.
 * onSpeechStateChange maps integer states to UI routines that set the button, the volume and wait
 * drawables, the hint, the network-error box and the switch. Clicks and popup dismissal are
 * forwarded to viewModel as key events, and hidePanel drops the popup so the next showPanel
 * rebuilds it.
 */
package app

import android.content.Context
import android.graphics.Rect
import android.support.v4.math.MathUtils
import android.support.v4.view.ViewCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.view.widget.drawable.VolumeDrawable
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow
import com.iflytek.inputmethod.keyboard.newhkb.candidate.DraggableFrameLayout

/**
 * Besides the SpeechPanelListener callbacks, it acts as its own popup's dismiss listener, the
 * click listener for the panel controls, and the attach listener for a deferred show.
 */
class HkbSpeechView(
    private val context: Context,
    private val viewModel: HkbKeyListener
) : SpeechPanelListener, PopupWindow.OnDismissListener, View.OnClickListener, View.OnAttachStateChangeListener {

    private val tag = "HkbSpeechViewImpl"

    /**
     * Popup size and vertical gap come from dimension resources in initPopup, so they stay zero
     * until the first showPanel.
     */
    private var popupWidth = 0
    private var popupHeight = 0
    private var offsetBetweenSettings = 0

    /**
     * This holds the root view of the view passed to showPanel, not that view itself, and dismiss
     * clears it.
     */
    private var anchorView: View? = null
    private var anchorX = 0
    private var anchorY = 0

    /**
     * A reused buffer that receives the [x, y] result of calculatePosition.
     */
    private val location = IntArray(2)

    /**
     * This is true only while a show waits for the root view to attach; showPanel, dismiss and
     * onViewAttachedToWindow reset it.
     */
    private var needShowLater = false

    private var popupWindow: FixedPopupWindow? = null

    private var contentView: DraggableFrameLayout? = null
    private var volumeDrawable: VolumeDrawable? = null
    private var waitVolumeDrawable: VolumeDrawable? = null

    private var button: SpeechButton? = null

    private var volumeImage: ImageView? = null

    private var waitImage: ImageView? = null

    private var settingView: View? = null

    private var hintText: TextView? = null

    private var languageText: TextView? = null

    private var netErrorView: View? = null

    private var switchView: View? = null

    /**
     * r is in root-view coordinates and is changed in place when empty, so the caller's Rect is
     * shifted too. This method returns true on every path.
     */
    override fun showPanel(anchor: View, r: Rect): Boolean {
        initPopup()
        anchorView = anchor.rootView
        // An empty rect is moved far away so the position ends up clamped to the root view's edge
        if (r.isEmpty) {
            // For example, an empty rect at (0,0) becomes left = top = 214748364.
            // calculatePosition then gets large positive x and y, and the clamps pin the popup's
            // top-left corner to the root view's width and height.
            r.offset(Int.MAX_VALUE / 10, Int.MAX_VALUE / 10)
        }
        val size = location
        val anchorRect = r
        val x = anchorRect.left
        val y = anchorRect.top
        val width = anchorRect.width()
        val height = anchorRect.height()
        calculatePosition(anchorView!!, x, y, width, height, size)
        anchorX = size[0]
        anchorY = size[1]
        // The switch is re-enabled on every showPanel call.
        switchView!!.isEnabled = true

        // A pending deferred show is cancelled first; if the popup is already visible, it is only
        // moved and resized.
        needShowLater = false
        if (!popupWindow!!.isShowing) {
            anchorView?.let {
                if (ViewCompat.isAttachedToWindow(it)) {
                    showPopup()
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.i(tag, "delay show speechView")
                    }
                    // Show once the root view gets attached
                    needShowLater = true
                    // The listener is removed again in onViewAttachedToWindow or in dismiss.
                    it.addOnAttachStateChangeListener(this)
                }
            }
        } else {
            popupWindow?.update(anchorX, anchorY, popupWidth, popupHeight, true)
        }
        return true
    }

    private fun showPopup() {
        popupWindow?.let {
            // The isShowing check keeps a deferred show from showing a popup that is already up.
            if (!it.isShowing && anchorView != null) {
                it.showAtLocation(anchorView, Gravity.TOP or Gravity.LEFT, anchorX, anchorY)
            }
        }
    }

    // Right-aligns the popup to the rect and puts it above the rect, or below when there is no room
    private fun calculatePosition(anchor: View, x: Int, y: Int, width: Int, height: Int, out: IntArray) {
        val measuredParentWidth = anchor.width
        val measuredParentHeight = anchor.height
        // Worked example: popupWidth 300, popupHeight 200, offset 10, rect x 50, y 100, width 100,
        // height 40. finalX = 50+100-300 = -150 is negative, so it becomes 50. finalY = 100-10-200
        // = -110 is negative, so it becomes 100+40+10 = 150.
        var finalX = x + width - popupWidth
        if (finalX < 0) {
            finalX = x
        }
        var finalY = y - offsetBetweenSettings - popupHeight
        if (finalY < 0) {
            finalY = y + height + offsetBetweenSettings
        }
        // Only the top-left corner is clamped to the range 0 up to the parent size, so the popup
        // itself can still reach past the right or bottom edge.
        finalX = MathUtils.clamp(finalX, 0, measuredParentWidth)
        finalY = MathUtils.clamp(finalY, 0, measuredParentHeight)
        out[0] = finalX
        out[1] = finalY
    }

    /**
     * This class is the popup's dismiss listener, so dismissing can lead to onDismiss and
     * viewModel.onCancelKey.
     */
    fun dismiss() {
        needShowLater = false
        popupWindow?.dismiss()
        anchorView?.let {
            // Removing the listener here keeps a later attach from showing a panel that was
            // already dismissed.
            it.removeOnAttachStateChangeListener(this)
            anchorView = null
        }
    }

    override fun isPanelShowing(): Boolean {
        return popupWindow?.isShowing == true
    }

    override fun hidePanel() {
        dismiss()
        // Dropping the window and content makes the next showPanel rebuild everything through
        // initPopup.
        popupWindow = null
        contentView = null
    }

    override fun setLanguageLabel(label: String) {
        languageText?.text = label
    }

    /**
     * A negative value switches the volume bars to disabled; any other value is passed on as the
     * level. Before initPopup this does nothing.
     */
    override fun setPanelStatus(value: Int) {
        volumeDrawable?.let {
            if (value < 0) {
                it.disable()
            } else {
                it.setVolume(value)
            }
        }
    }

    /**
     * Mode 1 shows the high hint and -1 the low one, both in the same color; any other mode hides
     * the hint.
     */
    override fun setPanelMode(mode: Int) {
        when (mode) {
            1 -> {
                val hint = context.resources.getString(R.string.speech_aqc_high)
                updateHint(hint, true, R.color.speech_aqc)
            }

            -1 -> {
                val hint = context.resources.getString(R.string.speech_aqc_low)
                updateHint(hint, true, R.color.speech_aqc)
            }

            else -> {
                updateHint(null, false, 0)
            }
        }
    }

    override fun onSpeechStateChange(
        state: Int,
        errorCode: Int,
        errorType: Int,
        data: Any?
    ) {
        if (Logging.isDebugLogging()) {
            Logging.i(tag, "setState: ${stateName(state)}")
        }
        // These codes match stateName. Only state 4 reads errorType, and data as the
        // message text. A null data becomes the text "null".
        when (state) {
            // States 1 and 2 both show the recording look (OK text, live volume bars), and state 5
            // returns to the idle look.
            0 -> showIdleState()
            1 -> showStartState()
            2 -> showSuccessState()
            3 -> showRecognizingState()
            4 -> handleState(errorType, data.toString())
            5 -> showSuccessUi()
            else -> {}
        }
    }

    private fun showIdleState() {
        showIdleUi()
    }

    private fun showIdleUi() {
        popupWindow?.let {
            // In the idle look the button shows an image, and the volume bars stay visible but
            // stopped and disabled.
            button!!.setImage(R.drawable.hkb_vioce_phone)
            updateVolumeView(start = false, visible = true, disable = true)
            updateWaitView(start = false, visible = false)
            updateHint(null, false, 0)
            netErrorView!!.visibility = View.GONE
            switchView!!.visibility = View.VISIBLE
        }
    }

    private fun showStartState() {
        showSuccessState()
    }

    private fun showSuccessState() {
        popupWindow?.let {
            button!!.setText(R.string.speech_ok)
            updateVolumeView(start = true, visible = true, disable = false)
            updateWaitView(start = false, visible = false)
            updateHint(null, false, 0)
            netErrorView!!.visibility = View.GONE
            switchView!!.visibility = View.VISIBLE
        }
    }

    private fun showRecognizingState() {
        popupWindow?.let {
            button!!.setText(R.string.speech_recognizing)
            // While recognizing, the volume bars give way to the animated wait drawable.
            updateVolumeView(start = false, visible = false, disable = false)
            updateWaitView(start = true, visible = true)
            updateHint(null, false, 0)
            netErrorView!!.visibility = View.GONE
            switchView!!.visibility = View.VISIBLE
        }
    }

    private fun showSuccessUi() {
        showIdleUi()
    }

    private fun handleState(errorType: Int, data: String?) {
        // An error type of 4 shows the network panel and hides the switch. Any other type shows
        // data as a red hint.
        if (isErrorState(errorType)) {
            showNetworkError()
        } else {
            showErrorState(data)
        }
    }

    private fun showErrorState(error: String?) {
        popupWindow?.let {
            // The error text goes into the hint in the error color, with the button offering to
            // try again.
            button!!.setText(R.string.speech_again)
            updateVolumeView(start = false, visible = true, disable = true)
            updateWaitView(start = false, visible = false)
            updateHint(error, true, R.color.speech_err)
            netErrorView!!.visibility = View.GONE
            switchView!!.visibility = View.VISIBLE
        }
    }

    private fun showNetworkError() {
        popupWindow?.let {
            button!!.setText(R.string.speech_network)
            updateVolumeView(start = false, visible = false, disable = true)
            updateWaitView(start = false, visible = false)
            updateHint(null, false, 0)
            netErrorView!!.visibility = View.VISIBLE
            switchView!!.visibility = View.GONE
        }
    }

    /**
     * Unknown codes come back as their number, so 7 gives "7".
     */
    fun stateName(state: Int): String {
        return when (state) {
            0 -> "idle"
            1 -> "start"
            2 -> "record"
            3 -> "wait"
            4 -> "error"
            5 -> "success"
            else -> state.toString()
        }
    }

    /**
     * The drawable is always stopped first, so each call starts from a stopped state before it is
     * optionally disabled, reset or restarted. Hiding uses INVISIBLE, which keeps the layout
     * space.
     */
    private fun updateVolumeView(start: Boolean, visible: Boolean, disable: Boolean) {
        volumeImage?.let {
            volumeDrawable?.let {
                it.stop()
                if (disable) {
                    it.disable()
                    it.reset()
                }
                if (start) {
                    it.start()
                    volumeImage?.invalidate()
                }
                volumeImage?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Like updateVolumeView, it stops the drawable before an optional restart, so only one routine
     * at a time leaves an animation running.
     */
    private fun updateWaitView(start: Boolean, visible: Boolean) {
        waitImage?.let {
            waitVolumeDrawable?.let {
                it.stop()
                if (start) {
                    it.start()
                }
                waitImage?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * The hint is hidden with GONE. colorId is only resolved when visible is true, so the 0 passed
     * with visible false is never looked up.
     */
    private fun updateHint(text: String?, visible: Boolean, colorId: Int) {
        if (hintText != null) {
            if (visible) {
                hintText?.text = text
                hintText?.setTextColor(context.resources.getColor(colorId))
                hintText?.visibility = View.VISIBLE
            } else {
                hintText?.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing while a popup exists. After hidePanel nulls popupWindow, it rebuilds every view
     * and drawable from scratch.
     */
    private fun initPopup() {
        if (popupWindow != null) {
            return
        }
        popupWidth = context.resources.getDimensionPixelSize(R.dimen.speech_width)
        popupHeight = context.resources.getDimensionPixelSize(R.dimen.speech_height)
        offsetBetweenSettings =
            context.resources.getDimensionPixelSize(R.dimen.hkb_offset_between_speech_setting)
        popupWindow = FixedPopupWindow()
        popupWindow?.run {
            setPositionSensitive(true)
            setOnDismissListener(this@HkbSpeechView)
            width = popupWidth
            height = popupHeight
            isOutsideTouchable = false
            // The popup takes no key focus and does not interact with the input method.
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            isClippingEnabled = true
        }
        popupWindow?.isFocusable = false
        popupWindow?.animationStyle = 0
        // The cast fails if the layout's root is not a DraggableFrameLayout. Because there is no
        // parent, the popup's size comes from popupWidth and popupHeight.
        contentView = LayoutInflater.from(context).inflate(R.layout.hkb_speech, null) as DraggableFrameLayout
        netErrorView = contentView!!.findViewById(R.id.box_neterror)

        // SpeechButton registers this class on the combined view, so onClick sees the
        // speech_btn_combine id.
        button = SpeechButton(contentView!!.findViewById<View>(R.id.speech_btn_combine), this)
        hintText = contentView!!.findViewById(R.id.speech_hint)
        contentView!!.findViewById<View>(R.id.speech_close).setOnClickListener(this)
        settingView = contentView!!.findViewById<View>(R.id.speech_setting)!!.apply {
            setOnClickListener(this@HkbSpeechView)
        }
        switchView = contentView!!.findViewById<View>(R.id.speech_switch)!!.apply {
            setOnClickListener(this@HkbSpeechView)
        }
        languageText = contentView!!.findViewById(R.id.speech_lan)
        // Both drawables share line, height and step settings and differ only in mode, 1 for
        // volume and 2 for wait.
        volumeDrawable = VolumeDrawable()
        volumeDrawable?.run {
            setMode(1)
            setLineWidth(3)
            setMinHeight(3)
            setStepWidth(8)
            scale(1.0f)
        }
        waitVolumeDrawable = VolumeDrawable()
        waitVolumeDrawable?.run {
            setMode(2)
            setLineWidth(3)
            setMinHeight(3)
            setStepWidth(8)
            scale(1.0f)
        }
        volumeImage = contentView!!.findViewById(R.id.speech_volume)
        waitImage = contentView!!.findViewById(R.id.speech_wait)
        volumeImage!!.setImageDrawable(volumeDrawable)
        waitImage!!.setImageDrawable(waitVolumeDrawable)
        popupWindow!!.contentView = contentView
    }

    /**
     * Every dismissal of the popup, including one from hidePanel, is reported as a cancel key.
     */
    override fun onDismiss() {
        viewModel.onCancelKey()
    }

    /**
     * Only the four views registered in initPopup reach here; any other id is ignored.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.speech_btn_combine) {
            viewModel.onMainKey()
        } else if (viewId == R.id.speech_close) {
            viewModel.onEscapeKey()
        } else if (viewId == R.id.speech_switch) {
            viewModel.onSwitchKey()
        } else if (viewId == R.id.speech_setting) {
            viewModel.onHelpKey()
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        if (Logging.isDebugLogging()) {
            Logging.i(tag, "delay show speechView needShowLater: $needShowLater")
        }
        if (needShowLater) {
            needShowLater = false
            showPopup()
        }
        // The listener removes itself after the first attach whether or not a show was pending, so
        // it fires only once.
        v.removeOnAttachStateChangeListener(this)
    }

    /**
     * Only error type 4 counts as the network-error case.
     */
    fun isErrorState(errorType: Int): Boolean {
        return errorType == 4
    }

    override fun onViewDetachedFromWindow(v: View?) {
    }

    /**
     * Wraps the combined button view and shows either its image or its text. setImage and setText
     * do nothing unless both child views were found.
     */
    class SpeechButton(view: View, listener: View.OnClickListener) {
        private val speechImage: ImageView? = view.findViewById(R.id.speech_img)
        private val speechText: TextView? = view.findViewById(R.id.speech_btn)

        init {
            view.setOnClickListener(listener)
        }

        fun setImage(resId: Int) {
            if (speechImage != null && speechText != null) {
                speechImage.setImageResource(resId)
                speechImage.visibility = View.VISIBLE
                speechText.visibility = View.GONE
            }
        }

        fun setText(resId: Int) {
            if (speechImage != null && speechText != null) {
                speechImage.visibility = View.GONE
                speechText.visibility = View.VISIBLE
                speechText.setText(resId)
            }
        }
    }

}
