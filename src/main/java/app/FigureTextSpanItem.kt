/*
 * Wraps a FigureTextItem as a span item whose getType always returns 0.
 */
package app

import com.iflytek.inputmethod.depend.input.figuretext.FigureTextItem

class FigureTextSpanItem(origin: FigureTextItem) : SpanItem() {

    val item : FigureTextItem = origin

    override fun getType(): Int {
        return 0;
    }
}
