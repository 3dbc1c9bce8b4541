/*
 * Takes the result of adding a favorite, ignores its value, and posts a preview refresh onto the
 * preview's root view, if one exists.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

internal class AddFavoriteListener(internal val owner: FavoriteClickListener) : OnSimpleFinishListener<Boolean> {

    override fun onFinish(o: Boolean?) {
        onResult(o)
    }

    fun onResult(result: Boolean?) {
        val rootView = owner.owner.rootView

        rootView?.post(AddFavoriteRunnable(this))
    }
}
