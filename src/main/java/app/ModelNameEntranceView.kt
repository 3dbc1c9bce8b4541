/*
 * Builds two view groups in code for the composing strip and hands them to the composing view
 * manager, which places, shows and removes them. The first is a right-side entrance made of an
 * icon and a one-line label. The second is a left-side layout holding an icon followed by
 * composing views. Each group is created on first use. Icon and text sizes are multiplied by a
 * scale taken from the input data's vertical scale, reduced on small screens and capped at 1. The
 * listener given to setClickListener reaches the entrance only if it is set before the entrance is
 * first built.
 */
package app

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.iflytek.inputmethod.common.util.kotlinext.getDp
import com.iflytek.inputmethod.common.util.kotlinext.getSp
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode

class ModelNameEntranceView(
    val context: Context,
    private val composingViewManager: ComposingViewManagerImpl,
    private val inputData: InputData,
    private val smartDecode: SmartDecode) {

    private var typeface: Typeface? = null

    private var composingView: ComposingView? = null
    private var entranceLayout: LinearLayout? = null
    private var leftLayout: LinearLayout? = null
    private var modelNameText: TextView? = null
    private var entranceIcon: ImageView? = null
    private var leftIcon: ImageView? = null
    private var clickListener: View.OnClickListener? = null
    private var scale = 1.0f
    private val textSize = getSp(13)
    private val iconSize = getDp(13)
    private val leftIconSize = getDp(13)

    /**
     * Loaded once on first access, then reused each time the entrance is shown.
     */
    private val translateAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.space_speech_awaken_tips_translate)
    }


    /**
     * Builds the icon and label, sized by the current scale, inside a horizontal layout, and
     * attaches whatever listener is held at that moment.
     */
    private fun initEntranceView() {
        entranceIcon = ImageView(context)
        entranceIcon?.setImageResource(R.drawable.model_names)
        entranceIcon?.let { icon ->
            val contentSize = (iconSize * scale).toInt()
            LinearLayout.LayoutParams(contentSize, contentSize).apply {
                gravity = Gravity.CENTER_VERTICAL
                rightMargin = context.resources.getDimensionPixelOffset(R.dimen.DIP_2)
                icon.layoutParams = this
            }
        }

        modelNameText = TextView(context)
        modelNameText?.run {
            // COMPLEX_UNIT_PX makes textSize * scale be read as raw pixels with no further unit
            // conversion.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
            text = context.resources.getString(R.string.model_names_entrance)
            gravity = Gravity.CENTER
            isSingleLine = true
            setTag(R.id.new_line_trans_color_identification, true)
            ellipsize = TextUtils.TruncateAt.END
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).let {
                it.gravity = Gravity.CENTER_VERTICAL
                layoutParams = it
            }
        }

        entranceLayout = LinearLayout(context)
        entranceLayout?.run {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            setTag(R.id.new_line_trans_color_identification, true)
            setTag(R.id.ai_recommend_identification, 1)
            setTag(R.id.new_line_strategy, ComposingStrategy(Priority2.Level.MAX1))
            addView(entranceIcon)
            addView(modelNameText)

            setOnClickListener(clickListener)
        }
    }

    fun setClickListener(listener: View.OnClickListener) {
        this.clickListener = listener
    }

    /**
     * Holds only the icon at first, so composing views added later by addComposingView come after
     * it at index 0.
     */
    fun initLeftView() {
        leftIcon = ImageView(context)
        leftIcon?.setImageResource(R.drawable.model_names)
        leftIcon?.let { icon ->
            val contentSize = (leftIconSize * scale).toInt()
            LinearLayout.LayoutParams(contentSize, contentSize).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = getDp(10)
                icon.layoutParams = this
            }
        }

        leftLayout = LinearLayout(context)
        leftLayout?.run {
            orientation = LinearLayout.HORIZONTAL
            // ALIGN_PARENT_LEFT only takes effect when the parent is a RelativeLayout, pinning
            // this layout to the parent's left edge.
            layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT).apply {
                    leftMargin = context.resources.getDimensionPixelOffset(R.dimen.DIP_3)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
            gravity = Gravity.CENTER_VERTICAL
            setTag(R.id.new_line_trans_color_identification, true)
            setTag(R.id.new_line_strategy, ComposingStrategy(Priority2.Level.MAX1))

            addView(leftIcon)
        }
    }

    /**
     * Builds the entrance if needed and reapplies any stored typeface. If the scale changed, it
     * resizes the views, then passes the layout to the manager only if it is not already on
     * screen.
     */
    fun showEntrance() {
        if (entranceLayout == null) {
            initEntranceView()
        }
        typeface?.run {
            modelNameText?.setTypeface(this)
        }
        if (updateScale()) {
            entranceIcon?.run {
                val params = layoutParams
                params?.run {
                    val contentSize = (iconSize * scale).toInt()
                    this.height = contentSize
                    this.width = contentSize
                }
                layoutParams = params
            }
            leftIcon?.run {
                val params = layoutParams
                params?.run {
                    val contentSize = (leftIconSize * scale).toInt()
                    this.height = contentSize
                    this.width = contentSize
                }
                layoutParams = params
            }
            modelNameText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
        }

        // isShown is false both when the layout is detached and when it is hidden, so either case
        // restarts the animation and calls showRightView. The decoder is told only if the manager
        // reports success.
        if (entranceLayout?.isShown == false) {
            entranceLayout?.startAnimation(translateAnimation)
            if (composingViewManager.showRightView(entranceLayout)) {
                smartDecode.setModelNameEntranceShow(true)
            }
        }
    }

    /**
     * Does nothing if the entrance was never built. The decoder flag is cleared only if the layout
     * was visible, mirroring how showEntrance sets it.
     */
    fun hideEntrance() {
        if (entranceLayout != null) {
            if (entranceLayout?.isShown == true) {
                smartDecode.setModelNameEntranceShow(false)
            }
            entranceLayout?.clearAnimation()
            composingViewManager.removeComposingView(entranceLayout)
        }
    }

    /**
     * Runs only while the left layout is visible. It removes that layout and shows the stored
     * composing view by itself, replacing its LinearLayout params with wrap-content RelativeLayout
     * params.
     */
    fun showComposingViewOnLeft() {
        if (leftLayout?.isShown == true) {
            composingViewManager.removeLeftView(leftLayout)
            composingView?.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            composingViewManager.showLeftView(composingView)
        }

    }

    fun getLeftLayout(): LinearLayout? {
        return leftLayout;
    }

    /**
     * Stores only the first composing view it is ever given, for showComposingViewOnLeft, but adds
     * every view it is given to the left layout.
     */
    fun addComposingView(composingView: ComposingView) {
        if (this.composingView == null) {
            this.composingView = composingView
        }
        if (leftLayout == null) {
            initLeftView()
        }
        val count = leftLayout?.childCount
        if (count != null && count >= 2) {
            for (i in 1 until count)
                leftLayout?.removeViewAt(i)
        }
        composingView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            // The negative margin pulls the composing view 3 dp toward the icon.
            leftMargin = getDp(-3)
        }
        leftLayout?.addView(composingView)
    }

    /**
     * Recomputes the scale and returns true when it differs from the previous value. For example,
     * scaleY 1.2 on a normal screen is capped to 1, while scaleY 0.9 on a small screen gives
     * 0.765. Zero or negative values also fall back to 1.
     */
    private fun updateScale(): Boolean {
        val lastScale = scale
        scale = inputData.scaleY
        if (DeviceCapability.isSmallScreen()) {
            scale *= 0.85f
        }
        if (scale > 1 || scale <= 0) {
            scale = 1f
        }
        return lastScale != scale
    }

    /**
     * Keeps the typeface for later calls to showEntrance and applies it at once if the label
     * exists.
     */
    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
        modelNameText?.setTypeface(this.typeface)
    }

    /**
     * Does the same resizing as showEntrance without showing anything. Views not yet built are
     * skipped by the safe calls.
     */
    fun resizeViews() {
        if (updateScale()) {
            entranceIcon?.run {
                val params = layoutParams
                params?.run {
                    val contentSize = (iconSize * scale).toInt()
                    this.height = contentSize
                    this.width = contentSize
                }
                layoutParams = params
            }
            leftIcon?.run {
                val params = layoutParams
                params?.run {
                    val contentSize = (leftIconSize * scale).toInt()
                    this.height = contentSize
                    this.width = contentSize
                }
                layoutParams = params
            }
            modelNameText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
        }
    }
}
