/*
 * Shows fixed second-level description text as a dialog row. It works like CommonDesItem but
 * defaults to a top margin of 14 and uses its own layout and TextView id. It passes Unit types and
 * a null callback to the base.
 */
package com.iflytek.inputmethod.widget.recyclerdialog.adapteritem

import android.widget.TextView

import app.R

import com.iflytek.inputmethod.common.view.recycler.multi.BaseViewHolder
import com.iflytek.inputmethod.common.view.recycler.multi.CommonExpandAdapter
import com.iflytek.inputmethod.widget.recyclerdialog.adapteritem.base.CommonBaseExpandItem

/**
 * A second-level description item.
 **/
class CommonSecondDesItem(private val des: String, topMargin : Int = 14, bottomMargin : Int = 0)
    : CommonBaseExpandItem<Unit, Unit>(topMargin, bottomMargin, null) {

    override fun bindData(holder: BaseViewHolder, adapter: CommonExpandAdapter) {
        // This id must exist in the layout returned by getLayoutId below. Each bind rewrites the
        // text.
        val tv = holder.itemView.findViewById<TextView>(R.id.recycler_dialog_common_third_des_tv)
        tv.text = des
    }

    override fun getLayoutId(): Int = R.layout.common_recycler_dialog_third_des_item
}
