/*
 * Shows a preview of one emoticon symbol with favorite and send buttons. The layout is inflated on
 * the first getView call, then scaled to the panel height, themed and filled from the current
 * symbol. setSymbol stores the emoticon and symbol and refreshes the text and favorite button.
 * FavoriteClickListener asks the business operator to collect or remove the symbol, and its
 * completion listeners post updateContent back onto the root view. SendClickListener hands the
 * same emoticon and symbol to the operator.
 */
package app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.view.widget.constants.KeyState
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol
import com.iflytek.inputmethod.input.view.display.expression.emoticon.preview.PreviewActionView

class EmoticonPreviewView(
        mContext: Context,
        mEmoticonBusiness: EmoticonOperator,
        mEnvironment: ExpressionCallback,
        mThemeCallback: ThemeCallback,
        mPanelHandler: PanelHandler) : ExpressionPage {
    private val context: Context
    val business: EmoticonOperator
    private val environment: ExpressionCallback
    private val themeCallback: ThemeCallback
    private val panelHandler: PanelHandler
    /**
     * Root view of EmoticonPreviewView
     */
    var rootView: View? = null
    /**
     * These view references stay null until createView runs, so every use checks them first.
     */
    private var contentContainer: RelativeLayout? = null
    private var contentText: TextView? = null
    private var separator: View? = null
    private var favoriteButton: PreviewActionView? = null
    private var sendButton: PreviewActionView? = null
    /**
     * Set through setSymbol and read by the favorite and send click listeners.
     */
    var emoticon: EmoticonItem? = null
    var symbol: ParsedSymbol? = null
    private var shown: Boolean = false

    init {
        this.context = mContext
        this.business = mEmoticonBusiness
        this.environment = mEnvironment
        this.themeCallback = mThemeCallback
        this.panelHandler = mPanelHandler
    }

    /**
     * Inflates on the first call; later calls return the same root view.
     */
    override fun getView(): View? {
        if (rootView == null) {
            createView()
        }
        return rootView
    }

    private fun createView() {
        val emoticonPreviewView = LayoutInflater.from(context).inflate(R.layout.expression_emoticon_preview, null)
        // Inflating with no parent leaves no layout params, so match-parent params (-1) are set
        // here.
        emoticonPreviewView.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        contentContainer = emoticonPreviewView.findViewById<View>(R.id.emoticon_preview_content_container) as RelativeLayout?
        contentText = emoticonPreviewView.findViewById<View>(R.id.emoticon_preview_content_textview) as TextView?
        separator = emoticonPreviewView.findViewById(R.id.emoticon_preview_separator)
        favoriteButton = emoticonPreviewView
                .findViewById<View>(R.id.emoticon_preview_function_favorite) as PreviewActionView?
        favoriteButton?.applyAction(1, themeCallback)
        favoriteButton?.setOnClickListener(FavoriteClickListener(this))
        sendButton = emoticonPreviewView
                .findViewById<View>(R.id.emoticon_preview_function_send) as PreviewActionView?
        sendButton?.applyAction(4, themeCallback)
        sendButton?.setOnClickListener(SendClickListener(this))
        // Must be assigned before applyTheme, which sets the background on rootView.
        rootView = emoticonPreviewView
        applyScale()
        applyTheme()
        updateContent()
    }

    private fun applyScale() {
        val standardHeight = ConvertUtils.convertDipOrPx(context, 239)
        // Scale shrinks but never grows. At density 2 the standard is 478 px, and a 400 px panel
        // with a 41 px top offset gives 359 / 478 ≈ 0.75, so the 113 dp container becomes 169 px
        // and the text about 9.8.
        val ratio = Math.min(1.0f, (panelHandler.getHeight() - panelHandler.getTopOffset()).toFloat() / standardHeight)
        if (contentContainer != null) {
            val params = contentContainer!!.layoutParams
            if (params != null) {
                params.height = (ConvertUtils.convertDipOrPx(context, 113) * ratio).toInt()
            }
        }
        if (contentText != null) {
            // The float overload of setTextSize takes scaled pixels.
            contentText!!.setTextSize(13 * ratio)
        }
        if (separator != null) {
            val params = separator!!.layoutParams
            if (params != null) {
                params.width = (ConvertUtils.convertDipOrPx(context, 163) * ratio).toInt()
            }
        }
        if (favoriteButton != null) {
            favoriteButton!!.setScale(ratio)
        }
        if (sendButton != null) {
            sendButton!!.setScale(ratio)
        }
    }

    private fun applyTheme() {
        ViewBackgroundHelper2.setBackground(rootView, themeCallback.contentBackground)
        if (contentText != null) {
            contentText!!.setTextColor(themeCallback.getIconColor(KeyState.NORMAL_SET))
        }
        if (separator != null) {
            separator!!.setBackgroundColor(themeCallback.separatorColor)
        }
    }

    fun setSymbol(emoticon: EmoticonItem?, symbol: ParsedSymbol?) {
        this.emoticon = emoticon
        this.symbol = symbol
        updateContent()
    }

    /**
     * Shows the parsed text, or clears it when there is no symbol, and picks action 2 for a
     * collected symbol or 1 otherwise. Without a symbol or parsed text, the favorite button keeps
     * its last action. Called at creation, from setSymbol and from the runnables posted after a
     * favorite change.
     */
    fun updateContent() {
        if (contentText != null) {
            contentText!!.text = if (symbol == null) null
            else symbol!!.parsedSymbol
        }
        if (symbol != null) {
            val pickerSymbol = symbol!!.parsedSymbol
            if (pickerSymbol != null) {
                val action = if (business.isCollected(pickerSymbol)) 2
                else 1
                favoriteButton?.applyAction(action, themeCallback)
            }
        }
    }

    override fun onShow() {
        shown = true
    }

    override fun onHide() {
        shown = false
    }
}
