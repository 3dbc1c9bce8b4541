/*
 * Adds nothing to BaseCommonAdapter; binds any IRecyclerItemType items with holders built by the
 * given factory.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class PlainItemAdapter(vhFactory: BaseVHFactory) 
    : BaseCommonAdapter<IRecyclerItemType>(vhFactory)
