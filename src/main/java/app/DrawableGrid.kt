/*
 * A Grid that stores an optional background drawable, an optional foreground drawable and a
 * padding array for other code to set. This class does no drawing with them.
 */
package app

import android.content.Context

import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable

class DrawableGrid(context: Context) : Grid(context) {

    private var backgroundDrawable: AbsDrawable? = null
    private var foregroundDrawable: AbsDrawable? = null
    /**
     * The array is kept as given, not copied, so later changes to the caller's array show through
     * here.
     */
    private var padding: IntArray? = null

    fun getBackgroundDrawable(): AbsDrawable? {
        return backgroundDrawable
    }

    fun setBackgroundDrawable(backgroundDrawable: AbsDrawable?) {
        this.backgroundDrawable = backgroundDrawable
    }

    fun getForegroundDrawable(): AbsDrawable? {
        return foregroundDrawable
    }

    fun setForegroundDrawable(foregroundDrawable: AbsDrawable?) {
        this.foregroundDrawable = foregroundDrawable
    }

    fun setPadding(padding: IntArray?) {
        this.padding = padding
    }

}
