/*
 * Looks up the title2 text child of the interact view, or null if it is absent.
 */
package app

import android.widget.TextView
import com.iflytek.inputmethod.depend.lovers.view.LoverInteractView

internal class InteractTitleProvider(private val view: LoverInteractView) : () -> TextView? {

	override fun invoke(): TextView? {
		return getTitleView()
	}

	fun getTitleView(): TextView? {
		return view.findViewById(R.id.title2) as TextView?
	}
}
