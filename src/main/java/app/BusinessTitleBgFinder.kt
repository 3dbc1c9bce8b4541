/*
 * Finds title_bg_view in the owner's baseView; if baseView is still null, the !! check throws.
 */
package app

import android.view.View

internal class BusinessTitleBgFinder(private val owner: AiSearchPanel) : () -> View {
    override fun invoke(): View {
        return findTitleBgView()
    }

    private fun findTitleBgView(): View {
        return owner.baseView!!.findViewById(R.id.title_bg_view)
    }
}
