/*
 * A frame layout that switches between three children: the optional content view, a loading view
 * and an error view. The loading and error views are inflated only on the first showLoading or
 * showError call and are reused after that. Each show method makes exactly one of the three
 * visible. Colours and icons are fetched from ThemeCallback on every show call. After layout, and
 * at the end of showError, the error image is hidden when the view is too short for the visible
 * error parts. The retry button reaches the action listener through RetryClickListener and the
 * companion accessor.
 */
package app

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

class StateView(
    mContext: Context,
    contentView: View?,
    mThemeCallback: ThemeCallback
) : FrameLayout(mContext) {

    private val context: Context = mContext
    private val contentView: View? = contentView
    private val themeCallback: ThemeCallback = mThemeCallback

    private var loadingView: View? = null
    private var indicator: LoadingIndicatorView? = null
    private var loadingHint: TextView? = null

    private var errorView: View? = null
    private var errorImage: ImageView? = null
    private var errorHint: TextView? = null
    private var errorButton: TextView? = null

    /**
     * Read at click time by RetryClickListener, so it can be set before or after the error view
     * exists.
     */
    private var actionListener: ActionListener? = null
    /**
     * Kept so that views inflated later get the same bottom margin as views that already exist.
     */
    private var bottomMargin = 0

    /**
     * The content view is added first, so the loading and error views added later are drawn on top
     * of it.
     */
    init {
        contentView?.let { c ->
            c.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            addView(c)
        }
    }

    /**
     * The check runs after every layout pass, because the real height is known only then.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutErrorImage()
    }

    /**
     * Returns early when the view has no height yet, when there is no error view, or when the
     * error view is not visible.
     */
    private fun layoutErrorImage() {
        if (measuredHeight <= 0) return
        val ev = errorView ?: return
        if (ev.visibility != VISIBLE) return

        // The minimum height adds up the visible parts. With the image, hint and button all
        // visible it is 10+70+13+39 = 132 dp, so a view 120 dp tall hides the image.
        var minHeight = ConvertUtils.convertDipOrPx(context, 10)

        errorImage?.let {
            if (it.visibility == VISIBLE) {
                minHeight += ConvertUtils.convertDipOrPx(context, 70)
            }
        }
        errorHint?.let {
            if (it.visibility == VISIBLE) {
                minHeight += ConvertUtils.convertDipOrPx(context, 13)
            }
        }
        errorButton?.let {
            if (it.visibility == VISIBLE) {
                minHeight += ConvertUtils.convertDipOrPx(context, 39)
            }
        }

        // The image stays hidden until a later showError call with a non-null icon makes it
        // visible again.
        if (measuredHeight < minHeight) {
            errorImage?.visibility = GONE
        }

        ev.requestLayout()
        ev.invalidate()
    }

    /**
     * Changes the margin only in the existing layout params. Views that are not yet inflated pick
     * up the field value when they are created.
     */
    fun setBottomMargin(margin: Int) {
        bottomMargin = margin
        (loadingView?.layoutParams as? LayoutParams)?.bottomMargin = bottomMargin
        (errorView?.layoutParams as? LayoutParams)?.bottomMargin = bottomMargin
    }

    fun showLoading(message: String?) {
        // The layout is inflated with a null parent, so its layout params must be set by hand
        // before addView.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context)
                .inflate(R.layout.common_state_loading, null)

            loadingView?.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).also { it.bottomMargin = bottomMargin }

            // The bottom margin is applied both as a margin and as bottom padding on the loading
            // view.
            loadingView?.setPadding(0, 0, 0, bottomMargin)
            indicator = loadingView?.findViewById(R.id.common_state_loading_indicator)
            loadingHint = loadingView?.findViewById(R.id.common_state_loading_hint)

            addView(loadingView)
        }

        // The colours are read again on each call rather than cached, so a theme change shows up
        // the next time loading is shown.
        indicator?.setIndicatorColor(themeCallback.getHintColor())
        loadingHint?.setTextColor(themeCallback.getHintColor())

        loadingView?.visibility = VISIBLE
        errorView?.visibility = GONE
        contentView?.visibility = GONE

        // A null or empty message hides the hint instead of showing an empty line.
        if (!message.isNullOrEmpty()) {
            loadingHint?.visibility = VISIBLE
            loadingHint?.text = message
        } else {
            loadingHint?.visibility = GONE
        }

        // Sets the accessibility description to the message. A null message clears it.
        contentDescription = message
    }

    fun showError(errorIcon: Int?, message: String?, buttonText: String?) {
        // Inflated once. Later calls only restyle the error view and change which of its parts are
        // visible.
        if (errorView == null) {
            errorView = LayoutInflater.from(context)
                .inflate(R.layout.common_state_error, null)

            errorView?.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).also { it.bottomMargin = bottomMargin }

            errorImage = errorView?.findViewById(R.id.common_state_error_image)
            errorHint = errorView?.findViewById(R.id.common_state_error_hint)
            errorButton = errorView?.findViewById(R.id.common_state_error_button)

            // Attached once, when the view is inflated; the listener itself is looked up on each
            // click.
            errorButton?.setOnClickListener(RetryClickListener(this))
            addView(errorView)
        }

        errorHint?.setTextColor(themeCallback.getHintColor())
        errorButton?.setTextColor(themeCallback.getPopupTextColor(KeyState.NORMAL_SET))

        // The 1 dp stroke in the hint colour is applied only when the button background is a
        // GradientDrawable. Any other drawable is left unchanged.
        errorButton?.background?.let { bg ->
            val stroke = ConvertUtils.convertDipOrPx(context, 1)
            (bg as? GradientDrawable)?.setStroke(stroke, themeCallback.getHintColor())
        }

        loadingView?.visibility = GONE
        errorView?.visibility = VISIBLE
        contentView?.visibility = GONE

        // A null icon hides the image and clears its drawable. Otherwise the icon is tinted with
        // the hint colour.
        if (errorIcon != null) {
            errorImage?.visibility = VISIBLE
            val drawable = themeCallback.getTintedDrawable(
                context, errorIcon, themeCallback.getHintColor()
            )
            errorImage?.setImageDrawable(drawable)
        } else {
            errorImage?.visibility = GONE
            errorImage?.setImageDrawable(null)
        }

        if (!message.isNullOrEmpty()) {
            errorHint?.visibility = VISIBLE
            errorHint?.text = message
        } else {
            errorHint?.visibility = GONE
        }
        contentDescription = message

        if (!buttonText.isNullOrEmpty()) {
            errorButton?.visibility = VISIBLE
            errorButton?.text = buttonText
        } else {
            errorButton?.visibility = GONE
        }

        // Checks the height right away in case layout has already happened. If the height is still
        // 0, the check is left to onLayout.
        layoutErrorImage()
    }

    /**
     * Hides the loading and error views without removing them, so they are reused the next time
     * they are shown.
     */
    fun showContent() {
        loadingView?.visibility = GONE
        errorView?.visibility = GONE
        contentView?.visibility = VISIBLE
    }

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    interface ActionListener {
        fun onAction()
    }

    companion object {
        /**
         * Lets RetryClickListener read the private listener field. It returns null when no
         * listener is set.
         */
        internal fun getActionListener(view: StateView): ActionListener? {
            return view.actionListener
        }
    }
}
