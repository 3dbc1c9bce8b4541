/*
 * Callbacks for tab visibility, active state and container, all annotated to run on the main
 * thread.
 */
package app

import android.support.annotation.MainThread
import android.view.ViewGroup

public interface TabSwitchEvent {

    @MainThread
    fun onVisibilityChanged(isShown: Boolean)

    @MainThread
    fun isActive(): Boolean

    @MainThread
    fun getContainer(): ViewGroup?

}
