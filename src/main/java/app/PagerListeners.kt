/*
 * Base PagerAdapter that holds an optional PositionProvider and a changed flag for subclasses.
 * onPositionChanged is an empty hook.
 */
package app

import android.os.Parcelable
import android.support.v4.view.PagerAdapter

abstract class PagerListeners : PagerAdapter() {
    interface PositionProvider {
        fun getPosition(): Int?
    }

    private var listener: PositionProvider? = null
    private var changed: Boolean = false

    protected fun getListener(): PositionProvider? {
        return listener
    }

    open fun setListener(listener: PositionProvider?) {
        this.listener = listener
    }

    open fun onPositionChanged(position: Int) {

    }

    open fun markChanged(changed: Boolean) {
        this.changed = true
    }

    /**
     * saveState returns null and restoreState ignores its input, so pager state is not kept across
     * a save and restore.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {

    }
}
