/*
 * Finds title_bg_view in the owner's baseView; if baseView is still null, the !! check throws.
 */
package app

import android.view.View

internal class PanelTitleBgFinder(private val owner: AiSearchPanel2) : () -> View {
    override fun invoke(): View {
        return findTitleBgView()
    }

    internal fun findTitleBgView(): View {
        return owner.baseView!!.findViewById(R.id.title_bg_view)
    }
}
