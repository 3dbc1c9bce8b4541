/*
 * Builds the interact view's adapter by passing the view's own functionRv to its initRv.
 */
package app

import com.iflytek.inputmethod.depend.lovers.view.LoverInteractView

internal class InteractAdapterProvider(private val view: LoverInteractView) : () -> LoverInteractView.Adapter {

	override fun invoke(): LoverInteractView.Adapter {
		return createAdapter()
	}

	fun createAdapter(): LoverInteractView.Adapter {
		return view.initRv(view.functionRv)
	}
}
