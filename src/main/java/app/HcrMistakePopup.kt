/*
 * Shows a small hint popup that never takes focus, with the last four characters of its text
 * coloured, placed just above the right edge of the keyboard's input view; tapping the hint calls
 * closeCallback. The text view is built and measured once at construction, and that measurement
 * fixes the popup's size and arrow position. A listener registered on the pinyin cloud manager
 * keeps verticalGap, verticalOffset and kbViewShowManager up to date, and show() reads them each
 * time it places the popup.
 */
package app

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.PopupWindow
import android.widget.TextView
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.inputmethod.common.view.drawable.PopDrawable
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow
import com.iflytek.inputmethod.common.view.window.PopUpUtils
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager

class HcrMistakePopup (
    private val context: Context,
    private val pinyinCloudManager: IComposingPinyinCloudManager?,
    private val inputViewParams: InputViewParams?,
    val closeCallback: () -> Unit
) {

    internal val popupWindow = FixedPopupWindow()
    private val mistakeGuide = context.resources.getString(R.string.sentence_associate_hcr_mistake_guide)
    private val mistakeSpannable = SpannableString(mistakeGuide)
    private val textView: TextView = TextView(context)
            .apply {
                // Colours the last four characters of the guide string, so the string must have at
                // least four characters or setSpan throws.
                mistakeSpannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.sentence_associate_hcr_mistake_txt)), mistakeGuide.length - 4, mistakeGuide.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                text = mistakeSpannable
                // The unit is COMPLEX_UNIT_PX, so the value from convertDipOrPx is used as the
                // pixel size with no further scaling.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.convertDipOrPx(context, 12).toFloat())
                gravity = Gravity.CENTER
            }

    private val inputLocation = IntArray(2)
    /**
     * The listener's onIndexChanged sets this and onReset sets it back to 0; show() uses it only
     * when not on a fold device and getPopupViewHeight() is not positive.
     */
    internal var verticalGap = 0
    /**
     * Set by onCandidateSelected; its maxPopupHeight lifts the popup through kbViewOffset.
     */
    internal var kbViewShowManager: BxKbViewShowManager? = null
    /**
     * Set by onModeChanged and subtracted from y in the fold branch and in the no-popup-height
     * branch.
     */
    internal var verticalOffset = 0

    init {
        if (pinyinCloudManager != null) {
            pinyinCloudManager.addPinyinCloudListener(PinyinCloudListenerAdapter(this))
        }
        PopUpUtils.setPopUpLayoutType(popupWindow, 1002)
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        
        
        // The popup takes no focus and no outside touches, so the keyboard keeps receiving input;
        // with clipping off it may be placed partly outside the screen.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = false
        popupWindow.isClippingEnabled = false
        val popDrawable = PopDrawable.create(context)
        this.textView.setBackgroundDrawable(popDrawable)
        // measure(0,0) passes UNSPECIFIED specs, so the view takes its natural text size; the
        // popup's width and height and the arrow offset all come from this measurement.
        this.textView.measure(0,0)
        this.textView.setOnClickListener(CloseClickListener(this))
        // The arrow offset is one seventh of the measured width, e.g. 280 px wide gives 40.
        popDrawable.setArrowLoc(Gravity.RIGHT + Gravity.BOTTOM, textView.measuredWidth / 7)
            popupWindow.contentView = textView
        popupWindow.width = textView.measuredWidth
        popupWindow.height = textView.measuredHeight
    }

    /**
     * Returns false without showing when the cloud window is up, the input view or its window
     * token is gone, or the hint has no measured size; otherwise it returns true only if
     * showAtLocation does not throw.
     */
    fun show(): Boolean {
        if (null != pinyinCloudManager && pinyinCloudManager.isPinyinCloudWindowShow()) {
            return false
        }
        if (null == inputViewParams || !inputViewParams.checkViewAlive() ) return false
        val view = inputViewParams.inputView
        if (view == null || !view.isShown) return false
        val windowToken = view.windowToken
        if (windowToken == null || !windowToken.isBinderAlive) return false
        view.getLocationInWindow(inputLocation)
        val poupViewHeight = inputViewParams.getPopupViewHeight()
        val viewWidth = textView.measuredWidth
        val viewHeight = textView.measuredHeight
        if (viewWidth <= 0 || viewHeight <= 0) {
            return false
        }
        val menuOffsetX = inputViewParams.menuOffsetX
        var x:Int
        var y:Int

        // Fold devices position the popup from the fold offset rather than the view's window
        // location, and skip both verticalGap and the width rescaling.
        if (DeviceCapability.isFoldDevice()) {
            val foldOffset = DeviceCapability.getFoldOffset()
            x = foldOffset.get(0) + inputViewParams.inputWidth - viewWidth + menuOffsetX
            y = foldOffset.get(1) - viewHeight - verticalOffset
        } else {
            var width = inputViewParams.inputWidth
            if (!inputViewParams.isSeparateKeyboard) {
                if (Settings.getInputDisplayStyle() == 0 && !DeviceCapability.isFoldDevice()) {
                    if (!PhoneInfoUtils.isLandscape(context)) {
                        val marginSmall = if (SeparateUtils.isSplitLayoutAllowed(context, inputViewParams.isSeparateKeyboard)) SeparateUtils.getMarginSmall(context) else 0
                        // Shrinks width to the configured portrait keyboard width, e.g. width
                        // 1080, margin 0, factor 0.8, x offset 40 gives 864 + 40 = 904.
                        width = ((width - 2 * marginSmall) * Settings.getPortKeyboardWidth()).toInt() + Settings.getPortKeyboardWidthXOffset() + marginSmall
                    } else {
                        val marginSmall = if (SeparateUtils.isSplitLayoutAllowed(context, inputViewParams.isSeparateKeyboard)) SeparateUtils.getMarginSmall(context) else 0
                        width = ((width - 2 * marginSmall) * Settings.getLandKeyboardWidth()).toInt() + Settings.getLandKeyboardWidthXOffset() + marginSmall
                    }
                }
            }
            // Right-aligns the popup with the keyboard, e.g. left 0, width 1080, viewWidth 300,
            // menuOffsetX 0 gives x = 780.
            x = inputLocation[0] + width - viewWidth + menuOffsetX
            // With a positive popup view height, y moves down by that height and ignores
            // verticalGap and verticalOffset, e.g. top 1500, viewHeight 100, height 60 gives y =
            // 1460.
            y = if (poupViewHeight > 0) {
                inputLocation[1] - viewHeight + poupViewHeight
            } else {
                inputLocation[1] - viewHeight - verticalGap - verticalOffset
            }
        }
        if (inputViewParams.isSeparateKeyboard) {
            x -= SeparateUtils.getSmallGap(context)
        }
        return try {
            popupWindow.showAtLocation(inputViewParams.inputView, Gravity.TOP or Gravity.LEFT, x, y - kbViewOffset)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Zero when no manager has been set or after clearKbViewShowManager().
     */
    private val kbViewOffset: Int
        get() {
            return kbViewShowManager?.maxPopupHeight ?: 0
        }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun clearKbViewShowManager() {
        kbViewShowManager = null
    }
}
