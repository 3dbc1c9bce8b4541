/*
 * Shows a title string as a dialog row: bindData writes title into the TextView of the layout from
 * getLayoutId. Both margins default to 0, and it passes Unit types and a null callback to the
 * base.
 */
package com.iflytek.inputmethod.widget.recyclerdialog.adapteritem

import android.widget.TextView

import app.R

import com.iflytek.inputmethod.common.view.recycler.multi.BaseViewHolder
import com.iflytek.inputmethod.common.view.recycler.multi.CommonExpandAdapter
import com.iflytek.inputmethod.widget.recyclerdialog.adapteritem.base.CommonBaseExpandItem

/**
 * To create the title item.
 **/
class CommonTitleItem(private val title: String, topMargin : Int = 0, bottomMargin : Int = 0)
    : CommonBaseExpandItem<Unit, Unit>(topMargin, bottomMargin, null) {

    override fun bindData(holder: BaseViewHolder, adapter: CommonExpandAdapter) {
        // This is looked up on every bind, and the id must be in the title layout.
        val tv = holder.itemView.findViewById<TextView>(R.id.recycler_dialog_title_tv)
        tv.text = title
    }

    override fun getLayoutId(): Int = R.layout.common_recycler_dialog_title_item
}
