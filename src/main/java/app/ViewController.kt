/*
 * Contract for a controller that checks, attaches and detaches views and reports its state.
 */
package app

import android.view.View

interface ViewController {
    fun canHandle(v: View?): Boolean

    fun attachView(v: View?)

    fun detachView(v: View?)

    fun getViewState(): Int

    fun isActive(): Boolean
}
