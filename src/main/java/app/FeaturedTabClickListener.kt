/*
 * Turns a click in the tab list into a module selection on the featured view.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter

internal class FeaturedTabClickListener<T>(private val featuredView: FeaturedView) : BaseCommonAdapter.OnItemClickListener {

    override fun onItemClick(v: View?, position: Int, t: Any?) {
        // The clicked item is cast to a nullable AssistItem, and a null item selects nothing.
        onModuleClick(v, position, t as AssistItem?)
    }

    fun onModuleClick(v: View?, position: Int, module: AssistItem?) {
        module?.let {
            // Source value 1 is not 2, so selectModule also moves the pager to the tab's page.
            featuredView.selectModule(module, 1, 99)
        }
    }
}
