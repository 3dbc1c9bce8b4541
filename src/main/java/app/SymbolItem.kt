/*
 * A popup cell that shows a symbol's text on one line, with a press highlight whose colors the
 * theme supplies.
 */
package app

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol

/**
 * A text emoticon cell: shows the symbol's text on one line and keeps the symbol as its tag.
 */
open class SymbolItem(context: Context) : PopupItem(context) {

    private var textView: TextView? = null
    private var text: CharSequence? = null

    fun bindSymbol(symbol: ParsedSymbol) {
        tag = symbol
    }

    /**
     * The text is kept so that createView applies it if it runs later; either call order ends with
     * the same text.
     */
    open fun setText(text: CharSequence?) {
        this.text = text
        textView?.text = text
    }

    override fun createView(): View {
        val view = TextView(context)
        view.gravity = Gravity.CENTER
        view.setSingleLine(true)
        view.ellipsize = TextUtils.TruncateAt.END
        view.textSize = 16f
        val padding = (context.resources.displayMetrics.density * 8).toInt()
        view.setPadding(padding, 0, padding, 0)
        view.text = text
        textView = view
        return view
    }

    /**
     * Before createView there is no TextView, so the theme is ignored. The empty state set matches
     * every state, so it must come after the pressed entry. ColorDrawable(0) is transparent.
     */
    override fun applyTheme(textColor: Int, pressColor: Int) {
        textView?.setTextColor(textColor)
        val background = StateListDrawable()
        background.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressColor))
        background.addState(IntArray(0), ColorDrawable(0))
        textView?.background = background
    }
}
