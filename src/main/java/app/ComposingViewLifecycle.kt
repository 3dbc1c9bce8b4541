package app

import android.view.View

/**
 * Adds and removes the views of the composing line (composing, cover, floating, side and plain
 * views) and tells its size and what it shows.
 */
interface ComposingViewLifecycle {

    fun getComposingViewHeight(): Int

    fun getSmartLineHeight(): Int

    fun getCandidateViewMaxWidth(): Int

    fun getDisplayId(): Int

    fun isCandidateViewShowing(): Boolean

    fun isSearchCandidateShowing(): Boolean

    fun addView(view: View?): Boolean

    fun removeView(view: View?)

    fun addComposingView(view: View?): Boolean

    fun removeComposingView(view: View?)

    /** shouldShow false adds the cover hidden. */
    fun addCoverView(view: View?, shouldShow: Boolean): Boolean

    fun removeCoverView(view: View?)

    fun addFloatingView(view: View?): Boolean

    fun removeFloatingView(view: View?)

    fun showRightView(view: View?): Boolean

    fun dismissRightView(view: View?)

    fun dismissLeftView(view: View?)
}
