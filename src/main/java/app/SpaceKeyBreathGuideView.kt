/*
 * Shows a small popup that takes no input and pulses a tinted mic icon over the space key grid.
 * showGuide tints the icon, centers the popup on the grid, starts the magnify-shrink loop and
 * registers key and guide-event listeners; hideGuide undoes all three. The two animation listeners
 * keep the loop going through repeatIndex. The grid is flagged as showing a guide from the start
 * of the animation until it is cleared.
 */
package app

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow

import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.depend.config.settings.XiaomiThemeIDUtils
import com.iflytek.inputmethod.depend.guide.GuideEvent
import com.iflytek.inputmethod.depend.guide.GuideEventListener
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.process.OnKeyActionListener

/**
 * repeatCount is the number of magnify-shrink cycles per showing; zero or less shows the icon with
 * no animation.
 */
open class SpaceKeyBreathGuideView(guideManager: IGuideManager?, private val repeatCount: Int) : GuideViewBase(guideManager), GuideEventListener {

    private var attachedGrid: AnchorView? = null

    internal var magnifyAnimation: Animation? = null
    internal var shrinkAnimation: Animation? = null
    
    /**
     * Counts finished cycles; it is reset to 0 at each start and raised by the shrink listener.
     */
    internal var repeatIndex: Int = 0
    private var keyActionListener: OnKeyActionListener? = null
    internal var breathImageView: ImageView? = null

    /**
     * Both animations are loaded once and keep their end state, so the icon holds its last size
     * until the next animation starts.
     */
    init {
        magnifyAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.space_key_breath_magnify)
        magnifyAnimation?.fillAfter = true
        magnifyAnimation?.setAnimationListener(BreathMagnifyListener(this))
        shrinkAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.space_key_breath_shrink)
        shrinkAnimation!!.fillAfter = true
        shrinkAnimation?.setAnimationListener(BreathShrinkListener(this))
    }

    override fun createContentView(): View {
        // The same ImageView is reused on later calls, so the animations always target one view.
        breathImageView = breathImageView ?: ImageView(mContext)
        return breathImageView!!
    }

    override fun showGuide(
        guideManager: IGuideManager, inputViewManager: InputViewParams,
        popupManager: IPopupManager, popupWindow: PopupWindow, bundle: Bundle?
    ): Boolean {
        val drawable = ContextCompat.getDrawable(
            mContext,
            R.drawable.mic
        )!!
        val dw = DrawableCompat.wrap(drawable)
        val xiaomiThemeIDUtils = XiaomiThemeIDUtils.getInstance()
        val id = xiaomiThemeIDUtils.themeId
        // Two theme ids get a black icon and all others get white; both ids also appear in
        // SupportedThemeIds.
        if (id == "491ba222-ff93-4946-9305-4d6b3db94a3a" || id == "980106c0-d2d2-11e9-aaef-0800200c9a66") {
            DrawableCompat.setTint(dw, Color.BLACK)
        } else {
            DrawableCompat.setTint(dw, Color.WHITE)
        }
        breathImageView?.setImageDrawable(dw)

        val anchorView = mInputViewParams.inputView
        val grid = findGrid()
        // Returns false before any popup setup when the input view or the grid is missing.
        if (anchorView == null || grid == null) {
            return false
        }

        val location = IntArray(2)
        anchorView.getLocationInWindow(location)


        val contentView = popupWindow.contentView
        val size =
            mContext!!.resources.getDimension(R.dimen.expression_preview_popup_window_y_offset)
                .toInt()
        // Centers the square popup on the grid. With left 100, width 200 and size 60, x is 170.
        // With window top 500, popup view height 40, grid top 10 and bottom 110, y is 500+40+30 =
        // 570.
        val x = grid.left + grid.width / 2 - size / 2
        val y = location[1] + mInputViewParams.popupViewHeight + (grid.top + grid.bottom - size) / 2
        popupWindow.width = size
        popupWindow.height = size
        popupWindow.isTouchable = false
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = false
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED

        if (!popupManager.showAtLocation(popupWindow, Gravity.LEFT or Gravity.TOP, x, y)) {
            return false
        }
        contentView.setPadding(0, 0, 0, 0)

        // The animation and listeners start only after the popup has been shown.
        startBreathAnimation(grid)

        if (keyActionListener == null) {
            keyActionListener = PopupKeyActionListener(this, popupWindow)
        }
        mKeyActionManager.addOnKeyActionListener(keyActionListener)
        mGuideManager.registerGuideEventListener(this)
        return true
    }

    override fun hideGuide() {
        clearAnimationAndRelease()

        mKeyActionManager.removeOnKeyActionListener(keyActionListener)

        mGuideManager.unRegisterGuideEventListener(this)
    }

    /**
     * The grid flag is cleared in finally, so it is reset even if clearing the animation throws.
     */
    internal fun clearAnimationAndRelease() {
        try {
            breathImageView?.clearAnimation()
        } catch (ex: Exception) {

        } finally {
            if (attachedGrid != null) {
                attachedGrid!!.setGuideShowing(false)
            }
        }
    }

    private fun startBreathAnimation(grid: Grid?) {
        // Starting magnify begins the loop that the two listeners then continue.
        if (repeatCount > 0) {
            repeatIndex = 0
            breathImageView?.startAnimation(magnifyAnimation)
        }
        if (grid != null) {
            // The grid that was found must also be an AnchorView for this cast.
            attachedGrid = grid as AnchorView?
            attachedGrid!!.setGuideShowing(true)
        }
    }

    protected fun findGrid(): Grid? {
        // Returns whatever the input view params find for id 1112, which may be null.
        return mInputViewParams.findVisibleViewById(1112)
    }

    fun getRepeatCount(): Int {
        return repeatCount
    }

    override fun getSupportGuideEvents(): IntArray {
        return intArrayOf(10, 11)
    }

    override fun onEvent(event: GuideEvent?) {
        if (null == event) return

        // args must be a Long bit set. Type 10 dismisses when any bit of 0x1c is set, type 11 when
        // bit 0x4000000000 is set, and all other cases return without action.
        val args = event.args as Long
        var isSupportEvent = false

        if (event.type == 10) {
            if (args and 0x1cL != 0L) {
                isSupportEvent = true
            }
        } else if (event.type == 11) {
            if (args and 0x4000000000L != 0L) {
                isSupportEvent = true
            }
        }

        if(!isSupportEvent)return
        dismiss()
    }

    override fun getGuideType(): Int {
        return 67
    }

    override fun getPriority(): Int {
        return 0
    }

}
