/*
 * Recycler adapter for any IRecyclerItemType items that adds nothing to BaseCommonAdapter; its
 * view holders come from the factory passed to the constructor.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class GenericItemAdapter(
    vhFactory: BaseVHFactory
) : BaseCommonAdapter<IRecyclerItemType>(vhFactory) {

}
