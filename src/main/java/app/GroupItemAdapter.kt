/*
 * BaseCommonAdapter over AssistCardItem entries, with holders from the given factory.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class GroupItemAdapter(vhFactory: BaseVHFactory) : BaseCommonAdapter<AssistCardItem>(vhFactory)
