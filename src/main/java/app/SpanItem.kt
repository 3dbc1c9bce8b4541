/*
 * Base for recycler items that share a group and take spanSize columns, read by
 * SmartGridSpacingDecoration.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

abstract class SpanItem : IRecyclerItemType {
    var groupId: Int = -1
    var spanSize = 1
}
