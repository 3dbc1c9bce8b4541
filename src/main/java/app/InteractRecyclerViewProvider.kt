/*
 * Looks up the rv2 child of the interact view, giving null if it is absent.
 */
package app

import android.support.v7.widget.RecyclerView
import com.iflytek.inputmethod.depend.lovers.view.LoverInteractView

internal class InteractRecyclerViewProvider(private val view: LoverInteractView) : () -> RecyclerView? {

	override fun invoke(): RecyclerView? {
		return getRecyclerView()
	}

	fun getRecyclerView(): RecyclerView? {
		return view.findViewById(R.id.rv2) as RecyclerView?
	}
}
