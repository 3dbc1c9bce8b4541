/*
 * Assist module that shows sentence items in a FeaturedView fed by a CommentCategoryAssist data
 * source, both created on the first getView. Items load with an empty query once on the first
 * click and again on every dismiss. Item clicks do nothing.
 */
package app

import android.os.Bundle
import android.view.View

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class PostCommentAssist(
    type: Int, moduleName: String, moduleIdentifier: String,
    assistContext: AssistContext
) : AbstractAssistModule<SentenceItem>(type, moduleName, moduleIdentifier, assistContext) {
    /**
     * Guards the one-time hide-and-load in onClick.
     */
    private var initialized = false

    override fun getView(): View {
        reportPageView()
        reportItemsShown()
        return listener!!.getPanelView()
    }

    override fun onClick() {
        super.onClick()
        if (listener?.isLoading() == true) listener?.show()
        if (!initialized) {
            listener?.hide()
            dataSource?.load("")
            initialized = true
        }
    }

    override fun onDismiss() {
        listener?.hide()
        dataSource?.load("")
        reportPageLeave()
    }

    override fun handleItemClick(item: IRecyclerItemType, key: Boolean, extras: Bundle?) {
    }

    fun reportPageView() {
        if (listener == null) listener = FeaturedView(this, assistContext)
    }

    private fun reportItemsShown() {
        if (dataSource == null) {
            // The data source is keyed by getText() and registers this module as its listener.
            dataSource = (
                CommentCategoryAssist(
                    assistContext,
                    assistContext.resources.pkgName,
                    getText(),
                    getPageSize()
                ).also { it.listener = this })
        }
    }

    override fun onDetached() {
        // The FeaturedView reports its tab before the data source's items are cleared; other
        // listener types skip this step.
        if (listener is FeaturedView) {
            (listener as FeaturedView).reportTabShown()
        }
        dataSource?.clearItems()
    }
}
