/*
 * Hosts the expression panel: a vertical LinearLayout with the header on top and the bottom
 * container filling the rest, plus a one-pixel divider drawn over them. The background comes from
 * panelHandler, or else from the theme. A non-color, non-transparent theme background is blurred
 * on AsyncExecutor and handed back through mHandler, which applies it only while active is true.
 * showView switches which page view is visible in the bottom container.
 */
package app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.iflytek.common.util.display.ColorUtils
import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog
import com.iflytek.sdk.thread.AsyncExecutor

/**
 * 表情面板容器，含上下二部分，下部为可切换内容，上部为固定banner区域
 */

internal open class PanelContainer(
    private val context: Context,
    private var headerContainer: ExpressionHeaderView?,
    private val bottomContainer: BackgroundFrameLayout?,
    private val themeCallback: ThemeCallback,
    private val panelHandler: PanelHandler
) : CommonPopupFrameLayout(context) {
    internal var active = true
    private val contentLayout: LinearLayout
    /**
     * Added after contentLayout, so FrameLayout draws it on top at the panel's top edge.
     */
    private val divider = View(context)
    private var clipBounds: Rect? = Rect()
    internal var blurBitmap: Bitmap? = null
    /**
     * Created during construction with Handler(), so it delivers messages on the constructing
     * thread's looper.
     */
    internal val mHandler = BlurMessageHandler(this)
    private var activeView: View? = null

    init {
        // Lets the framework run this ViewGroup's own drawing only when LocationLogger is open.
        if (LocationLogger.isOpen()) {
            setWillNotDraw(false)
        }
        val deskLayer = themeCallback.bezelLessManager
        // The height adds the keyboard bottom height from the bezel-less manager; for example, 800
        // + 60 gives 860.
        layoutParams = FrameLayout.LayoutParams(
            panelHandler.getWidth(),
            panelHandler.getHeight() + deskLayer.currentKeyboardBottomHeight
        )
        contentLayout = LinearLayout(context)
        contentLayout.orientation = LinearLayout.VERTICAL
        addView(contentLayout, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT))
        divider.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, 1)
        addView(divider)
        if (this.headerContainer != null) {
            contentLayout.addView(this.headerContainer, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        if (this.bottomContainer != null) {
            val bottomParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // In portrait bezel-less mode the same extra height becomes a bottom margin, so the
            // bottom container ends above that strip.
            if (deskLayer.isPortraitBezelLess) {
                bottomParams.bottomMargin += deskLayer.currentKeyboardBottomHeight
            }
            contentLayout.addView(this.bottomContainer, bottomParams)
        }
        // Motion-event splitting is turned off at every level, so a multi-touch gesture is not
        // divided among child views.
        PhoneInfoUtils.setMotionEventSplittingEnabled(this@PanelContainer, false)
        PhoneInfoUtils.setMotionEventSplittingEnabled(this.contentLayout, false)
        if (this.headerContainer != null) {
            PhoneInfoUtils.setMotionEventSplittingEnabled(this.headerContainer, false)
        }
        if (this.bottomContainer != null) {
            PhoneInfoUtils.setMotionEventSplittingEnabled(this.bottomContainer, false)
        }
        isClickable = true
        updateBackground()
    }

    private fun updateBackground() {
        val panelBackground = panelHandler.getBackgroundDrawable()
        // A panel-supplied drawable wins outright; the divider and content colors are then left
        // unchanged.
        if (panelBackground != null) {
            ViewBackgroundHelper2.setBackground(this, panelBackground)
        } else {
            val themeBackground = themeCallback.contentBackground
            ViewBackgroundHelper2.setBackground(this, themeBackground)
            // ColorDrawables and transparent themes skip the blur. Other backgrounds are set at
            // once and replaced by the blurred copy when it arrives.
            if (themeBackground != null && themeBackground !is ColorDrawable && !themeCallback.isTransparent) {
                AsyncExecutor.execute(PanelBackgroundBlurTask(this, themeBackground))
            }

            if (themeCallback.isTransparent) {
                contentLayout.setBackgroundColor(ColorUtils.changeColorAlpha(Color.BLACK, 8))
                divider.setBackgroundColor(ContextCompat.getColor(context,R.color.expression_top_separator_color))
            } else {
                divider.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    fun setHeaderContainer(container: ExpressionHeaderView) {
        // Setting the same header again does nothing. A new header goes in at index 0 so it stays
        // above the bottom container.
        if (headerContainer != container) {
            headerContainer?.let {
                contentLayout.removeView(it)
            }
            contentLayout.addView(container, 0)
            headerContainer = container
        }
    }

    fun releaseBlur() {
        // Cleared first, so blur messages still queued are dropped by BlurMessageHandler instead
        // of setting a background.
        active = false
        if (blurBitmap != null) {
            blurBitmap!!.recycle()
            blurBitmap = null
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.getClipBounds(clipBounds)
        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d(
                "PanelContainer",
                "View_Draw_Start",
                System.nanoTime(),
                "rect:" + clipBounds!!.toShortString()
            )
        }
        // A static flag, true only while super.draw runs on any PanelContainer, lets other code
        // tell that a draw pass is in progress.
        inDraw = true
        super.draw(canvas)
        inDraw = false
        if (RebuildLog.isDebugLogging()) {
            RebuildLog.d(
                "PanelContainer",
                "View_Draw_End",
                System.nanoTime(),
                "rect:" + clipBounds!!.toShortString()
            )
        }
    }

    fun showView(view: View?): Boolean {
        // A null view, or the view already active, returns false with no change.
        if (view != null && activeView != view) {
            activeView?.let {
                it.visibility = View.GONE
            }
            view.visibility = View.VISIBLE
            activeView = view
            // A view not yet in bottomContainer is first detached from any other parent, because
            // Android forbids a view having two parents.
            if (bottomContainer != null && bottomContainer.indexOfChild(view) == -1) {
                val parent = view.parent
                if (parent != null && parent is ViewGroup) {
                    parent.removeView(view)
                }
                bottomContainer.addView(view)
            }
            return true
        }
        return false
    }

    companion object {

        var inDraw = false
    }

}
