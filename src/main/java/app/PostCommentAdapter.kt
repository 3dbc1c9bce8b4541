package app

import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class PostCommentAdapter(
    vhFactory: BaseVHFactory
) : BaseCommonAdapter<IRecyclerItemType>(vhFactory) {

    override fun onBindViewHolder(holder: BaseCommonVH<IRecyclerItemType>, position: Int) {
        super.onBindViewHolder(holder, position)

        // Each ResourceItem is marked selected after the base bind, once it reaches the screen.
        // Nothing here clears the flag.
        val type = getData().get(position)
        if (type != null && type is ResourceItem) {
            type.selected = true
        }
    }
}
