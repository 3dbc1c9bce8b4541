/*
 * A frame layout that fills its parent and shows the panel background drawable supplied by a
 * ThemeCallback, applied once while it is being constructed.
 */
package app

import android.content.Context
import android.widget.FrameLayout

class BackgroundFrameLayout(
    mContext: Context,
    mThemeCallback: ThemeCallback,
) : FrameLayout(mContext) {

    private val context: Context = mContext
    private val themeCallback: ThemeCallback = mThemeCallback

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )

        applyBackground()
    }

    fun setActive(active: Boolean) {
    }

    /**
     * Fetches the drawable from the callback on every call, so calling it again applies whatever
     * the callback returns at that time.
     */
    fun applyBackground() {
        val drawable = themeCallback.getPanelBackground()
        ViewBackgroundHelper2.setBackground(this, drawable)
    }
}
