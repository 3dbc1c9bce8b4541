package com.iflytek.inputmethod.widget.recyclerdialog.adapteritem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import app.R

import com.iflytek.inputmethod.common.view.recycler.multi.BaseViewHolder
import com.iflytek.inputmethod.common.view.recycler.multi.CommonExpandAdapter
import com.iflytek.inputmethod.widget.recyclerdialog.adapteritem.base.CommonBaseExpandItem

/**
 * A group of selectable items, each shown with a radio button.
 **/
class CommonSelectableItem(private val itemList: List<Item>, topMargin: Int = 0, bottomMargin : Int = 0, callback: ((Item, Int, CommonExpandAdapter)->Unit)?)
    : CommonBaseExpandItem<CommonSelectableItem.Item, ((CommonSelectableItem.Item, Int, CommonExpandAdapter)->Unit)?>(topMargin, bottomMargin, callback) {

    override fun bindData(holder: BaseViewHolder, adapter: CommonExpandAdapter) {
        // The item layout's root must be a ViewGroup, because each entry's row is added to it
        // directly.
        val group = holder.itemView as ViewGroup
        // A recycled holder keeps rows from its last bind. Clearing first stops rows from being
        // added twice.
        group.removeAllViews()
        itemList.forEachIndexed { index, item ->
            // inflate the item view.
            val view = LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.single_selectable_item, holder.itemView as ViewGroup, false)
            // set the title.
            val tv = view.findViewById<TextView>(R.id.recycler_dialog_common_selectable_tv)
            tv.text = item.title
            // create and bind the radio button.
            val rb = view.findViewById<RadioButton>(R.id.recycler_dialog_common_selectable_rb)
            // Set before the listener is attached, so the initial state does not fire the
            // callback.
            rb.isChecked = item.isChecked
            rb.setOnCheckedChangeListener { buttonView, isChecked ->
                // reset all items.
                itemList.forEach {
                    // Every entry is cleared, so at most one item stays checked after a tap.
                    it.isChecked = false
                }
                // Set before the rebind and the callback, so both see the new state.
                item.isChecked = isChecked
                // Asks the adapter to rebind, so the rows are rebuilt from itemList's checked
                // flags.
                adapter.notifyDataSetChanged()
                // callback. The index is the position in itemList.
                callback?.let {
                    it(item, index, adapter)
                }
            }
            // click to select.
            view.findViewById<View>(R.id.selectable_group).setOnClickListener { rb.performClick() }
            // add the view.
            group.addView(view)
        }
    }

    override fun getLayoutId(): Int = R.layout.common_recycler_dialog_selectable_item

    /**
     * The item data for a selectable item.
     * @param title of the item.
     * @param isChecked is the item checked.
     */
    data class Item(val title: String, var isChecked: Boolean)
}
