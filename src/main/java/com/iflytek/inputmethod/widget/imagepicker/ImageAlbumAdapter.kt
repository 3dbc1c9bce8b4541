/*
 * Binds a nullable list of album entries into a RecyclerView, one inflated image_album_item row
 * per entry. Each row shows the album name, an image count in parentheses and an icon loaded
 * through ImageLoader. A row click reports its position and entry to the optional listener. On
 * recycling, the row's image load is cleared and its click listener removed, so a reused holder
 * does not report a stale album.
 */
package com.iflytek.inputmethod.widget.imagepicker

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.R

import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.widget.imageviewer.ImageAlbumItem

import kotlinx.android.extensions.LayoutContainer

internal class ImageAlbumAdapter(
        var albumList: List<ImageAlbumItem>?,
        private val itemListener: OnItemListener?
) : RecyclerView.Adapter<ImageAlbumAdapter.ViewHolder>() {
    /**
     * A null albumList counts as zero rows, so nothing is bound until a list is assigned.
     */
    override fun getItemCount(): Int {
        return albumList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.image_album_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        albumList?.let {
            it[position]?.let {item ->
                holder.apply {
                    nameView.text = item.albumName
                    // A zero count shows nothing rather than "(0)"; for example, 12 images shows
                    // "(12)".
                    countView.text = if (item.imageCount == 0) "" else "(" + item.imageCount + ")"
                    ImageLoader.getWrapper()
                            .load(itemView.context, item.iconPath, image)
                    // The lambda captures the position at bind time, and that value is passed to
                    // onAlbumClick as is.
                    itemView.setOnClickListener {
                        itemListener?.onAlbumClick(position, item)
                    }
                }
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        ImageLoader.getWrapper().clear(holder.image)
        holder.itemView.setOnClickListener(null)
    }

    interface OnItemListener {
        fun onAlbumClick(pos: Int, image: ImageAlbumItem?)
    }

    class ViewHolder(override val containerView: View): RecyclerView.ViewHolder(containerView), LayoutContainer {
        val image by
                lazy { containerView.findViewById<ImageView>(R.id.image) }
        val countView by
                lazy { containerView.findViewById<TextView>(R.id.count_view) }
        val nameView by
                lazy { containerView.findViewById<TextView>(R.id.name_view) }
    }
}
