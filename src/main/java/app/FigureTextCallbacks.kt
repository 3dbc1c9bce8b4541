/*
 * Figure-text callbacks: toggling editability and selecting a FigureTextItem, plus a text hint
 * that is not an error unless stated.
 */
package app

import com.iflytek.inputmethod.depend.input.figuretext.FigureTextItem

interface FigureTextCallbacks {
    
    /**
     * 图文数据回调
     */
    interface FigureTextListener {
        fun setEditable(editable: Boolean)
        fun onItemSelected(info: FigureTextItem)
    }
    
    /**
     * 文本提示
     */
    interface TextHintCallback {
        fun showHint(hint: String?, isError: Boolean = false)
    }
}
