/*
 * Shows a list of messages in a RecyclerView, one row per message with its content and its
 * formatted creation time. A null list counts as empty. Each holder looks up its two text views on
 * first bind and keeps them for later binds.
 */
package com.iflytek.inputmethod.depend.lovers.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.R

import com.iflytek.inputmethod.common.util.TimeShowUtils
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo

class LoverReadDestroyAdapter(private val list: List<MessageInfo>?) : RecyclerView.Adapter<LoverReadDestroyAdapter.ReadDestroyViewHolder>() {


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ReadDestroyViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_lover_read_destroy, viewGroup, false)
        return ReadDestroyViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ReadDestroyViewHolder, index: Int) {
        // list is non-null here, because when it is null getItemCount returns 0 and nothing gets
        // bound.
        viewHolder.bindView(list?.get(index))
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }


    class ReadDestroyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindView(messageInfo: MessageInfo?) {
            contentView.text = messageInfo?.content
            // A null message or a missing createTime is formatted as time 0.
            tempView.text = TimeShowUtils.getShowTime(messageInfo?.createTime ?: 0)
        }

        /**
         * The view is found once per holder and reused when the holder is recycled. The !! throws
         * if the item layout lacks this ID.
         */
        private val contentView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.lover_read_destroy_content)!!
        }

        private val tempView: TextView by lazy {
            itemView.findViewById<TextView>(R.id.lover_read_destroy_temp)!!
        }
    }
}
