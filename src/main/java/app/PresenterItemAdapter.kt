/*
 * Recycler adapter for IRecyclerItemType items whose holders come from the given factory; it is
 * constructed together with a PanelCallbacks.PanelListener presenter.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class PresenterItemAdapter(
    private val presenter: PanelCallbacks.PanelListener,
    vhFactory: BaseVHFactory
) : BaseCommonAdapter<IRecyclerItemType>(vhFactory)
