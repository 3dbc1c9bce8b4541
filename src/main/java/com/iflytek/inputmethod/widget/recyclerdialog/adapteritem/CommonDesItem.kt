/*
 * Shows fixed description text as a dialog row: bindData writes des into the TextView of the
 * layout from getLayoutId. It has no data or callback, so it passes Unit types and null to the
 * base along with its margins.
 */
package com.iflytek.inputmethod.widget.recyclerdialog.adapteritem

import android.widget.TextView

import app.R

import com.iflytek.inputmethod.common.view.recycler.multi.BaseViewHolder
import com.iflytek.inputmethod.common.view.recycler.multi.CommonExpandAdapter
import com.iflytek.inputmethod.widget.recyclerdialog.adapteritem.base.CommonBaseExpandItem

/**
 * A simple description item.
 **/
class CommonDesItem(private val des: String, topMargin : Int = 3, bottomMargin : Int = 0)
    : CommonBaseExpandItem<Unit, Unit>(topMargin, bottomMargin, null) {

    /**
     * To find and set the content of the description.
     */
    override fun bindData(holder: BaseViewHolder, adapter: CommonExpandAdapter) {
        // This lookup runs on every bind, and the id must exist in the layout that getLayoutId
        // names.
        val tv = holder.itemView.findViewById<TextView>(R.id.recycler_dialog_common_des_tv)
        tv.text = des
    }

    override fun getLayoutId(): Int = R.layout.common_recycler_dialog_des_item
}
