/*
 * Turns a header tab click into a module switch on the panel, and ignores clicks whose data is
 * null.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter

class ChatHelperModuleClickListener<T>(private val myDecorator: ChatHelperPanel) :
    BaseCommonAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int, data: Any?) {
        val item = data as AssistItem?
        handleItemClick(view, position, item)
    }

    fun handleItemClick(view: View?, position: Int, item: AssistItem?) {
        if (item != null) {
            // from 1 makes updateItem move the pager with smooth scrolling; 99 is passed through
            // as the report action.
            myDecorator.updateItem(item, 1, 99)
        }
    }
}
